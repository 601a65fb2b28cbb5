/*
 * DroidDao for Produto rows, mapped by ProdutoTD on the given database; it adds no methods.
 */
package br.com.beldadex.dao;

import android.database.sqlite.SQLiteDatabase;

import br.com.beldadex.model.Produto;
import br.com.beldadex.td.ProdutoTD;

import droidpersistence.dao.DroidDao;

public class ProdutoDao extends DroidDao<Produto> {

	public ProdutoDao(ProdutoTD td, SQLiteDatabase db) {
		super(td, db);
	}
}

/*
 * DroidDao for PagCaixa rows, mapped by PagCaixaTD on the given database; it adds no methods.
 */
package br.com.beldadex.dao;

import android.database.sqlite.SQLiteDatabase;

import br.com.beldadex.model.PagCaixa;
import br.com.beldadex.td.PagCaixaTD;

import droidpersistence.dao.DroidDao;

public class PagCaixaDao extends DroidDao<PagCaixa> {

	public PagCaixaDao(PagCaixaTD td, SQLiteDatabase db) {
		super(td, db);
	}
}

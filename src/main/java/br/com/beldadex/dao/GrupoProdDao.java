/*
 * DroidDao for GrupoProd rows, mapped by GrupoProdTD on the given database; it adds no methods.
 */
package br.com.beldadex.dao;

import android.database.sqlite.SQLiteDatabase;

import br.com.beldadex.model.GrupoProd;
import br.com.beldadex.td.GrupoProdTD;

import droidpersistence.dao.DroidDao;

public class GrupoProdDao extends DroidDao<GrupoProd> {

	public GrupoProdDao(GrupoProdTD td, SQLiteDatabase db) {
		super(td, db);
	}
}

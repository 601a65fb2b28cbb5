/*
 * DroidDao for Ingreprod rows, mapped by IngreprodTD on the given database; it adds no methods.
 */
package br.com.beldadex.dao;

import android.database.sqlite.SQLiteDatabase;

import br.com.beldadex.model.Ingreprod;
import br.com.beldadex.td.IngreprodTD;

import droidpersistence.dao.DroidDao;

public class IngreprodDao extends DroidDao<Ingreprod> {

	public IngreprodDao(IngreprodTD td, SQLiteDatabase db) {
		super(td, db);
	}
}

/*
 * DroidDao for Ingreitped rows, mapped by IngreitpedTD on the given database; it adds no methods.
 */
package br.com.beldadex.dao;

import android.database.sqlite.SQLiteDatabase;

import br.com.beldadex.model.Ingreitped;
import br.com.beldadex.td.IngreitpedTD;

import droidpersistence.dao.DroidDao;

public class IngreitpedDao extends DroidDao<Ingreitped> {

	public IngreitpedDao(IngreitpedTD td, SQLiteDatabase db) {
		super(td, db);
	}
}

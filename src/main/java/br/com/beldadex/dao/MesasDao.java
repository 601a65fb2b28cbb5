/*
 * DroidDao for Mesas rows, mapped by MesasTD on the given database; it adds no methods.
 */
package br.com.beldadex.dao;

import android.database.sqlite.SQLiteDatabase;

import br.com.beldadex.model.Mesas;
import br.com.beldadex.td.MesasTD;

import droidpersistence.dao.DroidDao;

public class MesasDao extends DroidDao<Mesas> {

	public MesasDao(MesasTD td, SQLiteDatabase db) {
		super(td, db);
	}
}

/*
 * DroidDao for Obsprod rows, mapped by ObsproTD on the given database; it adds no methods.
 */
package br.com.beldadex.dao;

import android.database.sqlite.SQLiteDatabase;

import br.com.beldadex.model.Obsprod;
import br.com.beldadex.td.ObsproTD;

import droidpersistence.dao.DroidDao;

public class ObsproDao extends DroidDao<Obsprod> {

	public ObsproDao(ObsproTD td, SQLiteDatabase db) {
		super(td, db);
	}
}

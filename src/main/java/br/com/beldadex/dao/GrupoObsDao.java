/*
 * DroidDao for GrupoObs rows, mapped by GrupoObsTD on the given database; it adds no methods.
 */
package br.com.beldadex.dao;

import android.database.sqlite.SQLiteDatabase;

import br.com.beldadex.model.GrupoObs;
import br.com.beldadex.td.GrupoObsTD;

import droidpersistence.dao.DroidDao;

public class GrupoObsDao extends DroidDao<GrupoObs> {

	public GrupoObsDao(GrupoObsTD td, SQLiteDatabase db) {
		super(td, db);
	}
}

/*
 * DroidDao for GrupoIngre rows, mapped by GrupoIngreTD on the given database; it adds no methods.
 */
package br.com.beldadex.dao;

import android.database.sqlite.SQLiteDatabase;

import br.com.beldadex.model.GrupoIngre;
import br.com.beldadex.td.GrupoIngreTD;

import droidpersistence.dao.DroidDao;

public class GrupoIngreDao extends DroidDao<GrupoIngre> {

	public GrupoIngreDao(GrupoIngreTD td, SQLiteDatabase db) {
		super(td, db);
	}
}

/*
 * DroidDao for Evento rows, mapped by EventoTD on the given database; it adds no methods.
 */
package br.com.beldadex.dao;

import android.database.sqlite.SQLiteDatabase;

import br.com.beldadex.model.Evento;
import br.com.beldadex.td.EventoTD;

import droidpersistence.dao.DroidDao;

public class EventoDao extends DroidDao<Evento> {

	public EventoDao(EventoTD td, SQLiteDatabase db) {
		super(td, db);
	}
}

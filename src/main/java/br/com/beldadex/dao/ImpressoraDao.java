/*
 * DroidDao for Impressora rows, mapped by ImpressoraTD on the given database; it adds no methods.
 */
package br.com.beldadex.dao;

import android.database.sqlite.SQLiteDatabase;

import br.com.beldadex.model.Impressora;
import br.com.beldadex.td.ImpressoraTD;

import droidpersistence.dao.DroidDao;

public class ImpressoraDao extends DroidDao<Impressora> {

	public ImpressoraDao(ImpressoraTD td, SQLiteDatabase db) {
		super(td, db);
	}
}

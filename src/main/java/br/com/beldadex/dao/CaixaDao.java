/*
 * DroidDao for Caixa rows, mapped by CaixaTD on the given database; it adds no methods.
 */
package br.com.beldadex.dao;

import android.database.sqlite.SQLiteDatabase;

import br.com.beldadex.model.Caixa;
import br.com.beldadex.td.CaixaTD;

import droidpersistence.dao.DroidDao;

public class CaixaDao extends DroidDao<Caixa> {

	public CaixaDao(CaixaTD td, SQLiteDatabase db) {
		super(td, db);
	}
}

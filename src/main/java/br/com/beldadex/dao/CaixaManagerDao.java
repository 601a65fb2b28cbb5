/*
 * DroidDao for CaixaManager rows, mapped by CaixaManagerTD on the given database; it adds no
 * methods.
 */
package br.com.beldadex.dao;

import android.database.sqlite.SQLiteDatabase;

import br.com.beldadex.model.CaixaManager;
import br.com.beldadex.td.CaixaManagerTD;

import droidpersistence.dao.DroidDao;

public class CaixaManagerDao extends DroidDao<CaixaManager> {

	public CaixaManagerDao(CaixaManagerTD td, SQLiteDatabase db) {
		super(td, db);
	}
}

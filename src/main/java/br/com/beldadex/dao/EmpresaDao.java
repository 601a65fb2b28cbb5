/*
 * DroidDao for Empresa rows, mapped by EmpresaTD on the given database; it adds no methods.
 */
package br.com.beldadex.dao;

import android.database.sqlite.SQLiteDatabase;

import br.com.beldadex.model.Empresa;
import br.com.beldadex.td.EmpresaTD;

import droidpersistence.dao.DroidDao;

public class EmpresaDao extends DroidDao<Empresa> {

	public EmpresaDao(EmpresaTD td, SQLiteDatabase db) {
		super(td, db);
	}
}

/*
 * DroidDao for Usuario rows, mapped by UsuarioTD on the given database; it adds no methods.
 */
package br.com.beldadex.dao;

import android.database.sqlite.SQLiteDatabase;

import br.com.beldadex.model.Usuario;
import br.com.beldadex.td.UsuarioTD;

import droidpersistence.dao.DroidDao;

public class UsuarioDao extends DroidDao<Usuario> {

	public UsuarioDao(UsuarioTD td, SQLiteDatabase db) {
		super(td, db);
	}
}

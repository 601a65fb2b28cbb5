/*
 * DroidDao for Cliente rows, mapped by ClienteTD on the given database; it adds no methods.
 */
package br.com.beldadex.dao;

import android.database.sqlite.SQLiteDatabase;

import br.com.beldadex.model.Cliente;
import br.com.beldadex.td.ClienteTD;

import droidpersistence.dao.DroidDao;

public class ClienteDao extends DroidDao<Cliente> {

	public ClienteDao(ClienteTD td, SQLiteDatabase db) {
		super(td, db);
	}
}

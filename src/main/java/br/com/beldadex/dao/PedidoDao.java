/*
 * DroidDao for Pedido rows, mapped by PedidoTD on the given database; it adds no methods.
 */
package br.com.beldadex.dao;

import android.database.sqlite.SQLiteDatabase;

import br.com.beldadex.model.Pedido;
import br.com.beldadex.td.PedidoTD;

import droidpersistence.dao.DroidDao;

public class PedidoDao extends DroidDao<Pedido> {

	public PedidoDao(PedidoTD td, SQLiteDatabase db) {
		super(td, db);
	}
}

/*
 * DroidDao for ItensPedido rows, mapped by ItensPedidoTD, plus one query for the next item code.
 */
package br.com.beldadex.dao;

import android.database.sqlite.SQLiteDatabase;

import br.com.beldadex.model.ItensPedido;
import br.com.beldadex.td.ItensPedidoTD;

import droidpersistence.dao.DroidDao;

public class ItensPedidoDao extends DroidDao<ItensPedido> {

	public ItensPedidoDao(ItensPedidoTD td, SQLiteDatabase db) {
		super(td, db);
	}

	/** The next item code. */
	public Integer maxWhereCoalesce() {
		// COALESCE makes an empty table give 1; otherwise the highest coditped plus one, e.g. 41
		// when the top is 40.
		return executaQueryInt("SELECT COALESCE(MAX(coditped), 0) + 1 FROM ItensPedido");
	}
}

/*
 * DroidDao for Observacao rows, mapped by ObservacaoTD on the given database; it adds no methods.
 */
package br.com.beldadex.dao;

import android.database.sqlite.SQLiteDatabase;

import br.com.beldadex.model.Observacao;
import br.com.beldadex.td.ObservacaoTD;

import droidpersistence.dao.DroidDao;

public class ObservacaoDao extends DroidDao<Observacao> {

	public ObservacaoDao(ObservacaoTD td, SQLiteDatabase db) {
		super(td, db);
	}
}

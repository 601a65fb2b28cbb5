/*
 * DroidDao for Configuracao rows, mapped by ConfiguracaoTD on the given database; it adds no
 * methods.
 */
package br.com.beldadex.dao;

import android.database.sqlite.SQLiteDatabase;

import br.com.beldadex.model.Configuracao;
import br.com.beldadex.td.ConfiguracaoTD;

import droidpersistence.dao.DroidDao;

public class ConfiguracaoDao extends DroidDao<Configuracao> {

	public ConfiguracaoDao(ConfiguracaoTD td, SQLiteDatabase db) {
		super(td, db);
	}
}

/*
 * DroidDao for Ingredientes rows, mapped by IngredientesTD on the given database; it adds no
 * methods.
 */
package br.com.beldadex.dao;

import android.database.sqlite.SQLiteDatabase;

import br.com.beldadex.model.Ingredientes;
import br.com.beldadex.td.IngredientesTD;

import droidpersistence.dao.DroidDao;

public class IngredientesDao extends DroidDao<Ingredientes> {

	public IngredientesDao(IngredientesTD td, SQLiteDatabase db) {
		super(td, db);
	}
}

/*
 * Binds a droidpersistence table definition to the Ingredientes model class.
 */
package br.com.beldadex.td;

import br.com.beldadex.model.Ingredientes;

import droidpersistence.dao.TableDefinition;

public class IngredientesTD extends TableDefinition<Ingredientes>{

	public IngredientesTD(){
		super(Ingredientes.class);
	}
}

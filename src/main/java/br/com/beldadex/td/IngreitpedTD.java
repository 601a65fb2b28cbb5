/*
 * Binds a droidpersistence table definition to the Ingreitped model class.
 */
package br.com.beldadex.td;

import br.com.beldadex.model.Ingreitped;

import droidpersistence.dao.TableDefinition;

public class IngreitpedTD extends TableDefinition<Ingreitped>{
	
	public IngreitpedTD(){ super(Ingreitped.class);}

}

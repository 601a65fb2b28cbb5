/*
 * Binds a droidpersistence table definition to the Obsprod model.
 */
package br.com.beldadex.td;

import br.com.beldadex.model.Obsprod;

import droidpersistence.dao.TableDefinition;

public class ObsproTD extends TableDefinition<Obsprod> {
	
	public ObsproTD(){
		super(Obsprod.class);
	}
	
}

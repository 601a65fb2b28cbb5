/*
 * Binds a droidpersistence table definition to the ObsItPed model class.
 */
package br.com.beldadex.td;

import br.com.beldadex.model.ObsItPed;

import droidpersistence.dao.TableDefinition;

public class ObsItPedTD extends TableDefinition<ObsItPed> {
    public ObsItPedTD(){
        super(ObsItPed.class);
    }
}

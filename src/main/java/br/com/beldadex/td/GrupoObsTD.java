/*
 * Binds a droidpersistence table definition to the GrupoObs model class.
 */
package br.com.beldadex.td;

import br.com.beldadex.model.GrupoObs;

import droidpersistence.dao.TableDefinition;

public class GrupoObsTD extends TableDefinition<GrupoObs> {

    public GrupoObsTD() {
        super(GrupoObs.class);
    }
}

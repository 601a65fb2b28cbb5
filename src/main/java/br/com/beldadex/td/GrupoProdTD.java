/*
 * Binds a droidpersistence table definition to the GrupoProd model class.
 */
package br.com.beldadex.td;

import br.com.beldadex.model.GrupoProd;

import droidpersistence.dao.TableDefinition;

public class GrupoProdTD extends TableDefinition<GrupoProd> {
    public GrupoProdTD(){
        super(GrupoProd.class);
    }
}

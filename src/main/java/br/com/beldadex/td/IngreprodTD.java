/*
 * Binds a droidpersistence table definition to the Ingreprod model class.
 */
package br.com.beldadex.td;

import br.com.beldadex.model.Ingreprod;

import droidpersistence.dao.TableDefinition;

public class IngreprodTD  extends TableDefinition<Ingreprod> {

    public IngreprodTD() {
        super(Ingreprod.class);
    }
}

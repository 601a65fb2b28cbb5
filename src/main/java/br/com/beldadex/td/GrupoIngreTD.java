/*
 * Binds a droidpersistence table definition to the GrupoIngre model class.
 */
package br.com.beldadex.td;

import br.com.beldadex.model.GrupoIngre;

import droidpersistence.dao.TableDefinition;

public class GrupoIngreTD extends TableDefinition<GrupoIngre> {
    public GrupoIngreTD() {
        super(GrupoIngre.class);
    }
}

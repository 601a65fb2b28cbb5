/*
 * Binds a droidpersistence table definition to the Mesas model.
 */
package br.com.beldadex.td;

import br.com.beldadex.model.Mesas;

import droidpersistence.dao.TableDefinition;

public class MesasTD extends TableDefinition<Mesas> {
    public MesasTD() {super(Mesas.class); }
}

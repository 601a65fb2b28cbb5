/*
 * Binds a droidpersistence table definition to the Cliente model class.
 */
package br.com.beldadex.td;

import br.com.beldadex.model.Cliente;

import droidpersistence.dao.TableDefinition;

public class ClienteTD extends TableDefinition<Cliente> {

    public ClienteTD() {
        super(Cliente.class);
    }
}

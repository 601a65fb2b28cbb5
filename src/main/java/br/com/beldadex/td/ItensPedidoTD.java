/*
 * Binds a droidpersistence table definition to the ItensPedido model class.
 */
package br.com.beldadex.td;

import br.com.beldadex.model.ItensPedido;

import droidpersistence.dao.TableDefinition;

public class ItensPedidoTD extends TableDefinition<ItensPedido> {
    public ItensPedidoTD(){
        super(ItensPedido.class);
    }
}

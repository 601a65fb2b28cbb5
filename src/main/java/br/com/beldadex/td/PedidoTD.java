/*
 * Binds a droidpersistence table definition to the Pedido model.
 */
package br.com.beldadex.td;

import br.com.beldadex.model.Pedido;

import droidpersistence.dao.TableDefinition;

public class PedidoTD extends TableDefinition<Pedido> {
    public PedidoTD(){
        super(Pedido.class);
    }
}

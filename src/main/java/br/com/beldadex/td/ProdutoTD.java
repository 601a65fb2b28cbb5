/*
 * Binds a droidpersistence table definition to the Produto model class.
 */
package br.com.beldadex.td;

import br.com.beldadex.model.Produto;

import droidpersistence.dao.TableDefinition;

public class ProdutoTD extends TableDefinition<Produto> {
    public ProdutoTD(){
        super(Produto.class);
    }
}

/*
 * Binds a droidpersistence table definition to the PagCaixa model class.
 */
package br.com.beldadex.td;

import br.com.beldadex.model.PagCaixa;

import droidpersistence.dao.TableDefinition;

public class PagCaixaTD extends TableDefinition<PagCaixa>{

    public PagCaixaTD() {
        super(PagCaixa.class);
    }
}

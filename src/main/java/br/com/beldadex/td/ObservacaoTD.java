/*
 * Binds a droidpersistence table definition to the Observacao model class.
 */
package br.com.beldadex.td;

import br.com.beldadex.model.Observacao;

import droidpersistence.dao.TableDefinition;

public class ObservacaoTD extends TableDefinition<Observacao> {
    public ObservacaoTD(){
        super(Observacao.class);
    }
}

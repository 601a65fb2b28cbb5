/*
 * Binds a droidpersistence table definition to the Configuracao model class for DAOs.
 */
package br.com.beldadex.td;

import br.com.beldadex.model.Configuracao;

import droidpersistence.dao.TableDefinition;

public class ConfiguracaoTD extends TableDefinition<Configuracao> {
    public ConfiguracaoTD(){
        super(Configuracao.class);
    }
}

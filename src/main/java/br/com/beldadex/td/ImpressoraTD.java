/*
 * Table definition for Impressora, passed to ImpressoraDao in SlidesActivity.
 */
package br.com.beldadex.td;

import br.com.beldadex.model.Impressora;

import droidpersistence.dao.TableDefinition;

public class ImpressoraTD extends TableDefinition<Impressora> {
    public ImpressoraTD(){
        super(Impressora.class);
    }
}

/*
 * Table definition for Caixa, passed to CaixaDao in SlidesActivity.
 */
package br.com.beldadex.td;

import br.com.beldadex.model.Caixa;

import droidpersistence.dao.TableDefinition;

public class CaixaTD extends TableDefinition<Caixa> {
    public CaixaTD(){
        super(Caixa.class);
    }
}

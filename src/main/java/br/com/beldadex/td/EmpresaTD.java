/*
 * Table definition for Empresa, passed to EmpresaDao in SlidesActivity.
 */
package br.com.beldadex.td;

import br.com.beldadex.model.Empresa;

import droidpersistence.dao.TableDefinition;

public class EmpresaTD extends TableDefinition<Empresa> {
    public EmpresaTD(){
        super(Empresa.class);
    }
}

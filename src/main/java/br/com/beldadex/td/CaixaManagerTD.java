/*
 * Binds a droidpersistence table definition to the CaixaManager model class for use by DAOs.
 */
package br.com.beldadex.td;

import br.com.beldadex.model.CaixaManager;

import droidpersistence.dao.TableDefinition;

public class CaixaManagerTD extends TableDefinition<CaixaManager> {

    public CaixaManagerTD (){
            super(CaixaManager.class);
            }
        }

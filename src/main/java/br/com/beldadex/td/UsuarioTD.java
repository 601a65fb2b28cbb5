/*
 * Binds a droidpersistence table definition to the Usuario model class.
 */
package br.com.beldadex.td;

import br.com.beldadex.model.Usuario;

import droidpersistence.dao.TableDefinition;

public class UsuarioTD extends TableDefinition<Usuario> {
    public UsuarioTD(){
        super(Usuario.class);
    }
}

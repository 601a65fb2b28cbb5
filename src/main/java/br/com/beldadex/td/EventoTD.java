/*
 * Binds a droidpersistence table definition to the Evento model.
 */
package br.com.beldadex.td;

import br.com.beldadex.model.Evento;

import droidpersistence.dao.TableDefinition;

public class EventoTD extends TableDefinition<Evento> {
    public EventoTD() { super(Evento.class); }
}

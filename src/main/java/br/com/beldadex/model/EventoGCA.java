package br.com.beldadex.model;

/**
 * Evento da agenda do usuário (Google Calendar). importEventos lê só o id; uma ocorrência de evento
 * repetido tem id "idDoEvento_data".
 */
public class EventoGCA {

    private String id;

    public EventoGCA(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}

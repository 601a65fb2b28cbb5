/*
 * Gson deserializer that reads the incoming element as a JSON object and maps it onto Evento.
 */
package br.com.beldadex.deserialize;

import br.com.beldadex.model.Evento;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class EventoDes implements JsonDeserializer<Object> {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT,
                              JsonDeserializationContext context)
            throws JsonParseException {
        JsonElement eve = json.getAsJsonObject();

        // A new Gson is used here, so adapters registered on the calling Gson are not applied to
        // the Evento fields.
        return new Gson().fromJson(eve, Evento.class);
    }
}

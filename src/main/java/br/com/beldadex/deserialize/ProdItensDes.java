/*
 * Gson deserializer that turns a JSON object into a ProdItens by plain field mapping, ignoring the
 * requested type and the context.
 */
package br.com.beldadex.deserialize;

import br.com.beldadex.model.ProdItens;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class ProdItensDes implements JsonDeserializer<Object> {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT,
                              JsonDeserializationContext context)
            throws JsonParseException {
        // getAsJsonObject throws IllegalStateException when the element is not an object, such as
        // an array or JSON null.
        JsonElement pro = json.getAsJsonObject();

        // A fresh Gson has no adapters registered, so this call cannot loop back into this
        // deserializer.
        return new Gson().fromJson(pro, ProdItens.class);
    }
}

/*
 * Gson adapter for String fields: an empty string is sent as JSON null, and strings are read back
 * unchanged.
 */
package com.galraro.galraro.APILayer.OrderAheadV2;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * An empty string (e.g. an order for now, without a date) is written as null, which drops the key
 * from the body.
 */
public class EmptyStringTypeAdapter extends TypeAdapter<String> {

    @Override
    public void write(JsonWriter out, String value) throws IOException {
        if (value == null || value.isEmpty()) {
            out.nullValue();
        } else {
            out.value(value);
        }
    }

    @Override
    public String read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // Reading is not symmetric with writing. An empty string from the server stays "", and a
        // number token comes back as its text, so 5 becomes "5".
        return in.nextString();
    }
}

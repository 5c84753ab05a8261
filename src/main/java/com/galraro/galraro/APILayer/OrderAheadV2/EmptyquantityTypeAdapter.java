/*
 * Gson adapter for Integer fields: zero is left out when writing, and numbers or numeric strings
 * are accepted when reading.
 */
package com.galraro.galraro.APILayer.OrderAheadV2;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * A 0 (no quantity, no address) is written as null, which drops the key from the body; an empty
 * string or null read back is no value.
 */
public class EmptyquantityTypeAdapter extends TypeAdapter<Integer> {

    @Override
    public void write(JsonWriter out, Integer value) throws IOException {
        // Because zero is not sent, it reads back as no value rather than 0; negative values are
        // written as they are.
        if (value == null || value == 0) {
            out.nullValue();
        } else {
            out.value(value);
        }
    }

    @Override
    public Integer read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        if (in.peek() == JsonToken.STRING) {
            String value = in.nextString();
            // For example, "7" gives 7, "" gives null, and "x" throws NumberFormatException.
            return value.isEmpty() ? null : Integer.valueOf(value);
        }
        return in.nextInt();
    }
}

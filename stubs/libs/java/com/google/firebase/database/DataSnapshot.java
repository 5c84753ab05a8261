// Stand-in for Firebase Realtime Database's DataSnapshot: a JSON value read from the database's REST face.
package com.google.firebase.database;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private static final Gson GSON = new GsonBuilder().setFieldNamingStrategy(new FieldNamingStrategy() {
        @Override
        public String translateName(Field field) {
            PropertyName name = field.getAnnotation(PropertyName.class);
            return name != null ? name.value() : field.getName();
        }
    }).create();

    private final JsonElement value;

    DataSnapshot(String json) {
        this(json.trim().isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(json));
    }

    private DataSnapshot(JsonElement value) {
        this.value = value == null ? JsonNull.INSTANCE : value;
    }

    public boolean exists() {
        return !value.isJsonNull();
    }

    public DataSnapshot child(String path) {
        JsonElement element = value;
        // Keys are used as given; Firebase's child throws a DatabaseException for paths holding
        // '.', '#', '$', '[' or ']'.
        for (String key : path.split("/")) {
            if (key.isEmpty()) {
                continue;
            }
            element = element != null && element.isJsonObject() ? element.getAsJsonObject().get(key) : null;
        }
        return new DataSnapshot(element);
    }

    /** The value as the database gives it: Map, List, String, Boolean, Long (whole numbers), Double or null. */
    public Object getValue() {
        return toPlain(value);
    }

    public <T> T getValue(Class<T> valueType) {
        // Gson maps the value onto the class's fields, private ones included, and calls no
        // setters; Firebase maps through public fields and getters/setters instead.
        return exists() ? GSON.fromJson(value, valueType) : null;
    }

    private static Object toPlain(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            element.getAsJsonObject().entrySet().forEach(e -> map.put(e.getKey(), toPlain(e.getValue())));
            return map;
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            element.getAsJsonArray().forEach(e -> list.add(toPlain(e)));
            return list;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            BigDecimal number = primitive.getAsBigDecimal();
            return number.stripTrailingZeros().scale() <= 0 ? (Object) number.longValue() : (Object) number.doubleValue();
        }
        return primitive.getAsString();
    }
}

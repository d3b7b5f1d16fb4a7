package com.tools.app.net.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Lenient String reader: null, arrays and objects become "", numbers and booleans their text,
 * instead of throwing.
 */
public final class StringTypeAdapter extends TypeAdapter<String> {

    @Override
    public void write(JsonWriter jsonWriter, String value) throws IOException {
        if (jsonWriter == null) return;
        jsonWriter.value(value);
    }

    @Override
    public String read(JsonReader jsonReader) throws IOException {
        JsonToken peek = jsonReader == null ? null : jsonReader.peek();
        if (peek == null) {
            return "";
        }
        switch (peek) {
            case STRING:
            case NUMBER:
                return jsonReader.nextString();
            case BOOLEAN:
                return String.valueOf(jsonReader.nextBoolean());
            case NULL: {
                jsonReader.nextNull();
                return "";
            }
            default:
                // Arrays and objects are skipped whole, so the following fields still parse.
                jsonReader.skipValue();
                return "";
        }
    }
}

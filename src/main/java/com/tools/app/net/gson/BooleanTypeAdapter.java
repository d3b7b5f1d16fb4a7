/*
 * Gson adapter that reads loosely typed JSON as a Boolean instead of failing. Real booleans pass
 * through and numbers and strings are coerced. Null, a missing reader or any other token gives
 * false. Each branch consumes the one value it looked at, so the surrounding read stays aligned.
 */
package com.tools.app.net.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class BooleanTypeAdapter extends TypeAdapter<Boolean> {

    @Override
    public Boolean read(JsonReader jsonReader) throws IOException {
        JsonToken peek = jsonReader == null ? null : jsonReader.peek();
        if (peek == null) {
            return Boolean.FALSE;
        }
        switch (peek) {
            case BOOLEAN: {
                return jsonReader.nextBoolean();
            }
            case NUMBER: {
                // Any non-zero number is true, e.g. 2, -1 or 0.5.
                double next = jsonReader.nextDouble();
                return next != 0;
            }
            case STRING: {
                String nextString = jsonReader.nextString();
                // parseBoolean is true only for "true" in any letter case, so "1" or "yes" become
                // false.
                return Boolean.parseBoolean(nextString);
            }
            case NULL: {
                jsonReader.nextNull();
                return Boolean.FALSE;
            }
            default:
                // Arrays and objects are skipped whole rather than read field by field.
                if (jsonReader != null) {
                    jsonReader.skipValue();
                }
                return Boolean.FALSE;
        }
    }

    @Override
    public void write(JsonWriter jsonWriter, Boolean value) throws IOException {
        if (jsonWriter == null) return;
        jsonWriter.value(value);
    }
}

/*
 * Gson adapter that reads a Float leniently. Numbers and numeric strings map to their value, and
 * blank, null, unparseable or structural values map to 0f. Every token it inspects is consumed, so
 * the rest of the object still parses in order.
 */
package com.tools.app.net.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import kotlin.text.StringsKt;

public final class FloatTypeAdapter extends TypeAdapter<Float> {

    @Override
    public void write(JsonWriter jsonWriter, Float value) throws IOException {
        if (jsonWriter == null) return;
        jsonWriter.value(value);
    }

    @Override
    public Float read(JsonReader jsonReader) throws IOException {
        JsonToken peek = jsonReader == null ? null : jsonReader.peek();
        if (peek == null) {
            return 0f;
        }
        switch (peek) {
            case NUMBER: {
                // The value is read as a double and then narrowed, so 0.1 loses precision and
                // magnitudes beyond the float range, such as 1e39, become infinity.
                return (float) jsonReader.nextDouble();
            }
            case STRING: {
                String nextString = jsonReader.nextString();
                if (nextString == null || StringsKt.isBlank(nextString)) {
                    return 0f;
                }
                Float res = StringsKt.toFloatOrNull(nextString);
                return res != null ? res:0f;
            }
            case NULL: {
                jsonReader.nextNull();
                return 0f;
            }
            default:
                if (jsonReader != null) {
                    jsonReader.skipValue();
                }
                return 0f;
        }
    }
}

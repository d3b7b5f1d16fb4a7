/*
 * Gson adapter that reads a Double leniently. Numbers and numeric strings map to their value, and
 * blank, null, unparseable or structural values map to 0.0. Every token it inspects is consumed,
 * so later fields stay in step.
 */
package com.tools.app.net.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import kotlin.text.StringsKt;

public final class DoubleTypeAdapter extends TypeAdapter<Double> {

    @Override
    public void write(JsonWriter jsonWriter, Double value) throws IOException {
        if (jsonWriter == null) return;
        jsonWriter.value(value);
    }

    @Override
    public Double read(JsonReader jsonReader) throws IOException {
        JsonToken peek = jsonReader == null ? null : jsonReader.peek();
        if (peek == null) {
            return 0.00;
        }
        switch (peek) {
            case NUMBER: {
                return jsonReader.nextDouble();
            }
            case STRING: {
                String nextString = jsonReader.nextString();
                if (nextString == null || StringsKt.isBlank(nextString)) {
                    return 0.00;
                }
                // An unparseable string falls back to 0.0: "1e3" gives 1000.0, while "abc" gives
                // 0.0.
                Double res = StringsKt.toDoubleOrNull(nextString);
                return res != null ? res:0d;
            }
            case NULL: {
                jsonReader.nextNull();
                return 0.00;
            }
            default:
                if (jsonReader != null) {
                    jsonReader.skipValue();
                }
                return 0.00;
        }
    }
}

package com.tools.app.net.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * Lenient BigDecimal reader: null, blank, unparsable or non-numeric values become 0 instead of
 * throwing.
 */
public final class BigDecimalTypeAdapter extends TypeAdapter<BigDecimal> {

    @Override
    public void write(JsonWriter jsonWriter, BigDecimal value) throws IOException {
        if (jsonWriter == null) return;
        jsonWriter.value(value);
    }

    @Override
    public BigDecimal read(JsonReader jsonReader) throws IOException {
        JsonToken peek = jsonReader == null ? null : jsonReader.peek();
        if (peek == null) {
            return BigDecimal.ZERO;
        }
        switch (peek) {
            case NUMBER:
            case STRING: {
                // nextString also reads a number, keeping all its digits.
                String nextString = jsonReader.nextString().trim();
                try {
                    return new BigDecimal(nextString);
                } catch (NumberFormatException e) {
                    return BigDecimal.ZERO;
                }
            }
            case NULL: {
                jsonReader.nextNull();
                return BigDecimal.ZERO;
            }
            default:
                // Arrays and objects are skipped whole, so the following fields still parse.
                jsonReader.skipValue();
                return BigDecimal.ZERO;
        }
    }
}

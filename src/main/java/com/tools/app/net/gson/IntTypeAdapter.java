/*
 * Gson adapter that reads an Integer leniently: whole numbers in range pass through, while
 * fractional or out-of-range numbers, non-integer strings, nulls and structural values all become
 * 0. A number is first tried with nextInt, and any failure is kept as a value rather than thrown.
 * The token is then drained so later fields still parse.
 */
package com.tools.app.net.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.text.StringsKt;

public final class IntTypeAdapter extends TypeAdapter<Integer> {

    @Override
    public Integer read(JsonReader jsonReader) throws IOException {
        JsonToken peek = jsonReader == null ? null : jsonReader.peek();
        if (peek == null) {
            return 0;
        }
        switch (peek) {
            case NUMBER: {
                Object result;
                try {
                    // For example, 3.7 or 3000000000 make nextInt throw, so result holds the
                    // failure and the method returns 0 after draining the token.
                    result = Integer.valueOf(jsonReader.nextInt());
                } catch (Throwable e) {
                    result = ResultKt.createFailure(e);
                }
                Throwable failure = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
                // not an int: consume the value as a double so the reader stays in sync
                if (failure != null) {
                    jsonReader.nextDouble();
                }
                Integer num = (Integer) (result instanceof Result.Failure ? null : result);
                return num != null ? num.intValue() : 0;
            }
            case STRING: {
                String nextString = jsonReader.nextString();
                if (nextString == null || StringsKt.isBlank(nextString)) {
                    return 0;
                }
                // toIntOrNull rejects decimals, so "3.0" yields 0 while "12" yields 12.
                Integer res = StringsKt.toIntOrNull(nextString);
                return res != null ? res:0;
            }
            case NULL: {
                jsonReader.nextNull();
                return 0;
            }
            default:
                if (jsonReader != null) {
                    jsonReader.skipValue();
                }
                return 0;
        }

    }

    @Override
    public void write(JsonWriter jsonWriter, Integer value) throws IOException {
        if (jsonWriter == null) return;
        jsonWriter.value(value);
    }
}

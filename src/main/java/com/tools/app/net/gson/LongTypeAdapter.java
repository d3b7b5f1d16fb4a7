/*
 * Gson adapter that reads a Long leniently: whole numbers in range pass through, while fractional
 * or out-of-range numbers, non-integer strings, nulls and structural values all become 0L. A
 * number is first tried with nextLong, and any failure is captured instead of propagating. The
 * token is then consumed as a double so the reader does not stall on it.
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

public final class LongTypeAdapter extends TypeAdapter<Long> {

    @Override
    public Long read(JsonReader jsonReader) throws IOException {
        JsonToken peek =  jsonReader == null ? null : jsonReader.peek();
        if (peek == null) {
            return 0L;
        }
        switch (peek) {
            case NUMBER: {
                Object result;
                try {
                    // For example, 2.5 or 1e20 make nextLong throw, so result holds the failure,
                    // the token is drained and 0L is returned.
                    result = Long.valueOf(jsonReader.nextLong());
                } catch (Throwable e) {
                    result = ResultKt.createFailure(e);
                }
                Throwable failure = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
                // not a long: consume the value as a double so the reader stays in sync
                if (failure != null) {
                    jsonReader.nextDouble();
                }
                Long num = (Long) (result instanceof Result.Failure ? null : result);
                return num != null ? num.longValue() : 0L;
            }
            case STRING: {
                String nextString = jsonReader.nextString();
                if (nextString == null || StringsKt.isBlank(nextString)) {
                    return 0L;
                }
                // Values outside the long range also give null here, so "9223372036854775808"
                // yields 0L, while "42" yields 42.
                Long res = StringsKt.toLongOrNull(nextString);
                return res != null ? res:0L;
            }
            case NULL: {
                jsonReader.nextNull();
                return 0L;
            }
            default:
                if (jsonReader != null) {
                    jsonReader.skipValue();
                }
                return 0L;
        }
    }

    @Override
    public void write(JsonWriter jsonWriter, Long value) throws IOException {
        if (jsonWriter == null) return;
        jsonWriter.value(value);
    }
}

/*
 * Gives String fields a non-null value when Gson reads them with this adapter: an explicit JSON
 * null becomes "". A key missing from the reply never reaches the adapter, so its field keeps
 * whatever value it had. Writing turns a null string into "" instead of JSON null.
 */
package com.valvavia.hot.video.model;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads a JSON null as an empty string, and writes a null string as "".
 */
public class StringTypeAdapter extends TypeAdapter<String> {
    @Override
    public String read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            // The null token has to be consumed, or the reader would still be on it at the next
            // read.
            reader.nextNull();
            return "";
        }
        // nextString also takes a number token and returns its text, so 5 reads as "5"; an object
        // or array throws.
        return reader.nextString();
    }

    @Override
    public void write(JsonWriter writer, String value) throws IOException {
        writer.value(value == null ? "" : value);
    }
}

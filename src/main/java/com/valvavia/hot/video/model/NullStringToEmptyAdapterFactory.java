/*
 * Gson factory that supplies a StringTypeAdapter only for String; for any other type it returns
 * null, which tells Gson to try its next factory.
 */
package com.valvavia.hot.video.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public class NullStringToEmptyAdapterFactory<T> implements TypeAdapterFactory {
    @Override // com.google.gson.TypeAdapterFactory
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        if (typeToken.getRawType() != String.class) {
            return null;
        }
        // The unchecked cast holds because the raw type is String at this point. Each call builds
        // a new adapter.
        return (TypeAdapter<T>) new StringTypeAdapter();
    }
}

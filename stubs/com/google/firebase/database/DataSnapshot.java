// Part of the in-memory replacement for the Firebase Realtime Database (see FirebaseDatabase): the value
// at a path when it was read.
package com.google.firebase.database;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;

public class DataSnapshot {
    private final String json;

    DataSnapshot(String json) {
        this.json = json;
    }

    /**
     * Converts the value to the type that the indicator names; null where nothing is stored.
     */
    public <T> T getValue(GenericTypeIndicator<T> indicator) {
        if (json == null) {
            return null;
        }
        ParameterizedType type = (ParameterizedType) indicator.getClass().getGenericSuperclass();
        return new Gson().fromJson(json, type.getActualTypeArguments()[0]);
    }
}

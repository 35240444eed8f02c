// Part of the in-memory replacement for the Firebase Realtime Database (see FirebaseDatabase): one path,
// its value and the listeners there, told on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {
    private final List<ValueEventListener> listeners = new ArrayList<>();
    private String json;

    /**
     * Stores value (null removes it) and tells each listener at this path.
     */
    public void setValue(Object value) {
        // Values go through Gson, not Firebase's own mapper, and nothing is returned, where
        // Firebase returns a Task.
        json = value == null ? null : new Gson().toJson(value);
        for (ValueEventListener listener : new ArrayList<>(listeners)) {
            deliver(listener);
        }
    }

    /**
     * The listener gets the current value at once, then each change.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        listeners.add(listener);
        deliver(listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener);
    }

    private void deliver(final ValueEventListener listener) {
        final DataSnapshot snapshot = new DataSnapshot(json);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) {
                    listener.onDataChange(snapshot);
                }
            }
        });
    }
}

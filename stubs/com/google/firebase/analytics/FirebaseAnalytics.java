// Stand-in for Firebase's FirebaseAnalytics. The service can't be reached here: each logged event
// is kept in memory and logged with Log.d; nothing is sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private final List<String> events = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public synchronized void logEvent(String name, Bundle params) {
        StringBuilder event = new StringBuilder(name).append(" {");
        if (params != null) {
            String separator = "";
            for (String key : params.keySet()) {
                event.append(separator).append(key).append('=').append(params.get(key));
                separator = ", ";
            }
        }
        event.append('}');
        events.add(event.toString());
        Log.d(TAG, "logEvent " + event);
    }

    /** Events logged so far, oldest first, as "name {key=value, ...}". */
    public synchronized List<String> getLoggedEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }
}

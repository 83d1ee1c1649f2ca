// Stand-in for Firebase's FirebaseMessaging, under the names the app calls: a() the instance,
// a(topic) subscribe to a topic. No push service here: the subscriptions are kept in memory and
// the Task fails for a topic name that is empty or holds characters topics can't have.
package com.google.firebase.messaging;

import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Pattern;

public final class FirebaseMessaging {
    private static final Pattern TOPIC = Pattern.compile("[a-zA-Z0-9-_.~%]{1,900}");
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final Set<String> topics = new LinkedHashSet<>();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging a() {
        return INSTANCE;
    }

    public Task<Void> a(String topic) {
        return Task.call(() -> {
            if (topic == null || !TOPIC.matcher(topic).matches()) {
                throw new IllegalArgumentException("Invalid topic name: " + topic);
            }
            synchronized (topics) {
                topics.add(topic);
            }
            Log.d("FirebaseMessaging", "subscribed to " + topic);
            return null;
        });
    }

    /** Topics subscribed so far, in order. */
    public Set<String> getTopics() {
        synchronized (topics) {
            return Collections.unmodifiableSet(new LinkedHashSet<>(topics));
        }
    }
}

// Stand-in for Firebase's FirebaseInstanceId, under the names the app calls: b() the instance,
// c() a Task with the instance's token, a(sender, scope) the token for a sender and scope. No
// server issues tokens here: each is made locally (random) on first ask and kept for the process.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class FirebaseInstanceId {
    private static final String DEFAULT_SENDER = "*";
    private static final String DEFAULT_SCOPE = "FCM";
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String id = UUID.randomUUID().toString().replace("-", "").substring(0, 11);
    private final Map<String, String> tokens = new HashMap<>();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId b() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> c() {
        return Task.call(() -> new InstanceIdResult(a(DEFAULT_SENDER, DEFAULT_SCOPE)));
    }

    public synchronized String a(String sender, String scope) {
        if (sender == null || sender.isEmpty() || scope == null || scope.isEmpty()) {
            throw new IllegalArgumentException("sender and scope are required");
        }
        String key = sender + "|" + scope;
        String token = tokens.get(key);
        if (token == null) {
            token = id + ":" + UUID.randomUUID().toString().replace("-", "");
            tokens.put(key, token);
        }
        return token;
    }
}

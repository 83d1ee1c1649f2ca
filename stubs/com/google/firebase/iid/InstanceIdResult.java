// Stand-in for Firebase's InstanceIdResult, under the name the app calls: a() is the token.
package com.google.firebase.iid;

public final class InstanceIdResult {
    private final String token;

    InstanceIdResult(String token) {
        this.token = token;
    }

    public String a() {
        return token;
    }
}

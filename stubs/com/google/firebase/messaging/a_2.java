// Stand-in for Firebase's FirebaseMessaging under the other name the app calls it by
// (AdConfigManager: a_2.a().a(topic)); it hands out the one FirebaseMessaging stand-in.
package com.google.firebase.messaging;

public final class a_2 {
    private a_2() {
    }

    public static FirebaseMessaging a() {
        return FirebaseMessaging.a();
    }
}

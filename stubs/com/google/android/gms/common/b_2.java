// Stand-in for Google Play services' availability check (GoogleApiAvailability), under the name
// the app calls: b_2.a().b(context) answers 0 when the services are there. Here the services are
// the in-process stand-ins (Firebase, tasks), which are always present, so the answer is 0.
package com.google.android.gms.common;

import android.content.Context;

public class b_2 {
    public static final int SUCCESS = 0;
    private static final b_2 INSTANCE = new b_2();

    private b_2() {
    }

    public static b_2 a() {
        return INSTANCE;
    }

    public int b(Context context) {
        return SUCCESS;
    }
}

// Stand-in for Facebook's Stetho (a debug bridge to Chrome DevTools). There is no DevTools here:
// initialisation only logs that it ran.
package com.facebook.stetho;

import android.content.Context;
import android.util.Log;

public final class Stetho {
    private Stetho() {
    }

    public static void initializeWithDefaults(Context context) {
        Log.d("Stetho", "initialized for " + context.getPackageName() + " (no DevTools bridge here)");
    }
}

/*
 * Only writes a log line when the pin confirmation arrives; nothing is stored or changed.
 */
package com.valvavia.hot.video.hack;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Receives the callback that ShortcutManagerCompat.requestPinShortcut sends once the user has
 * confirmed the home-screen shortcut (SystemUtil.createShortcut, MainActivity.createShortcut).
 */
public class ShortCutReceiver extends BroadcastReceiver {

    private static final String TAG = "ShortCutReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is never read, so any broadcast routed here logs the same line.
        Log.d(TAG, "onReceive: shortcut pinned");
    }
}

// Stand-in for Umeng's analytics client com.umeng.analytics.MobclickAgent, under the names the
// app calls (a/b are its page pause/resume calls). The service can't be reached here: events,
// page sessions and error reports are kept in memory and logged with Log.d; nothing is sent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    private static final List<String> records = new ArrayList<>();

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
        record("resume " + name(context));
    }

    public static void onPause(Context context) {
        record("pause " + name(context));
    }

    /** The app's onPause form. */
    public static void a(Context context) {
        onPause(context);
    }

    /** The app's onResume form. */
    public static void b(Context context) {
        onResume(context);
    }

    /** The switch the app turns on once, right after Umeng's init; recorded, with nothing behind it. */
    public static void a(boolean on) {
        record("switch " + on);
    }

    public static void onEvent(Context context, String eventId, String label) {
        record("event " + eventId + " " + label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        record("event " + eventId + " " + map);
    }

    public static void reportError(Context context, String error) {
        record("error " + error);
    }

    public static void reportError(Context context, Throwable error) {
        StringWriter trace = new StringWriter();
        error.printStackTrace(new PrintWriter(trace));
        reportError(context, trace.toString());
    }

    /** What was recorded so far, oldest first. */
    public static synchronized List<String> getRecords() {
        return Collections.unmodifiableList(new ArrayList<>(records));
    }

    private static synchronized void record(String what) {
        records.add(what);
        Log.d(TAG, what);
    }

    private static String name(Context context) {
        return context == null ? "null" : context.getClass().getSimpleName();
    }
}

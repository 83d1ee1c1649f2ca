// Stand-in for the Sensors Analytics SDK's SensorsDataAPI (com.sensorsdata.analytics.android.sdk).
// The analytics service can't be reached here: events are kept in memory (and logged when the
// app turns the log on); nothing is sent.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.util.Log;

import com.sensorsdata.analytics.android.sdk.exceptions.InvalidDataException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

public class SensorsDataAPI {
    private static final String TAG = "SensorsDataAPI";
    private static final Pattern EVENT_NAME = Pattern.compile("^[a-zA-Z_$][a-zA-Z0-9_$]{0,99}$");
    private static SensorsDataAPI instance;

    public enum DebugMode {
        DEBUG_OFF
    }

    private final String serverUrl;
    private final DebugMode debugMode;
    private final JSONObject superProperties = new JSONObject();
    private final List<JSONObject> events = new ArrayList<>();
    private String distinctId = UUID.randomUUID().toString();
    private boolean logEnabled;

    private SensorsDataAPI(String serverUrl, DebugMode debugMode) {
        this.serverUrl = serverUrl;
        this.debugMode = debugMode;
    }

    /** Creates the shared instance with its server address and debug mode; later calls keep it. */
    public static synchronized SensorsDataAPI sharedInstance(Context context, String serverUrl, DebugMode debugMode) {
        if (instance == null) {
            instance = new SensorsDataAPI(serverUrl, debugMode);
        }
        return instance;
    }

    /** The shared instance; one without a server address if the app has not set it up yet. */
    public static synchronized SensorsDataAPI sharedInstance(Context context) {
        return sharedInstance(context, null, DebugMode.DEBUG_OFF);
    }

    public void enableLog(boolean enable) {
        logEnabled = enable;
    }

    public synchronized void identify(String distinctId) {
        if (distinctId == null || distinctId.isEmpty()) {
            throw new IllegalArgumentException("distinctId is empty");
        }
        this.distinctId = distinctId;
    }

    public synchronized void registerSuperProperties(JSONObject properties) {
        copy(properties, superProperties);
    }

    public void track(String eventName, JSONObject properties) throws InvalidDataException {
        if (eventName == null || !EVENT_NAME.matcher(eventName).matches()) {
            throw new InvalidDataException("event name is invalid: " + eventName);
        }
        record(eventName, properties);
    }

    /** Events recorded so far, oldest first, each with event, distinct_id, time and properties. */
    public synchronized List<JSONObject> getTrackedEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }

    synchronized void record(String eventName, JSONObject properties) {
        JSONObject merged = new JSONObject();
        copy(superProperties, merged);
        copy(properties, merged);
        JSONObject event = new JSONObject();
        try {
            event.put("event", eventName);
            event.put("distinct_id", distinctId);
            event.put("time", System.currentTimeMillis());
            event.put("properties", merged);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        events.add(event);
        if (logEnabled) {
            Log.d(TAG, "track " + event + " (server " + serverUrl + ", " + debugMode + ")");
        }
    }

    private static void copy(JSONObject from, JSONObject to) {
        if (from == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                to.put(key, from.get(key));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

/*
 * Checks App startup in time order under Robolectric, with StandInServer started once for the
 * class. The application instance and the device id must exist right away. Before time moves, the
 * default uncaught handler is cleared, so seeing CrashHandler later proves the delayed step ran
 * between 400 and 600 ms. After 1000 ms more, the test checks the config values from
 * StandInServer, the tracking tag and a tracked launch event.
 */
package com.valvavia.hot.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import backend.StandInServer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.analytics.MobclickAgent;
import com.valvavia.hot.video.utils.AdConfigManager;
import com.valvavia.hot.video.utils.AppPreferences;
import com.valvavia.hot.video.utils.SpUtils;
import com.valvavia.hot.video.utils.prefs.AppPrefs;
import com.valvavia.hot.video.view.activity.CrashHandler;
import java.util.Collections;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J1: App.onCreate sets up ads, the ad config from the server, the device id and, 500 ms later, the rest. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Test
    public void startJoinsEachPart() throws Exception {
        assertSame(RuntimeEnvironment.getApplication(), App.Companion.getInstance());
        assertTrue(AppPreferences.INSTANCE.getDeviceId().length() > 0);

        // initSecond (crash handler, player and cache factories, Umeng) waits 500 ms.
        Thread.setDefaultUncaughtExceptionHandler(null);
        // Counts the records present so far, so that only new ones are compared later.
        int umeng = Collections.frequency(MobclickAgent.getRecords(), "switch true");
        // 400 ms is still before the 500 ms delay, so no handler is set yet.
        AppRunner.run(400);
        assertNull(Thread.getDefaultUncaughtExceptionHandler());
        // A total of 600 ms passes the delay, so initSecond has run.
        AppRunner.run(200);
        assertSame(CrashHandler.Companion.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        // Exactly one new "switch true" record is expected.
        assertEquals(umeng + 1, Collections.frequency(MobclickAgent.getRecords(), "switch true"));

        // The ad config from the stand-in: per-page times (5, the default is 6) and the landing placement.
        AppRunner.run(1000);
        // The page count must equal what StandInServer sends, not the default.
        assertEquals(5, AdConfigManager.Companion.getInstance().getSearchResultPerTimes());
        assertEquals("fb_startPage", SpUtils.Factory.getInstance().getString(AppPrefs.INSTANCE.getTrackingTagH(), ""));

        boolean launched = false;
        for (JSONObject event : SensorsDataAPI.sharedInstance(App.Companion.getInstance()).getTrackedEvents()) {
            // Any one launch event among the tracked events is enough.
            launched |= event.getString("event").equals("launch");
        }
        assertTrue("Sensors launch event", launched);
    }
}

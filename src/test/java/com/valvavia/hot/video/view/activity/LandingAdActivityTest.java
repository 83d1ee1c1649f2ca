/*
 * Checks LandingAdActivity's countdown and closing, with and without an ad cached by
 * NewLandingActivity, and that FollowedActivity falls back to recommended authors on a new device.
 * Each report is counted as Sensors events whose task is landing_duration and whose page_url is
 * landing_ad. Counts are taken before and after an action, so events from the splash or earlier
 * tests do not matter. There is no @Before reset: the first test builds the splash itself to cache
 * the ad, the second clears the ad model, and the third calls freshInstall.
 */
package com.valvavia.hot.video.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.StandInServer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.valvavia.hot.video.App;
import com.valvavia.hot.video.AppRunner;
import com.valvavia.hot.video.utils.AdConfigManager;
import com.valvavia.hot.video.utils.log.LogKeys;
import com.valvavia.video.download.R;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * J22: LandingAdActivity and FollowedActivity, which nothing in the app starts: each is started by
 * its Intent as the manifest allows. The landing page shows the ad the splash cached.
 */
@RunWith(RobolectricTestRunner.class)
public class LandingAdActivityTest {
    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    private static LandingAdActivity landing() {
        // Built straight from its class, with no intent from the app, and set up through resume.
        LandingAdActivity page = Robolectric.buildActivity(LandingAdActivity.class).setup().get();
        AppRunner.run(300);
        return page;
    }

    /** Sensors landing_duration tasks this page reported so far (the splash reports its own). */
    private static int durations() throws Exception {
        // Runs 200 ms first so tracking queued by the page has reached the SDK before counting.
        AppRunner.run(200);
        int n = 0;
        for (JSONObject e : SensorsDataAPI.sharedInstance(App.Companion.getInstance()).getTrackedEvents()) {
            JSONObject p = e.getJSONObject("properties");
            // Counts an event only when both the task name (under the app's task key) and the page
            // match, so other tasks of the same page are left out.
            n += "landing_duration".equals(p.optString(LogKeys.INSTANCE.getTaskNameKey()))
                    && "landing_ad".equals(p.optString("page_url")) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void cachedAdCountsDownThenCloses() throws Exception {
        // The splash loads the landing ad and publishes it as the current ad model.
        ActivityController<NewLandingActivity> splash = Robolectric.buildActivity(NewLandingActivity.class).setup();
        AppRunner.run(300);
        // The splash is destroyed before the landing page opens; the ad model it published stays
        // on AdConfigManager for the landing page to read.
        splash.pause().stop().destroy();

        int reported = durations();
        LandingAdActivity page = landing();
        assertTrue(AppRunner.texts(page.findViewById(R.id.native_ad_container)).contains("Sample advertiser 1"));
        TextView close = page.findViewById(R.id.close);
        // The close label reads like "4s"; dropping the s gives the seconds left, whatever the
        // starting count.
        int left = Integer.parseInt(close.getText().toString().replace("s", ""));
        AppRunner.run(1000);
        assertEquals((left - 1) + "s", close.getText().toString());
        assertFalse(page.isFinishing());
        // After 1 s it showed left - 1, and 3 s more reach 0s, so left was 4: the test pins the
        // countdown to four seconds.
        AppRunner.run(3000);
        assertEquals("0s", close.getText().toString());
        assertTrue(page.isFinishing());
        // The countdown's end reports once.
        assertEquals(reported + 1, durations());

        // The close button leaves at once, reporting once.
        page = landing();
        page.findViewById(R.id.close).performClick();
        assertTrue(page.isFinishing());
        // Six seconds pass after the click, past any countdown, yet the count grows by one only.
        // The timer does not report again after the button already did.
        AppRunner.run(6000);
        assertEquals(reported + 2, durations());
    }

    @Test
    public void withoutACachedAdItClosesAfterFiveSeconds() throws Exception {
        AdConfigManager.Companion.getInstance().setCurrentAdModel(null);
        int reported = durations();
        LandingAdActivity page = landing();
        // With no ad model the close label is not shown at all.
        assertFalse(page.findViewById(R.id.close).isShown());
        AppRunner.run(4000);
        assertFalse(page.isFinishing());
        // Not finished at 4 s but finished by 5.5 s, so the page closes itself at the five seconds
        // of the test's name.
        AppRunner.run(1500);
        assertTrue(page.isFinishing());
        // The timed close reports once, as the ad's countdown does.
        assertEquals(reported + 1, durations());
    }

    @Test
    public void followedActivityListsRecommendationsForANewDevice() throws Exception {
        AppRunner.freshInstall();
        FollowedActivity followed = Robolectric.buildActivity(FollowedActivity.class).setup().get();
        AppRunner.run(2000);
        assertEquals("Recommend authors", ((TextView) followed.findViewById(R.id.drawer_layout_title)).getText().toString());
        assertTrue(followed.findViewById(R.id.no_data).isShown());
        RecyclerView list = followed.findViewById(R.id.list);
        // More than one recommended author is listed although the no-data view shows too.
        assertTrue(list.getAdapter().getItemCount() > 1);
        // The retry view leads to SearchActivity.
        followed.findViewById(R.id.retry).performClick();
        assertEquals(SearchActivity.class.getName(),
                Shadows.shadowOf(followed).getNextStartedActivity().getComponent().getClassName());
    }
}

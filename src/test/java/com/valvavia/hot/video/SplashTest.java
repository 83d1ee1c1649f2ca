/*
 * Starts NewLandingActivity with or without a deep link and checks its page-show events, the
 * landing ad with its countdown, the skip buttons, author links and the Google ad used when the
 * Facebook one fails. splash() builds the activity through AppRunner and runs the clock 300 ms, so
 * the ad is in place before assertions. next() reads the Intent the splash started, if any, which
 * is how each test sees where the splash went. close() ends all activities after each test, so a
 * splash left counting down cannot move on during the next test.
 */
package com.valvavia.hot.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import backend.StandInServer;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.valvavia.hot.video.home.HomeActivity;
import com.valvavia.hot.video.utils.SpUtils;
import com.valvavia.hot.video.utils.prefs.AppPrefs;
import com.valvavia.hot.video.view.activity.AuthorDetailActivity;
import com.valvavia.hot.video.view.activity.NewLandingActivity;
import com.valvavia.video.download.R;
import java.util.Collections;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J2: the splash reports its page show, shows the landing ad with skip/continue and a countdown, then moves on. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @After
    public void close() {
        AppRunner.closeAll();
    }

    private static NewLandingActivity splash(String link) {
        Intent intent = new Intent(App.Companion.getInstance(), NewLandingActivity.class);
        // A null link starts the splash with no data, as a plain launch does.
        if (link != null) {
            intent.setData(Uri.parse(link));
        }
        NewLandingActivity splash = AppRunner.start(NewLandingActivity.class, intent);
        AppRunner.run(300);
        return splash;
    }

    private static int countdown(NewLandingActivity splash) {
        String text = ((TextView) splash.findViewById(R.id.close)).getText().toString();
        // The label must be digits followed by "s"; for example "5s" parses to 5.
        assertTrue(text, text.matches("\\d+s"));
        return Integer.parseInt(text.replace("s", ""));
    }

    private static int sensorsLandingShows() throws Exception {
        int n = 0;
        // Counts rather than finds, because events tracked by earlier tests stay in the list;
        // callers compare against a count taken beforehand.
        for (JSONObject event : SensorsDataAPI.sharedInstance(App.Companion.getInstance()).getTrackedEvents()) {
            if (event.getString("event").equals("page_show")
                    && "landing".equals(event.getJSONObject("properties").optString("page_url"))) {
                n++;
            }
        }
        return n;
    }

    private static String next(NewLandingActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        // getNextStartedActivity removes the Intent it returns, so a second call gives null unless
        // a new activity was started; the skip test depends on this.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void landingAdCountsDownToHome() throws Exception {
        FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(App.Companion.getInstance());
        // Baselines taken before the splash starts, so events from earlier tests do not change the
        // expected counts.
        int firebaseShows = Collections.frequency(firebase.getLoggedEvents(), "page_show {page_url=landing}");
        int sensorsShows = sensorsLandingShows();
        NewLandingActivity splash = splash(null);
        assertEquals(firebaseShows + 1, Collections.frequency(firebase.getLoggedEvents(), "page_show {page_url=landing}"));
        assertEquals(sensorsShows + 1, sensorsLandingShows());

        View ad = splash.findViewById(R.id.native_ad_container);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.animation_layout).getVisibility());
        assertTrue(AppRunner.texts(ad).contains("Sample advertiser 1"));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.close).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.close_layout).getVisibility());

        int first = countdown(splash);
        AppRunner.run(2000);
        // Two seconds on the clock lower the countdown by exactly 2, for example from 5s to 3s,
        // and nothing starts yet.
        assertEquals(first - 2, countdown(splash));
        assertNull(next(splash));
        // After 4.5 s in all, the countdown has run out and Home has been started.
        AppRunner.run(2500);
        assertEquals(HomeActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
        // What the splash logs ("load fb landing", the ad loads) shows only under the debug switch.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void skipLeavesOnceAndAuthorLinkOpensAuthor() {
        NewLandingActivity splash = splash(null);
        splash.findViewById(R.id.close).performClick();
        assertEquals(HomeActivity.class.getName(), next(splash));
        // The splash has already moved on through the close button; this second button and 5 s
        // more of countdown must start nothing further.
        splash.findViewById(R.id.close_layout).performClick();
        AppRunner.run(5000);
        assertNull("the splash moves on once", next(splash));

        splash = splash("https://videohost.example/open?authorId=3");
        // With an authorId link, skipping opens AuthorDetailActivity for author 3 instead of Home.
        splash.findViewById(R.id.close_layout).performClick();
        Intent author = shadowOf(splash).getNextStartedActivity();
        assertEquals(AuthorDetailActivity.class.getName(), author.getComponent().getClassName());
        assertEquals(3, author.getIntExtra(AuthorDetailActivity.Companion.getAuthorIdKey(), 0));
        // The link opens that author's page with the author's videos, as the other author entries do.
        AuthorDetailActivity page = AppRunner.start(AuthorDetailActivity.class, author);
        AppRunner.run(1500);
        assertTrue(AppRunner.texts(page.getWindow().getDecorView()).contains("Cat Corner"));
        assertTrue(page.getItemList().size() > 0);

        // "abc" does not parse as an integer, so the link cannot name an author.
        splash = splash("https://videohost.example/open?authorId=abc");
        splash.findViewById(R.id.close).performClick();
        assertEquals("a malformed id lands on home", HomeActivity.class.getName(), next(splash));
    }

    @Test
    public void facebookFailureFallsBackToGoogleAd() {
        AppRunner.run(1000); // the server's config names the AdMob landing placement
        SpUtils prefs = SpUtils.Factory.getInstance();
        // Keeps the current value so finally can put it back for the tests that follow.
        String landing = prefs.getString(AppPrefs.INSTANCE.getTrackingTagH(), "");
        // An empty value under this key is what makes the splash show the Google ad in this test.
        prefs.putString2(AppPrefs.INSTANCE.getTrackingTagH(), "", true);
        try {
            NewLandingActivity splash = splash(null);
            assertEquals(View.GONE, splash.findViewById(R.id.native_ad_container).getVisibility());
            View google = splash.findViewById(R.id.google_ad_container);
            // Exactly one child: the Google ad view itself.
            assertEquals(1, ((android.view.ViewGroup) google).getChildCount());
            assertTrue(AppRunner.texts(google).contains("Sample ad"));
            assertEquals(View.VISIBLE, splash.findViewById(R.id.close).getVisibility());
            // Checks only that the countdown label is well formed; its value is not compared.
            countdown(splash);
            // The splash animation keeps running beside this ad, and Robolectric's frames move the clock on.
            AppRunner.run(4500);
            assertEquals(HomeActivity.class.getName(), next(splash));
        } finally {
            // Restored even if an assertion fails, so other tests see the server's landing
            // setting.
            prefs.putString2(AppPrefs.INSTANCE.getTrackingTagH(), landing, true);
        }
    }
}

/*
 * Drives the home screen's rate and feedback popups and checks what each star count and button tap
 * leads to. Each test starts from a fresh install and launches HomeActivity. The rate helper opens
 * the drawer, picks the rate item and returns the popup's content view, and tap clicks a view and
 * then runs the app for 500 ms so its handlers finish. Results are read from the started-activity
 * queue, the latest toast and the MobclickAgent records. A second launch then shows whether the
 * rating was marked as finished.
 */
package com.valvavia.hot.video.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.PopupWindow;
import backend.StandInServer;
import com.umeng.analytics.MobclickAgent;
import com.valvavia.hot.video.AppRunner;
import com.valvavia.video.download.R;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J4: the drawer's rate popup (stars, store link, feedback form) and feedback popup. */
@RunWith(RobolectricTestRunner.class)
public class RatePopupTest {
    /**
     * Started once for the whole class, so server state lasts across these tests.
     */
    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void setUp() throws Exception {
        // A finished rating carries over to later launches, as the tests assert below, so without
        // this reset a later test would find no rate popup to open.
        HomeActivityTest.freshInstall();
    }

    @After
    public void close() {
        // Closes every launched activity so no activity from one test is still running in the
        // next.
        AppRunner.closeAll();
    }

    private static View rate(HomeActivity home) {
        HomeActivityTest.openDrawer(home);
        HomeActivityTest.choose(home, R.id.nav_send);
        // Fails here if the drawer item did not show the popup, instead of failing later on a
        // lookup in a hidden view.
        assertTrue(home.getRatePopup().isShowing());
        return home.getRatePopup().getContentView();
    }

    private static void tap(View popup, int id) {
        popup.findViewById(id).performClick();
        // 500 ms of app time lets the work the click posts (dismissal, toast, saved state) run
        // before the caller asserts.
        AppRunner.run(500);
    }

    @Test
    public void overThreeStarsOpensTheStoreOnce() {
        HomeActivity home = HomeActivityTest.launch();
        View popup = rate(home);
        // The rate button stays disabled until a star is chosen.
        assertFalse(popup.findViewById(R.id.rate_btn).isEnabled());
        // Four is above three, so the rate button below goes to the store and not to the feedback
        // form.
        tap(popup, R.id.star4);
        tap(popup, R.id.rate_btn);
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.valvavia.video.download", store.getDataString());
        assertFalse(home.getRatePopup().isShowing());

        // Rated: the next start builds no rate popup, and the drawer item shows nothing.
        assertNull(HomeActivityTest.launch().getRatePopup());
    }

    @Test
    public void threeStarsOrLessAskForFeedback() {
        HomeActivity home = HomeActivityTest.launch();
        View popup = rate(home);
        // The last star tapped is the rating.
        tap(popup, R.id.star5);
        tap(popup, R.id.star3);
        tap(popup, R.id.rate_btn);
        // Null means no activity was started: three stars never go to the store.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(home.getString(R.string.feedback), ((TextView) popup.findViewById(R.id.rate_title)).getText().toString());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.feed_et).getVisibility());
        // INVISIBLE, not GONE, so the star row keeps its space while the feedback field shows.
        assertEquals(View.INVISIBLE, popup.findViewById(R.id.rate_star).getVisibility());

        ((EditText) popup.findViewById(R.id.feed_et)).setText("More cats please");
        tap(popup, R.id.rate_btn);
        assertEquals(home.getString(R.string.thanks), ShadowToast.getTextOfLatestToast());
        assertTrue(MobclickAgent.getRecords().contains("event feed_back More cats please"));
        assertFalse(home.getRatePopup().isShowing());
        // Feedback finishes the rating too: the next start builds no rate popup.
        assertNull(HomeActivityTest.launch().getRatePopup());
    }

    @Test
    public void feedbackPopupReportsTextAndRefusesEmpty() {
        HomeActivity home = HomeActivityTest.launch();
        HomeActivityTest.openDrawer(home);
        HomeActivityTest.choose(home, R.id.nav_feedback);
        PopupWindow feedback = home.getFeedbackPopup();
        View popup = feedback.getContentView();
        // OK with an empty field only toasts and leaves the popup open, as checked next.
        tap(popup, R.id.ok);
        assertEquals(home.getString(R.string.empty_feedback), ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isShowing());

        ((EditText) popup.findViewById(R.id.buy_number_et)).setText("Downloads are slow");
        tap(popup, R.id.ok);
        // A fixed string here, while the rate popup's thanks comes from the R.string.thanks
        // resource.
        assertEquals("thanks for your feedback ~", ShadowToast.getTextOfLatestToast());
        assertTrue(MobclickAgent.getRecords().contains("event feed_back Downloads are slow"));
        assertFalse(feedback.isShowing());
    }
}

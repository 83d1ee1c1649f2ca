/*
 * Checks the coin ring on the For you page: it fills over 30 s of playback, pays a server reward
 * with a toast and a 300 ms vibration, pauses and restarts on taps, and hides once the server's
 * reward limit is reached. Each test opens a new HomeActivity through openForYou after fresh has
 * reset the app, cleared the stored wait time and the shop popup flag, and paused the
 * Choreographer. close destroys the activity and undoes the wait time and the pause, so no test
 * inherits another's state.
 */
package com.valvavia.hot.video.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import androidx.viewpager.widget.ViewPager;
import backend.StandInServer;
import com.valvavia.hot.video.AppRunner;
import com.valvavia.hot.video.home.HomeActivity;
import com.valvavia.hot.video.home.HomeFragment;
import com.valvavia.hot.video.net.ApiClient;
import com.valvavia.hot.video.utils.SpUtils;
import com.valvavia.hot.video.utils.prefs.AppPrefs;
import com.valvavia.hot.video.view.CircleProgressCoinView;
import com.valvavia.hot.video.view.activity.ProductActivity;
import com.valvavia.video.download.R;
import java.lang.reflect.Field;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

/** J10: For you's 30 s coin ring, the server's reward and its waiting limit. */
@RunWith(RobolectricTestRunner.class)
public class CoinRewardTest {
    /**
     * Set only by openForYou, and close uses it, so every test must open the page first.
     */
    private ActivityController<HomeActivity> controller;

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    /** A new device with no wait kept; the ring moves only as the clock does. */
    @Before
    public void fresh() throws Exception {
        AppRunner.freshInstall();
        // Zero clears any stored wait, so the coin is not hidden from the start.
        SpUtils.Factory.getInstances().putLong2(AppPrefs.INSTANCE.getLimitTag(), 0, true);
        // Reset so the first reward's shop popup can show again in this test.
        SpUtils.Factory.getInstances().putBoolean2("foryou_win_popu", false, true);
        // With the Choreographer paused, frames advance only as AppRunner moves the clock, which
        // ties the ring's progress to the run calls.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        SpUtils.Factory.getInstances().putLong2(AppPrefs.INSTANCE.getLimitTag(), 0, true);
        ShadowChoreographer.setPaused(false);
    }

    private ForYouFragment openForYou() {
        controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
        AppRunner.run(3000);
        ViewPager pager = home().requireView().findViewById(R.id.viewpager);
        // Page 1 of the home pager is For you.
        return (ForYouFragment) pager.getAdapter().instantiateItem(pager, 1);
    }

    private HomeFragment home() {
        return (HomeFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    private String nextActivity() {
        // Removes the intent it returns, so consecutive calls see successive launches.
        return shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void fullRingEarnsTheRewardWithToastAndVibration() throws Exception {
        ForYouFragment forYou = openForYou();
        AppRunner.assertCoinRingShows(forYou.getCoinView(), null);
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // Both shadows are reset here so the toast and vibration checked later can only come from
        // this reward.
        ShadowVibrator.reset();
        ShadowToast.reset();
        // The first video plays: the ring runs, and pays nothing before 30 s.
        assertTrue(forYou.getHasFinishTask());
        // 20000 ms is short of the 30 s ring; the next 10000 ms reaches it, so the reward must
        // land only in the second step.
        AppRunner.run(20000);
        assertFalse(forYou.getHasRequestReward());
        assertFalse(ShadowToast.showedToast("+50 coins"));

        AppRunner.run(10000);
        assertTrue(ShadowToast.showedToast("+50 coins"));
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
        // The flag drops to false once the reward is paid.
        assertFalse(forYou.getHasFinishTask());
        assertEquals(View.VISIBLE, forYou.getCoinView().getVisibility());

        // The first reward invites to the shop once.
        assertTrue(forYou.getNomoneyPopu().isShowing());
        // Tapping win closes the popup and opens the shop; free_cash then opens it again.
        forYou.getNomoneyPopu().getContentView().findViewById(R.id.win).performClick();
        assertFalse(forYou.getNomoneyPopu().isShowing());
        assertEquals(ProductActivity.class.getName(), nextActivity());
        forYou.requireView().findViewById(R.id.free_cash).performClick();
        assertEquals(ProductActivity.class.getName(), nextActivity());
    }

    @Test
    public void firstTapPausesTheRunningRingThenATapRestartsItWithTheTip() throws Exception {
        ForYouFragment forYou = openForYou();
        View ring = forYou.getCoinView().findViewById(R.id.coin_);
        View tip = forYou.requireView().findViewById(R.id.new_tip);
        // The ring's drawn progress sits in a private field, read by reflection to compare before
        // and after the taps.
        Field progress = CircleProgressCoinView.class.getDeclaredField("animValue");
        progress.setAccessible(true);
        // With the tip flag false, the restart below shows the tip.
        SpUtils.Factory.getInstances().putBoolean2("foryou_coin_tip", false, true);
        // After 9000 ms the progress must exceed 0.2, proving the ring has been running.
        AppRunner.run(9000);
        float shown = progress.getFloat(ring);
        assertTrue(shown > 0.2f);
        ring.performClick();
        AppRunner.run(1000);
        assertTrue(ShadowToast.showedToast("Watch 30s video to earn coin rewards"));
        // Zero tolerance: a paused ring must not move at all during the second of run time.
        assertEquals(shown, progress.getFloat(ring), 0f);
        assertEquals(View.GONE, tip.getVisibility());

        ring.performClick();
        AppRunner.run(1000);
        // Below 0.1 after one second shows the ring started over rather than resumed.
        assertTrue(progress.getFloat(ring) < 0.1f);
        assertEquals(View.VISIBLE, tip.getVisibility());
        tip.performClick();
        assertEquals(View.GONE, tip.getVisibility());
    }

    @Test
    public void waitingLimitHidesTheCoinStoresTheTimeAndShowsTheTip() {
        // This device has had its five rewards of the hour.
        for (int i = 0; i < 5; i++) {
            // Five signed ad task calls made straight to the server use up this device's rewards,
            // so the ring's next completion meets the limit.
            ApiClient.INSTANCE.signedAdTask().blockingFirst();
        }
        ForYouFragment forYou = openForYou();
        // Taken before opening the page, so it is the lower bound for the stored wait.
        long now = System.currentTimeMillis();
        AppRunner.run(30000);
        assertEquals(View.GONE, forYou.getCoinView().getVisibility());
        long until = SpUtils.Factory.getInstances().getLong(AppPrefs.INSTANCE.getLimitTag(), 0);
        // The stored end must lie about an hour ahead: more than 3500000 ms and at most 3600000 +
        // 60000 ms after now, which leaves room for the 30 s run and setup.
        assertTrue(until > now + 3500000 && until <= now + 3600000 + 60000);
        assertTrue(home().getLimitPopu().isShowing());

        // While the wait lasts, a new home keeps the coin hidden.
        controller.pause().stop().destroy();
        forYou = openForYou();
        assertEquals(View.GONE, forYou.getCoinView().getVisibility());
    }
}

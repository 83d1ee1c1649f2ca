/*
 * Tests the Liked videos page that the home drawer opens, against StandInServer, with a new device
 * for every test. Likes are recorded through the API before the page opens, so the first load
 * already sees them. openLiked builds HomeActivity, runs the drawer's nav_tools item and returns
 * whatever fragment then fills contentFrame. The tests cover paging by ten, the up button,
 * refresh, the empty and error views, and the coin ring's server-paid rewards with its hourly
 * limit.
 */
package com.valvavia.hot.video.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import backend.StandInServer;
import com.valvavia.hot.video.AppRunner;
import com.valvavia.hot.video.home.HomeActivity;
import com.valvavia.hot.video.home.HomeFragment;
import com.valvavia.hot.video.net.ApiClient;
import com.valvavia.hot.video.utils.AppPreferences;
import com.valvavia.hot.video.utils.SpUtils;
import com.valvavia.hot.video.utils.prefs.AppPrefs;
import com.valvavia.video.download.R;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

/** J12: the drawer's Liked videos page: paging, refresh, empty and error views, its coin reward. */
@RunWith(RobolectricTestRunner.class)
public class LikedVideoFragmentTest {
    /**
     * Set only by openLiked and destroyed in close, so every test must open the page.
     */
    private ActivityController<HomeActivity> controller;

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    /** A device that has liked nothing and claimed no reward yet. */
    @Before
    public void newDevice() throws Exception {
        // A new device id per test means likes made in one test never show up in another.
        AppRunner.newDevice();
    }

    @After
    public void close() {
        // Puts back the base URL that the failed-load test switches to the /down/ path, since
        // ApiClient is shared by all tests.
        ApiClient.INSTANCE.setBaseUrl("http://videohost.example");
        controller.pause().stop().destroy();
    }

    /** HomeActivity as the splash opens it, then the drawer's Liked videos item. */
    private LikedVideoFragment openLiked() {
        controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
        AppRunner.run(3000);
        // performIdentifierAction runs the menu item as a tap would, without the drawer having to
        // be opened.
        controller.get().getNavigationView().getMenu().performIdentifierAction(R.id.nav_tools, 0);
        AppRunner.run(3000);
        // The cast fails at once if the drawer item showed some other fragment.
        return (LikedVideoFragment) shown();
    }

    private Fragment shown() {
        return controller.get().getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    /** The device likes these videos in a feed. */
    private static void like(int... ids) {
        for (int id : ids) {
            // Each like completes before the next is sent, so the server records them in call
            // order and the last id given is the latest like.
            ApiClient.INSTANCE.api().count(id, "like", "increase", AppPreferences.INSTANCE.getDeviceId()).blockingFirst();
        }
    }

    private static void click(View v) {
        v.performClick();
        AppRunner.run(1000);
    }

    @Test
    public void likedVideosPageScrollTopAndRefresh() throws Exception {
        // Twelve likes: one full page of 10 plus 2 left for the second page.
        like(101, 102, 103, 104, 105, 106, 201, 202, 203, 204, 205, 206);
        LikedVideoFragment liked = openLiked();
        // The latest like first, a page of 10; the rest on reaching the end.
        assertEquals(10, liked.getData().size());
        // Newest first: 206 was liked last.
        assertEquals(206, liked.getData().get(0).getId());
        RecyclerView list = liked.requireView().findViewById(R.id.video_list);
        AppRunner.assertCoinRingShows(liked.getCoinView(), list);
        // Reaching index 9, the last of the first page, fetches the rest: 10 + 2 gives 12, ending
        // with 101, the earliest like.
        list.smoothScrollToPosition(9);
        AppRunner.run(3000);
        assertEquals(12, liked.getData().size());
        assertEquals(101, liked.getData().get(11).getId());

        // A small scroll upward brings up the up button.
        list.scrollBy(0, -50);
        AppRunner.run(100);
        assertEquals(View.VISIBLE, liked.getUp().getVisibility());
        click(liked.getUp());
        assertEquals(0, liked.getLinearManager().findFirstVisibleItemPosition());

        // A like made since: Refresh starts again from the first page, with it on top.
        like(301);
        click(liked.requireView().findViewById(R.id.refresh));
        assertEquals(10, liked.getData().size());
        assertEquals(301, liked.getData().get(0).getId());
        // The page value reads 10 after a first page of ten entries.
        assertEquals(10, liked.getPage());
    }

    @Test
    public void failedLoadShowsRetryAndTheEmptyPageLeadsToForYou() {
        LikedVideoFragment liked = openLiked();
        View v = liked.requireView();
        // A new device has no likes, so the first load shows the empty view.
        assertEquals(View.VISIBLE, v.findViewById(R.id.no_data).getVisibility());

        ApiClient.INSTANCE.setBaseUrl("http://videohost.example/down/");
        click(v.findViewById(R.id.refresh));
        assertEquals(View.VISIBLE, liked.getError().getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.no_data).getVisibility());
        // On failure the error view replaces both the empty view and the swipe-refresh layout.
        assertEquals(View.GONE, liked.getSwipRefresh().getVisibility());

        ApiClient.INSTANCE.setBaseUrl("http://videohost.example");
        click(v.findViewById(R.id.retry));
        assertEquals(View.GONE, liked.getError().getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.no_data).getVisibility());

        // The empty page's explore link goes back to the home fragment.
        click(v.findViewById(R.id.explore));
        assertTrue(shown() instanceof HomeFragment);
    }

    @Test
    public void coinRingPaysFiveRewardsThenTheWaitHidesIt() throws Exception {
        LikedVideoFragment liked = openLiked();
        // For you's ring, done at once on this clock, may have claimed one already: a device
        // of its own for this page.
        AppRunner.newDevice();
        View ring = liked.requireView().findViewById(R.id.coin_);
        // A tap on the running ring pauses it with the hint.
        ring.performClick();
        // The first tap goes without a clock run; the second goes through click, which runs the
        // clock so that the hint toast is shown.
        click(ring);
        assertEquals("Watch 10 works to earn coin rewards", ShadowToast.getTextOfLatestToast());

        // Each full ring is paid by the server, five an hour.
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // Cleared so that only the five rewards below count toward the vibration total.
        ShadowVibrator.reset();
        for (int i = 0; i < 5; i++) {
            ShadowToast.reset();
            click(ring);
            assertEquals("+50 coins", ShadowToast.getTextOfLatestToast());
        }
        // 300 ms in total across the five paid rewards.
        assertEquals(300, shadowOf(vibrator).getMilliseconds());

        // The sixth is refused with the wait: the coin goes and the end of the wait is kept.
        long now = System.currentTimeMillis();
        click(ring);
        assertEquals(View.INVISIBLE, liked.getCoinView().getVisibility());
        long until = SpUtils.Factory.getInstances().getLong(AppPrefs.INSTANCE.getLimitTag(), 0);
        // The stored end of the wait must lie after the refusal and within one hour, plus 5 s of
        // slack for the request.
        assertTrue(until > now && until <= now + 3600000 + 5000);
    }
}

/*
 * Drives the home pager inside HomeActivity: its three tabs, the search box, the coin-limit tip
 * and the RxBus messages that move between screens. Each test builds a fresh activity from a plain
 * Intent and lets 3000 ms of app time pass so first replies arrive. Pages are reached through the
 * pager adapter's instantiateItem, and the drawer is moved by drawing frames. Messages are posted
 * on the shared RxBus under the tags the app uses, and each post is followed by app time so
 * subscribers on the main thread run before the assertions.
 */
package com.valvavia.hot.video.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import backend.StandInServer;
import com.google.android.material.tabs.TabLayout;
import com.hwangjr.rxbus.RxBus;
import com.valvavia.hot.video.AppRunner;
import com.valvavia.hot.video.download.DownloadTabFragment;
import com.valvavia.hot.video.recommend.RecommendFragment;
import com.valvavia.hot.video.utils.SpUtils;
import com.valvavia.hot.video.utils.prefs.AppPrefs;
import com.valvavia.hot.video.view.activity.SearchActivity;
import com.valvavia.hot.video.view.fragment.FollowTabFragment;
import com.valvavia.hot.video.view.fragment.ForYouFragment;
import com.valvavia.hot.video.view.fragment.VideoListFragment;
import com.valvavia.hot.video.view.redpacket.RedPacketView;
import com.valvavia.video.download.R;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J5: the home pager inside HomeActivity, its search box, coin-limit tip and RxBus routes. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Kept so the activity can be paused, stopped and destroyed in closeHome.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void openHome() {
        // As the splash starts it: a plain Intent for HomeActivity.
        controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
        home = controller.get();
        // Lets the first replies arrive before any test looks at the pages.
        AppRunner.run(3000);
    }

    @After
    public void closeHome() {
        // RxBus outlives the test: the screens must leave it.
        controller.pause().stop().destroy();
    }

    private Fragment shown() {
        return home.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    private HomeFragment homeFragment() {
        // Valid only while contentFrame shows the home page. busRoutesReachTheirScreens calls it
        // again after a new home has replaced the Follow tab.
        return (HomeFragment) shown();
    }

    private ViewPager pager() {
        return homeFragment().requireView().findViewById(R.id.viewpager);
    }

    @Test
    public void homeShowsThreeTabsOpeningOnForYou() {
        TabLayout tabs = homeFragment().requireView().findViewById(R.id.home_tab);
        assertEquals(3, tabs.getTabCount());
        String[] titles = {"Trending", "For you", "Download"};
        for (int i = 0; i < 3; i++) {
            TextView title = tabs.getTabAt(i).getCustomView().findViewById(com.bumptech.glide.R.id.title);
            assertEquals(titles[i], title.getText().toString());
        }
        // The pager opens on For you (index 1).
        assertEquals(1, pager().getCurrentItem());
        // The red packet view is attached to the activity's window, not to the home fragment's own
        // view.
        assertTrue(home.getWindow().getDecorView().findViewById(R.id.red_packet) instanceof RedPacketView);

        // Each tab's view selects its page, and every page shows.
        Class<?>[] pages = {RecommendFragment.class, ForYouFragment.class, DownloadTabFragment.class};
        // Visits Trending, then Download, and ends back on For you, so each page is selected from
        // a different one.
        for (int i : new int[] {0, 2, 1}) {
            tabs.getTabAt(i).getCustomView().performClick();
            AppRunner.run(500);
            assertEquals(i, pager().getCurrentItem());
            // The fragment's own position tracks the pager.
            assertEquals(i, homeFragment().getCurrentPosition());
            Fragment f = (Fragment) pager().getAdapter().instantiateItem(pager(), i);
            assertTrue(pages[i].isInstance(f));
            // Each page has created its view once shown.
            assertNotNull(f.getView());
        }
    }

    @Test
    public void searchBoxOpensSearch() {
        homeFragment().requireView().findViewById(R.id.edittext).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class, next).setup();
        AppRunner.run(1000);
        search.pause().stop().destroy();
    }

    @Test
    public void coinLimitHidesTheCoinAndTellsWhenToComeBack() throws Exception {
        // For you is page 1. Its coin view is what the limit messages show and hide.
        ForYouFragment forYou = (ForYouFragment) pager().getAdapter().instantiateItem(pager(), 1);
        // The stand-in counts rewards per device across tests, so a reward reply may already have
        // shown the tip: start from none.
        if (homeFragment().getLimitPopu() != null) {
            homeFragment().getLimitPopu().dismiss();
            homeFragment().setLimitPopu(null);
        }
        // A wait that is not a number (the server's message) hides the coin but shows no tip.
        RxBus.get().post("cwffsfs", "later");
        AppRunner.run(100);
        // Even a message that is not a number still hides the coin.
        assertEquals(View.GONE, forYou.getCoinView().getVisibility());
        assertNull(homeFragment().getLimitPopu());

        long before = System.currentTimeMillis();
        // 3600000 ms is one hour, so the tip should name a time an hour from now.
        RxBus.get().post("cwffsfs", "3600000");
        AppRunner.run(100);
        assertTrue(homeFragment().getLimitPopu().isShowing());
        // While the tip shows, the window is dimmed to an alpha of 0.3.
        assertEquals(0.3f, home.getWindow().getAttributes().alpha, 0.01f);
        String tip = ((TextView) homeFragment().getLimitPopu().getContentView()
                .findViewById(R.id.buy_number_et)).getText().toString();
        String prefix = "Get the coins to reach the upper limit and continue to receive it at ";
        assertTrue(tip, tip.startsWith(prefix));
        Date back = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(tip.substring(prefix.length()));
        // The text has minute precision, so the test allows two minutes. For example, with before
        // at 10:00:40 the exact time is 11:00:40, the text reads 11:00, and the difference is 40
        // s.
        assertTrue(tip, Math.abs(back.getTime() - (before + 3600000)) < 120000);

        homeFragment().getLimitPopu().getContentView().findViewById(R.id.ok).performClick();
        assertFalse(homeFragment().getLimitPopu().isShowing());
        // Dismissing the tip restores full alpha.
        assertEquals(1.0f, home.getWindow().getAttributes().alpha, 0.01f);

        // Once the wait is over, "wfdgsd" brings the coin back.
        SpUtils.Factory.getInstances().putLong2(AppPrefs.INSTANCE.getLimitTag(), 0, true);
        RxBus.get().post("wfdgsd", "2");
        AppRunner.run(100);
        assertEquals(View.VISIBLE, forYou.getCoinView().getVisibility());
    }

    @Test
    public void busRoutesReachTheirScreens() {
        // The top bar's menu icon posts SHOW_DRAW_LAYOUT: HomeActivity opens the drawer.
        homeFragment().requireView().findViewById(R.id.drawer_layout_tip).performClick();
        // Three frames let the drawer finish sliding open.
        frames();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        home.onBackPressed();
        frames();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // SHOW_FORYOU (the empty downloads tip) brings back For you.
        pager().setCurrentItem(0);
        RxBus.get().post("SHOW_FORYOU", "s");
        AppRunner.run(100);
        assertEquals(1, pager().getCurrentItem());

        // SHOW_DOWNLOAD (a bulk download started) turns the Download tab to Saved.
        ViewPager downloads = ((Fragment) pager().getAdapter().instantiateItem(pager(), 2))
                .requireView().findViewById(R.id.viewpager);
        // Starts the Download tab on Settings, so the move to Saved is visible.
        downloads.setCurrentItem(1);
        RxBus.get().post("SHOW_DOWNLOAD", "sf");
        AppRunner.run(100);
        assertEquals(0, downloads.getCurrentItem());

        // The wallet's tasks post SHOW_ACTION: "23" goes to For you, "3" too before its hint.
        for (String action : new String[] {"23", "3"}) {
            // Reset to Trending on each pass, so each action's move to For you is seen separately.
            pager().setCurrentItem(0);
            RxBus.get().post("SHOW_ACTION", action);
            // 1500 ms, longer than other posts, because "3" moves before its hint.
            AppRunner.run(1500);
            // The action is the failure message, so a failure names the action that did not move.
            assertEquals(action, 1, pager().getCurrentItem());
        }

        // HIDE_RIGHT hides the For you swipe hint.
        ForYouFragment forYou = (ForYouFragment) pager().getAdapter().instantiateItem(pager(), 1);
        RxBus.get().post("HIDE_RIGHT", "s");
        AppRunner.run(100);
        assertEquals(View.GONE, forYou.getRight_slide().getVisibility());

        // "wfdcs" (the Follow tab's explore) goes to For you and points the hand at a video.
        pager().setCurrentItem(0);
        RxBus.get().post("wfdcs", "sdf");
        AppRunner.run(500);
        assertEquals(1, pager().getCurrentItem());
        assertTrue(forYou.getHandPopupWindow().isShowing());

        // "svww" (a follow snackbar's "view") shows the Follow tab; from there the wallet's "23"
        // brings a new home on For you.
        RxBus.get().post("svww", "sdf");
        AppRunner.run(1000);
        // "svww" replaces the home page in contentFrame with the Follow tab.
        assertTrue(shown() instanceof FollowTabFragment);
        RxBus.get().post("SHOW_ACTION", "23");
        AppRunner.run(2000);
        // pager() now reads the new home page that the "23" action put back.
        assertEquals(1, pager().getCurrentItem());

        // A Trending hot tag posts SHOW_VIDEO_LIST: the video list takes the screen.
        pager().setCurrentItem(0);
        // Gives Trending 500 ms so its hot tags can load before one is looked up.
        AppRunner.run(500);
        View tag = AppRunner.find(pager(), "#cats");
        // The text found for "#cats" need not be the clickable view, so the loop climbs to the
        // nearest ancestor that has a click listener.
        while (!tag.hasOnClickListeners()) {
            tag = (View) tag.getParent();
        }
        tag.performClick();
        AppRunner.run(1000);
        assertTrue(shown() instanceof VideoListFragment);
    }

    /** The drawer slides only as frames are drawn. */
    private void frames() {
        // Three frames of 300 ms each: 900 ms of app time, each followed by one draw.
        for (int frame = 0; frame < 3; frame++) {
            AppRunner.run(300);
            home.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)));
        }
    }
}

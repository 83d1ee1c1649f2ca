/*
 * Starts MainActivity from an explicit Intent and checks its tab pager, the RxBus routes that turn
 * pages, the coin-limit tip, the rate popup and the share reward requested on resume. start() sets
 * up an activity, keeps its controller in started and runs the clock 3 s. close() tears down every
 * controller still alive, so their RxBus registrations cannot react in later tests. Each test
 * begins from a fresh install with the rated flag false, which is what makes MainActivity build
 * its rate popup. Coins are read straight from the server's user setting, so reward checks compare
 * values taken before and after.
 */
package com.valvavia.hot.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import backend.StandInServer;
import com.google.android.material.tabs.TabLayout;
import com.hwangjr.rxbus.RxBus;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.analytics.MobclickAgent;
import com.valvavia.hot.video.net.ApiClient;
import com.valvavia.hot.video.utils.AppPreferences;
import com.valvavia.hot.video.utils.log.LogKeys;
import com.valvavia.hot.video.utils.prefs.AppPrefs;
import com.valvavia.hot.video.view.adapter.VideoListAdapter2;
import com.valvavia.hot.video.view.fragment.CommonFragment;
import com.valvavia.hot.video.view.fragment.FollowFragment;
import com.valvavia.hot.video.view.fragment.FollowTabFragment;
import com.valvavia.hot.video.view.fragment.WalletFragment;
import com.valvavia.video.download.R;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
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

/**
 * J22: MainActivity, a second home that nothing in the app starts, so it is started by its Intent
 * as the manifest allows: For you / Follow / Wallet pager, RxBus routes, the coin-limit tip, the
 * rate popup it builds (and never shows) and the share reward its resume sends.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Controllers are kept in start order; tests index into this list (for example, started.get(1)
     * is the second start) to pause and resume one particular instance.
     */
    private final List<ActivityController<MainActivity>> started = new ArrayList<>();

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void freshInstall() throws Exception {
        AppRunner.freshInstall();
        // The rate popup is built only while this flag is false, as the rate test shows by getting
        // null once the app is rated.
        AppPrefs.INSTANCE.putBoolean(AppPrefs.ConfigKeys.INSTANCE.getRatedKey(), false);
    }

    @After
    public void close() {
        // RxBus outlives the test: the screens must leave it.
        for (ActivityController<MainActivity> c : started) {
            if (!c.get().isDestroyed()) {
                // Each live activity goes through pause, stop and destroy in that order.
                c.pause().stop().destroy();
            }
        }
    }

    private MainActivity start() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        started.add(c);
        // Lets the activity's start-up work and server calls finish before the test inspects it.
        AppRunner.run(3000);
        return c.get();
    }

    private static ViewPager pager(MainActivity main) {
        return main.findViewById(R.id.viewpager);
    }

    private static View tab(MainActivity main, int i) {
        // Tabs use custom views, so titles are read and clicks made through that view rather than
        // through the Tab.
        return ((TabLayout) main.findViewById(R.id.home_tab)).getTabAt(i).getCustomView();
    }

    /** Animations run on the Wallet tab's icon. */
    private static int shakes(MainActivity main) {
        View icon = tab(main, 2).findViewById(R.id.img);
        // Counts every animation started on the icon so far, so callers compare a value before and
        // after rather than an absolute number.
        return shadowOf(icon).getAnimations().size();
    }

    private static int coins() {
        // A blocking read from the server, independent of anything the UI shows.
        return ApiClient.INSTANCE.getApi().fetchSetting("http://videohost.example/api/v1/user/setting")
                .blockingFirst().getData().getUser().getCoins();
    }

    @Test
    public void tabsShowForYouFollowAndWallet() throws Exception {
        MainActivity main = start();
        assertEquals(3, ((TabLayout) main.findViewById(R.id.home_tab)).getTabCount());
        assertEquals(0, pager(main).getCurrentItem());
        String[] titles = {"For you", "Follow", "Wallet"};
        Class<?>[] pages = {CommonFragment.class, FollowTabFragment.class, WalletFragment.class};
        // Visits the tabs in the order Wallet, Follow, For you, so every click changes the page,
        // the last one going back to 0.
        for (int i : new int[] {2, 1, 0}) {
            assertEquals(titles[i], ((TextView) tab(main, i).findViewById(R.id.title)).getText().toString());
            tab(main, i).performClick();
            AppRunner.run(500);
            assertEquals(i, pager(main).getCurrentItem());
            // getFragments is indexed like the pager, so index i must hold the fragment class
            // listed for that tab.
            Fragment page = main.getFragments().get(i);
            assertTrue(pages[i].isInstance(page));
            assertNotNull(page.getView());
        }
        // Each switch is a Sensors TAB REDIRECT click; the start is a Umeng language event.
        boolean wallet = false;
        for (JSONObject e : SensorsDataAPI.sharedInstance(main).getTrackedEvents()) {
            JSONObject p = e.getJSONObject("properties");
            // True if any tracked click has page "wallet" and action "REDIRECT"; optString returns
            // an empty string for a missing key, so other events do not throw.
            wallet |= e.getString("event").equals("click") && "wallet".equals(p.optString(LogKeys.EventKeys.INSTANCE.getPageKey()))
                    && "REDIRECT".equals(p.optString(LogKeys.EventKeys.INSTANCE.getActionKey()));
        }
        assertTrue(wallet);
        assertTrue(MobclickAgent.getRecords().toString().contains("event language_country"));

        // Back twice within 2 s exits.
        main.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // Waits past the 2 s window, so the next press again counts as a first press and does not
        // finish the activity.
        AppRunner.run(2100);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void followTabPlaysTheFollowedAuthorsVideos() {
        // The follow is made before start, so the Follow tab already lists this author's posts
        // when it loads.
        ApiClient.INSTANCE.api().follow("author", AppPreferences.INSTANCE.getDeviceId(), 3).blockingFirst();
        MainActivity main = start();
        tab(main, 1).performClick();
        AppRunner.run(3000);
        ViewPager pages = main.getFragments().get(1).requireView().findViewById(R.id.viewpager);
        // instantiateItem returns the fragment the adapter already holds at position 0, not a new
        // one.
        FollowFragment videos = (FollowFragment) pages.getAdapter().instantiateItem(pages, 0);
        RecyclerView list = videos.requireView().findViewById(R.id.list);
        // The author's newest is a picture, then a video.
        list.scrollToPosition(1);
        AppRunner.run(500);
        ((VideoListAdapter2.VideoViewHolder) list.findViewHolderForAdapterPosition(1)).getPlayer().findViewById(R.id.start).performClick();
        AppRunner.run(1000);
        assertNotNull("its video plays here too", videos.getVideoPlayer());
    }

    @Test
    public void busRoutesTurnThePagesAndCoinLimitShowsTheTip() {
        MainActivity main = start();
        // Each route gives the bus tag, the page expected afterwards and, optionally, the payload,
        // which is otherwise "s"; SHOW_ACTION's page follows its payload: "3" and "23" lead to 0,
        // "43" to 1.
        String[][] routes = {{"sfwvsd", "2"}, {"svww", "1"}, {"wfdcs", "0"}, {"sgws", "2"},
            {"SHOW_LIKE", "1"}, {"SHOW_ACTION", "0", "3"}, {"SHOW_ACTION", "1", "43"}, {"SHOW_ACTION", "0", "23"}};
        for (String[] r : routes) {
            RxBus.get().post(r[0], r.length > 2 ? r[2] : "s");
            AppRunner.run(1000);
            // The tag is the assertion message, so a failure names the route that went wrong.
            assertEquals(r[0], Integer.parseInt(r[1]), pager(main).getCurrentItem());
        }
        int shakes = shakes(main);
        // This tag must start exactly one more animation on the Wallet icon and leave the page
        // alone.
        RxBus.get().post("wwrts", "s");
        AppRunner.run(100);
        assertEquals("the wallet icon shakes", shakes + 1, shakes(main));

        // A wait that is not a number shows no tip; one in ms shows when to come back.
        RxBus.get().post("cwffsfs", "later");
        AppRunner.run(100);
        assertNull(main.getTipPopup());
        // 3600000 ms is one hour; this is the value the tip text must turn into a time to come
        // back.
        RxBus.get().post("cwffsfs", "3600000");
        AppRunner.run(100);
        assertTrue(main.getTipPopup().isShowing());
        View tip = main.getTipPopup().getContentView();
        assertTrue(((TextView) tip.findViewById(R.id.buy_number_et)).getText().toString()
                .startsWith("Get the coins to reach the upper limit and continue to receive it at 20"));
        tip.findViewById(R.id.ok).performClick();
        // The OK button dismisses the tip and clears the activity's reference to it.
        assertNull(main.getTipPopup());
    }

    @Test
    public void rateButtonFollowsTheStarsAndFiveIsAskedOnce() {
        MainActivity main = start();
        // Built on a fresh install, though MainActivity never shows it.
        View popup = main.getRatePopup().getContentView();
        TextView title = popup.findViewById(R.id.rate_title);
        String first = title.getText().toString();
        popup.findViewById(R.id.rate_btn).performClick();
        // Pressing the button with no star chosen leaves the title as it was.
        assertEquals("no star, no change", first, title.getText().toString());
        popup.findViewById(R.id.star3).performClick();
        // Three stars turn the button into the feedback path; five stars give a different label,
        // checked below.
        assertEquals("Feedback", ((TextView) popup.findViewById(R.id.rate_btn)).getText().toString());
        popup.findViewById(R.id.rate_btn).performClick();
        assertEquals("Feedback Success", title.getText().toString());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.feed_et).getVisibility());
        assertEquals(View.GONE, popup.findViewById(R.id.rate_star).getVisibility());
        // The feedback path starts no activity, unlike five stars, which open the store.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Not rated yet, so the next start builds it again: five stars open the store.
        main = start();
        popup = main.getRatePopup().getContentView();
        popup.findViewById(R.id.star5).performClick();
        assertEquals("Good Rating,Give Me five stars", ((TextView) popup.findViewById(R.id.rate_btn)).getText().toString());
        // Coins before the store visit, to compare with the value after the reward.
        int coins = coins();
        popup.findViewById(R.id.rate_btn).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=com.valvavia.video.download", store.getDataString());
        // The rating arms a share request: coming back asks for the reward.
        started.get(1).pause().resume();
        AppRunner.run(1000);
        assertEquals(coins + 200, coins());
        // A third start, now with the app rated, builds no popup.
        assertNull("rated: no popup any more", start().getRatePopup());
    }

    @Test
    public void shareRewardIsAskedOnTheResumeAfterTheRequest() {
        MainActivity main = start();
        int coins = coins();
        // The first request is only stored; nothing reaches the server until the next resume.
        main.requestShareReward(22);
        AppRunner.run(1000);
        assertEquals("the first call only arms it", coins, coins());
        // The resume sends the stored request, which adds 200 coins.
        started.get(0).pause().resume();
        AppRunner.run(1000);
        assertEquals(coins + 200, coins());
        // The activity is fresh, so one animation means the reward shook the icon once.
        assertEquals("the wallet icon shakes", 1, shakes(main));

        // Rewarded: a further request is not sent.
        main.requestShareReward(22);
        // The resume after a second request leaves the coins unchanged, so the reward is given
        // only once.
        started.get(0).pause().resume();
        AppRunner.run(1000);
        assertEquals(coins + 200, coins());
    }
}

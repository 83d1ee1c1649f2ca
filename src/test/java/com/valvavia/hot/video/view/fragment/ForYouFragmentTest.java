/*
 * Drives the For you tab under Robolectric against StandInServer. Each test builds a fresh
 * HomeActivity, lets time run, and reaches the ForYouFragment through the home pager's adapter at
 * index 1. The fragment's vertical list holds one VerticalViewHolder per category model. Each row
 * holds a horizontal list whose cells carry a SampleCoverVideo player. The row, cell and swipe
 * helpers read holders by layout position and run the clock after every swipe, so assertions only
 * see settled layouts. The tests share the server started once per class, the ApiClient base URL
 * that close resets, and the controller field that openForYou sets.
 */
package com.valvavia.hot.video.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import backend.StandInServer;
import com.valvavia.hot.video.AppRunner;
import com.valvavia.hot.video.home.HomeActivity;
import com.valvavia.hot.video.home.HomeFragment;
import com.valvavia.hot.video.model.ListDataBean;
import com.valvavia.hot.video.model.VerticalAdapterModel;
import com.valvavia.hot.video.net.ApiClient;
import com.valvavia.hot.video.utils.AppPreferences;
import com.valvavia.hot.video.utils.SpUtils;
import com.valvavia.hot.video.utils.prefs.AppPrefs;
import com.valvavia.hot.video.view.SampleCoverVideo;
import com.valvavia.hot.video.view.adapter.VerticalViewHolder;
import com.valvavia.hot.video.view.adapter.VideoListAdapter2;
import com.valvavia.video.download.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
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

/** J8: the For you tab as the home pager opens on it: category rows of videos from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ForYouFragmentTest {
    /**
     * Category names in the order the tab list must return them; the array's length is also the
     * row count every full load must give.
     */
    private static final String[] CATEGORIES = {"Funny", "Animals", "Travel", "Food"};
    /**
     * Set only by openForYou and torn down in close, so every test must call openForYou or close
     * fails on a null controller.
     */
    private ActivityController<HomeActivity> controller;

    @BeforeClass
    public static void server() {
        // Started once for the whole class; the tests reach its failing behaviour only by
        // switching the app's base URL to the /down/ path.
        StandInServer.start();
    }

    @Before
    public void fresh() throws Exception {
        // Resets to a first-launch state before each test, so state from the previous test does
        // not carry over.
        AppRunner.freshInstall();
    }

    @After
    public void close() {
        // ApiClient is a single shared object, so the /down/ URL that some tests set would make
        // the next test's loads fail unless it is put back here.
        ApiClient.INSTANCE.setBaseUrl("http://videohost.example");
        controller.pause().stop().destroy();
        // The guides test pauses the frame clock, and this Robolectric setting is static, so
        // without this line frame callbacks would stay frozen for later tests.
        ShadowChoreographer.setPaused(false);
    }

    /** HomeActivity as the splash opens it; its pager opens on For you. */
    private ForYouFragment openForYou() {
        // setup() takes the activity through create, start and resume; the 3 s run that follows
        // lets the home fragment and its first loads settle before the pager is read.
        controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
        AppRunner.run(3000);
        HomeFragment home = (HomeFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        ViewPager pager = home.requireView().findViewById(R.id.viewpager);
        // For an existing page, the pager adapter's instantiateItem returns the fragment it
        // already holds, which is how the test gets the live For you page rather than a new one.
        return (ForYouFragment) pager.getAdapter().instantiateItem(pager, 1);
    }

    private static VerticalViewHolder row(ForYouFragment forYou, int page) {
        // The layout position equals the page index because each row fills the list's height; this
        // returns null for a row not laid out, so callers swipe to a row first.
        return (VerticalViewHolder) forYou.getVideoList().findViewHolderForLayoutPosition(page);
    }

    private static VideoListAdapter2.VideoViewHolder cell(VerticalViewHolder row, int position) {
        // Like row, this returns null for a cell that is not laid out, so the row must be scrolled
        // to the position first.
        return (VideoListAdapter2.VideoViewHolder) row.getRecyclerView().findViewHolderForLayoutPosition(position);
    }

    /** A finger's swipe to the next page. */
    static void swipe(RecyclerView list) {
        // The 1.5 s run lets the snap settle and the newly centred item start before the caller
        // asserts.
        AppRunner.swipe(list);
        AppRunner.run(1500);
    }

    private static Set<Integer> ids(VerticalAdapterModel model) {
        // Collected into a set so repeated ids collapse; a set size equal to the data size shows
        // the page holds no duplicates.
        Set<Integer> ids = new HashSet<>();
        for (ListDataBean.ItemListBean item : model.getData()) {
            ids.add(item.getId());
        }
        return ids;
    }

    @Test
    public void forYouListsTheCategoriesAndPlaysTheRowOnScreen() {
        ForYouFragment forYou = openForYou();
        assertEquals(CATEGORIES.length, forYou.getVerticalAdapterModels().size());
        for (int i = 0; i < CATEGORIES.length; i++) {
            assertEquals(CATEGORIES[i], forYou.getVerticalAdapterModels().get(i).getTab().getName());
        }
        // The first row fills the page and plays its first video; the next category is preloaded
        // once, with no page twice.
        VerticalViewHolder first = row(forYou, 0);
        assertEquals("Funny", first.getTabText().getText().toString());
        // Equal heights plus a single child show that a row fills the whole page, so only one row
        // is laid out at a time.
        assertEquals(forYou.getVideoList().getHeight(), first.itemView.getHeight());
        assertEquals(1, forYou.getVideoList().getChildCount());
        SampleCoverVideo funny = cell(first, 0).getPlayer();
        assertEquals(2, funny.getCurrentState());
        VerticalAdapterModel animals = forYou.getVerticalAdapterModels().get(1);
        assertEquals(7, animals.getData().size());
        // Seven distinct ids for seven entries show the preloaded page was appended once, not
        // twice.
        assertEquals(7, ids(animals).size());

        // A swipe up: the Animals row plays, Funny's video stops, and Travel is preloaded.
        swipe(forYou.getVideoList());
        assertEquals(1, forYou.getCurrentSelected());
        // funny was captured before the swipe, so this checks the Funny row's own player even if
        // its holder is later recycled.
        assertFalse(funny.isInPlayingState());
        assertEquals("Animals", row(forYou, 1).getTabText().getText().toString());
        assertEquals(2, cell(row(forYou, 1), 0).getPlayer().getCurrentState());
        assertEquals(7, forYou.getVerticalAdapterModels().get(2).getData().size());

        // A swipe sideways plays the row's next video; the end of a short category asks no page again.
        RecyclerView videos = row(forYou, 1).getRecyclerView();
        swipe(videos);
        // getCurrent is the row's index of the centred entry; one sideways swipe moves it from 0
        // to 1.
        assertEquals(1, animals.getCurrent());
        assertEquals(View.GONE, forYou.getRight_slide().getVisibility());
        // Four more swipes move current from 1 to 5, the sixth entry.
        for (int i = 2; i < 6; i++) {
            swipe(videos);
        }
        // After five videos the stand-in's page holds an ad slot: the row shows the For you ad.
        RecyclerView.ViewHolder ad = videos.findViewHolderForLayoutPosition(5);
        assertEquals(VideoListAdapter2.Companion.getTYPE_AD(), ad.getItemViewType());
        assertEquals(View.VISIBLE, ad.itemView.getVisibility());
        // Still seven entries, ad slot included: reaching the end of this category requested no
        // further page. Four models show no row was added or dropped.
        assertEquals(7, animals.getData().size());
        assertEquals(4, forYou.getVerticalAdapterModels().size());
    }

    @Test
    public void aRowWhosePageEndsOnAPictureSwipesOnIntoItsNextPage() {
        ForYouFragment forYou = openForYou();
        // Three vertical swipes move from Funny through Animals and Travel to Food at index 3.
        for (int i = 0; i < 3; i++) {
            swipe(forYou.getVideoList());
        }
        VerticalViewHolder food = row(forYou, 3);
        assertEquals("Food", food.getTabText().getText().toString());
        VerticalAdapterModel model = forYou.getVerticalAdapterModels().get(3);
        // Food's first page (ten entries, one an ad slot) ends on a picture; reaching it asks the next.
        assertEquals(10, model.getData().size());
        assertEquals("picture", model.getData().get(9).getType());
        RecyclerView entries = food.getRecyclerView();
        List<String> told = new ArrayList<>();
        // Records each notification, onChanged as "all" and insertions as "start+count", so the
        // test can tell a full rebind from a range insert.
        entries.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told.add("all");
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                told.add(start + "+" + count);
            }
        });
        // Nine swipes move the row from entry 0 to entry 9, the last of the first page, which is
        // the point that asks for the next page.
        for (int i = 0; i < 9; i++) {
            swipe(entries);
        }
        assertEquals(9, model.getCurrent());
        // 14 is the first page's 10 plus 4 appended; the inserted range therefore starts at 10
        // with a count of 4, giving "10+4".
        assertEquals(14, model.getData().size());
        // The row is told of the inserted entries only, so the one on screen is not bound again.
        assertEquals(Arrays.asList("10+4"), told);
        // The row shows the next page's entries one after another; its first video plays.
        for (int i = 10; i < 14; i++) {
            swipe(entries);
            assertEquals(i, model.getCurrent());
            if (i == 10) {
                assertEquals(2, cell(food, 10).getPlayer().getCurrentState());
            }
        }
    }

    @Test
    public void failedTabListFallsBackToTheCachedTabs() {
        // Set before the activity starts, so both the tab list request and every category page
        // fail.
        ApiClient.INSTANCE.setBaseUrl("http://videohost.example/down/");
        ForYouFragment forYou = openForYou();
        // The tabs come from the cache (the asset temp.json); their pages failed too: Retry.
        assertEquals(CATEGORIES.length, forYou.getVerticalAdapterModels().size());
        // The full-page error view stays hidden because the cached tabs still give rows; each row
        // shows the failure with its own Retry.
        assertEquals(View.GONE, forYou.requireView().findViewById(R.id.error).getVisibility());
        VerticalViewHolder first = row(forYou, 0);
        assertEquals("Funny", first.getTabText().getText().toString());
        assertEquals(View.VISIBLE, first.getRetryText().getVisibility());

        // Restored before the tap so that the retried page load succeeds.
        ApiClient.INSTANCE.setBaseUrl("http://videohost.example");
        first.getRetryText().performClick();
        AppRunner.run(2000);
        // Seven entries after the retry, the same count the Funny row gets in the other tests.
        assertEquals(7, forYou.getVerticalAdapterModels().get(0).getData().size());
        assertEquals(View.GONE, row(forYou, 0).getRetryText().getVisibility());
    }

    @Test
    public void emptyTabsAreDroppedAndTheErrorViewRetries() throws Exception {
        // This device has blocked every video: each tab comes back empty and goes.
        for (int id : new int[] {101, 102, 103, 104, 105, 106, 201, 202, 203, 204, 205, 206,
                301, 302, 303, 304, 305, 306, 401, 402, 403, 404, 405, 406, 407, 408, 409, 410, 411, 412}) {
            // blockingFirst waits for each block request to finish, so all thirty ids are blocked
            // before the fragment makes its first load.
            ApiClient.INSTANCE.api().addVideo(AppPreferences.INSTANCE.getDeviceId(), id, "BLOCK", "").blockingFirst();
        }
        ForYouFragment forYou = openForYou();
        // With every tab returned empty and dropped, no models remain and the fragment falls back
        // to its full-page error view.
        assertEquals(0, forYou.getVerticalAdapterModels().size());
        View error = forYou.requireView().findViewById(R.id.error);
        assertEquals(View.VISIBLE, error.getVisibility());

        // The retried load runs as a fresh device that carries none of the blocks, so the
        // categories come back.
        AppRunner.newDevice();
        forYou.requireView().findViewById(R.id.retry).performClick();
        AppRunner.run(3000);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(CATEGORIES.length, forYou.getVerticalAdapterModels().size());
        assertEquals("Funny", row(forYou, 0).getTabText().getText().toString());
    }

    @Test
    public void categoryPopupMovesToTheChosenRow() {
        ForYouFragment forYou = openForYou();
        View header = row(forYou, 0).getTagLayout();
        // The header toggles the popup: the first tap shows it and the second hides it.
        header.performClick();
        assertTrue(forYou.getCategoryPopu().isShowing());
        header.performClick();
        assertFalse(forYou.getCategoryPopu().isShowing());

        header.performClick();
        RecyclerView categories = forYou.getCategoryPopu().getContentView().findViewById(R.id.category_list);
        // The 100 ms run lets the popup's category list lay out so that a holder exists at adapter
        // position 2.
        AppRunner.run(100);
        assertEquals(CATEGORIES.length, categories.getAdapter().getItemCount());
        // Position 2 is Travel in CATEGORIES; choosing it must close the popup and move the
        // vertical list to that row.
        categories.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.category_name).performClick();
        AppRunner.run(2000);
        assertFalse(forYou.getCategoryPopu().isShowing());
        assertEquals(2, forYou.getCurrentSelected());
        VerticalViewHolder travel = row(forYou, 2);
        assertEquals("Travel", travel.getTabText().getText().toString());
        assertEquals(2, cell(travel, 0).getPlayer().getCurrentState());
    }

    @Test
    public void guidesShowOnceOnAFreshInstall() {
        // The coin ring moves only as the clock does, so no reward popup comes in these 15 s.
        ShadowChoreographer.setPaused(true);
        // Both flags are written before openForYou, so they are in place as the fragment starts
        // and decides whether to show its guides.
        SpUtils.Factory.getInstances().putBoolean2("foryou_guide", false, true);
        SpUtils.Factory.getInstances().putBoolean2(AppPrefs.INSTANCE.getTypeTag(), true, true);
        ForYouFragment forYou = openForYou();
        // The Lottie guide: sideways, then up, then it closes.
        PopupWindow guide = forYou.getHorizontalPopu();
        assertTrue(guide.isShowing());
        // The window is dimmed to half alpha while the guide shows; closing it puts the alpha back
        // to 1.
        assertEquals(0.5f, controller.get().getWindow().getAttributes().alpha, 0.01f);
        // The first tap moves the guide from its sideways step to its vertical step; the second
        // tap closes it.
        guide.getContentView().performClick();
        assertEquals(View.VISIBLE, guide.getContentView().findViewById(R.id.vertical).getVisibility());
        guide.getContentView().performClick();
        assertFalse(guide.isShowing());
        assertEquals(1f, controller.get().getWindow().getAttributes().alpha, 0.01f);

        // Two thirds into the first video the row shows that it slides sideways.
        AppRunner.run(12000);
        assertTrue(forYou.getSwipeGuidePopu().isShowing());
        forYou.getSwipeGuidePopu().getContentView().findViewById(R.id.ok).performClick();
        assertFalse(forYou.getSwipeGuidePopu().isShowing());
    }

    @Test
    public void adRowInARowShowsTheForYouAdAndPausesTheVideo() {
        ForYouFragment forYou = openForYou();
        // An ad slot as the server places it among a category's videos.
        VerticalViewHolder first = row(forYou, 0);
        // The bean goes straight into the model, and only the insertion is notified, so the cell
        // at 0 keeps its binding and its player.
        forYou.getVerticalAdapterModels().get(0).getData().add(1, new ListDataBean.ItemListBean("ad", "forYou"));
        first.getRecyclerView().getAdapter().notifyItemInserted(1);
        AppRunner.run(500);
        // Captured before the swipe because the cell at 0 may be recycled once the ad takes the
        // screen.
        SampleCoverVideo video = cell(first, 0).getPlayer();
        swipe(first.getRecyclerView());
        RecyclerView.ViewHolder ad = first.getRecyclerView().findViewHolderForLayoutPosition(1);
        assertEquals(VideoListAdapter2.Companion.getTYPE_AD(), ad.getItemViewType());
        assertEquals(View.VISIBLE, ad.itemView.getVisibility());
        assertEquals(5, video.getCurrentState());
        // Current moves to 1, the ad slot, so the row treats the ad as the entry on screen.
        assertEquals(1, forYou.getVerticalAdapterModels().get(0).getCurrent());
    }
}

/*
 * Tests the video list fragment, opened from the Trending page, from a SHOW_VIDEO_LIST bus post,
 * and inside PlayActivity from author pages. Before each test a fresh install builds HomeActivity
 * and turns the home pager to page 0, Trending. The section helper reaches Trending's inner lists;
 * shown and row read the fragment and holders that a tap produced. Activities started by a tap are
 * not launched by Robolectric, so the tests build them by hand from the recorded intent. runUntil
 * polls the clock until a condition holds, so the network loads can finish before values are
 * compared.
 */
package com.valvavia.hot.video.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManagerGlobal;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import backend.StandInServer;
import com.valvavia.hot.video.AppRunner;
import com.valvavia.hot.video.home.HomeActivity;
import com.valvavia.hot.video.home.HomeFragment;
import com.hwangjr.rxbus.RxBus;
import com.valvavia.hot.video.model.InsUserModel;
import com.valvavia.hot.video.model.ListDataBean;
import com.valvavia.hot.video.net.ApiClient;
import com.valvavia.hot.video.utils.AdConfigManager;
import com.valvavia.hot.video.utils.SpUtils;
import com.valvavia.hot.video.utils.prefs.AppPrefs;
import com.valvavia.hot.video.view.activity.AuthorDetailActivity;
import com.valvavia.hot.video.view.activity.PlayActivity;
import com.valvavia.hot.video.view.adapter.VideoListAdapter;
import com.valvavia.hot.video.view.adapter.VideoListAdapter2;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.valvavia.video.download.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J7: the video list, from Trending through SHOW_VIDEO_LIST, and in PlayActivity from an author page. */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest {
    /**
     * Built fresh for every test in openTrending and destroyed in close.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void openTrending() throws Exception {
        AppRunner.freshInstall();
        controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
        home = controller.get();
        AppRunner.run(3000);
        HomeFragment f = (HomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        ((ViewPager) f.requireView().findViewById(R.id.viewpager)).setCurrentItem(0);
        AppRunner.run(2000);
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    /** The Trending list's section at index, in view. */
    private RecyclerView section(int index) {
        HomeFragment f = (HomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        ViewPager pager = f.requireView().findViewById(R.id.viewpager);
        // instantiateItem returns the Trending fragment the pager already holds, so its live list
        // is read.
        RecyclerView list = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).requireView().findViewById(R.id.list);
        list.scrollToPosition(index);
        AppRunner.run(500);
        // The outer list scrolls first so that the section's holder exists; the section's own
        // inner list is returned.
        return list.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.list);
    }

    private VideoListFragment shown() {
        return (VideoListFragment) home.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    private static VideoListAdapter2.VideoViewHolder row(RecyclerView list, int i) {
        return (VideoListAdapter2.VideoViewHolder) list.findViewHolderForAdapterPosition(i);
    }

    @Test
    public void hotVideoPlaysThenPagesToTheNext() {
        section(1).getChildAt(0).findViewById(R.id.thumbImage).performClick();
        AppRunner.run(1000);
        VideoListFragment list = shown();
        RecyclerView rv = list.getRecyclerView();
        // 11 is the tapped video plus a page of 10 of the most liked.
        AppRunner.runUntil(() -> rv.getAdapter().getItemCount() == 11, 10000);
        // The tapped video plays at once, and the list loads the most liked behind it.
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_PLAYING, row(rv, 0).getPlayer().getCurrentState());
        assertEquals(11, rv.getAdapter().getItemCount());
        assertEquals(1, list.getPage());

        // One page on: the next is prepared and started, the first stops.
        VideoListAdapter2 adapter = (VideoListAdapter2) rv.getAdapter();
        AppRunner.swipe(rv);
        // The $download suffix is how Kotlin exposes module-internal members to Java; the wait
        // ends once the adapter holds the second entry as its pending bean.
        AppRunner.runUntil(() -> adapter.getPendingBean$download() == list.getData21$download().get(1), 10000);
        assertSame(list.getData21$download().get(1), adapter.getPendingBean$download());
        // After the swipe the first holder may be recycled, so a null holder passes too.
        assertTrue(row(rv, 0) == null || !row(rv, 0).getPlayer().isInPlayingState());

        // Leaving the list pauses it.
        home.onBackPressed();
        AppRunner.run(1000);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.contentFrame) instanceof HomeFragment);
    }

    @Test
    public void moreLoadsPagesNearTheEnd() {
        AppRunner.find(section(1).getRootView(), "More").performClick();
        AppRunner.run(3000);
        VideoListFragment list = shown();
        RecyclerView rv = list.getRecyclerView();
        // A plain list of the most liked, ten a page; the next page comes as its end nears.
        AppRunner.runUntil(() -> rv.getAdapter().getItemCount() == 10, 10000);
        assertEquals(10, rv.getAdapter().getItemCount());
        rv.scrollToPosition(9);
        // Scrolling to the last index of each page asks for the next one: 10, then 20, then 30
        // items, with the page at 3.
        AppRunner.runUntil(() -> rv.getAdapter().getItemCount() == 20, 10000);
        assertEquals(20, rv.getAdapter().getItemCount());
        rv.scrollToPosition(19);
        AppRunner.runUntil(() -> rv.getAdapter().getItemCount() == 30, 10000);
        assertEquals(30, rv.getAdapter().getItemCount());
        assertEquals(3, list.getPage());
    }

    @Test
    public void authorVideoOpensPlayActivityWithItsGuideOnce() {
        // Trending's first author, then a video of the author's grid, as the grid binds it.
        section(2).getChildAt(0).findViewById(R.id.msg).performClick();
        AppRunner.run(500);
        ActivityController<AuthorDetailActivity> author = Robolectric.buildActivity(AuthorDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        AppRunner.runUntil(() -> !author.get().getItemList().isEmpty(), 10000);
        int video = 0;
        // Skips entries of other types, so that video is the index of the first video in both the
        // item list and the grid.
        while (!"video".equals(author.get().getItemList().get(video).getType())) {
            video++;
        }
        RecyclerView grid = author.get().findViewById(R.id.list);
        RecyclerView.Adapter<RecyclerView.ViewHolder> works = grid.getAdapter();
        // The holder is created and bound directly rather than by scrolling the grid, so the index
        // need not be on screen.
        RecyclerView.ViewHolder work = works.createViewHolder(grid, works.getItemViewType(video));
        works.bindViewHolder(work, video);
        work.itemView.findViewById(R.id.thumbImage).performClick();
        Intent play = shadowOf(author.get()).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());

        // The guide shows on the first time, dimming the screen, and a tap closes it.
        SpUtils.Factory.getInstances().putLong2(AppPrefs.INSTANCE.getRootViewName(), 0, true);
        ActivityController<PlayActivity> player = Robolectric.buildActivity(PlayActivity.class, play).setup();
        AppRunner.run(100);
        View guide = guide();
        // The guide dims the window to 0.3 alpha; closing it puts the alpha back to 1.
        assertEquals(0.3f, player.get().getWindow().getAttributes().alpha, 0.01f);
        guide.performClick();
        assertEquals(null, guide());
        assertEquals(1f, player.get().getWindow().getAttributes().alpha, 0.01f);
        // The list opens on the video tapped, playing it.
        AppRunner.run(2000);
        VideoListFragment list = (VideoListFragment) player.get().getSupportFragmentManager().findFragmentById(R.id.container);
        // The list holds the author's whole item list, not just the tapped video.
        assertEquals(author.get().getItemList().size(), list.getRecyclerView().getAdapter().getItemCount());
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_PLAYING, row(list.getRecyclerView(), video).getPlayer().getCurrentState());
        player.pause().stop().destroy();

        // Not again.
        ActivityController<PlayActivity> again = Robolectric.buildActivity(PlayActivity.class, play).setup();
        AppRunner.run(100);
        assertEquals(null, guide());
        again.pause().stop().destroy();
        author.pause().stop().destroy();
    }

    @Test
    public void adRowsComeEveryFewVideosPastTheStart() {
        // Fetches twenty of the most liked videos straight from the API, to hand to the list as
        // the tap would.
        ArrayList<ListDataBean.ItemListBean> videos = new ArrayList<>(ApiClient.INSTANCE.getApi().loadVideos(
                ApiClient.INSTANCE.getBaseUrl() + "/api/v1/index/tab/video/top?type=like&page=0&num=20").blockingFirst().getItemList());
        Bundle extras = new Bundle();
        // flag 21, the data list and position 3 are the extras the SHOW_VIDEO_LIST handler reads
        // to open the list.
        extras.putInt("flag", 21);
        extras.putSerializable("data", videos);
        extras.putInt("position", 3);
        RxBus.get().post("SHOW_VIDEO_LIST", extras);
        AppRunner.run(2000);
        // The config's every 5 videos, past the one opened, while an ad is ready.
        assertEquals(5, AdConfigManager.Companion.getInstance().getAuthorDetailPerTimes());
        assertTrue(AdConfigManager.Companion.getInstance().isAdReady("forYou"));
        List<Integer> before = new ArrayList<>();
        int video = 0;
        // Counts the videos placed before each ad row: ads follow the 5th, 10th and 15th video,
        // and none follows the 20th.
        for (ListDataBean.ItemListBean row : shown().getData21$download()) {
            if ("ad".equals(row.getType())) {
                assertEquals("forYou", row.getPlacement());
                before.add(video);
            } else {
                video++;
            }
        }
        assertEquals(Arrays.asList(5, 10, 15), before);
        assertEquals(20, video);
    }

    @Test
    public void profilePostOpensPlayActivityOnItsPostPage() {
        // An author of the outside site with no videos here: the search opens the profile page (mode 22).
        InsUserModel.UsersBean found = new InsUserModel.UsersBean(0);
        found.setUser(new InsUserModel.UsersBean.UserBean());
        found.getUser().setUsername("catcorner");
        found.getUser().setProfile_pic_url("https://www.instagram.com/catcorner.png");
        Intent page = new Intent(home, AuthorDetailActivity.class);
        page.putExtra(AuthorDetailActivity.Companion.getTypeKey(), 22);
        page.putExtra(AuthorDetailActivity.Companion.getUserKey(), found);
        ActivityController<AuthorDetailActivity> author = Robolectric.buildActivity(AuthorDetailActivity.class, page).setup();
        AppRunner.runUntil(() -> !author.get().getMediaEdges().isEmpty(), 10000);
        int video = 0;
        // GraphVideo marks a video among the profile's media edges; other kinds of post are
        // skipped.
        while (!"GraphVideo".equals(author.get().getMediaEdges().get(video).getNode().get__typename())) {
            video++;
        }
        RecyclerView grid = author.get().findViewById(R.id.list);
        RecyclerView.Adapter<RecyclerView.ViewHolder> works = grid.getAdapter();
        RecyclerView.ViewHolder work = works.createViewHolder(grid, works.getItemViewType(video));
        works.bindViewHolder(work, video);
        work.itemView.findViewById(R.id.thumbImage).performClick();
        Intent play = shadowOf(author.get()).getNextStartedActivity();
        // Mode 22 is carried in the flag extra on to PlayActivity.
        assertEquals(22, play.getIntExtra("flag", 0));

        // The post's video URL is read from its page, then it plays.
        ActivityController<PlayActivity> player = Robolectric.buildActivity(PlayActivity.class, play).setup();
        AppRunner.run(3000);
        RecyclerView rv = ((VideoListFragment) player.get().getSupportFragmentManager().findFragmentById(R.id.container)).getRecyclerView();
        // Scrolled so that the holder at the video's index exists before it is read.
        rv.scrollToPosition(video);
        AppRunner.run(1000);
        // In this mode the rows come from VideoListAdapter, not VideoListAdapter2, hence the other
        // holder type.
        VideoListAdapter.VideoViewHolder row = (VideoListAdapter.VideoViewHolder) rv.findViewHolderForAdapterPosition(video);
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_PLAYING, row.getVideoPlayer().getCurrentState());
        player.pause().stop().destroy();
        author.pause().stop().destroy();
    }

    @Test
    public void withoutExtrasPlayActivityCloses() {
        // Built with no intent extras at all, so PlayActivity has nothing to list.
        ActivityController<PlayActivity> player = Robolectric.buildActivity(PlayActivity.class).setup();
        assertTrue(player.get().isFinishing());
        player.pause().stop().destroy();
    }

    /** The guide's animation, where a shown window holds it. */
    private static View guide() {
        // Searches every root view the window manager holds, since the guide sits in its own
        // window rather than the activity's view tree.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View v = windows.getRootView(name).findViewById(R.id.guide_horizontal);
            // Only a shown view counts, so null is returned once the guide's window is closed or
            // hidden.
            if (v != null && v.isShown()) {
                return v;
            }
        }
        return null;
    }
}

/*
 * Exercises the Follow screen opened from the HomeActivity drawer. Its first page shows videos
 * from followed authors, or recommended authors when there are none; its second page lists
 * followed authors with an ad row. Each test starts from AppRunner.newDevice, launches the
 * activity, opens the tab through the drawer and reaches pages through the tab's ViewPager.
 * Follows made outside the screen go straight to the server through ApiClient, and a refresh is
 * started by calling the SwipeRefreshLayout's listener, so the screen's reaction to changes on the
 * server can be checked.
 */
package com.valvavia.hot.video.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import backend.StandInServer;
import com.google.android.material.tabs.TabLayout;
import com.valvavia.hot.video.AppRunner;
import com.valvavia.hot.video.home.HomeActivity;
import com.valvavia.hot.video.home.HomeFragment;
import com.valvavia.hot.video.net.ApiClient;
import com.valvavia.hot.video.net.api.Api;
import com.valvavia.hot.video.utils.AppPreferences;
import com.valvavia.hot.video.view.activity.AuthorDetailActivity;
import com.valvavia.hot.video.view.activity.FollowAdapter;
import com.valvavia.hot.video.view.activity.SearchActivity;
import com.valvavia.video.download.R;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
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
import org.robolectric.shadows.ShadowToast;

/** J11: the Follow tab from HomeActivity's drawer, its videos feed and its list of authors. */
@RunWith(RobolectricTestRunner.class)
public class FollowTabTest {
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    /** A device that follows nobody yet. */
    @Before
    public void newDevice() throws Exception {
        AppRunner.newDevice();
    }

    @After
    public void close() {
        // A test may switch the base URL; resetting it here keeps that from reaching the next
        // test.
        ApiClient.INSTANCE.setBaseUrl("http://videohost.example");
        controller.pause().stop().destroy();
    }

    /**
     * Kept out of the setup method because one test must follow an author before the activity
     * loads its data.
     */
    private void launch() {
        controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
        home = controller.get();
        AppRunner.run(3000);
    }

    /** The drawer's Follow item. */
    private FollowTabFragment followTab() {
        // The drawer item with id nav_share opens the Follow tab, which then fills contentFrame as
        // the cast expects.
        home.getNavigationView().getMenu().performIdentifierAction(R.id.nav_share, 0);
        AppRunner.run(3000);
        return (FollowTabFragment) home.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    private static Fragment page(FollowTabFragment tab, int i) {
        ViewPager pager = tab.requireView().findViewById(R.id.viewpager);
        // instantiateItem is used to reach the fragment the pager shows for page i.
        return (Fragment) pager.getAdapter().instantiateItem(pager, i);
    }

    /** The "Follow list" tab, as tapped. */
    private static View followList(FollowTabFragment tab) {
        TabLayout tabs = tab.requireView().findViewById(R.id.navigation_view);
        // Taps the tab's custom view as a user would, instead of setting the pager item; the
        // assert confirms the tap switched pages.
        tabs.getTabAt(1).getCustomView().performClick();
        AppRunner.run(500);
        assertEquals(1, ((ViewPager) tab.requireView().findViewById(R.id.viewpager)).getCurrentItem());
        return page(tab, 1).requireView();
    }

    /** The device follows these authors elsewhere (search, author page). */
    private static void follow(int... ids) {
        for (int id : ids) {
            // blockingFirst waits for the server's answer, so the follow is in place before the
            // screen loads or refreshes.
            ApiClient.INSTANCE.api().follow("author", AppPreferences.INSTANCE.getDeviceId(), id).blockingFirst();
        }
    }

    /** What a pull-down gesture ends in: the layout's refresh listener. */
    private static void pull(View root) throws Exception {
        SwipeRefreshLayout swipe = root.findViewById(R.id.swip_refresh);
        // mListener is SwipeRefreshLayout's private listener; calling its onRefresh skips the drag
        // gesture, and 2000 ms then lets the reload finish.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        AppRunner.run(2000);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View click(View v) {
        v.performClick();
        // Waits 1000 ms after each tap; returning the view lets callers check the same button
        // afterwards.
        AppRunner.run(1000);
        return v;
    }

    @Test
    public void followRecommendedAuthorsThenPageTheirVideos() throws Exception {
        launch();
        FollowTabFragment tab = followTab();
        TabLayout tabs = tab.requireView().findViewById(R.id.navigation_view);
        assertEquals("Following", text(tab.requireView(), R.id.drawer_layout_title));
        assertEquals("Follow videos", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        assertEquals("Follow list", ((TextView) tabs.getTabAt(1).getCustomView()).getText().toString());

        // Nothing followed: the prompt, no coin, and the seven public authors to follow.
        FollowFragment videos = (FollowFragment) page(tab, 0);
        View v = videos.requireView();
        // With nothing followed, the empty prompt shows and the coin view is INVISIBLE, not GONE.
        assertEquals(View.VISIBLE, v.findViewById(R.id.no_data).getVisibility());
        assertEquals(View.INVISIBLE, videos.getCoinView().getVisibility());
        RecyclerView authors = v.findViewById(R.id.rec_list);
        // Seven public authors are offered; the loop follows the first three.
        assertEquals(7, authors.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            Button follow = (Button) click(authors.getChildAt(i).findViewById(R.id.follow));
            assertEquals("Success", ShadowToast.getTextOfLatestToast());
            assertEquals("Followed", follow.getText().toString());
        }

        // Ana, Ben and Cat hold 11 videos, newest first: a page of 10, the last one on reaching the end.
        click(v.findViewById(R.id.refresh));
        assertEquals(View.GONE, v.findViewById(R.id.no_data).getVisibility());
        assertEquals(View.VISIBLE, videos.getCoinView().getVisibility());
        // The coin ring draws, and leaves the rows' author lines, likes and shares to their taps.
        AppRunner.assertCoinRingShows(videos.getCoinView(), v.findViewById(R.id.list));
        // The first page holds 10 videos with id 405 first; the 11th, id 103, arrives only after
        // scrolling to the end.
        assertEquals(10, videos.getData().size());
        assertEquals(405, videos.getData().get(0).getId());
        RecyclerView list = v.findViewById(R.id.list);
        list.smoothScrollToPosition(9);
        AppRunner.run(3000);
        assertEquals(11, videos.getData().size());
        assertEquals(103, videos.getData().get(10).getId());

        // Scrolling up shows "up", which goes back to the first video.
        list.scrollBy(0, -50);
        AppRunner.run(100);
        assertEquals(View.VISIBLE, videos.getUp().getVisibility());
        click(videos.getUp());
        // "up" scrolls back until the first visible row is position 0.
        assertEquals(0, videos.getLinearManager().findFirstVisibleItemPosition());
    }

    @Test
    public void failedFeedShowsRetryThenTheEmptyPromptLeadsOn() {
        launch();
        // Switched after launch so only the Follow feed's request fails, not the home screen's
        // loading.
        ApiClient.INSTANCE.setBaseUrl("http://videohost.example/down/");
        FollowFragment videos = (FollowFragment) page(followTab(), 0);
        View v = videos.requireView();
        assertEquals(View.VISIBLE, videos.getError().getVisibility());
        // On failure the refresh layout is hidden and only the error view shows.
        assertEquals(View.GONE, v.findViewById(R.id.swip_refresh).getVisibility());
        click(v.findViewById(R.id.error_search));
        assertEquals(SearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Back on the default base URL, retry reloads; with no follows the feed is empty and shows
        // the no_data prompt.
        ApiClient.INSTANCE.setBaseUrl("http://videohost.example");
        click(v.findViewById(R.id.retry));
        assertEquals(View.GONE, videos.getError().getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.no_data).getVisibility());
        click(v.findViewById(R.id.search));
        assertEquals(SearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Explore goes back home, on For you.
        click(v.findViewById(R.id.explore));
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        assertTrue(shown instanceof HomeFragment);
        assertEquals(1, ((ViewPager) shown.requireView().findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void followListTogglesOpensAuthorsAndPutsTheAdThird() throws Exception {
        // Followed before launch, so the first load already lists author 3.
        follow(3);
        launch();
        View root = followList(followTab());
        assertEquals("Your followed authors", text(root, R.id.drawer_layout_title));
        RecyclerView rows = root.findViewById(R.id.list);
        FollowAdapter adapter = (FollowAdapter) rows.getAdapter();
        // One author, then the ad marker.
        assertEquals(2, adapter.getItemCount());
        // Type 2 marks the ad row; with a single author it sits second.
        assertEquals(2, adapter.getValues().get(1).getType());

        View row = rows.getChildAt(0);
        // The first tap unfollows author 3; the second tap follows again.
        Button follow = (Button) click(row.findViewById(R.id.follow));
        // The button tells the result; the "Success" log shows only under the debug switch.
        assertFalse(ShadowToast.showedToast("Success"));
        assertEquals("+ Follow", follow.getText().toString());
        click(follow);
        assertEquals("Followed", follow.getText().toString());

        // msg opens the author page, passing 21 and the author id 3 as extras.
        row.findViewById(R.id.msg).performClick();
        Intent author = shadowOf(home).getNextStartedActivity();
        assertEquals(AuthorDetailActivity.class.getName(), author.getComponent().getClassName());
        assertEquals(21, author.getIntExtra(AuthorDetailActivity.Companion.getTypeKey(), 0));
        assertEquals(3, author.getIntExtra(AuthorDetailActivity.Companion.getAuthorIdKey(), 0));

        // Two more followed since: the pull lists them newest first, the marker third.
        follow(4, 5);
        pull(root);
        // Four items: authors 5 and 4, the ad row third, then author 3.
        assertEquals(4, adapter.getItemCount());
        assertEquals(5, adapter.getValues().get(0).getId());
        assertEquals(4, adapter.getValues().get(1).getId());
        assertEquals(2, adapter.getValues().get(2).getType());
        assertEquals(3, adapter.getValues().get(3).getId());

        // Unfollowing the second author counts that author on the server.
        List<Object[]> counts = new ArrayList<>();
        // The client's private static api field is swapped for a proxy that records the arguments
        // of every count call and forwards all calls to the real api, so the app's requests still
        // reach the server.
        Api api = ApiClient.INSTANCE.api();
        Field field = ApiClient.class.getDeclaredField("api");
        field.setAccessible(true);
        field.set(null, Proxy.newProxyInstance(Api.class.getClassLoader(), new Class<?>[]{Api.class}, (p, m, a) -> {
            if (m.getName().equals("count")) {
                counts.add(a);
            }
            return m.invoke(api, a);
        }));
        // Row 1 is author 4, so this tap unfollows that author.
        click(rows.getChildAt(1).findViewById(R.id.follow));
        assertEquals(1, counts.size());
        // The first argument is the author id and the third the direction of the count.
        assertEquals(4, ((Number) counts.get(0)[0]).intValue());
        assertEquals("decrease", counts.get(0)[2]);
    }

    @Test
    public void emptyFollowListRecommendsAuthorsAndItsRetryOpensSearch() throws Exception {
        launch();
        View root = followList(followTab());
        assertEquals("Recommend authors", text(root, R.id.drawer_layout_title));
        assertEquals(View.VISIBLE, root.findViewById(R.id.no_data).getVisibility());
        FollowAdapter adapter = (FollowAdapter) ((RecyclerView) root.findViewById(R.id.list)).getAdapter();
        // Eight items: the seven recommended authors plus the ad row in second place.
        assertEquals(8, adapter.getItemCount());
        assertEquals(2, adapter.getValues().get(1).getType());

        // Ana was followed elsewhere meanwhile: the server refuses her "+ Follow".
        follow(1);
        // The button stays "+ Follow" because the server refused a second follow of the same
        // author.
        Button ana = (Button) click(((RecyclerView) root.findViewById(R.id.list)).getChildAt(0).findViewById(R.id.follow));
        assertEquals("+ Follow", ana.getText().toString());

        // On this page retry opens SearchActivity instead of reloading.
        click(root.findViewById(R.id.retry));
        assertEquals(SearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The pull now finds author 1 followed, so the title and rows switch to the followed list:
        // her row and the ad row.
        pull(root);
        assertEquals("Your followed authors", text(root, R.id.drawer_layout_title));
        assertEquals(View.GONE, root.findViewById(R.id.no_data).getVisibility());
        assertEquals(2, adapter.getItemCount());
        assertEquals(1, adapter.getValues().get(0).getId());
    }
}

/*
 * Checks the Trending page of the home pager: its sections, where taps on tags, videos, More and
 * authors lead, and following authors. Each test builds HomeActivity on a fresh install, lets it
 * load and moves the pager to page 0. Helpers reach the page's outer RecyclerView, scroll a
 * section row into view and return that row's inner list. click walks up to the nearest view with
 * a listener, clicks it and runs the app. shownList reads the arguments of the fragment that
 * replaced the content frame. Follower counts are read straight from the server API.
 */
package com.valvavia.hot.video.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import backend.StandInServer;
import com.valvavia.hot.video.AppRunner;
import com.valvavia.hot.video.home.HomeActivity;
import com.valvavia.hot.video.home.HomeFragment;
import com.valvavia.hot.video.model.ChannelAccountBean;
import com.valvavia.hot.video.net.ApiClient;
import com.valvavia.hot.video.net.api.Api;
import com.valvavia.hot.video.utils.AppPreferences;
import com.valvavia.hot.video.view.activity.AuthorDetailActivity;
import com.valvavia.hot.video.view.fragment.FollowTabFragment;
import com.valvavia.hot.video.view.fragment.VideoListFragment;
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
import org.robolectric.shadows.ShadowToast;

/** J6: the Trending tab of the home pager: hot tags, videos and authors, and where they lead. */
@RunWith(RobolectricTestRunner.class)
public class TrendingTest {
    /**
     * Kept so the activity can be paused, stopped and destroyed in order after each test.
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
        // Allows 3 s of app time for the first loads, then selects page 0 and allows 2 s more so
        // its sections are filled before any test reads them.
        AppRunner.run(3000);
        pager().setCurrentItem(0);
        AppRunner.run(2000);
    }

    @After
    public void close() {
        // Runs the lifecycle down to destroy, so the next test's activity is the only one alive.
        controller.pause().stop().destroy();
    }

    private ViewPager pager() {
        // Looked up on every call rather than cached, because the tests replace the content
        // fragment and come back with the back button.
        HomeFragment f = (HomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        return f.requireView().findViewById(R.id.viewpager);
    }

    private RecyclerView list() {
        // Asks the pager's adapter for the fragment at position 0, the Trending page, and returns
        // its outer list.
        Fragment f = (Fragment) pager().getAdapter().instantiateItem(pager(), 0);
        return f.requireView().findViewById(R.id.list);
    }

    /** The row of the trending list that holds a section, brought into view. */
    private RecyclerView section(int index) {
        // Scrolling and then running the app lays out the row. Without this,
        // findViewHolderForAdapterPosition can return null for a row off screen. In these tests
        // index 1 holds the videos and index 2 the authors.
        list().scrollToPosition(index);
        AppRunner.run(500);
        return list().findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.list);
    }

    private Bundle shownList() {
        Fragment f = home.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // Fails unless the tap replaced the content with a VideoListFragment, whose arguments are
        // then returned.
        assertTrue(f instanceof VideoListFragment);
        return f.getArguments();
    }

    /** The stand-in's follower count of an author, left as it was. */
    private static int followers(int id) {
        Api api = ApiClient.INSTANCE.getApi();
        // The count returned is the one after the decrease. So the pair changes nothing overall
        // and reports the count as it was before the call.
        api.count(id, "follow", "increase", "count").blockingFirst();
        return ((Number) api.count(id, "follow", "decrease", "count").blockingFirst().getData()).intValue();
    }

    private static void click(View v) {
        // Targets such as thumbImage or a text view may have no listener of their own. The walk
        // climbs to the ancestor that handles the tap.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        AppRunner.run(1500);
    }

    @Test
    public void trendingListsTagsVideosAndAuthors() {
        // Only the tag header, eight tags, the video header and More are texts of the outer list
        // at the top. The authors header is checked after scrolling.
        List<String> top = AppRunner.texts(list());
        assertEquals(Arrays.asList("Hot Tags", "#cats", "#dogs", "#beach", "#pranks", "#sunset", "#mountains",
                "#dessert", "#streetfood", "Hot Videos", "More"), top);
        // The six most liked videos, covers in a two-column grid.
        RecyclerView videos = section(1);
        assertEquals(6, videos.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, videos.getChildAt(0).findViewById(R.id.cover).getVisibility());
        assertEquals(View.GONE, videos.getChildAt(0).findViewById(R.id.action).getVisibility());
        // The seven public authors, with the ad slot at the second place.
        RecyclerView authors = section(2);
        assertTrue(AppRunner.texts(list()).contains("Hot Authors"));
        // Eight entries: seven authors plus the ad slot, which is marked by type 2 at index 1.
        assertEquals(8, authors.getAdapter().getItemCount());
        assertEquals(2, ((ChannelAccountAdapter) authors.getAdapter()).getAccounts().get(1).getType());
        View first = authors.getChildAt(0);
        assertEquals("+ Follow", ((TextView) first.findViewById(R.id.follow)).getText().toString());
        // The first row is an author, not the ad, so it carries the follow label and an @ handle.
        assertTrue(((TextView) first.findViewById(R.id.desc)).getText().toString().startsWith("@+"));
    }

    @Test
    public void tagVideoAndMoreOpenTheVideoList() {
        click(AppRunner.find(list(), "#cats"));
        Bundle tag = shownList();
        assertEquals("/api/v1/index/tab/tag/video?tagId=1", tag.getString("loadurl"));
        // A tag opens the list with tagflag 2, and the tag text becomes the toolbar title.
        assertEquals(2, tag.getInt("tagflag"));
        assertEquals("#cats", ((TextView) home.findViewById(R.id.drawer_layout_title)).getText().toString());
        // Going back restores the home fragment. The pager is set to page 0 again and allowed to
        // settle before the next tap.
        home.onBackPressed();
        AppRunner.run(1000);
        pager().setCurrentItem(0);
        AppRunner.run(1000);

        // A video opens the list on that video, the most liked first.
        click(section(1).getChildAt(0).findViewById(R.id.thumbImage));
        Bundle video = shownList();
        // The list opens holding just the tapped video, and its url points to the like-ranked
        // feed.
        ArrayList<?> data = (ArrayList<?>) video.getSerializable("data");
        assertEquals(1, data.size());
        assertEquals("/api/v1/index/tab/video/top?type=like", video.getString("loadurl"));
        home.onBackPressed();
        AppRunner.run(1000);
        pager().setCurrentItem(0);
        AppRunner.run(1000);

        click(AppRunner.find(list(), "More"));
        Bundle more = shownList();
        // More passes an empty data list, and the title shows the section name.
        assertEquals(0, ((ArrayList<?>) more.getSerializable("data")).size());
        assertEquals("Hot Videos", ((TextView) home.findViewById(R.id.drawer_layout_title)).getText().toString());
    }

    @Test
    public void authorOpensTheAuthorPage() {
        RecyclerView authors = section(2);
        ChannelAccountBean author = ((ChannelAccountAdapter) authors.getAdapter()).getAccounts().get(0);
        // The message view of the first author row opens the author page. Its extras are compared
        // with that author's adapter entry.
        click(authors.getChildAt(0).findViewById(R.id.msg));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(AuthorDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(21, next.getIntExtra(AuthorDetailActivity.Companion.getTypeKey(), 0));
        assertEquals(author.getId(), next.getIntExtra(AuthorDetailActivity.Companion.getAuthorIdKey(), 0));
        assertEquals(author.getAvatar(), next.getStringExtra(AuthorDetailActivity.Companion.getAvatarUrlKey()));
        assertEquals(author.getLink(), next.getStringExtra(AuthorDetailActivity.Companion.getHandleKey()));
    }

    @Test
    public void followThenUnfollowAnAuthor() {
        RecyclerView authors = section(2);
        // Adapter index 2 skips the ad at index 1. getChildAt(2) matches that index only because
        // the list is still scrolled to its start.
        ChannelAccountBean author = ((ChannelAccountAdapter) authors.getAdapter()).getAccounts().get(2);
        // Read before the tap, so the checks below compare against this author's count on the
        // server.
        int before = followers(author.getId());
        TextView follow = authors.getChildAt(2).findViewById(R.id.follow);
        click(follow);
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        assertEquals("Followed", follow.getText().toString());
        assertTrue(author.isFollowed());
        // The follow counts for that author.
        assertEquals(before + 1, followers(author.getId()));
        // The snackbar shown after a follow is found by its text, and its view action is looked up
        // among the snackbar's own views.
        View snackbar = AppRunner.find(home.getWindow().getDecorView(), "More videos of the author ~");
        View view = AppRunner.find((View) snackbar.getParent(), "view");

        click(follow);
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        assertEquals("+ Follow", follow.getText().toString());
        // Unfollowing brings the server count back to where it started.
        assertEquals(before, followers(author.getId()));

        // The snackbar's "view" shows the authors followed.
        click(view);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.contentFrame) instanceof FollowTabFragment);
    }

    @Test
    public void followFailuresShowTheirMessage() {
        RecyclerView authors = section(2);
        ChannelAccountBean author = ((ChannelAccountAdapter) authors.getAdapter()).getAccounts().get(0);
        TextView follow = authors.getChildAt(0).findViewById(R.id.follow);
        // Followed meanwhile elsewhere: the server refuses with its reason.
        ApiClient.INSTANCE.getApi().follow("author", AppPreferences.INSTANCE.getDeviceId(), author.getId()).blockingFirst();
        click(follow);
        // The toast joins Failed and the server's reason with no space between them.
        assertEquals("FailedAlready followed", ShadowToast.getTextOfLatestToast());
        assertEquals("+ Follow", follow.getText().toString());
        // The server down: a plain failure.
        ApiClient.INSTANCE.setBaseUrl("http://videohost.example/down/");
        try {
            click(follow);
        } finally {
            ApiClient.INSTANCE.setBaseUrl("http://videohost.example");
        }
        assertEquals("Failed", ShadowToast.getTextOfLatestToast());
        // After both failures the button keeps its unfollowed label.
        assertEquals("+ Follow", follow.getText().toString());
    }
}

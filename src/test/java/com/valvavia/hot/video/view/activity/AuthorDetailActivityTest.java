/*
 * Drives AuthorDetailActivity under Robolectric against StandInServer in its three modes. Mode 21
 * loads an author's posts by id in pages, 22 shows a user taken from search with posts from the
 * scraped profile, and 20 fetches nothing. The page is also reached through the splash's link, and
 * a mode-21 intent without an id must close. Each test starts from AppRunner.freshInstall plus one
 * second of app time and ends with AppRunner.closeAll. Follower counts are read back through the
 * same search API the app calls, so follow clicks are checked on the server's side as well as in
 * the views.
 */
package com.valvavia.hot.video.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import backend.StandInServer;
import com.valvavia.hot.video.AppRunner;
import com.valvavia.hot.video.model.InsUserModel;
import com.valvavia.hot.video.net.ApiClient;
import com.valvavia.hot.video.utils.AdConfigManager;
import com.valvavia.video.download.R;
import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J20: the author page in its three modes, as the app's author links and search open it. */
@RunWith(RobolectricTestRunner.class)
public class AuthorDetailActivityTest {
    /**
     * The query that followers() and the second test send through ApiClient; StandInServer answers
     * it, so the test reads the same user records the app shows.
     */
    private static final String USER_SEARCH = "https://www.instagram.com/web/search/topsearch/?context=blended&include_reel=true";

    @BeforeClass
    public static void server() {
        // Started once for the whole class, before any activity is built.
        StandInServer.start();
    }

    @Before
    public void fresh() throws Exception {
        AppRunner.freshInstall();
        AppRunner.run(1000); // the server's config arrives
    }

    @After
    public void close() {
        AppRunner.closeAll();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = AppRunner.start(type, intent);
        // Two seconds of app time let onCreate's requests and their answers run before a test
        // reads the views.
        AppRunner.run(2000);
        return activity;
    }

    /** Lets the app run until done, or for 10 s of its time at most. */
    private static void until(BooleanSupplier done) {
        // At most 50 rounds of 200 ms, which is the 10 s of the comment above. On timeout it
        // returns quietly, so the caller's next assertion is what fails.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            AppRunner.run(200);
        }
    }

    /** The author ad shows (at once, or on its retry 5 s on) and its close hides it. */
    private static void closeAd(AuthorDetailActivity page) {
        View ad = page.findViewById(R.id.native_ad_container);
        // ad is looked up once before waiting, so every round of the lambda reads the same view.
        until(() -> ad.getVisibility() == View.VISIBLE);
        assertTrue(AppRunner.texts(ad).size() > 0);
        // GONE is asserted right after the click with no app time run, so the hiding has to happen
        // synchronously in the click handler.
        page.findViewById(R.id.close).performClick();
        assertEquals(View.GONE, ad.getVisibility());
    }

    private static Intent author(int mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthorDetailActivity.class);
        // The mode goes under the key the activity itself exposes through its Companion, so the
        // test never spells the key string.
        intent.putExtra(AuthorDetailActivity.Companion.getTypeKey(), mode);
        return intent;
    }

    private static int followers(String username) {
        // blockingFirst waits on this thread for the stream's first answer; get(0) takes the first
        // user, and an empty result would throw here.
        return ApiClient.INSTANCE.getApi().searchIns(USER_SEARCH, username).blockingFirst().getUsers().get(0).getUser().getFollower_count();
    }

    private static RecyclerView.ViewHolder cell(AuthorDetailActivity page, int position) {
        // Scrolling first makes the RecyclerView lay the row out. findViewHolderForAdapterPosition
        // returns null for a position that is not laid out, and the callers' casts and clicks
        // would then fail.
        page.getRecyclerView().scrollToPosition(position);
        AppRunner.run(200);
        return page.getRecyclerView().findViewHolderForAdapterPosition(position);
    }

    @Test
    public void serverAuthorPagesRefreshesFollowsAndPlays() throws Exception {
        // Pages of two, so that the author's five posts take three pages.
        Field pageSize = AuthorDetailActivity.class.getDeclaredField("pageSize");
        pageSize.setAccessible(true);
        // pageSize is static (set on null). With 2 per page, the five posts come as pages of 2, 2
        // and 1, so reaching 5 items proves the grid asked for more pages as it showed.
        pageSize.set(null, 2);
        AuthorDetailActivity page;
        try {
            Intent intent = author(21);
            intent.putExtra(AuthorDetailActivity.Companion.getAuthorIdKey(), 3);
            page = open(AuthorDetailActivity.class, intent);
            AuthorDetailActivity shown = page;
            // The author ad, with its close; the grid below it pages as it shows.
            closeAd(page);
            until(() -> shown.getItemList().size() == 5);
            assertEquals(5, page.getRecyclerView().getAdapter().getItemCount());

            SwipeRefreshLayout swipe = page.findViewById(R.id.swip_refresh);
            // SwipeRefreshLayout has no public call that fires its listener, so the private
            // mListener is read by reflection and called directly, as a pull-down would.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
            AppRunner.run(1000);
            // Waits until the list is full again. The extra second after it lets any later page
            // land, so seeing exactly 5 (not 10) shows the refresh replaced the list rather than
            // appending to it.
            until(() -> shown.getItemList().size() >= 5);
            AppRunner.run(1000);
            assertEquals("refreshed from the first page", 5, page.getItemList().size());
            assertFalse(swipe.isRefreshing());
        } finally {
            // Put back to 20 in finally because the static field outlives this activity, even when
            // an assertion above fails.
            pageSize.set(null, 20);
        }
        assertEquals("Cat Corner", AppRunner.texts(page.findViewById(R.id.name)).get(0));
        assertEquals("Cats doing cat things,", AppRunner.texts(page.findViewById(R.id.desc)).get(0));

        // Follow and unfollow: the button, the snackbar, the toast and the author's counter.
        int before = followers("catcorner");
        assertEquals("+ Follow", page.getFollowButton().getText().toString());
        page.getFollowButton().performClick();
        AppRunner.run(1000);
        assertEquals("Followed", page.getFollowButton().getText().toString());
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRunner.texts(page.getWindow().getDecorView()).contains("More videos of the author ~"));
        assertEquals(before + 1, followers("catcorner"));
        page.getFollowButton().performClick();
        AppRunner.run(1000);
        assertEquals("+ Follow", page.getFollowButton().getText().toString());
        assertEquals(before, followers("catcorner"));

        // A post plays in the video list, from that post on.
        ((AuthorDetailActivity.WorkAdapter.WorkViewHolder) cell(page, 4)).getThumbImage().performClick();
        Intent play = shadowOf(page).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        // flag carries the page's mode (21), position the tapped row, and data the whole list of
        // five posts.
        assertEquals(21, play.getIntExtra("flag", 0));
        assertEquals(4, play.getIntExtra("position", -1));
        assertEquals(5, ((List<?>) play.getSerializableExtra("data")).size());
    }

    @Test
    public void searchedUserShowsTheScrapedProfile() {
        // The same search the app's search screen runs, so the bean put into the intent matches
        // what search would pass.
        InsUserModel.UsersBean user = ApiClient.INSTANCE.getApi().searchIns(USER_SEARCH, "catcorner").blockingFirst().getUsers().get(0);
        Intent intent = author(22);
        intent.putExtra(AuthorDetailActivity.Companion.getAvatarUrlKey(), user.getUser().getProfile_pic_url());
        intent.putExtra(AuthorDetailActivity.Companion.getUserKey(), user);
        intent.putExtra(AuthorDetailActivity.Companion.getHandleKey(), user.getUser().getUsername());
        AuthorDetailActivity page = open(AuthorDetailActivity.class, intent);
        closeAd(page);

        assertEquals("Cat Corner", AppRunner.texts(page.findViewById(R.id.name)).get(0));
        // The posts come from the scraped profile page, which may answer after the ad shows.
        until(() -> page.getMediaEdges().size() == 5);
        assertEquals(5, page.getMediaEdges().size());
        assertEquals(5, page.getRecyclerView().getAdapter().getItemCount());
        // The three-picture post carries the multi-picture badge.
        int sidecar = -1;
        // Keeps the last index whose node type is GraphSidecar; it stays -1 when none of the five
        // has that type.
        for (int i = 0; i < 5; i++) {
            if ("GraphSidecar".equals(page.getMediaEdges().get(i).getNode().get__typename())) {
                sidecar = i;
            }
        }
        assertEquals(View.VISIBLE, ((AuthorDetailActivity.WorkAdapter.WorkViewHolder) cell(page, sidecar)).getTypeImage().getVisibility());

        // No app time runs between these clicks: in mode 22 the button's text changes
        // synchronously in its handler.
        page.getFollowButton().performClick();
        assertEquals("Followed", page.getFollowButton().getText().toString());
        page.getFollowButton().performClick();
        assertEquals("+ Follow", page.getFollowButton().getText().toString());

        ((AuthorDetailActivity.WorkAdapter.WorkViewHolder) cell(page, sidecar)).getThumbImage().performClick();
        Intent play = shadowOf(page).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        // The player gets mode 22 as its flag and the sidecar's index as its position.
        assertEquals(22, play.getIntExtra("flag", 0));
        assertEquals(sidecar, play.getIntExtra("position", -1));
    }

    @Test
    public void splashLinkOpensItBeforeTheConfigAndABadIdCloses() throws Exception {
        // The config's "screen" switch has not arrived: no interstitial interval yet.
        Field interval = AdConfigManager.class.getDeclaredField("showInterval");
        interval.setAccessible(true);
        // The configured value is kept so finally can put it back for the rest of this test and
        // later ones.
        Object configured = interval.get(AdConfigManager.Companion.getInstance());
        interval.set(AdConfigManager.Companion.getInstance(), 0);
        try {
            Intent link = new Intent(RuntimeEnvironment.getApplication(), NewLandingActivity.class)
                    .setData(Uri.parse("https://videohost.example/open?authorId=3"));
            NewLandingActivity splash = open(NewLandingActivity.class, link);
            // Closing the splash makes it start the next activity; that intent, built from the
            // link, opens the author page.
            splash.findViewById(R.id.close_layout).performClick();
            AuthorDetailActivity page = open(AuthorDetailActivity.class, shadowOf(splash).getNextStartedActivity());
            // Still running, so the id taken from the link was accepted.
            assertFalse(page.isFinishing());
        } finally {
            interval.set(AdConfigManager.Companion.getInstance(), configured);
        }

        // Mode 20 fetches nothing.
        Intent intent = author(20);
        intent.putExtra(AuthorDetailActivity.Companion.getAuthorIdKey(), 3);
        AuthorDetailActivity empty = open(AuthorDetailActivity.class, intent);
        // No adapter is ever set in mode 20, and the refresh spinner stays off.
        assertNull(empty.getRecyclerView().getAdapter());
        assertFalse(empty.getSwipeRefresh().isRefreshing());

        // Mode 21 with no author id extra: the page shows the error toast and finishes itself.
        AuthorDetailActivity bad = open(AuthorDetailActivity.class, author(21));
        assertEquals("Some thing went wrong", ShadowToast.getTextOfLatestToast());
        assertTrue(bad.isFinishing());
    }
}

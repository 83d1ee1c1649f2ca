/*
 * Drives SearchActivity as the home screen's search box opens it. Each test builds HomeActivity,
 * clicks the box, and builds SearchActivity from the intent home started, so search gets the
 * extras home gives. Results are read through getItems: types below 2 are accounts, 2 are ad rows,
 * and 4 and 5 are videos from the two sites. The tests search and check the rows and their view
 * holders, then follow, open the author and play from rows. They also check that a blank key or an
 * error leaves the loading dialog hidden. Both controllers are kept so After can destroy search
 * first, then home.
 */
package com.valvavia.hot.video.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.StandInServer;
import com.valvavia.hot.video.AppRunner;
import com.valvavia.hot.video.home.HomeActivity;
import com.valvavia.hot.video.model.InsUserModel;
import com.valvavia.video.download.R;
import java.io.IOException;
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
import org.robolectric.shadows.ShadowDialog;

/** J19: search from the home search box, its scraped rows, row actions and error paths. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private ActivityController<HomeActivity> home;
    private ActivityController<SearchActivity> controller;
    private SearchActivity search;

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void openSearch() throws Exception {
        AppRunner.freshInstall();
        home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
        // Three seconds let home load before its search box is clicked.
        AppRunner.run(3000);
        home.get().findViewById(R.id.edittext).performClick();
        // The search page is built from the intent the click started, not from a new one, so it
        // sees exactly what home sends.
        controller = Robolectric.buildActivity(SearchActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup();
        search = controller.get();
        AppRunner.run(1000);
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    private void searchFor(String key) {
        search.getSearchEdit().setText(key);
        // The editor action, as the keyboard's search key sends it, is what starts the search;
        // searchFor then gives three seconds for the answer.
        search.getSearchEdit().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRunner.run(3000);
    }

    private List<Integer> types() {
        List<Integer> types = new ArrayList<>();
        for (InsUserModel.UsersBean row : search.getItems()) {
            types.add(row.getType());
        }
        return types;
    }

    /** The shown row of the first item of this type (0 an account, 4 and 5 the two sites' videos). */
    private RecyclerView.ViewHolder holder(int type) {
        // The first row of that type in the current results.
        int at = types().indexOf(type);
        search.getList().scrollToPosition(at);
        AppRunner.run(200);
        return search.getList().findViewHolderForAdapterPosition(at);
    }

    @Test
    public void searchListsUsersAdsAndScrapedVideos() {
        RecyclerView hot = search.getHotList();
        // Nine hot terms are listed before any search, the first of them "cats".
        assertEquals(9, hot.getAdapter().getItemCount());
        assertEquals("cats", ((TextView) hot.getChildAt(0).findViewById(R.id.text)).getText().toString());

        searchFor("a");
        List<Integer> types = types();
        List<String> users = new ArrayList<>();
        for (InsUserModel.UsersBean row : search.getItems()) {
            // Types 0 and 1 are account rows; only those carry a username.
            if (row.getType() < 2) {
                users.add(row.getUser().getUsername());
            }
        }
        // The private account is left out; an ad row every few accounts; two rows from each site.
        assertEquals(Arrays.asList("ana.trails", "bakewithben", "catcorner", "dog.days", "eat.the.street",
                "funnyfrank", "gale.surf"), users);
        // types.toString() is the failure message, so a wrong count shows the whole order of row
        // types.
        assertEquals(types.toString(), 2, types.stream().filter(t -> t == 2).count());
        assertEquals(types.toString(), 2, types.stream().filter(t -> t == 4).count());
        assertEquals(types.toString(), 2, types.stream().filter(t -> t == 5).count());
        // Once results are in, the loading dialog is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // An account row of type 0 is bound to a FollowViewHolder.
        assertTrue(holder(0) instanceof SearchActivity.FollowViewHolder);

        // A hot term searches too.
        hot.getChildAt(0).findViewById(R.id.click).performClick();
        AppRunner.run(3000);
        // getUser may be null on non-account rows, so the check guards it before reading the
        // username.
        assertTrue(search.getItems().stream().anyMatch(r -> "catcorner".equals(r.getUser() == null ? null : r.getUser().getUsername())));
    }

    @Test
    public void rowsFollowOpenTheAuthorAndPlay() {
        searchFor("a");
        // A video row's play button opens the player on that video.
        SearchActivity.VideoViewHolder video = (SearchActivity.VideoViewHolder) holder(4);
        // On a video row, getFollow is the play button.
        video.getFollow().performClick();
        Intent player = shadowOf(search).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        InsUserModel.UsersBean.UserBean played = (InsUserModel.UsersBean.UserBean) player.getSerializableExtra("URL");
        // The player gets the row's bean, with the title the row shows.
        assertEquals(video.getTitle().getText().toString(), played.getTitle());

        // The avatar looks the author up and opens the server's author page.
        SearchActivity.FollowViewHolder user = (SearchActivity.FollowViewHolder) holder(0);
        // The avatar's click looks the author up on the server, hence the second of app time
        // before reading the started intent.
        user.getMsg().performClick();
        AppRunner.run(1000);
        Intent author = shadowOf(search).getNextStartedActivity();
        assertEquals(AuthorDetailActivity.class.getName(), author.getComponent().getClassName());
        assertEquals(21, author.getIntExtra(AuthorDetailActivity.Companion.getTypeKey(), 0));
        // Mode 21 with author id 1: the account row opens the server's author page by id.
        assertEquals(1, author.getIntExtra(AuthorDetailActivity.Companion.getAuthorIdKey(), 0));

        // Follow: the row says so, a snackbar offers the author's videos, and its "view" leaves.
        user.getFollow().performClick();
        AppRunner.run(1000);
        assertEquals("Followed", user.getFollow().getText().toString());
        View root = search.getWindow().getDecorView();
        assertTrue(AppRunner.texts(root).contains("More videos of the author ~"));
        user.getFollow().performClick();
        AppRunner.run(1000);
        // The second click on a followed row shows no loading dialog, so it sends no request.
        assertFalse("a followed row sends nothing", ShadowDialog.getLatestDialog().isShowing());
        // "view" is the snackbar's action; find walks the whole window to reach it.
        find(root, "view").performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void blankKeyAndSearchErrorHideTheLoadingDialog() throws IOException {
        // A key of only spaces lists nothing and leaves the dialog hidden.
        searchFor("   ");
        assertEquals(0, search.getItems().size());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Puts the page into the state of a running search (dialog up, searching flag set) before
        // feeding the error.
        search.showDialog();
        search.setSearching(true);
        // The consumer the search stream uses for errors must close the dialog and clear the flag.
        new SearchErrorConsumer(search).accept(new IOException("offline"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(search.isSearching());
    }

    /**
     * Depth-first from v, children in order, returning the first TextView whose text matches
     * exactly, or null if none. contentEquals compares characters, so a styled CharSequence still
     * matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View hit = find(g.getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }
}

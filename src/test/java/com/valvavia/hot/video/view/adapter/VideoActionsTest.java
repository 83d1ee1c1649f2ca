/*
 * Drives the buttons of a video row in the most-liked list reached from Trending, and checks each
 * effect both on screen and on the server that StandInServer starts. Every test begins in
 * openList, which resets the app, clears the day's follow and download task marks, opens
 * HomeActivity and taps through to that list. After that, row, item and adapter all read the
 * VideoListFragment that then fills contentFrame. served and reported query the server directly,
 * so a test can compare server counts before and after a tap. close restores the default API base
 * URL and destroys the activity so the next test starts clean.
 */
package com.valvavia.hot.video.view.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import backend.StandInServer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.valvavia.hot.video.AppRunner;
import com.valvavia.hot.video.home.HomeActivity;
import com.valvavia.hot.video.home.HomeFragment;
import com.valvavia.hot.video.model.DatabaseManager;
import com.valvavia.hot.video.model.DownloadBean;
import com.valvavia.hot.video.model.DownloadBeanDao;
import com.valvavia.hot.video.model.ListDataBean;
import com.valvavia.hot.video.net.ApiClient;
import com.valvavia.hot.video.model.WalletTaskModel;
import com.valvavia.hot.video.utils.AppPreferences;
import com.valvavia.hot.video.utils.FeatureSwitch;
import com.valvavia.hot.video.utils.SpUtils;
import com.valvavia.hot.video.utils.prefs.AppPrefs;
import com.valvavia.hot.video.view.fragment.VideoListFragment;
import com.valvavia.video.download.R;
import java.io.File;
import java.util.Collections;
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

/** J9: the actions of a video row (VideoListAdapter2 and its listeners, SampleCoverVideo), in the list Trending opens. */
@RunWith(RobolectricTestRunner.class)
public class VideoActionsTest {
    /**
     * Query for the first 30 most-liked videos; served prefixes it with the client's current base
     * URL, so the lookup follows any change to that URL.
     */
    private static final String TOP = "/api/v1/index/tab/video/top?type=like&page=0&num=30";
    /**
     * Built anew in every openList and torn down in close.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    /**
     * The list of the opened video page; every row lookup scrolls this view.
     */
    private RecyclerView list;

    @BeforeClass
    public static void server() {
        // Started once for the class; every test and helper relies on it answering the API calls.
        StandInServer.start();
    }

    /** A new device opens Trending's first hot video: its list of the most liked. */
    @Before
    public void openList() throws Exception {
        // Runs first, so the task marks written next are the ones the tests see.
        AppRunner.freshInstall();
        // The follow and download tasks not done today.
        SpUtils.Factory.getInstances().putLong2(WalletTaskModel.FOLLOW, 0, true);
        // A zero mark is what lets followShareAndTheirAdTasks find the download task still open
        // before its first download.
        SpUtils.Factory.getInstances().putLong2(WalletTaskModel.DOWNLOAD, 0, true);
        AppRunner.freeSpace();
        // Android creates okdownload's provider (its context) at start; Robolectric on first use.
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.valvavia.video.download.com.liulishuo.okdownload").close();
        // Granted before the activity starts, so the download and share paths find the write
        // permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup takes the activity through create, start and resume before the home screen is
        // searched.
        controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
        home = controller.get();
        // Gives the home screen 3000 ms of app time to load its tabs before the pager is read.
        AppRunner.run(3000);
        HomeFragment f = (HomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        ViewPager pager = f.requireView().findViewById(R.id.viewpager);
        // Page 0 is Trending; instantiateItem is used to reach that page's fragment and read its
        // list.
        pager.setCurrentItem(0);
        AppRunner.run(2000);
        RecyclerView trending = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).requireView().findViewById(R.id.list);
        // Row 1 of Trending holds its own nested list; it is scrolled into view first because
        // findViewHolderForAdapterPosition returns null for a row not laid out.
        trending.scrollToPosition(1);
        AppRunner.run(500);
        RecyclerView videos = trending.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.list);
        // Tapping the first thumbnail puts a VideoListFragment into contentFrame, which fragment()
        // then casts to.
        videos.getChildAt(0).findViewById(R.id.thumbImage).performClick();
        AppRunner.run(3000);
        // Kept as a field so every helper below addresses the same list.
        list = fragment().getRecyclerView();
    }

    @After
    public void close() {
        // A test may point ApiClient at another base URL; resetting it here keeps that from
        // reaching the next test.
        ApiClient.INSTANCE.setBaseUrl("http://videohost.example");
        controller.pause().stop().destroy();
    }

    private VideoListFragment fragment() {
        return (VideoListFragment) home.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    private VideoListAdapter2 adapter() {
        return (VideoListAdapter2) list.getAdapter();
    }

    /**
     * Scrolls the position into view and waits 500 ms so a holder is bound for it; the cast
     * expects a video row there.
     */
    private VideoListAdapter2.VideoViewHolder row(int i) {
        list.scrollToPosition(i);
        AppRunner.run(500);
        return (VideoListAdapter2.VideoViewHolder) list.findViewHolderForAdapterPosition(i);
    }

    private ListDataBean.ItemListBean item(int i) {
        // Reads the fragment's own data list, so changes the app makes to an item, such as liked
        // or a filled-in play URL, show here.
        return fragment().getData21$download().get(i);
    }

    /** The video as the stand-in lists it for this device now, or null when it is not listed. */
    private static ListDataBean.ItemListBean served(int id) {
        for (ListDataBean.ItemListBean it : ApiClient.INSTANCE.getApi().loadVideos(ApiClient.INSTANCE.getBaseUrl() + TOP)
                .blockingFirst().getItemList()) {
            if (it.getId() == id) {
                return it;
            }
        }
        return null;
    }

    private static void click(android.view.View v) {
        // Each tap is followed by 2000 ms of app time so the request and the view update finish
        // before the asserts.
        v.performClick();
        AppRunner.run(2000);
    }

    @Test
    public void likeBlockAndDownloadFromARow() {
        VideoListAdapter2.VideoViewHolder row = row(0);
        ListDataBean.ItemListBean video = item(0);
        // Read from the server before any tap; if it is 12, the like must make it 13 and the
        // second tap must bring it back to 12.
        int likes = served(video.getId()).getLikeCount();

        click(row.getLikeLayout());
        assertTrue(video.isLiked());
        // The heart icon is checked by the resource its drawable was created from.
        assertEquals(R.drawable.liked, shadowOf(row.getLikeImage().getDrawable()).getCreatedFromResId());
        assertTrue(served(video.getId()).isLiked());
        assertEquals(likes + 1, served(video.getId()).getLikeCount());
        // A second tap on the same layout undoes the like.
        click(row.getLikeLayout());
        assertFalse(video.isLiked());
        assertEquals(likes, served(video.getId()).getLikeCount());

        // Download: okdownload writes <id>.mp4 and the row is stored.
        click(row.getDownloadLayout());
        File file = new File(AppPrefs.INSTANCE.getDownloadDir(), video.getId() + ".mp4");
        DownloadBeanDao rows = DatabaseManager.getInstance().getDaoSession().getDownloadBeanDao();
        // Waits up to 10000 ms for the stored row to exist with type 3; the file asserts only run
        // after that.
        AppRunner.runUntil(() -> rows.load((long) video.getId()) != null && rows.load((long) video.getId()).getType() == 3, 10000);
        assertTrue(file.exists());
        DownloadBean stored = rows.load((long) video.getId());
        assertEquals(3, stored.getType());
        // The length must match exactly, so a partly written file fails.
        assertEquals(131072, file.length());

        // Ten quick taps block it, with its id copied: the stand-in lists it no more for this device.
        for (int i = 0; i < 10; i++) {
            // Called on the adapter directly, with 100 ms between calls so all ten count as quick
            // taps.
            adapter().recordBlockClick(video);
            AppRunner.run(100);
        }
        // 1500 ms lets the block request and its toast complete.
        AppRunner.run(1500);
        assertEquals("clicked r", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the clip's ending is checked: it must end with this device's id.
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().endsWith(AppPreferences.INSTANCE.getDeviceId()));
        // A null here means the server no longer lists this video for the device.
        assertNull(served(video.getId()));
    }

    /** The first row of the list whose video has no play URL, in view. */
    private int withoutPlayUrl(int i) {
        // Skips items that are not of type "video" or already hold a play URL; the loop has no
        // bound, so such an item must exist at or after i.
        while (!"video".equals(item(i).getType()) || item(i).getPlayUrl() != null) {
            i++;
        }
        return i;
    }

    private static int reported(int id) {
        // The server answers with the running report count for the id, so each call of this helper
        // adds one to that count itself.
        return ((Number) ApiClient.INSTANCE.getApi().reportError(AppPreferences.INSTANCE.getDeviceId(), id, "test")
                .blockingFirst().getData()).intValue();
    }

    @Test
    public void missingPlayUrlComesFromThePostAndAFailureIsReported() {
        int i = withoutPlayUrl(0);
        VideoListAdapter2.VideoViewHolder row = row(i);
        // Tapping start makes the app fetch the missing play URL before playing, as the next two
        // asserts check.
        click(row.getPlayer().findViewById(R.id.start));
        assertNotNull(item(i).getPlayUrl());
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_PLAYING, row.getPlayer().getCurrentState());

        // A post that is gone: the failure is reported and told.
        int j = withoutPlayUrl(i + 1);
        ListDataBean.ItemListBean gone = item(j);
        // Giving the item a play URL list that points at a post that is gone makes the fetch fail.
        gone.setPlayUrlList(Collections.singletonList("https://www.instagram.com/p/gone/?__a=1"));
        // Taken before the tap; this call is itself counted by the server.
        int before = reported(gone.getId());
        row = row(j);
        click(row.getPlayer().findViewById(R.id.start));
        assertTrue(ShadowToast.showedToast("Playback failed"));
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_ERROR, row.getPlayer().getCurrentState());
        // Reported by the failed fetch, then by the player's error and its second fetch (the 4th is this count).
        assertEquals(before + 4, reported(gone.getId()));
        // Its download fails the same way, and is reported.
        before = reported(gone.getId());
        click(row.getDownloadLayout());
        // One report comes from the failed download and one from this reported call itself.
        assertEquals(before + 2, reported(gone.getId()));

        // A download of another such video takes its URL from the post too.
        int k = withoutPlayUrl(j + 1);
        // row(k) scrolls the row in first; its download needs the play URL the app fetches from
        // the post.
        click(row(k).getDownloadLayout());
        AppRunner.runUntil(() -> new File(AppPrefs.INSTANCE.getDownloadDir(), item(k).getId() + ".mp4").exists(), 10000);
        assertNotNull(item(k).getPlayUrl());
        assertTrue(new File(AppPrefs.INSTANCE.getDownloadDir(), item(k).getId() + ".mp4").exists());
    }

    @Test
    public void followShareAndTheirAdTasks() {
        VideoListAdapter2.VideoViewHolder row = row(0);
        ListDataBean.ItemListBean video = item(0);
        // Read before any tap so the later assert can expect exactly one more share.
        int shares = served(video.getId()).getShareCount();

        // Follow the author: the first follow of the day also earns the ad task's coins, with a buzz.
        click(row.getAddButton());
        assertEquals(R.drawable.checked, shadowOf(row.getAddButton().getDrawable()).getCreatedFromResId());
        assertTrue(served(video.getId()).getAuthor().isFollowed());
        assertTrue(ShadowToast.showedToast("Success"));
        // The follow task's switch turns off once its reward has been paid.
        assertFalse(FeatureSwitch.INSTANCE.isEnabled(WalletTaskModel.FOLLOW));
        Vibrator vibrator = (Vibrator) home.getSystemService(Context.VIBRATOR_SERVICE);
        // 300 ms is the duration the vibrator shadow recorded for the buzz.
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
        // The second tap unfollows, and the server's author record shows it.
        click(row.getAddButton());
        assertFalse(served(video.getId()).getAuthor().isFollowed());

        // Share: the video is downloaded, then sent.
        ShadowToast.reset();
        // ShadowToast.reset just before clears earlier toasts, so the "+50 coins" check below only
        // sees toasts from here on.
        click(row.getShareLayout());
        // A one-element array lets the lambda store the intent it found.
        Intent[] send = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so it is read once inside the wait
        // and kept.
        AppRunner.runUntil(() -> (send[0] = shadowOf(home).getNextStartedActivity()) != null, 10000);
        assertEquals(Intent.ACTION_SEND, send[0].getAction());
        assertEquals("video/*", send[0].getType());
        assertNotNull(send[0].getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(shares + 1, served(video.getId()).getShareCount());

        // The download task pays, then closes for the day.
        assertTrue(FeatureSwitch.INSTANCE.isEnabled(WalletTaskModel.DOWNLOAD));
        // row(1) is a different video from the one shared above, so this is a new download.
        click(row(1).getDownloadLayout());
        assertTrue(ShadowToast.showedToast("+50 coins"));
        assertFalse(FeatureSwitch.INSTANCE.isEnabled(WalletTaskModel.DOWNLOAD));
    }

    @Test
    public void tenQuickTapsRecommendAndCopyTheId() throws InterruptedException {
        ListDataBean.ItemListBean video = item(0);
        // A tap more than 500 ms after the last starts the count over.
        for (int i = 0; i < 9; i++) {
            adapter().recordRecommendClick(video);
        }
        // Thread.sleep lets the 600 ms gap pass in real time; being beyond the 500 ms window, it
        // ends the first run at nine taps, so the next nine start a new count.
        Thread.sleep(600);
        for (int i = 0; i < 9; i++) {
            adapter().recordRecommendClick(video);
        }
        // Nine taps of the new run give no toast yet; the tenth, below, completes it.
        AppRunner.run(100);
        assertFalse(ShadowToast.showedToast("clicked a"));
        adapter().recordRecommendClick(video);
        AppRunner.run(1500);
        assertTrue(ShadowToast.showedToast("clicked a"));
        // The stand-in took the mark.
        assertTrue(ShadowToast.showedToast("ok"));
        ClipboardManager clip = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().endsWith(AppPreferences.INSTANCE.getDeviceId()));
    }
}

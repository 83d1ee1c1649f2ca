/*
 * Drives the home pager's Download tab under Robolectric and checks three things: which inner page
 * it opens on, how the Saved grid opens a picture and a finished video, and how one Saved row
 * takes a download through start, pause, resume and delete. Every test must call openDownloadTab,
 * because that is where the controller that close() tears down is set. Each setup wipes app state
 * and earlier downloads, mounts external storage and registers the download library's provider.
 * Results are read back through DownloadEngineTest's dao() and mp4() and through row views found
 * by adapter position.
 */
package com.valvavia.hot.video.download;

import static com.valvavia.hot.video.download.DownloadEngineTest.dao;
import static com.valvavia.hot.video.download.DownloadEngineTest.item;
import static com.valvavia.hot.video.download.DownloadEngineTest.mp4;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import backend.StandInServer;
import com.google.android.material.tabs.TabLayout;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.umeng.analytics.MobclickAgent;
import com.valvavia.hot.video.AppRunner;
import com.valvavia.hot.video.download.saved.DownloadManagerFragment;
import com.valvavia.hot.video.home.HomeActivity;
import com.valvavia.hot.video.home.HomeFragment;
import com.valvavia.hot.video.model.DownloadBean;
import com.valvavia.hot.video.utils.AdConfigManager;
import com.valvavia.hot.video.utils.DownloadUtil;
import com.valvavia.hot.video.view.activity.ImageDetailActivity;
import com.valvavia.video.download.R;
import java.io.File;
import java.util.concurrent.CountDownLatch;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/** J15/J16: the home pager's Download tab, its Saved grid and Settings page. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTabTest {
    /**
     * Only openDownloadTab assigns this. close() dereferences it, so a test that never opens the
     * tab fails in teardown with a NullPointerException.
     */
    private ActivityController<HomeActivity> controller;

    @BeforeClass
    public static void server() {
        // Started once for the whole class, not once per test.
        StandInServer.start();
    }

    @Before
    public void noDownloads() throws Exception {
        // Order matters: the fresh install comes first, and the later steps then prepare the new
        // install.
        AppRunner.freshInstall();
        AppRunner.freeSpace();
        // Robolectric creates no content providers on its own, so this one is set up by hand
        // before any download starts.
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        // Without a mounted state, external storage counts as unavailable, and the download folder
        // under it would not be usable.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Leaves no download records, so the Saved grid starts empty unless a test stores
        // something.
        DownloadEngineTest.noDownloads();
    }

    @After
    public void close() {
        // In the first test the first activity is already destroyed and the field is reassigned,
        // so this tears down the second one.
        controller.pause().stop().destroy();
    }

    private HomeFragment home() {
        // The cast only holds while contentFrame shows the home page. Any other drawer page there
        // would throw ClassCastException.
        return (HomeFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    /** HomeActivity as the splash opens it, then the home pager's Download tab. */
    private DownloadTabFragment openDownloadTab() {
        controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
        // Runs 3000 ms of app time so the activity's first server replies arrive before the tabs
        // are used.
        AppRunner.run(3000);
        // Another page has asked for the "follow" ad, which the first ask only starts loading.
        AdConfigManager.Companion.getInstance().getNativeAd("follow");
        AppRunner.run(500);
        TabLayout tabs = home().requireView().findViewById(R.id.home_tab);
        // Index 2 is Download, after Trending (0) and For you (1).
        tabs.getTabAt(2).getCustomView().performClick();
        AppRunner.run(1000);
        ViewPager pager = home().requireView().findViewById(R.id.viewpager);
        // Asks for a position the pager has just shown, so the test expects the adapter to hand
        // back the fragment it already holds rather than a fresh one.
        return (DownloadTabFragment) pager.getAdapter().instantiateItem(pager, 2);
    }

    private static ViewPager pages(DownloadTabFragment tab) {
        return tab.requireView().findViewById(R.id.viewpager);
    }

    private static DownloadManagerFragment saved(DownloadTabFragment tab) {
        // Inner page 0 is Saved and 1 is Settings.
        return (DownloadManagerFragment) pages(tab).getAdapter().instantiateItem(pages(tab), 0);
    }

    private static View row(DownloadManagerFragment saved, int position, int id) {
        RecyclerView grid = saved.requireView().findViewById(R.id.recycler_view);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
        // only use rows that fit on screen.
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** The Saved page shows its native ad; its close hides it, giving the grid the room. */
    private static void closeAd(DownloadManagerFragment saved) {
        View ad = saved.requireView().findViewById(R.id.native_ad_container);
        assertEquals(View.VISIBLE, ad.getVisibility());
        click(saved.requireView().findViewById(R.id.close));
        assertEquals(View.GONE, ad.getVisibility());
    }

    private static void click(View v) {
        v.performClick();
        // Every click is followed by 1000 ms of app time, so posted work, replies and page changes
        // settle before the next assertion.
        AppRunner.run(1000);
    }

    @Test
    public void downloadTabOpensOnSettingsUntilSomethingIsSaved() {
        DownloadTabFragment tab = openDownloadTab();
        TabLayout tabs = tab.requireView().findViewById(R.id.navigation_view);
        assertEquals("Saved", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(com.bumptech.glide.R.id.title)).getText());
        assertEquals("Settings", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(com.bumptech.glide.R.id.title)).getText());
        // With nothing saved, the tab opens on Settings (index 1).
        assertEquals(1, pages(tab).getCurrentItem());
        // Nothing saved: the Saved page shows its tip, which leads to For you.
        click(tabs.getTabAt(0).getCustomView());
        assertEquals(0, pages(tab).getCurrentItem());
        View tip = saved(tab).requireView().findViewById(R.id.download_tips);
        assertEquals(View.VISIBLE, tip.getVisibility());
        click(tip);
        ViewPager homePager = home().requireView().findViewById(R.id.viewpager);
        // Index 1 of the home pager is For you.
        assertEquals(1, homePager.getCurrentItem());
        // Destroys the first activity, so the second open builds the tab again from the new
        // download state.
        controller.pause().stop().destroy();

        DownloadUtil.FileShareHelper.getInstance().download(new DownloadBean(item(101)), null);
        // Gives the download 2000 ms to finish before the tab is opened again.
        AppRunner.run(2000);
        tab = openDownloadTab();
        // Once one item is stored, the tab opens on Saved.
        assertEquals(0, pages(tab).getCurrentItem());
    }

    @Test
    public void savedGridOpensPictureAndFinishedVideoWithItsAd() {
        DownloadUtil.FileShareHelper.getInstance().download(new DownloadBean(item(101)), null);
        DownloadUtil.FileShareHelper.getInstance().downloadVideo(item(103));
        // Both downloads get 3000 ms, so the video is finished before the grid is read.
        AppRunner.run(3000);
        DownloadManagerFragment saved = saved(openDownloadTab());
        RecyclerView grid = saved.requireView().findViewById(R.id.recycler_view);
        // One row per item: the picture and the video.
        assertEquals(2, grid.getAdapter().getItemCount());
        closeAd(saved);

        // The latest first: the video, finished, then the picture.
        assertEquals("The door prank", ((TextView) row(saved, 0, R.id.title)).getText());
        // Row 1 is the picture, and tapping its cover starts ImageDetailActivity.
        click(row(saved, 1, R.id.cover));
        Intent image = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ImageDetailActivity.class.getName(), image.getComponent().getClassName());
        assertEquals(dao().load(103L).getCover(), image.getStringExtra(ImageDetailActivity.Companion.getImageUrlExtra()));
        // Builds the detail screen from the captured intent and tears it down, so the screen must
        // start from that intent without failing.
        Robolectric.buildActivity(ImageDetailActivity.class, image).setup().pause().stop().destroy();

        // Row 0 is the finished video, and tapping its thumbnail sends a viewer intent.
        click(row(saved, 0, R.id.thumbImage));
        Intent viewer = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("video/*", viewer.getType());
        // The same Uri goes out both as the intent's data and as EXTRA_STREAM.
        assertEquals(viewer.getData(), viewer.getParcelableExtra(Intent.EXTRA_STREAM));
        // Where the media store has no entry for the file, FileProvider's paths cover it.
        Uri shared = FileProvider.getUriForFile(controller.get(), "com.valvavia.video.download.fileprovider",
                new File(Environment.getExternalStorageDirectory(), "download/chosen/download/101.mp4"));
        // getUriForFile throws IllegalArgumentException for a file outside the configured paths,
        // so reaching this assertion already shows that the path is covered.
        assertTrue(shared.getPath().endsWith("/101.mp4"));
    }

    @Test
    public void savedRowStartsPausesResumesAndDeletes() throws Exception {
        // Handed to heldVideo; the test counts it down only after pausing, so the download is
        // still mid-transfer when pause is tapped.
        CountDownLatch release = new CountDownLatch(1);
        DownloadBean stored = new DownloadBean(item(104));
        stored.setUrl(DownloadEngineTest.heldVideo(release));
        // Inserted straight into the DAO, so the row starts as stored but not yet started.
        dao().insert(stored);
        DownloadManagerFragment saved = saved(openDownloadTab());
        closeAd(saved);

        click(row(saved, 0, R.id.action));
        // A type of 1 marks the running state; the test later expects 2 after pause and 3 once
        // finished.
        assertEquals(1, dao().load(104L).getType());
        assertEquals(View.VISIBLE, row(saved, 0, R.id.current).getVisibility());
        // Progress arrives asynchronously, so this waits up to 3000 ms for the 50% text, and the
        // next line fails with a readable message if it never comes.
        AppRunner.runUntil(() -> "Download:50%".contentEquals(((TextView) row(saved, 0, R.id.current)).getText()), 3000);
        assertEquals("Download:50%", ((TextView) row(saved, 0, R.id.current)).getText().toString());
        // Pause while the bytes arrive cancels the running task: released now, it does not finish,
        // and closing its file reaches no crash handler, so the app goes on.
        int records = MobclickAgent.getRecords().size();
        click(row(saved, 0, R.id.current));
        release.countDown();
        AppRunner.run(1000);
        assertEquals(2, dao().load(104L).getType());
        assertTrue(MobclickAgent.getRecords().stream().skip(records).noneMatch(r -> r.startsWith("error")));
        // After a pause, the action button is shown again so the row can resume.
        assertEquals(View.VISIBLE, row(saved, 0, R.id.action).getVisibility());

        click(row(saved, 0, R.id.action));
        AppRunner.run(2000);
        assertEquals(3, dao().load(104L).getType());
        // The resumed download ends with the full 4096 bytes.
        assertEquals(4096, mp4(104).length());
        // A finished row shows its thumbnail.
        assertEquals(View.VISIBLE, row(saved, 0, R.id.thumbImage).getVisibility());

        // Delete removes file and row, and the empty grid gives way to the tip.
        click(row(saved, 0, R.id.close));
        assertFalse(mp4(104).exists());
        assertNull(dao().load(104L));
        assertEquals(View.VISIBLE, saved.requireView().findViewById(R.id.download_tips).getVisibility());
    }
}

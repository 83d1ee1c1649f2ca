/*
 * Opens HomeActivity, switches to its Download tab and uses the tab's Settings page to download a
 * category in bulk. openSettings resets the install, free space, external storage and the
 * okdownload provider and removes stored downloads. It then clicks home tab 2 and keeps the
 * DownloadTabFragment. pages() and settings() look up the inner pager on every call, so they
 * always return the fragments currently attached. choose() clicks a category row and then a count
 * button. Rows and files are checked through DownloadEngineTest's dao() and mp4().
 */
package com.valvavia.hot.video.download;

import static com.valvavia.hot.video.download.DownloadEngineTest.dao;
import static com.valvavia.hot.video.download.DownloadEngineTest.mp4;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import backend.StandInServer;
import com.google.android.material.tabs.TabLayout;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.valvavia.hot.video.AppRunner;
import com.valvavia.hot.video.download.settings.DownloadSettingFragment;
import com.valvavia.hot.video.home.HomeActivity;
import com.valvavia.hot.video.home.HomeFragment;
import com.valvavia.hot.video.utils.AdConfigManager;
import com.valvavia.video.download.R;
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
import org.robolectric.shadows.ShadowToast;

/** J17: the Download tab's Settings page downloads a category's items in bulk. */
@RunWith(RobolectricTestRunner.class)
public class BulkDownloadTest {
    private ActivityController<HomeActivity> controller;
    private DownloadTabFragment tab;

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void openSettings() throws Exception {
        AppRunner.freshInstall();
        AppRunner.freeSpace();
        // The provider is set up before any download starts in this test.
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Leaves no row and no file from earlier tests, since the download directory is shared.
        DownloadEngineTest.noDownloads();
        controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
        AppRunner.run(3000);
        HomeFragment home = (HomeFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        TabLayout tabs = home.requireView().findViewById(R.id.home_tab);
        // Tab 2 of the home screen is the Download tab.
        tabs.getTabAt(2).getCustomView().performClick();
        AppRunner.run(1000);
        ViewPager pager = home.requireView().findViewById(R.id.viewpager);
        // instantiateItem returns the fragment the adapter already holds at position 2.
        tab = (DownloadTabFragment) pager.getAdapter().instantiateItem(pager, 2);
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    private ViewPager pages() {
        return tab.requireView().findViewById(R.id.viewpager);
    }

    private DownloadSettingFragment settings() {
        // Settings is page 1 of the Download tab's inner pager.
        return (DownloadSettingFragment) pages().getAdapter().instantiateItem(pages(), 1);
    }

    private void choose(int category, int count) {
        RecyclerView list = settings().requireView().findViewById(R.id.category_list);
        // For example, choose(0, R.id.text_10) picks the first category and then the button with
        // id text_10.
        click(list.findViewHolderForAdapterPosition(category).itemView.findViewById(R.id.category_name));
        click(settings().requireView().findViewById(count));
    }

    private static void click(View v) {
        v.performClick();
        // Every click is followed by 500 ms on the clock, so click handlers and posted work run
        // before the next step.
        AppRunner.run(500);
    }

    @Test
    public void bulkDownloadOfACategoryDownloadsAllItsItemsAndShowsThemInSaved() {
        // Granted first; the other test shows the toast that appears without this permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Settings is the page shown when the tab opens; after the download, SHOW_DOWNLOAD moves
        // the pager to 0.
        assertEquals(1, pages().getCurrentItem());
        RecyclerView list = settings().requireView().findViewById(R.id.category_list);
        assertEquals(4, list.getAdapter().getItemCount());
        choose(0, R.id.text_10);
        assertEquals("Funny", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.category_name)).getText());

        // The start dialog shows its ad; starting dismisses it and the category's items download.
        AdConfigManager.Companion.getInstance().getNativeAd("forYou");
        AppRunner.run(500);
        click(settings().requireView().findViewById(R.id.go));
        assertTrue(settings().getPopu().isShowing());
        assertEquals(View.VISIBLE, settings().getPopu().getContentView().findViewById(R.id.native_ad_container).getVisibility());
        click(settings().getPopu().getContentView().findViewById(R.id.start));
        AppRunner.run(3000);
        assertTrue(ShadowToast.showedToast("Start Downloading"));
        // Funny holds 4 videos (one of them with no direct URL) and 2 pictures.
        for (long id : new long[] {101, 104, 105}) {
            // Each finished video is 131072 bytes and its row is type 3; the pictures below are
            // type 6 rows.
            assertEquals(131072, mp4(id).length());
            assertEquals(3, dao().load(id).getType());
        }
        assertEquals(6, dao().load(103L).getType());
        assertEquals(6, dao().load(106L).getType());
        // SHOW_DOWNLOAD turns to Saved, which lists them.
        assertEquals(0, pages().getCurrentItem());
    }

    @Test
    public void deniedPermissionAndFailedFetchShowTheirToasts() {
        // No category chosen: nothing happens.
        click(settings().requireView().findViewById(R.id.go));
        // With no category chosen, Go builds no popup.
        assertNull(settings().getPopu());

        choose(1, R.id.text_20);
        click(settings().requireView().findViewById(R.id.go));
        // Without the permission, Go shows this toast instead of the dialog.
        assertEquals("We need storage permission～", ShadowToast.getTextOfLatestToast());
        assertNull(settings().getPopu());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A category whose URL the server has no data for, so fetching its items fails.
        settings().setCurrentCategory(new com.google.gson.Gson().fromJson(
                "{\"name\":\"Gone\",\"url\":\"/api/v1/index/tab/load?cate=gone\"}",
                com.valvavia.hot.video.model.TabListIndexModel.Category.class));
        // Calls the presenter directly with count 20, without going through the popup.
        settings().getPresenter().selectCategory(20, settings().getCurrentCategory());
        AppRunner.run(1000);
        assertEquals("Download failed, please try again", ShadowToast.getTextOfLatestToast());
        // The failed fetch stores no row.
        assertEquals(0, dao().loadAll().size());
    }
}

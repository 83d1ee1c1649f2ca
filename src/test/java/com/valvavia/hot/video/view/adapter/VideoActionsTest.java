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
import com.valvavia.hot.video.model.ListDataBean;
import com.valvavia.hot.video.net.ApiClient;
import com.valvavia.hot.video.utils.AppPreferences;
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
    private static final String TOP = "/api/v1/index/tab/video/top?type=like&page=0&num=30";
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    private RecyclerView list;

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    /** A new device opens Trending's first hot video: its list of the most liked. */
    @Before
    public void openList() throws Exception {
        AppRunner.freshInstall();
        AppRunner.freeSpace();
        // Android creates okdownload's provider (its context) at start; Robolectric on first use.
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.valvavia.video.download.com.liulishuo.okdownload").close();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
        home = controller.get();
        AppRunner.run(3000);
        HomeFragment f = (HomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        ViewPager pager = f.requireView().findViewById(R.id.viewpager);
        pager.setCurrentItem(0);
        AppRunner.run(2000);
        RecyclerView trending = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).requireView().findViewById(R.id.list);
        trending.scrollToPosition(1);
        AppRunner.run(500);
        RecyclerView videos = trending.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.list);
        videos.getChildAt(0).findViewById(R.id.thumbImage).performClick();
        AppRunner.run(3000);
        list = fragment().getRecyclerView();
    }

    @After
    public void close() {
        ApiClient.INSTANCE.setBaseUrl("http://videohost.example");
        controller.pause().stop().destroy();
    }

    private VideoListFragment fragment() {
        return (VideoListFragment) home.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    private VideoListAdapter2 adapter() {
        return (VideoListAdapter2) list.getAdapter();
    }

    private VideoListAdapter2.VideoViewHolder row(int i) {
        list.scrollToPosition(i);
        AppRunner.run(500);
        return (VideoListAdapter2.VideoViewHolder) list.findViewHolderForAdapterPosition(i);
    }

    private ListDataBean.ItemListBean item(int i) {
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
        v.performClick();
        AppRunner.run(2000);
    }

    @Test
    public void likeBlockAndDownloadFromARow() {
        VideoListAdapter2.VideoViewHolder row = row(0);
        ListDataBean.ItemListBean video = item(0);
        int likes = served(video.getId()).getLikeCount();

        click(row.getLikeLayout());
        assertTrue(video.isLiked());
        assertEquals(R.drawable.liked, shadowOf(row.getLikeImage().getDrawable()).getCreatedFromResId());
        assertTrue(served(video.getId()).isLiked());
        assertEquals(likes + 1, served(video.getId()).getLikeCount());
        click(row.getLikeLayout());
        assertFalse(video.isLiked());
        assertEquals(likes, served(video.getId()).getLikeCount());

        // Download: okdownload writes <id>.mp4 and the row is stored.
        click(row.getDownloadLayout());
        AppRunner.run(5000);
        File file = new File(AppPrefs.INSTANCE.getDownloadDir(), video.getId() + ".mp4");
        assertTrue(file.exists());
        DownloadBean stored = DatabaseManager.getInstance().getDaoSession().getDownloadBeanDao().load((long) video.getId());
        assertEquals(3, stored.getType());
        assertEquals(131072, file.length());

        // Ten quick taps block it, with its id copied: the stand-in lists it no more for this device.
        for (int i = 0; i < 10; i++) {
            adapter().recordBlockClick(video);
            AppRunner.run(100);
        }
        AppRunner.run(1500);
        assertEquals("clicked r", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().endsWith(AppPreferences.INSTANCE.getDeviceId()));
        assertNull(served(video.getId()));
    }
}

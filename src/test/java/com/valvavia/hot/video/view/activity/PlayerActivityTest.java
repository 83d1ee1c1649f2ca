/*
 * Exercises PlayerActivity as SearchActivity starts it, with a UserBean under the "URL" extra,
 * plus the one-image ImageDetailActivity. videoRow scrapes search results through
 * YoutubeSearchUtils and wraps the first one as a type-5 row, which gives the same bean a search
 * video row holds. The player uses it to fetch a playable URL from StandInServer, or plays a URL
 * already stored on the bean. Each test starts from freshInstall and ends with closeAll; open runs
 * two seconds of app time so the player can fetch and start.
 */
package com.valvavia.hot.video.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import backend.StandInServer;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.valvavia.hot.video.AppRunner;
import com.valvavia.hot.video.model.Components;
import com.valvavia.hot.video.model.InsUserModel;
import com.valvavia.hot.video.utils.YoutubeSearchUtils;
import com.valvavia.hot.video.utils.prefs.AppPrefs;
import com.valvavia.video.download.R;
import java.io.File;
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
import org.robolectric.shadows.ShadowToast;

/** J21: the player that search's video rows open, its download, and the one-image screen. */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void fresh() throws Exception {
        AppRunner.freshInstall();
    }

    @After
    public void close() {
        AppRunner.closeAll();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = AppRunner.start(type, intent);
        AppRunner.run(2000);
        return activity;
    }

    /** As SearchActivity.openPlayer starts it. */
    private PlayerActivity play(InsUserModel.UsersBean.UserBean user) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class);
        if (user != null) {
            // With a null user the extra is left out, the case of a player with no data.
            intent.putExtra("URL", user);
        }
        return open(PlayerActivity.class, intent);
    }

    /** A video row of the search screen, as scraped from the video site for key. */
    private static InsUserModel.UsersBean.UserBean videoRow(String key) {
        List<Components> found = new ArrayList<>();
        // searchVideos fills found in place; get(0) throws when the scrape finds nothing.
        YoutubeSearchUtils.INSTANCE.searchVideos(found, key);
        // Type 5 is the video-row type of the search list, and getUser gives the bean that row
        // carries.
        return new InsUserModel.UsersBean(5, found.get(0)).getUser();
    }

    @Test
    public void playsAFetchedUrlAndAStoredOne() {
        InsUserModel.UsersBean.UserBean row = videoRow("zoomies");
        PlayerActivity fetched = play(row);
        // The fetched URL ends with the row's id; the URL itself is the failure message.
        assertTrue(fetched.getUserBean().getUrl(), fetched.getUserBean().getUrl().endsWith("/media/video/" + row.getId() + ".mp4"));
        // After the fetch the bean also has is_verified set.
        assertTrue(fetched.getUserBean().isIs_verified());
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_PLAYING, fetched.getPlayer().getCurrentState());

        // A bean holding only a URL: the player plays it as stored.
        InsUserModel.UsersBean.UserBean stored = new InsUserModel.UsersBean.UserBean();
        stored.setUrl(fetched.getUserBean().getUrl());
        PlayerActivity player = play(stored);
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_PLAYING, player.getPlayer().getCurrentState());
    }

    @Test
    public void downloadNeedsThePermissionAndAUrl() {
        PlayerActivity empty = play(null);
        empty.findViewById(R.id.download).performClick();
        AppRunner.run(100);
        // With no storage permission granted, the permission toast comes before any check of the
        // URL.
        assertEquals("NO PERMISSION NOW!", ShadowToast.getTextOfLatestToast());

        // Grants both storage permissions on the shadow application, so the next click passes the
        // permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        empty.findViewById(R.id.download).performClick();
        AppRunner.run(100);
        // With permission but no bean, the empty-URL toast follows.
        assertEquals("video url is empty to download or refresh activity!", ShadowToast.getTextOfLatestToast());

        AppRunner.freeSpace();
        // The download library's content provider is set up by hand here, since Robolectric does
        // not start providers from the manifest on its own.
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        InsUserModel.UsersBean.UserBean row = videoRow("zoomies");
        PlayerActivity player = play(row);
        File dir = new File(AppPrefs.INSTANCE.getDownloadDir());
        // The download directory may not exist yet, in which case it counts as holding 0 files.
        int before = dir.exists() ? dir.list().length : 0;
        player.findViewById(R.id.download).performClick();
        AppRunner.run(100);
        assertEquals("Start Downloading...", ShadowToast.getTextOfLatestToast());
        AppRunner.run(3000);
        // Three seconds after "Start Downloading..." the directory holds exactly one more file.
        assertEquals(before + 1, dir.list().length);
    }

    @Test
    public void failedFetchTellsTheUser() {
        InsUserModel.UsersBean.UserBean row = videoRow("zoomies");
        // An id StandInServer does not know, so the fetch fails and the player shows its failure
        // toast.
        row.setId("999999");
        play(row);
        assertEquals("PlayFailed,Please Be Patient And Wait For a Moment!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void imageDetailShowsOneImage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageDetailActivity.class);
        intent.putExtra(ImageDetailActivity.Companion.getImageUrlExtra(), "http://videohost.example/media/img/103.png");
        ImageDetailActivity detail = open(ImageDetailActivity.class, intent);
        AppRunner.run(2000);
        // A drawable on the image view shows the URL loaded within the four seconds of app time.
        assertNotNull(((ImageView) detail.findViewById(com.facebook.stetho.R.id.image)).getDrawable());
    }
}

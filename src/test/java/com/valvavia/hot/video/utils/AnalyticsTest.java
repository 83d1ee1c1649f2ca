package com.valvavia.hot.video.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import backend.StandInServer;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.analytics.MobclickAgent;
import com.valvavia.hot.video.App;
import com.valvavia.hot.video.AppRunner;
import com.valvavia.hot.video.model.ListDataBean.ItemListBean;
import com.valvavia.hot.video.net.ApiClient;
import com.valvavia.hot.video.utils.log.LogKeys;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * J24: counters sent to the server (LogUtils), player timing (PlayerAnalytics) through the
 * Sensors, Umeng and Firebase stand-ins, and the FCM token that AdConfigManager's start fetches
 * (TokenRefreshTask, InstanceIdListener).
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void freshInstall() throws Exception {
        AppRunner.freshInstall();
    }

    private static ItemListBean item(int id) {
        for (ItemListBean it : ApiClient.INSTANCE.getApi()
                .loadVideos("http://videohost.example/api/v1/index/tab/video/top?type=new&num=100").blockingFirst().getItemList()) {
            if (it.getId() == id) {
                return it;
            }
        }
        throw new AssertionError("no item " + id);
    }

    /**
     * The properties of the Sensors tasks named task, oldest first, once at least atLeast of them
     * are in: the tracker sends from its own thread.
     */
    private static List<JSONObject> tasks(String task, int atLeast) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < 30 && (i == 0 || out.size() < atLeast); i++) {
            AppRunner.run(100);
            out.clear();
            for (JSONObject e : SensorsDataAPI.sharedInstance(App.Companion.getInstance()).getTrackedEvents()) {
                JSONObject p = e.getJSONObject("properties");
                if (task.equals(p.optString(LogKeys.INSTANCE.getTaskNameKey()))) {
                    out.add(p);
                }
            }
        }
        return out;
    }

    private static JSONObject last(List<JSONObject> list) {
        return list.get(list.size() - 1);
    }

    @Test
    public void countersChangeOnTheServer() {
        ItemListBean before = item(104);
        LogUtils.INSTANCE.countPlay(104);
        LogUtils.INSTANCE.countShare(104);
        LogUtils.INSTANCE.countDownload(104);
        LogUtils.INSTANCE.countLike(104);
        AppRunner.run(1000);
        ItemListBean after = item(104);
        assertEquals(before.getPlayCount() + 1, after.getPlayCount());
        assertEquals(before.getShareCount() + 1, after.getShareCount());
        assertEquals(before.getDownloadCount() + 1, after.getDownloadCount());
        assertEquals(before.getLikeCount() + 1, after.getLikeCount());
        LogUtils.INSTANCE.countUnlike(104);
        AppRunner.run(1000);
        assertEquals(before.getLikeCount(), item(104).getLikeCount());
    }

    @Test
    public void playerTimingGoesToSensorsUmengAndFirebase() throws Exception {
        ItemListBean video = item(205); // 30 s
        ItemListBean other = item(202);
        ItemListBean picture = item(203);
        PlayerAnalytics an = PlayerAnalytics.INSTANCE;

        // The play-URL time runs (on the wall clock) from startPlaying to the first buffering of
        // that same video; another video's buffering reports nothing.
        int requests = tasks("request_playurl", 0).size();
        an.startPlaying(205);
        Thread.sleep(300);
        an.reportBufferingTime(205);
        an.reportBufferingTime(202);
        List<JSONObject> added = tasks("request_playurl", requests + 1);
        assertEquals(requests + 1, added.size());
        JSONObject request = last(added);
        assertEquals("success", request.getString(LogKeys.taskResultKey));
        long ms = Long.parseLong(request.getString("duration_time"));
        assertTrue(String.valueOf(ms), ms >= 300 && ms < 10000);
        assertTrue(MobclickAgent.getRecords().contains("event play_gap " + ms));

        // The play start is reported once per source set.
        int starts = tasks("player", 0).size();
        an.setCurrentSource(205, "link", "cats", 2, 7, "title=cats");
        an.reportPlayStart(video, "");
        an.reportPlayStart(video, "");
        added = tasks("player", starts + 1);
        assertEquals(starts + 1, added.size());
        assertEquals(205, last(added).getInt("video_id"));
        assertEquals("title=cats", last(added).getString("page_url_parameter"));

        // The play end reports the time on the page against the video's length, for the video
        // entered only.
        int ends = tasks("player_new", 0).size();
        an.enterPage(205, "foryou");
        Thread.sleep(300);
        an.reportPlayEnd(other);
        an.reportPlayEnd(video);
        added = tasks("player_new", ends + 1);
        assertEquals(ends + 1, added.size());
        JSONObject end = last(added);
        long watched = end.getLong("duration_time");
        assertTrue(String.valueOf(watched), watched >= 300 && watched == end.getLong("residential_time"));
        assertEquals(watched / 30000.0, end.getDouble("progress"), 0.0001);
        assertEquals("foryou", end.getString("page_url"));
        List<String> firebase = FirebaseAnalytics.getInstance(App.Companion.getInstance()).getLoggedEvents();
        assertTrue(firebase.stream().anyMatch(e -> e.startsWith("player_new {") && e.contains("page_url=foryou")
                && e.contains("duration_time=" + watched) && e.contains("video_id=205")));

        // A picture has no length: the time is capped to 0, and progress is 0.
        an.enterPage(203, "foryou");
        Thread.sleep(100);
        an.reportPlayEnd(picture);
        end = last(tasks("player_new", ends + 2));
        assertEquals(0, end.getLong("duration_time"));
        assertTrue(end.getLong("residential_time") >= 100);
        assertEquals(0, end.getDouble("progress"), 0);
    }

    @Test
    public void startFetchesTheFcmTokenStoresSendsItAndSubscribesTopics() {
        // App's start found no stored token: AdConfigManager ran TokenRefreshTask off the main thread.
        for (int i = 0; i < 50 && SpUtils.Factory.getInstances().getString("fcm_token", "").isEmpty(); i++) {
            AppRunner.run(100);
        }
        assertFalse(SpUtils.Factory.getInstances().getString("fcm_token", "").isEmpty());
        assertTrue(FirebaseMessaging.a().getTopics().containsAll(Arrays.asList("US", "en", "US-en")));

        // A refresh sends the token to the server (InstanceIdListener), which takes it; a topic
        // that can't be subscribed is logged.
        new TokenRefreshTask("", "en", "US-en").run();
        AppRunner.run(1000);
        assertTrue(ShadowLog.getLogsForTag("token").stream().anyMatch(l -> l.msg.equals("ok")));
        assertTrue(ShadowLog.getLogsForTag(AdConfigManager.Companion.getTAG()).stream()
                .anyMatch(l -> l.msg.equals("subscribeToTopic country failed")));
    }
}

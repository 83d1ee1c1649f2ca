/*
 * Tests DownloadUtil.FileShareHelper over okdownload and the greenDAO DOWNLOAD_BEAN table: video
 * downloads, pause and resume, delete, cover pictures, a schema upgrade and the DownloadActivity
 * screen. Each test starts from a fresh install with no rows and no files, because the download
 * directory is shared across the test JVM. Items come from the Funny category through item(), and
 * rows are read back by item id through dao(). The type column gives the state: these tests expect
 * 1 while downloading, 2 when paused, 3 when finished and 6 for a saved picture. heldVideo serves
 * a video that stalls halfway, so a download can be caught in progress.
 */
package com.valvavia.hot.video.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.View;
import backend.StandInServer;
import com.hwangjr.rxbus.RxBus;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.valvavia.hot.video.App;
import com.valvavia.hot.video.AppRunner;
import com.valvavia.hot.video.MainActivity;
import com.valvavia.hot.video.model.DaoMaster;
import com.valvavia.hot.video.model.DatabaseHelper;
import com.valvavia.hot.video.model.DatabaseManager;
import com.valvavia.hot.video.model.DownloadBean;
import com.valvavia.hot.video.model.DownloadBeanDao;
import com.valvavia.hot.video.model.ListDataBean;
import com.valvavia.hot.video.net.ApiClient;
import com.valvavia.hot.video.utils.DownloadUtil;
import com.valvavia.hot.video.utils.prefs.AppPrefs;
import com.valvavia.video.download.R;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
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

/** J18: DownloadUtil over okdownload and greenDAO's DOWNLOAD_BEAN; the DownloadActivity screen. */
@RunWith(RobolectricTestRunner.class)
public class DownloadEngineTest {
    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void fresh() throws Exception {
        AppRunner.freshInstall();
        AppRunner.freeSpace();
        // Android creates okdownload's provider at the app's start; Robolectric on first use.
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        noDownloads();
    }

    /**
     * No stored download and no file: the download directory is fixed for the test JVM, and
     * okdownload takes an existing file for a finished download.
     */
    public static void noDownloads() {
        // Rows are cleared first, then every file in the download directory.
        dao().deleteAll();
        File[] files = new File(AppPrefs.INSTANCE.getDownloadDir()).listFiles();
        // listFiles returns null when the directory does not exist; that is treated as an empty
        // directory.
        for (File f : files == null ? new File[0] : files) {
            f.delete();
        }
    }

    public static DownloadBeanDao dao() {
        return DatabaseManager.getInstance().getDaoSession().getDownloadBeanDao();
    }

    /** An item of the stand-in's Funny category, as the app lists it. */
    public static ListDataBean.ItemListBean item(int id) {
        // Searches the first page (offset 0, size 10) by id; an item that is not there fails with
        // an AssertionError naming the id.
        for (ListDataBean.ItemListBean it : ApiClient.INSTANCE.api()
                .getTabData("http://videohost.example/api/v1/index/tab/load?cate=funny", 0, 10).blockingFirst().getItemList()) {
            if (it.getId() == id) {
                return it;
            }
        }
        throw new AssertionError("no item " + id);
    }

    public static File mp4(long id) {
        // Downloads are named by item id; for example, item 101 is saved as 101.mp4.
        return new File(AppPrefs.INSTANCE.getDownloadDir(), id + ".mp4");
    }

    /** Records the progress that the engine reports. */
    static class Recorder implements DownloadUtil.DownloadCallback {
        /**
         * Every reported value in order; tests look for 50 or 100 in it, or compare the whole
         * list.
         */
        final List<Integer> progress = new ArrayList<>();
        @Override
        public void onStart() {
        }

        @Override
        public void updateProgress(int p) {
            progress.add(p);
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(Exception e) {
            // An error fails the test by throwing from the callback; onFailure is ignored.
            throw new AssertionError(e);
        }

        @Override
        public void onFailure(Exception e) {
        }
    }

    @Test
    public void videoDownloadsToIdMp4WithProgressStored() {
        DownloadBean bean = new DownloadBean(item(101));
        Recorder recorder = new Recorder();
        DownloadUtil.FileShareHelper.getInstance().download(bean, recorder);
        AppRunner.run(3000);
        // 131072 bytes is the size the server sends for item 101, and the stored size must match
        // it.
        assertEquals(131072, mp4(101).length());
        DownloadBean row = dao().load(101L);
        assertEquals(3, row.getType());
        assertEquals(131072, row.getSize());
        // A finished row is not downloaded again: it only reports 100.
        Recorder again = new Recorder();
        DownloadUtil.FileShareHelper.getInstance().download(new DownloadBean(item(101)), again);
        AppRunner.run(500);
        // The second call reports exactly one value, 100.
        assertEquals(List.of(100), again.progress);
    }

    /**
     * A video server of the test's own that answers ranges as the stand-in does, but ends each part
     * asked before the release 2048 bytes short, once released, so that a download is caught while
     * its bytes arrive: the stand-in sends a whole video at once.
     */
    public static String heldVideo(CountDownLatch release) throws IOException {
        // Port 0 lets the system choose a free port; the returned URL uses the port actually
        // bound.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A missing Range header becomes the string "null", which does not match, so such a
            // request is served unranged from byte 0.
            Matcher range = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Range")));
            boolean ranged = range.matches();
            int from = ranged ? Integer.parseInt(range.group(1)) : 0;
            // An open-ended range runs to byte 4095, the last of 4096; for example, "bytes=1024-"
            // gives from 1024 and to 4095, a length of 3072.
            int to = ranged && !range.group(2).isEmpty() ? Integer.parseInt(range.group(2)) : 4095;
            if (ranged) {
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/4096");
            }
            // Read on every request, so requests arriving after countDown get their whole body.
            boolean held = release.getCount() > 0;
            exchange.sendResponseHeaders(ranged ? 206 : 200, to + 1 - from);
            // The headers announce the full length, but while held the body is 2048 bytes short:
            // the whole 0-4095 range sends 2048 bytes, and a part of 2048 bytes or less sends
            // none.
            exchange.getResponseBody().write(new byte[held ? Math.max(0, to + 1 - from - 2048) : to + 1 - from]);
            exchange.getResponseBody().flush();
            try {
                // Blocks until release, keeping the response open, so the client stops with a
                // partial body; after release this returns at once.
                release.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.close();
        });
        // A cached pool lets several exchanges block at once without stopping the server from
        // taking new requests.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/held.mp4";
    }

    @Test
    public void pauseCancelsTheTaskAndResumeFinishesIt() throws IOException {
        CountDownLatch release = new CountDownLatch(1);
        DownloadBean bean = new DownloadBean(item(104));
        bean.setUrl(heldVideo(release));
        Recorder recorder = new Recorder();
        DownloadUtil.FileShareHelper.getInstance().download(bean, recorder);
        // Waits for 50, which matches the 2048 of 4096 bytes sent while the server is held.
        AppRunner.runUntil(() -> recorder.progress.contains(50), 3000);
        assertEquals(1, dao().load(104L).getType());
        // Cancelled before release, so the task stops with its body incomplete; countDown then
        // frees the blocked server threads.
        DownloadUtil.FileShareHelper.getInstance().cancelDownload(bean);
        release.countDown();
        AppRunner.run(1000);
        // Paused (type 2), not taken for finished.
        assertEquals(2, dao().load(104L).getType());
        assertFalse(recorder.progress.contains(100));

        // Resumes from the stored row, which keeps the held URL; the server is now released, so
        // all 4096 bytes arrive.
        DownloadUtil.FileShareHelper.getInstance().download(dao().load(104L), null);
        AppRunner.run(2000);
        assertEquals(3, dao().load(104L).getType());
        assertEquals(4096, mp4(104).length());
    }

    @Test
    public void deleteRemovesFileAndRow() {
        DownloadUtil.FileShareHelper.getInstance().download(new DownloadBean(item(105)), null);
        AppRunner.run(3000);
        assertTrue(mp4(105).exists());
        DownloadBean[] deleted = new DownloadBean[1];
        // Checked right after the call without running the clock, so the file, the row and the
        // listener call must all be done by the time it returns.
        DownloadUtil.FileShareHelper.getInstance().deleteVideo(dao().load(105L), new DownloadUtil.DownloadListener() {
            @Override
            public void onDeleteSuccess(DownloadBean video) {
                deleted[0] = video;
            }

            @Override
            public void onDeleteFailure(DownloadBean video) {
            }
        });
        assertFalse(mp4(105).exists());
        assertNull(dao().load(105L));
        assertEquals(105, deleted[0].getId());
    }

    @Test
    public void coverPictureSavesToPicturesAsTypeSixRow() {
        // Mounted storage is needed for the public Pictures directory the picture is saved to.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DownloadUtil.FileShareHelper.getInstance().downloadVideo(item(103));
        AppRunner.run(3000);
        DownloadBean row = dao().load(103L);
        assertEquals(6, row.getType());
        File saved = new File(row.getFileName());
        assertTrue(saved.length() > 0);
        assertTrue(saved.getPath(), saved.getPath().startsWith(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()));
        // The toast gives the saved file's absolute path.
        assertEquals("saved at " + saved.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void upgradeKeepsTheRows() {
        // A version 2 database whose DOWNLOAD_BEAN has no JSON column yet.
        File path = RuntimeEnvironment.getApplication().getDatabasePath("old-download");
        // Creates the databases directory, so the old file can be opened before the app has made
        // it.
        path.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
        old.execSQL("CREATE TABLE DOWNLOAD_BEAN (_id INTEGER PRIMARY KEY NOT NULL, TITLE TEXT, URL TEXT,"
                + " SIZE INTEGER NOT NULL, CURRENT_SIZE INTEGER NOT NULL, TYPE INTEGER NOT NULL, DESCRIPTION TEXT,"
                + " COVER TEXT, DURATION INTEGER NOT NULL, CREATE_TIME INTEGER NOT NULL, FILE_PATH TEXT, FILE_NAME TEXT)");
        // Row 7 fills every NOT NULL column, so the values checked below show that the upgrade
        // kept them.
        old.execSQL("INSERT INTO DOWNLOAD_BEAN VALUES (7, '7.mp4', 'http://v/7', 10, 100, 3, 'kept', 'c', 5, 1, null, null)");
        // Version 2 on disk is what makes DatabaseHelper run its upgrade when it opens this file.
        old.setVersion(2);
        old.close();

        DatabaseHelper helper = new DatabaseHelper(App.Companion.getInstance(), "old-download", null);
        // getWritableDb opens the file and performs the upgrade before the row is loaded.
        DownloadBean kept = new DaoMaster(helper.getWritableDb()).newSession().getDownloadBeanDao().load(7L);
        assertEquals("kept", kept.getDescription());
        assertEquals(100, kept.getCurrentSize());
        assertEquals(3, kept.getType());
        // The column added by the upgrade is null for rows that existed before it.
        assertNull(kept.getJson());
        helper.close();
    }

    @Test
    public void downloadActivityBackTipAndUpdateTask() {
        ActivityController<DownloadActivity> controller = Robolectric.buildActivity(DownloadActivity.class).setup();
        DownloadActivity activity = controller.get();
        // With no stored download, the page shows its tips.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.download_tips).getVisibility());
        // Posts an UPDATE_TASK event while the page is open; the test then goes on to the tip
        // click on the same screen.
        RxBus.get().post("UPDATE_TASK", 1L);
        activity.findViewById(R.id.tip).performClick();
        assertTrue(activity.isFinishing());
        // Leaving through the tip sets MainActivity's request code as the result, unlike back,
        // which leaves RESULT_CANCELED.
        assertEquals(MainActivity.Companion.getRequestCodeValue(), org.robolectric.Shadows.shadowOf(activity).getResultCode());
        controller.pause().stop().destroy();

        // After a download, the page lists it.
        DownloadUtil.FileShareHelper.getInstance().download(new DownloadBean(item(101)), null);
        AppRunner.run(3000);
        controller = Robolectric.buildActivity(DownloadActivity.class).setup();
        // With a finished row stored, the tips are hidden and the list shows the item's title.
        assertEquals(View.GONE, controller.get().findViewById(R.id.download_tips).getVisibility());
        assertNotNull(AppRunner.find(controller.get().findViewById(R.id.recycler_view), "The door prank"));
        controller.get().findViewById(R.id.back).performClick();
        assertTrue(controller.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, org.robolectric.Shadows.shadowOf(controller.get()).getResultCode());
        controller.pause().stop().destroy();
    }
}

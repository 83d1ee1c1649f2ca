/*
 * Static helpers for Robolectric tests. run and runUntil advance the paused main looper in steps
 * and sleep for real between them, so replies from background threads get posted and handled.
 * freshInstall and newDevice reset the state that outlives each test. texts, find,
 * assertCoinRingShows and screenshot inspect views, and swipe sends touches. start and closeAll
 * share the static started list, so closeAll destroys every activity that start has launched.
 */
package com.valvavia.hot.video;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.valvavia.hot.video.utils.AppPreferences;
import com.valvavia.hot.video.view.CircleProgressCoinView;
import com.valvavia.hot.video.utils.SpUtils;
import com.valvavia.hot.video.utils.prefs.AppPrefs;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import com.valvavia.video.download.R;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import java.util.function.BooleanSupplier;

/** Test helpers: runs the app's main looper and clock while its network threads work. */
public final class AppRunner {
    /**
     * Has no instances; every member is static.
     */
    private AppRunner() {
    }

    /**
     * A fresh install. The app keeps its preferences (SpUtils, AppPrefs) and device id
     * (AppPreferences) in statics that outlive each test's App in this JVM, and the stand-in keeps
     * each device's state: the app starts as a new device that has not rated, checked in or made
     * its shortcut.
     */
    public static void freshInstall() throws Exception {
        AppPrefs.INSTANCE.putBoolean(AppPrefs.ConfigKeys.INSTANCE.getKey(), false);
        SpUtils.Factory.getInstances().putBoolean2("hasShortCut", false, true);
        // The new device id comes last, after the preferences are reset.
        newDevice();
    }

    /**
     * The coin ring (a CoinLodingView) draws its arc and coin, and covers no author line, like or
     * share of the rows shown.
     */
    public static void assertCoinRingShows(View coin, RecyclerView rows) throws ReflectiveOperationException {
        View ring = coin.findViewById(R.id.coin_);
        // Drawing into a bitmap of the ring's own size makes onDraw fill in its fields. The ring
        // must already be laid out, because createBitmap rejects a zero width or height.
        ring.draw(new Canvas(Bitmap.createBitmap(ring.getWidth(), ring.getHeight(), Bitmap.Config.ARGB_8888)));
        // radius and bitmapRect are private, so they are read through reflection.
        Field radius = CircleProgressCoinView.class.getDeclaredField("radius");
        Field coinRect = CircleProgressCoinView.class.getDeclaredField("bitmapRect");
        radius.setAccessible(true);
        coinRect.setAccessible(true);
        assertTrue(radius.getInt(ring) > 0 && ((Rect) coinRect.get(ring)).width() > 0);
        Rect box = new Rect();
        // Both boxes are in window coordinates, so they can be compared directly.
        coin.getGlobalVisibleRect(box);
        // If rows is null, only the ring itself is checked.
        for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
            for (int id : new int[]{R.id.detail, R.id.like, R.id.share}) {
                Rect target = new Rect();
                // Every row must contain detail, like and share, or findViewById returns null and
                // the check fails.
                rows.getChildAt(i).findViewById(id).getGlobalVisibleRect(target);
                assertFalse(Rect.intersects(box, target));
            }
        }
    }

    /** Lets ms of app time pass, in steps, giving the io threads real time to answer. */
    public static void run(long ms) {
        // Time passes in 100 ms steps, rounded up. 1000 gives 10 steps, 250 gives 3 steps (300
        // ms), and 0 gives only the final idle.
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The looper's clock is not real time, so this real sleep is what lets the io
                // threads answer.
                Thread.sleep(15);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Runs any work that was posted during the last sleep and is due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gives the app a new device id: the stand-in keeps each device's follows, likes, coins and
     * rewards for the whole test JVM, and the app keeps its id in a static.
     */
    public static void newDevice() throws ReflectiveOperationException {
        Field id = AppPreferences.class.getDeclaredField("deviceId");
        id.setAccessible(true);
        // Gives a 32-character hex id with no dashes.
        id.set(null, UUID.randomUUID().toString().replace("-", ""));
    }

    /** The texts of the shown TextViews (buttons included) under root, in view order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is not visible is skipped together with everything under it.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence s = ((TextView) v).getText();
            // Text is trimmed, and blank text is left out.
            if (s != null && s.toString().trim().length() > 0) {
                out.add(s.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** The shown TextView under v whose text is text, or null. */
    public static View find(View v, String text) {
        // The match is exact and untrimmed. isShown also requires every ancestor to be visible,
        // and the search returns the first hit, depth first.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View hit = find(g.getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** Draws the activity's window into target/screens/name.png. */
    public static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // If the window has not been laid out, a 1080x1920 bitmap is used.
        int w = root.getWidth() > 0 ? root.getWidth() : 1080;
        int h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory. If the directory already exists, mkdirs
        // simply returns false.
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Reports free space for the download directory, which okdownload checks before it writes. */
    public static void freeSpace() {
        org.robolectric.shadows.ShadowStatFs.registerStats(AppPrefs.INSTANCE.getDownloadDir(), 100000, 100000, 100000);
    }

    /** Runs the app, as run does, until done holds or ms of app time have passed. */
    public static void runUntil(BooleanSupplier done, long ms) {
        // done is checked before each 500 ms chunk, so the run can overshoot by up to 500 ms. With
        // ms = 2000 there are at most four chunks.
        for (long t = 0; t < ms && !done.getAsBoolean(); t += 500) {
            run(500);
        }
    }

    /**
     * A finger's slow swipe to the next page (up, or left in a row), held still before it lets go:
     * no fling, so the pager's snap finishes the page.
     */
    public static void swipe(RecyclerView list) {
        boolean vertical = list.getLayoutManager().canScrollVertically();
        // The finger runs along the middle of the cross axis.
        float across = (vertical ? list.getWidth() : list.getHeight()) / 2f;
        float length = vertical ? list.getHeight() : list.getWidth();
        long t = SystemClock.uptimeMillis();
        // Down near the end, five steps over three quarters of the page, then still until it lets go.
        float[] at = {0.95f, 0.8f, 0.65f, 0.5f, 0.35f, 0.2f, 0.2f, 0.2f};
        // The finger moves every 50 ms for 250 ms, then holds still at 0.2 for 1700 ms before it
        // lifts. On a list 1920 pixels tall it travels from 1824 to 384.
        long[] times = {0, 50, 100, 150, 200, 250, 1950, 2000};
        for (int i = 0; i < at.length; i++) {
            // The first event is DOWN, the last is UP, and all the others are MOVE.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == at.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float along = length * at[i];
            // Every event shares the down time t, and its event time is t plus its offset.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + times[i], action,
                    vertical ? across : along, vertical ? along : across, 0));
        }
    }

    /**
     * Static, so it carries over across tests until closeAll clears it.
     */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    /** Starts an activity, as setup() does, and keeps it for closeAll. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start, resume and visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Destroys the activities that start started: they stay registered on RxBus otherwise. */
    public static void closeAll() {
        for (ActivityController<?> controller : started) {
            // Activities that are already destroyed are skipped, so no lifecycle step runs on them
            // twice.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        started.clear();
    }
}

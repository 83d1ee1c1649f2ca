/*
 * Drives HomeActivity under Robolectric: drawer items and the pages they put into contentFrame,
 * the header's coin count and daily check-in, the home-screen shortcut, and the back-press
 * sequence. Activities come from AppRunner.start and are closed together by AppRunner.closeAll
 * after each test. DrawerLayout only moves while the window is drawn, so every drawer step is
 * followed by frames, which alternates app time with drawing the decor view. The static helpers
 * are package-private so other classes in this package can drive the activity the same way.
 */
package com.valvavia.hot.video.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import backend.StandInServer;
import com.valvavia.hot.video.AppRunner;
import com.valvavia.hot.video.hack.ShortCutReceiver;
import com.valvavia.hot.video.utils.SpUtils;
import com.valvavia.hot.video.utils.prefs.AppPrefs;
import com.valvavia.hot.video.view.fragment.FollowTabFragment;
import com.valvavia.hot.video.view.fragment.LikedVideoFragment;
import com.valvavia.hot.video.view.fragment.WalletFragment;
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
import org.robolectric.shadows.ShadowToast;

/** J3: HomeActivity's drawer, header coins and check-in, shortcut and back presses. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @BeforeClass
    public static void server() {
        // Started once for the class, before any test's setup.
        StandInServer.start();
    }

    /**
     * A fresh install. The app keeps its preferences (SpUtils, AppPrefs) and device id
     * (AppPreferences) in statics that outlive each test's App in this JVM, and the stand-in keeps
     * each device's check-in: each test starts as a new device that has not rated, checked in or
     * made its shortcut.
     */
    @Before
    public void setUp() throws Exception {
        freshInstall();
    }

    @After
    public void close() {
        // launch starts activities through AppRunner rather than a held controller, so all of them
        // are closed here, including the second one that some tests launch.
        AppRunner.closeAll();
    }

    static void freshInstall() throws Exception {
        AppRunner.freshInstall();
    }

    /** HomeActivity as the splash starts it, with its first replies loaded. */
    static HomeActivity launch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        // Started as the splash starts it: a plain Intent naming HomeActivity.
        HomeActivity home = AppRunner.start(HomeActivity.class, intent);
        AppRunner.run(3000);
        return home;
    }

    /**
     * Lets app time pass while the window draws frames: Robolectric draws no window itself, and
     * DrawerLayout moves its slide only while it is drawn (computeScroll).
     */
    static void frames(HomeActivity home, long ms) {
        // A single full-screen-sized canvas is reused for every frame.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        // Steps of 100 ms, each followed by one draw. For example, ms = 1000 gives ten steps, and
        // ms = 150 rounds up to two steps, that is 200 ms.
        for (long t = 0; t < ms; t += 100) {
            AppRunner.run(100);
            home.getWindow().getDecorView().draw(canvas);
        }
    }

    /** The user taps the home page's drawer button. */
    static void openDrawer(HomeActivity home) {
        // The home page's menu button. The drawer is only open once frames have drawn its slide.
        home.findViewById(R.id.drawer_layout_tip).performClick();
        frames(home, 1000);
    }

    static void choose(HomeActivity home, int item) {
        // Flags of 0 trigger the item as if it were tapped in the navigation menu.
        home.getNavigationView().getMenu().performIdentifierAction(item, 0);
        frames(home, 1000);
    }

    private static Fragment page(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    private static boolean drawerOpen(HomeActivity home) {
        return ((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START);
    }

    @Test
    public void drawerItemsOpenTheirPages() {
        HomeActivity home = launch();
        assertTrue(page(home) instanceof HomeFragment);
        openDrawer(home);
        assertTrue(drawerOpen(home));
        // The header shows the coin count from the first replies for a fresh device.
        assertEquals("52000", ((TextView) home.findViewById(R.id.coin_num)).getText().toString());

        choose(home, R.id.nav_tools);
        assertTrue(page(home) instanceof LikedVideoFragment);
        // Choosing an item also closes the drawer.
        assertFalse(drawerOpen(home));
        choose(home, R.id.nav_share);
        assertTrue(page(home) instanceof FollowTabFragment);
        choose(home, R.id.nav_wallet);
        assertTrue(page(home) instanceof WalletFragment);
        choose(home, R.id.nav_slideshow);
        assertTrue(page(home) instanceof HomeFragment);
        openDrawer(home);
        // The header's information view leads to the wallet page as well.
        home.findViewById(R.id.information).performClick();
        frames(home, 1000);
        assertTrue(page(home) instanceof WalletFragment);
        choose(home, R.id.nav_send);
        assertTrue(home.getRatePopup().isShowing());
        home.getRatePopup().getContentView().findViewById(R.id.next).performClick();
        choose(home, R.id.nav_feedback);
        assertTrue(home.getFeedbackPopup().isShowing());
    }

    @Test
    public void aRecreatedPageStaysTheOnlyOne() {
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
        AppRunner.run(3000);
        choose(c.get(), R.id.nav_tools);
        // Rebuilds the activity from its saved state. The page chosen before must come back in
        // contentFrame rather than the home page.
        c.recreate();
        AppRunner.run(3000);
        assertTrue(page(c.get()) instanceof LikedVideoFragment);
        c.pause().stop().destroy();
    }

    @Test
    public void checkInOnceADay() {
        HomeActivity home = launch();
        openDrawer(home);
        View checkIn = home.findViewById(R.id.check_in);
        TextView coins = home.findViewById(R.id.coin_num);
        // Read before the check-in, so the increase can be measured.
        int before = Integer.parseInt(coins.getText().toString());
        checkIn.performClick();
        AppRunner.run(2000);
        assertEquals("Sign in success", ShadowToast.getTextOfLatestToast());
        // A successful check-in hides the button.
        assertEquals(View.GONE, checkIn.getVisibility());
        // The header reloads the coins, the first day's 100 included.
        assertTrue(Integer.parseInt(coins.getText().toString()) >= before + 100);

        // The app started again the same day: the stand-in refuses and its message is shown.
        home = launch();
        openDrawer(home);
        checkIn = home.findViewById(R.id.check_in);
        checkIn.performClick();
        AppRunner.run(2000);
        assertEquals("You have checked in today, come back tomorrow", ShadowToast.getTextOfLatestToast());
        // A refused check-in leaves the button visible.
        assertEquals(View.VISIBLE, checkIn.getVisibility());
    }

    @Test
    public void shortcutMadeOnce() {
        launch();
        launch();
        // Counts only broadcasts aimed at ShortCutReceiver. Two launches must produce exactly one,
        // so the second launch remembers that the shortcut was made.
        long made = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> i.getComponent() != null && i.getComponent().getClassName().equals(ShortCutReceiver.class.getName()))
                .count();
        assertEquals(1, made);
    }

    @Test
    public void backClosesDrawerReturnsHomeThenExitsOnSecondPress() {
        HomeActivity home = launch();
        openDrawer(home);
        // With the drawer open, back only closes it and the page stays home.
        home.onBackPressed();
        frames(home, 1000);
        assertFalse(drawerOpen(home));
        assertTrue(page(home) instanceof HomeFragment);

        choose(home, R.id.nav_tools);
        // From another page, back returns to the home page instead of leaving.
        home.onBackPressed();
        AppRunner.run(500);
        assertTrue(page(home) instanceof HomeFragment);

        home.onBackPressed();
        // On the home page, the first back press only shows the exit hint.
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // After 2100 ms the first press no longer counts. The next press starts over instead of
        // finishing, and a press 1000 ms after that finishes the activity.
        AppRunner.run(2100);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        AppRunner.run(1000);
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}

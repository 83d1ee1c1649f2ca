/*
 * Robolectric tests of the wallet page reached through HomeActivity's drawer, run against
 * StandInServer, which is started once for the class. Each test begins from a fresh install with
 * the task times, format and limit tags set to zero and the withdrawal account emptied. It then
 * calls wallet(), which builds the activity on first use and selects the drawer's wallet item. The
 * helpers click a view and then call AppRunner.run, and the checks read texts, popups, toasts and
 * started activities. Coin counts are read from the page first and used as the base for every
 * later expected number.
 */
package com.valvavia.hot.video.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.StandInServer;
import com.valvavia.hot.video.AppRunner;
import com.valvavia.hot.video.home.HomeActivity;
import com.valvavia.hot.video.home.HomeFragment;
import com.valvavia.hot.video.model.WalletTaskModel;
import com.valvavia.hot.video.net.ApiClient;
import com.valvavia.hot.video.utils.SpUtils;
import com.valvavia.hot.video.utils.prefs.AppPrefs;
import com.valvavia.hot.video.view.activity.ProductActivity;
import com.valvavia.hot.video.view.activity.SearchActivity;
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
import retrofit2.HttpException;

/** J13: the Wallet page from HomeActivity's drawer. */
@RunWith(RobolectricTestRunner.class)
public class WalletFragmentTest {
    /**
     * JUnit makes a new instance for each test, so this starts null every time and is set only by
     * the first wallet() call; close() uses it, so a test that never calls wallet() fails in
     * teardown with a NullPointerException.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @BeforeClass
    public static void server() {
        // StandInServer.start returns at once when a system property shows it already ran in this
        // JVM, so a repeat call from another test class starts nothing new.
        StandInServer.start();
    }

    /** A new device whose tasks, shop invitation and reward pause are not yet recorded. */
    @Before
    public void setUp() throws Exception {
        AppRunner.freshInstall();
        SpUtils sp = SpUtils.Factory.getInstances();
        // Zeroes each of these stored longs so no value saved by an earlier test carries into this
        // one.
        for (String key : new String[] {WalletTaskModel.CHECK, WalletTaskModel.FEEDBACK, WalletTaskModel.SEARCH,
                WalletTaskModel.FOLLOW_PAGE, WalletTaskModel.FORYOU, AppPrefs.INSTANCE.getFormatTag(),
                AppPrefs.INSTANCE.getLimitTag()}) {
            sp.putLong2(key, 0L, true);
        }
        // Clears the stored withdrawal account, which is why the first OK in
        // withdrawChecksTheAccountThenLowersTheCoins is refused with a request for an account.
        sp.putString2(AppPrefs.ConfigKeys.INSTANCE.paypalKey(), "", true);
    }

    @After
    public void close() {
        // Takes the activity through its last lifecycle steps so it doesn't outlive the test.
        controller.pause().stop().destroy();
    }

    /** The drawer's Wallet item. */
    private WalletFragment wallet() {
        // Only the first call in a test builds and sets up the activity; a later call reuses it
        // and just selects the wallet item again, as after a task has moved the content frame to
        // another fragment.
        if (controller == null) {
            controller = Robolectric.buildActivity(HomeActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
            home = controller.get();
            AppRunner.run(3000);
        }
        // Runs the menu item's action directly, as a tap on the item would, without opening the
        // drawer.
        home.getNavigationView().getMenu().performIdentifierAction(R.id.nav_wallet, 0);
        AppRunner.run(3000);
        // Throws ClassCastException if something other than a WalletFragment fills the content
        // frame.
        return (WalletFragment) home.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        AppRunner.run(2000);
    }

    /** The button of the task list's row. */
    private static TextView taskButton(WalletFragment wallet, int list, int row) {
        RecyclerView rows = wallet.requireView().findViewById(list);
        // findViewHolderForAdapterPosition gives null for a row that isn't laid out, so asking for
        // a row off screen ends in a NullPointerException.
        return rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.button);
    }

    @Test
    public void showsCoinsAndChecksInOnceThenInvitesToTheShop() {
        WalletFragment wallet = wallet();
        View root = wallet.requireView();
        // The stand-in's 52000 coins, with what For you paid for its coin ring before the drawer opened.
        int coins = Integer.parseInt(text(root, R.id.coin_num));
        assertTrue(coins >= 52000);
        assertEquals("Withdraw from 50000 coins", text(root, R.id.currency));
        assertEquals("Days checked in: 0", text(root, R.id.check_in_days));
        assertEquals("Check in +100", text(root, R.id.check_in));

        click(root, R.id.check_in);
        // The check-in adds exactly 100 to the count read before it, e.g. 52000 becomes 52100.
        assertEquals(String.valueOf(coins + 100), text(root, R.id.coin_num));
        assertEquals("Days checked in: 1", text(root, R.id.check_in_days));
        assertEquals("Checked in", text(root, R.id.check_in));
        // Row 0 of the daily list is the check-in task, so its button now reads Finished.
        assertEquals("Finished", taskButton(wallet, R.id.daily_mission, 0).getText().toString());
        // The invitation to the shop (config reply's switch) leads to ProductActivity.
        assertTrue(wallet.getNomoneyPopu().isShowing());
        wallet.getNomoneyPopu().getContentView().findViewById(R.id.ok).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so each call sees a
        // given start only once.
        Intent shop = shadowOf(home).getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), shop.getComponent().getClassName());

        // A second check-in on the same day is refused by toast and leaves the count at coins +
        // 100.
        click(root, R.id.check_in);
        assertEquals("You have checked in today, come back tomorrow", ShadowToast.getTextOfLatestToast());
        assertEquals(String.valueOf(coins + 100), text(root, R.id.coin_num));
    }

    @Test
    public void tasksAndTheShopEntryLeadToTheirPages() {
        WalletFragment wallet = wallet();
        // Row 4 of the daily list starts SearchActivity; the shop entry below starts
        // ProductActivity.
        taskButton(wallet, R.id.daily_mission, 4).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(wallet.requireView(), R.id.free_cash);
        assertEquals(ProductActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Row 1 of the surprise list swaps the content frame to FollowTabFragment and leaves the
        // wallet page, so wallet() is called again to come back before row 1 of the daily list is
        // tried.
        taskButton(wallet, R.id.surprise_mission, 1).performClick();
        AppRunner.run(1000);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.contentFrame) instanceof FollowTabFragment);
        wallet = wallet();
        taskButton(wallet, R.id.daily_mission, 1).performClick();
        AppRunner.run(1000);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.contentFrame) instanceof HomeFragment);
    }

    @Test
    public void withdrawChecksTheAccountThenLowersTheCoins() {
        WalletFragment wallet = wallet();
        View root = wallet.requireView();
        // The withdrawal numbers below are worked from this count, which has to be at least 50000
        // for the withdraw popup to open.
        int coins = Integer.parseInt(text(root, R.id.coin_num));
        click(root, R.id.question);
        wallet.getQuestionPopu().getContentView().findViewById(R.id.withdraw).performClick();
        View popup = wallet.getWithDrawPopu().getContentView();
        assertTrue(wallet.getWithDrawPopu().isShowing());
        assertEquals("You have " + coins + " coins. Each withdrawal takes 50000 coins.", text(popup, R.id.withdraw_tip));

        // With the account still empty, the OK is refused by toast.
        click(popup, R.id.ok);
        assertEquals("Please input your account", ShadowToast.getTextOfLatestToast());
        ((EditText) popup.findViewById(R.id.paypal)).setText("me@pay.example");
        click(popup, R.id.ok);
        assertEquals("Withdrawal of 50000 coins to me@pay.example is on its way", ShadowToast.getTextOfLatestToast());
        assertTrue(!wallet.getWithDrawPopu().isShowing());
        // One withdrawal takes 50000, e.g. 52000 becomes 2000, which is below the 50000 needed, so
        // the next try below gets the no-money popup.
        assertEquals(String.valueOf(coins - 50000), text(root, R.id.coin_num));

        // Too few coins now: the no-money popup instead of the withdraw popup.
        click(root, R.id.question);
        wallet.getQuestionPopu().getContentView().findViewById(R.id.withdraw).performClick();
        assertTrue(wallet.getNomoneyPopu2().isShowing());
        assertEquals("You need 50000 coins to withdraw. You have " + (coins - 50000) + ".",
                text(wallet.getNomoneyPopu2().getContentView(), R.id.text));
    }

    @Test
    public void withdrawShowsTheServersRefusal() {
        WalletFragment wallet = wallet();
        View root = wallet.requireView();
        int coins = Integer.parseInt(text(root, R.id.coin_num));
        // Coins spent in the shop since the page loaded.
        assertEquals(0, ApiClient.INSTANCE.getApi().orderProduct("2", 3).blockingFirst().getCode());
        click(root, R.id.question);
        wallet.getQuestionPopu().getContentView().findViewById(R.id.withdraw).performClick();
        View popup = wallet.getWithDrawPopu().getContentView();
        ((EditText) popup.findViewById(R.id.paypal)).setText("me@pay.example");
        click(popup, R.id.ok);
        assertEquals("Not enough coins: " + (coins - 3000) + " of 50000", ShadowToast.getTextOfLatestToast());
        // A refused withdrawal leaves the popup open, unlike the accepted one in the test above.
        assertTrue(wallet.getWithDrawPopu().isShowing());
    }

    @Test
    public void feedbackIsCheckedThenRewardedUntilTheRewardsPause() {
        WalletFragment wallet = wallet();
        View root = wallet.requireView();
        // Row 0 of the surprise list opens the feedback popup.
        taskButton(wallet, R.id.surprise_mission, 0).performClick();
        View popup = wallet.getFeedbackPopu().getContentView();
        click(popup, R.id.ok);
        // Empty feedback is refused with the app's own empty_feedback string.
        assertEquals(home.getString(R.string.empty_feedback), ShadowToast.getTextOfLatestToast());
        ((EditText) popup.findViewById(R.id.buy_number_et)).setText("More cats");
        click(popup, R.id.ok);
        assertEquals("+50 coins", ShadowToast.getTextOfLatestToast());
        assertEquals("Finished", taskButton(wallet, R.id.surprise_mission, 0).getText().toString());

        // The device used up the hour's ad rewards elsewhere: the next one is refused with the wait,
        // and the page counts down to it once shown again.
        try {
            // Calls the ad-reward endpoint until the server refuses it; blockingFirst throws
            // HttpException on the error reply, which ends the loop, and the catch checks that it
            // was a 429. Any other exception fails the test, and a server that never refused would
            // keep the loop running.
            while (true) {
                ApiClient.INSTANCE.signedAdTask().blockingFirst();
            }
        } catch (HttpException e) {
            assertEquals(429, e.code());
        }
        // Asks for the feedback reward after the limit is reached, so the page is told how long to
        // wait.
        wallet.requestWatchReward(WalletTaskModel.FEEDBACK);
        AppRunner.run(2000);
        // The user leaves the app and comes back to the page.
        controller.pause().stop().restart().start().resume();
        AppRunner.run(1500);
        TextView remain = wallet.requireView().findViewById(R.id.daily_remain);
        assertEquals(View.VISIBLE, remain.getVisibility());
        // The pattern allows 50 to 59 seconds, so the few seconds spent since the refusal don't
        // matter; the first argument puts the actual text into the failure message.
        assertTrue(remain.getText().toString(), remain.getText().toString().matches("Ready in :0h59m5\\ds"));
    }
}

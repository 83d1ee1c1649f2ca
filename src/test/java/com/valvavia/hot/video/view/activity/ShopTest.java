/*
 * Robolectric tests that walk from the home drawer to the wallet, through its popup into the shop,
 * and check each page against the server started once for the class. Each test starts from a fresh
 * install and opens home, then the wallet, then the shop, in that order, because the shop is
 * reached only through the wallet's popup. After every click the helpers let AppRunner run for a
 * fixed time so network replies and UI work finish before anything is read. Every started
 * controller is kept so teardown can destroy it. Pages are looked up again through page() after
 * each navigation, because the current page changes.
 */
package com.valvavia.hot.video.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import backend.StandInServer;
import com.valvavia.hot.video.AppRunner;
import com.valvavia.hot.video.home.HomeActivity;
import com.valvavia.hot.video.net.ApiClient;
import com.valvavia.hot.video.utils.SpUtils;
import com.valvavia.hot.video.utils.prefs.AppPrefs;
import com.valvavia.hot.video.view.fragment.HistoryOrderFragment;
import com.valvavia.hot.video.view.fragment.IntroductionFragment;
import com.valvavia.hot.video.view.fragment.ProductDetailFragment;
import com.valvavia.hot.video.view.fragment.ProductListFragment;
import com.valvavia.hot.video.view.fragment.WalletFragment;
import com.valvavia.video.download.R;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J14: the shop (ProductActivity over nav_product) as the wallet opens it from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    /**
     * Controllers in start order; close() walks this list backwards and recreate() keeps its
     * entry, so each activity started in a test is torn down.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * Set by openWallet() and read by openShop(), so openWallet() must run first.
     */
    private WalletFragment wallet;
    /**
     * Replaced after recreate() in historyAndRulesPages, since a recreated controller returns a
     * new activity.
     */
    private ProductActivity shop;

    @BeforeClass
    public static void server() {
        // Started once for the class; each test's freshInstall still resets the app's own state.
        StandInServer.start();
    }

    /** A new device that has not seen the shop's welcome nor stored a PayPal account. */
    @Before
    public void setUp() throws Exception {
        AppRunner.freshInstall();
        SpUtils.Factory.getInstances().putBoolean2(AppPrefs.INSTANCE.getModeTag(), true, true);
        // Clears the stored withdraw account so the popup starts blank;
        // payPalWithdrawFromTheShopReachesTheServer stores its own account after this runs.
        SpUtils.Factory.getInstances().putString2(AppPrefs.ConfigKeys.INSTANCE.paypalKey(), "", true);
    }

    @After
    public void close() {
        // Newest first, so the shop is destroyed before the home activity it was started from.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            controllers.get(i).pause().stop().destroy();
        }
    }

    private <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume before it is returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        // Gives the activity's loads time to come back so callers can read filled views.
        AppRunner.run(3000);
        return controller.get();
    }

    /** HomeActivity, its drawer's Wallet item. */
    private void openWallet() {
        HomeActivity home = start(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // Acts as if the drawer's Wallet item were chosen; the fragment swap needs the wait that
        // follows before it can be found.
        home.getNavigationView().getMenu().performIdentifierAction(R.id.nav_wallet, 0);
        AppRunner.run(3000);
        wallet = (WalletFragment) home.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    /** The wallet's question popup, its shop button. */
    private void openShop() {
        wallet.requireView().findViewById(R.id.question).performClick();
        // The shop button does not start the activity itself under Robolectric; the intent it
        // asked for is read back and started by hand.
        wallet.getQuestionPopu().getContentView().findViewById(R.id.shop).performClick();
        Intent intent = shadowOf(wallet.requireActivity()).getNextStartedActivity();
        shop = start(ProductActivity.class, intent);
    }

    /**
     * Read again on every call, because each navigation replaces the current page and an earlier
     * reference would point at a page no longer shown.
     */
    private Fragment page() {
        Fragment host = shop.getSupportFragmentManager().findFragmentById(R.id.product_nav_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        AppRunner.run(2000);
    }

    private static View row(View root, int list, int position) {
        // findViewHolderForAdapterPosition gives null for a row not laid out, so callers scroll to
        // it first, as detail() does.
        return ((RecyclerView) root.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Whether a shown dialog holds the text; that dialog is closed. */
    private static boolean dialog(String text) {
        // getShownDialogs also keeps dialogs that have since closed, so only ones still showing
        // are matched.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && AppRunner.texts(d.getWindow().getDecorView()).contains(text)) {
                // Dismissed so it no longer covers the page and cannot match a later check for the
                // same text.
                d.dismiss();
                return true;
            }
        }
        return false;
    }

    /** The product's detail page, from its tile in the grid. */
    private ProductDetailFragment detail(int position) {
        RecyclerView grid = page().requireView().findViewById(R.id.list);
        // Scrolling and a short run lay out the tile; tile 3 may lie below the visible rows.
        grid.scrollToPosition(position);
        AppRunner.run(100);
        row(page().requireView(), R.id.list, position).findViewById(R.id.layout).performClick();
        AppRunner.run(2000);
        return (ProductDetailFragment) page();
    }

    /** The bet popup of the detail page: its count is set to times and confirmed. */
    private void bet(ProductDetailFragment detail, String times) {
        click(detail.requireView(), R.id.bet_button);
        // The edit text belongs to the bet popup opened by the click above; it may change what is
        // typed to fit the cap, as betChecksTheCapTheCoinsAndTheRange shows.
        detail.getEditText().setText(times);
        detail.getBetPopu().getContentView().findViewById(R.id.ok).performClick();
        AppRunner.run(2000);
    }

    @Test
    public void betOnAProductThenSeeItInMyOrders() {
        openWallet();
        // Read from the wallet first so the shop's own count can be checked against it.
        int coins = Integer.parseInt(text(wallet.requireView(), R.id.coin_num));
        openShop();
        assertEquals(String.valueOf(coins), text(shop.getWindow().getDecorView(), R.id.coin_num));
        assertTrue(dialog("Welcome to LuckyBet"));
        View list = page().requireView();
        assertTrue(page() instanceof ProductListFragment);
        assertEquals(4, ((RecyclerView) list.findViewById(R.id.list)).getAdapter().getItemCount());
        assertEquals(View.GONE, list.findViewById(R.id.buttons).getVisibility());

        ProductDetailFragment detail = detail(0);
        View root = detail.requireView();
        assertEquals("1000 coins", text(root, R.id.title));
        assertEquals("100coins/time, max bet betTimes:20", text(root, R.id.desc2));
        assertEquals("Remain:38", text(root, R.id.left));
        bet(detail, "2");
        assertTrue(dialog("Bet Success"));
        // Two bets at 100 coins each: coins - 2 × 100 = coins - 200, and the remaining count falls
        // from 38 to 36.
        assertEquals(String.valueOf(coins - 200), text(shop.getWindow().getDecorView(), R.id.coin_num));
        assertEquals("Remain:36", text(root, R.id.left));
        assertEquals(View.VISIBLE, root.findViewById(R.id.order_list).getVisibility());
        assertEquals(1, ((RecyclerView) root.findViewById(R.id.order_list)).getAdapter().getItemCount());

        // Four more orders since: the page lists five, and its grid below them still opens a product.
        for (int i = 0; i < 4; i++) {
            // Placed through the API, not the page, so the list shows them only after it loads
            // again on going back: 1 bet from the page plus these 4 gives 5.
            ApiClient.INSTANCE.getApi().orderProduct("1", 1).blockingFirst();
        }
        click(root, R.id.back);
        list = page().requireView();
        assertEquals(View.VISIBLE, list.findViewById(R.id.buttons).getVisibility());
        assertEquals(5, ((RecyclerView) list.findViewById(R.id.history_list)).getAdapter().getItemCount());
        assertEquals("1000 coins", text(detail(0).requireView(), R.id.title));
        // Back from the detail page to the list, whose history button then opens the user's
        // orders.
        shop.onBackPressed();
        AppRunner.run(1000);
        list = page().requireView();
        click(list, R.id.view_more_history);
        HistoryOrderFragment orders = (HistoryOrderFragment) page();
        assertEquals("My orders", text(orders.requireView(), R.id.title));
        View order = row(orders.requireView(), R.id.list, 0);
        assertTrue(AppRunner.texts(order).contains("1000 coins"));
    }

    @Test
    public void betChecksTheCapTheCoinsAndTheRange() {
        openWallet();
        int coins = Integer.parseInt(text(wallet.requireView(), R.id.coin_num));
        openShop();
        assertTrue(dialog("Welcome to LuckyBet"));
        // The phone costs 60000 coins a bet.
        ProductDetailFragment detail = detail(2);
        click(detail.requireView(), R.id.bet_button);
        // The device's coins fall short of one bet on this product, so the check refuses before
        // any count popup opens.
        assertTrue(dialog("Not enough coins"));
        click(detail.requireView(), R.id.back);

        // 100 coins: 10 coins a bet, at most 5 bets a user.
        detail = detail(3);
        // A count of 0 is refused with a toast that names the cap of 5.
        bet(detail, "0");
        assertEquals("Your max bet betTimes is 5", ShadowToast.getTextOfLatestToast());
        // Three bets at 10 coins each; the 2 bets still allowed become the new cap.
        bet(detail, "3");
        assertTrue(dialog("Bet Success"));
        // The cap is now the 2 bets left, in the popup and in its check.
        click(detail.requireView(), R.id.bet_button);
        detail.getEditText().setText("4");
        // Typing above the cap, even a number too big for an int, reads back as the cap of 2.
        assertEquals("2", detail.getEditText().getText().toString());
        detail.getEditText().setText("99999999999");
        assertEquals("2", detail.getEditText().getText().toString());
        assertEquals("max bet betTimes: 2", detail.getTip2().getText().toString());
        View popup = detail.getBetPopu().getContentView();
        detail.getEditText().setText("0");
        click(popup, R.id.ok);
        assertEquals("Your max bet betTimes is 2", ShadowToast.getTextOfLatestToast());
        detail.getEditText().setText("2");
        click(popup, R.id.ok);
        assertTrue(dialog("Bet Success"));
        // After 3 + 2 bets the cap of 5 is reached, so the button shows a dialog in place of the
        // popup.
        click(detail.requireView(), R.id.bet_button);
        assertTrue(dialog("exceed max betTimes:5"));
        // Five bets at 10 coins each cost 50 coins in all.
        assertEquals(String.valueOf(coins - 50), text(shop.getWindow().getDecorView(), R.id.coin_num));
    }

    @Test
    public void historyAndRulesPages() {
        openWallet();
        openShop();
        assertTrue(dialog("Welcome to LuckyBet"));
        // A recreated shop (a rotation) lists the products again.
        controllers.get(controllers.size() - 1).recreate();
        shop = (ProductActivity) controllers.get(controllers.size() - 1).get();
        AppRunner.run(3000);
        assertEquals(4, ((RecyclerView) page().requireView().findViewById(R.id.list)).getAdapter().getItemCount());
        // The product's past draws, from its detail page.
        ProductDetailFragment detail = detail(0);
        click(detail.requireView(), R.id.view_more_history);
        // The same fragment class as My orders, here titled for the product's past draws.
        HistoryOrderFragment history = (HistoryOrderFragment) page();
        assertEquals("History Award", text(history.requireView(), R.id.title));
        assertEquals(2, ((RecyclerView) history.requireView().findViewById(R.id.list)).getAdapter().getItemCount());
        shop.onBackPressed();
        AppRunner.run(1000);
        click(page().requireView(), R.id.back);


        // The banner's how-to-earn popup leads to the rules page.
        ProductListFragment list = (ProductListFragment) page();
        click(list.requireView(), R.id.banner);
        list.getFresherPopu$download().getContentView().findViewById(R.id.ok).performClick();
        AppRunner.run(1000);
        IntroductionFragment rules = (IntroductionFragment) page();
        click(rules.requireView(), R.id.contact);
        View feedback = rules.getFeedbackPopu().getContentView();
        click(feedback, R.id.ok);
        // Confirming with no text is refused with the empty-feedback toast, and the popup has to
        // be closed by hand.
        assertEquals(shop.getString(R.string.empty_feedback), ShadowToast.getTextOfLatestToast());
        rules.getFeedbackPopu().dismiss();
        click(rules.requireView(), R.id.history);
        assertEquals("1000 coins", text(page().requireView(), R.id.title));
        shop.onBackPressed();
        AppRunner.run(1000);
        click(page().requireView(), R.id.withdraw_btn);
        // The list's withdraw button closes the shop, back to the wallet.
        assertTrue(shop.isFinishing());
    }

    @Test
    public void payPalWithdrawFromTheShopReachesTheServer() {
        // An account stored by an earlier withdraw, and a new device's coins (52000 and rewards).
        SpUtils.Factory.getInstances().putString2(AppPrefs.ConfigKeys.INSTANCE.paypalKey(), "me@pay.example", true);
        openWallet();
        openShop();
        assertTrue(dialog("Welcome to LuckyBet"));
        View top = shop.getWindow().getDecorView();
        int coins = Integer.parseInt(text(top, R.id.coin_num));
        // Tapping this layout opens the withdraw popup read below.
        click(top, R.id.saoyisao_layout);
        View popup = shop.getPaypalPopup().getContentView();
        // The stored account fills the field; the test then clears it to check the empty case.
        assertEquals("50000 coins = 50000$", text(popup, R.id.withdraw_tip));
        assertEquals("me@pay.example", text(popup, R.id.enough_money));
        ((EditText) popup.findViewById(R.id.enough_money)).setText("");
        click(popup, R.id.ok);
        // An empty account is refused with a toast and nothing is sent.
        assertEquals("Please input your account", ShadowToast.getTextOfLatestToast());

        ((EditText) popup.findViewById(R.id.enough_money)).setText("me@pay.example");
        click(popup, R.id.ok);
        assertEquals("Withdrawal of 50000 coins to me@pay.example is on its way", ShadowToast.getTextOfLatestToast());
        assertFalse(shop.getPaypalPopup().isShowing());
        // The withdrawn 50000 coins are taken from the count shown in the shop's top bar.
        assertEquals(String.valueOf(coins - 50000), text(top, R.id.coin_num));

        // The entry then tells that a withdrawal is made.
        click(top, R.id.saoyisao_layout);
        // Once a withdrawal is made, the entry gives a toast and does not open the popup again.
        assertEquals("you have withdrawalled!", ShadowToast.getTextOfLatestToast());
    }
}

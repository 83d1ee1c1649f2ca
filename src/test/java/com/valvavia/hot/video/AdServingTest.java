/*
 * Robolectric tests of AdConfigManager and AdUiHelper, run against StandInServer, which starts
 * once for the class. Each test first lets app time pass so the server's config can arrive. The
 * tests then cover native ads for each page, the fallback for a page whose load fails,
 * interstitial spacing, and the pause popup and text dialogs. Because the manager is shared, the
 * tests change its list and timeout only for a moment and put them back, and their checks allow
 * any starting count.
 */
package com.valvavia.hot.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import androidx.appcompat.app.AppCompatActivity;
import backend.StandInServer;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.e;
import com.valvavia.hot.video.model.SettingsBean.DataBean.ConfigBean.AdSwitchBean;
import com.valvavia.hot.video.utils.AdConfigManager;
import com.valvavia.hot.video.utils.AdUiHelper;
import com.valvavia.video.download.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * J23: ads per page from the server's config (AdConfigManager, one per process, so each test
 * starts from whatever state the process left), and the ad popups and dialogs of AdUiHelper.
 */
@RunWith(RobolectricTestRunner.class)
public class AdServingTest {
    /**
     * Fetched again for each test, but it is the same shared instance.
     */
    private AdConfigManager ads;

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void config() {
        ads = AdConfigManager.Companion.getInstance();
        // 1000 ms is ten 100 ms steps of AppRunner.run.
        AppRunner.run(1000); // the server's config arrives
    }

    /** A page's ad; the first ask of a page only starts its load. */
    private NativeAd adOf(String page) {
        // If the load has not finished after 100 ms, this returns null, and the caller's next call
        // fails.
        NativeAd ad = ads.getNativeAd(page);
        if (ad == null) {
            AppRunner.run(100);
            ad = ads.getNativeAd(page);
        }
        return ad;
    }

    @Test
    public void pageAdsComeFromTheirPlacementsAndAFailedPageBorrowsUntilItsRetry() {
        assertEquals("fb_liked", adOf("liked").getPlacementId());
        assertNull("a page the config doesn't name has no ad", ads.getNativeAd("noSuchPage"));

        // A page whose placement has nothing to serve (no fill, code 1001).
        ArrayList<AdSwitchBean> served = ads.getAdSwitchList$download();
        // Builds a copy, so the served list itself is never changed.
        ArrayList<AdSwitchBean> list = new ArrayList<>(served);
        // Gson reads the single quotes and unquoted names leniently. The placement is empty and
        // the type is noFill.
        list.add(ads.getGson().fromJson("{type:'noFill',placements:[''],adNum:1,times:5,ifShow:true}", AdSwitchBean.class));
        ads.setAdSwitchList$download(list);
        // The manager takes in the extra entry here. The served list is then restored, so later
        // tests see the list as the server sent it.
        ads.updateAdSwitches$download();
        ads.setAdSwitchList$download(served);
        // The first ask starts a load, and that load fails.
        assertNull(ads.getNativeAd("noFill"));
        AppRunner.run(100);
        // After the failure, the page hands out an ad that another page has loaded.
        assertTrue("failed: borrowed from a loaded page", ads.getNativeAd("noFill").getPlacementId().startsWith("fb_"));
        // A zero timeout ends the retry wait at once. The finally block restores 300000 ms (5 × 60
        // × 1000) for the shared manager.
        ads.setAdTimeout(0);
        try {
            // The first ask after the wait starts a new load and returns null; a second ask while
            // that load runs borrows again.
            assertNull("the wait is over: loads again", ads.getNativeAd("noFill"));
            assertTrue("loading: borrowed", ads.getNativeAd("noFill").getPlacementId().startsWith("fb_"));
            AppRunner.run(100);
        } finally {
            ads.setAdTimeout(5 * 60 * 1000);
        }
        // The retry fails as well, and the page keeps borrowing.
        assertTrue(ads.getNativeAd("noFill").getPlacementId().startsWith("fb_"));
    }

    @Test
    public void interstitialShowsEveryNthPage() {
        // Shows up to 8 pages, letting each load for 100 ms, until the manager holds an
        // interstitial.
        for (int i = 0; i < 8 && ads.getInterstitialAd() == null; i++) {
            ads.onPageShown();
            AppRunner.run(100);
        }
        e interstitial = ads.getInterstitialAd();
        List<Integer> shown = new ArrayList<>();
        for (int page = 0; page < 8; page++) {
            assertTrue("loaded again after each show", interstitial.c());
            ads.onPageShown();
            // Records the page at which onPageShown turns c() from true to false.
            if (!interstitial.c()) {
                shown.add(page);
            }
            // Gives c() time to become true again before the next page is shown.
            AppRunner.run(100);
        }
        // Whatever count the shared manager carries in, any eight pages in a row hold exactly two
        // fourth pages, for example pages 2 and 6.
        assertEquals(2, shown.size());
        assertEquals("the config's interstitialEvery", 4, shown.get(1) - shown.get(0));
    }

    @Test
    public void pauseAdPopupAndDialogs() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        int[] dismissed = {0};
        PopupWindow.OnDismissListener onDismiss = () -> dismissed[0]++;
        // A page with no ad gets no popup at all.
        assertNull("no ad, no popup", AdUiHelper.INSTANCE.createPauseAdPopup(activity, "noSuchPage", true, onDismiss));
        // An empty page name still gets a popup, but its ad container is hidden.
        PopupWindow plain = AdUiHelper.INSTANCE.createPauseAdPopup(activity, "", true, onDismiss);
        assertEquals(View.GONE, plain.getContentView().findViewById(R.id.native_ad_container).getVisibility());

        adOf("pause");
        PopupWindow popup = AdUiHelper.INSTANCE.createPauseAdPopup(activity, "pause", true, onDismiss);
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        View content = popup.getContentView();
        assertEquals(View.VISIBLE, content.findViewById(R.id.native_ad_container).getVisibility());
        // If the assertion fails, the message lists every text that was shown.
        assertTrue(AppRunner.texts(content).toString(), AppRunner.texts(content).contains("Learn More"));
        content.findViewById(R.id.close).performClick();
        assertFalse(popup.isShowing());
        // Clicking close dismisses the popup and calls the listener exactly once.
        assertEquals(1, dismissed[0]);

        Dialog loading = AdUiHelper.INSTANCE.showLoadingDialog(activity, "Loading", false);
        loading.show();
        // The dialog shows "Loading…" with an ellipsis, although "Loading" was passed in.
        assertTrue(AppRunner.texts(loading.getWindow().getDecorView()).contains("Loading…"));
        // The dialog was created with false, so a back press leaves it open.
        loading.onBackPressed();
        assertTrue("not cancelable", loading.isShowing());

        Dialog text = AdUiHelper.INSTANCE.createTextDialog(activity, "Not enough coins", true);
        text.show();
        assertEquals(text, ShadowDialog.getLatestDialog());
        assertTrue(AppRunner.texts(text.getWindow().getDecorView()).contains("Not enough coins"));
        text.findViewById(R.id.ok).performClick();
        assertFalse(text.isShowing());

        Dialog titled = AdUiHelper.INSTANCE.createTitledTextDialog(activity, "", "Bet Success", true);
        titled.show();
        List<String> texts = AppRunner.texts(titled.getWindow().getDecorView());
        // The empty title does not show up, because texts skips hidden views and blank text.
        assertEquals("[Bet Success, OK]", texts.toString());
        titled.findViewById(R.id.ok).performClick();
        assertFalse(titled.isShowing());
    }
}

/*
 * Exercises the ApiClient singleton against StandInServer and compares the answers with the
 * server's data file, which is read once before the tests. Requests go into RxJava TestObservers.
 * The await helper runs the app in 100 ms steps until the observer ends, then requires exactly one
 * value and no error. The tests cover settings, paging through one category's tabs and the hourly
 * reward limit. They check orders and bounds rather than fixed totals.
 */
package com.valvavia.hot.video.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.StandInServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valvavia.hot.video.AppRunner;
import com.valvavia.hot.video.model.ListDataBean;
import com.valvavia.hot.video.model.SettingModel;
import com.valvavia.hot.video.model.TabListIndexModel;
import com.valvavia.hot.video.net.api.Api;
import com.valvavia.hot.video.utils.AppPreferences;
import com.valvavia.hot.video.utils.Md5Hasher;
import com.valvavia.hot.video.utils.SpUtils;
import com.valvavia.hot.video.utils.prefs.AppPrefs;
import com.valvavia.hot.video.view.activity.AdTaskObserver;
import com.valvavia.video.download.R;
import io.reactivex.observers.TestObserver;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's server client (ApiClient: Retrofit, SignatureInterceptor, GsonProvider) against the
 * server stand-in, checked against the stand-in's data file. The stand-in keeps its state for the
 * whole run, so counts that other tests change are not assumed.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    /**
     * Parsed data file, read once and shared by all tests. The path is relative, so the tests must
     * run from a directory that holds stubs/backend.
     */
    private static JsonObject data;

    @BeforeClass
    public static void server() throws IOException {
        StandInServer.start();
        try (Reader in = Files.newBufferedReader(Paths.get("stubs/backend/data.json"))) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    private static <T> T await(TestObserver<T> observer) {
        // At most 100 rounds of 100 ms, about 10 s of app time. An observer still running after
        // that fails the assertions below instead of hanging the test.
        for (int i = 0; i < 100 && !observer.isTerminated(); i++) {
            AppRunner.run(100);
        }
        observer.assertNoErrors().assertValueCount(1);
        return observer.values().get(0);
    }

    @Test
    public void settingsCarryTheDevicesCoinsAndCurrency() {
        TestObserver<SettingModel> observer = new TestObserver<>();
        ApiClient.INSTANCE.fetchSetting(observer);
        // Blocks until the settings response arrives, then reads the user part of its data.
        SettingModel.DataBean.UserBean user = await(observer).getData().getUser();
        JsonObject currency = data.getAsJsonObject("currency");
        // The balance is only required to be positive, while the currency fields must match the
        // data file exactly.
        assertTrue(user.getCoins() > 0);
        assertEquals(currency.get("coins").getAsInt(), user.getCurrency().getCoins());
        assertEquals(currency.get("miniMount").getAsInt(), user.getCurrency().getMiniMount());
        assertEquals(currency.get("symbol").getAsString(), user.getCurrency().getSymbol());
    }

    private static List<ListDataBean.ItemListBean> page(String url, int page) {
        TestObserver<ListDataBean> observer = new TestObserver<>();
        // The third argument, 2, matches the two items each page is asserted to hold below.
        ApiClient.INSTANCE.fetchTabData(url, page, 2, observer);
        return await(observer).getItemList();
    }

    @Test
    public void tabDataPagesThroughTheCategoryInDataOrder() {
        // Takes the first category of the tab index synchronously, then collects from the data
        // file that category's ids in file order, with their texts.
        TabListIndexModel.Category category = ApiClient.INSTANCE.getApi().fetchTabListIndex().blockingFirst().getItemList().get(0);
        List<Integer> order = new ArrayList<>();
        Map<Integer, String> texts = new HashMap<>();
        for (JsonElement e : data.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            if (category.getValue().equals(item.get("cate").getAsString())) {
                order.add(item.get("id").getAsInt());
                texts.put(item.get("id").getAsInt(), item.get("text").getAsString());
            }
        }
        List<ListDataBean.ItemListBean> first = page(category.getUrl(), 0);
        List<ListDataBean.ItemListBean> second = page(category.getUrl(), 1);
        assertEquals(2, first.size());
        assertEquals(2, second.size());
        List<ListDataBean.ItemListBean> both = new ArrayList<>(first);
        both.addAll(second);
        // Each description must equal its data-file text, and each id must sit later in the file
        // order than the one before it. So the two pages together follow the data order and share
        // no item. For example, if the category's ids run 7, 9, 12, 15, the four items must arrive
        // in exactly that order.
        for (int k = 0; k < both.size(); k++) {
            ListDataBean.ItemListBean item = both.get(k);
            assertEquals(texts.get(item.getId()), item.getDescription());
            if (k > 0) {
                assertTrue(order.indexOf(both.get(k - 1).getId()) < order.indexOf(item.getId()));
            }
        }
        // A page index equal to the item count lies past the end for any page size of 1 or more.
        // For example, with 5 items in the category, page 5 at size 2 would start at item 10.
        assertTrue(page(category.getUrl(), order.size()).isEmpty());
    }

    /** Past the rewards allowed an hour the server answers 429 with the wait; the observer stores its end. */
    @Test
    public void rewardPastTheLimitStoresTheServersWait() throws IOException {
        // Clears the stored end first, so the value read at the end can only come from the
        // requests below.
        SpUtils.Factory.getInstances().putLong2(AppPrefs.INSTANCE.limitTagFun(), 0, true);
        JsonObject rule = data.getAsJsonObject("adTask");
        long before = System.currentTimeMillis();
        String bundle = RuntimeEnvironment.getApplication().getString(R.string.hel_name);
        // The loop is inclusive, so it sends one request more than the window allows. With
        // perWindow 3, four requests go out and the last one is refused.
        for (int i = 0; i <= rule.get("perWindow").getAsInt(); i++) {
            String uuid = UUID.randomUUID().toString();
            // Each request gets a fresh uuid and an MD5 of the device id, the bundle name string,
            // the uuid and the fixed suffix, in that order.
            String sign = Md5Hasher.INSTANCE.md5(AppPreferences.INSTANCE.getDeviceId() + bundle + uuid + "42");
            ApiClient.INSTANCE.getApi().adTask(Api.ApiConfig.getBaseUrl() + Api.ApiConfig.getAdTaskPath(), uuid, sign)
                    .blockingSubscribe(new AdTaskObserver());
        }
        long until = SpUtils.Factory.getInstances().getLong(AppPrefs.INSTANCE.limitTagFun(), 0);
        // The stored end must lie after the test began and no more than one window past now.
        assertTrue(until > before);
        assertTrue(until <= System.currentTimeMillis() + rule.get("windowMs").getAsLong());
    }
}

/*
 * Holds the app's shared ad state in one instance, whose construction starts loading the cached
 * tab list, fetches the remote ad config, starts analytics and registers the push token. Each
 * fetched switch entry becomes a per-page load model, keyed by page type, in nativeAdModels
 * (Facebook native ads) or adMobModels. The ad objects inside those models are cached by placement
 * id, so pages with the same placement share one loader. Pages call the load methods to start
 * requests, and getNativeAd hands out ads using a status code, a per-placement count limit and a
 * failure back-off, falling back to any loaded manager. useFacebook selects which of the two paths
 * every load and ready check takes, and onPageShown counts page views to pace the interstitial.
 */
package com.valvavia.hot.video.utils

import android.os.Build
import android.os.LocaleList
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.valvavia.hot.video.App
import com.valvavia.hot.video.model.AdLoadModel
import com.valvavia.hot.video.model.AdMobLoadModel
import com.valvavia.hot.video.model.AdMobModel
import com.valvavia.hot.video.model.AdModel
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.model.NullStringToEmptyAdapterFactory
import com.valvavia.hot.video.model.SettingModel
import com.valvavia.hot.video.model.SettingsBean
import com.valvavia.hot.video.model.TabListIndexModel
import com.valvavia.hot.video.net.ApiClient
import com.valvavia.hot.video.utils.log.SensorsInitializer
import com.valvavia.hot.video.utils.log.SensorsLogConst
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.valvavia.hot.video.utils.prefs.AppPrefs
import com.facebook.ads.AdError
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdsManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.e
import com.google.android.gms.ads.formats.g
import com.google.android.gms.common.b_2
import com.google.firebase.messaging.a_2
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONArray
import org.json.JSONObject

/**
 * The constructor is private and the companion builds the only instance, so every field below is
 * process-wide state shared by all callers.
 */
class AdConfigManager private constructor() {

    private var unifiedAd: g? = null
    /**
     * Source for getCurrentNativeAd; while it is null that method returns no ad.
     */
    private var currentAdModel: AdLoadModel? = null
    /**
     * fbFailed and adMobFailed are both set from outside through their setters, and both must be
     * true before onFacebookFailed switches networks.
     */
    private var fbFailed = false
    private var adMobFailed = false
    /**
     * Taken from the times value of the AdMob switch whose type is "screen" in
     * updateAdMobSwitches.
     */
    private var showInterval = 0
    /**
     * While true, onPageShown requests a new interstitial instead of showing one;
     * loadInterstitialAd clears it after each request.
     */
    private var pendingLoad = false
    /**
     * Built on the first loadInterstitialAd call that has a placement, then reused for every later
     * request.
     */
    private var interstitialAd: e? = null
    /**
     * Counts onPageShown calls and is incremented on both of its branches, so the modulo test
     * moves forward on every call.
     */
    private var showCount = 0
    /**
     * Set when onPageShown had to request an interstitial instead of showing one; callers read it
     * with isPendingShow and clear it with setPendingShow.
     */
    private var pendingShow = false
    /**
     * These flags make each load method start its request at most once per process and network;
     * the Facebook and AdMob paths keep separate flags.
     */
    private var forYouLoaded = false
    private var forYouAdMobLoaded = false
    private var followLoaded = false
    private var followAdMobLoaded = false
    private var authorDetailLoaded = false
    private var searchLoaded = false
    private var searchAdMobLoaded = false
    private var adPaused = false
    private var initialized = false
    private var adPausedFlag = false
    /**
     * The JVM getter name is changed because the explicit getAdContainer() below would otherwise
     * compile to the same signature. The gson and isInitialized properties use the same pattern.
     */
    @get:JvmName("adContainerValue")
    var adContainer: View? = null
        private set
    private var adShowing = false
    private var loading = false
    private var open = false
    private var enabled = false
    /**
     * Replaced as a whole on each successful loadConfig and null until the first one arrives.
     */
    internal var adSwitchList: ArrayList<SettingsBean.DataBean.ConfigBean.AdSwitchBean>? = null
    /**
     * The list that saveTabs writes to disk for loadCachedTabs to read back on later launches.
     */
    internal var tabCategories: ArrayList<TabListIndexModel.Category>? = null
    /**
     * Filled by loadCachedTabs from the bundled asset on the first launch, and from the saved file
     * after that.
     */
    private var cachedTabCategories: ArrayList<TabListIndexModel.Category>? = null
    internal var itemList: ArrayList<ListDataBean.ItemListBean>? = null
    private var currencyIndex = 0
    private var currencyBean: SettingModel.DataBean.UserBean.CurrencyBean? = null
    private var tabIndex = 1
    /**
     * Multiplier for each placement's serving limit, which is adNum times this value. Example:
     * with 1 and an adNum of 3, the limit is 3.
     */
    private var adCountLimit = 1
    private var adsPerPage = 4
    private var adMobSwitchList: ArrayList<SettingsBean.DataBean.ConfigBean.AdMobSwitchBean> = ArrayList()
    /**
     * Keyed by page type such as "forYou" or "follow". Several types can point at one shared
     * AdModel taken from nativeAdsCache.
     */
    private var nativeAdModels: ConcurrentHashMap<String, AdLoadModel> = ConcurrentHashMap()
    private var adMobModels: HashMap<String, AdMobLoadModel> = HashMap()
    private var adPlacements: HashMap<String, String> = HashMap()
    /**
     * Keyed by placement id, so page types configured with the same placement share one AdModel
     * and one NativeAdsManager.
     */
    private var nativeAdsCache: ConcurrentHashMap<String, AdModel> = ConcurrentHashMap()
    private var adMobAdsCache: ConcurrentHashMap<String, AdMobModel> = ConcurrentHashMap()
    private var bannerViews: HashMap<String, AdView> = HashMap()
    private var useFacebook = true
    /**
     * Back-off after a retryable load failure before getNativeAd builds a fresh manager: 5 * 60 *
     * 1000 = 300000 ms. setAdTimeout can change it.
     */
    private var adTimeoutMillis = 5 * 60 * 1000
    /**
     * Captured once, when the single instance is built.
     */
    private var startNanos = System.nanoTime()
    // Declared before init(), which sets it, so no later initializer resets it.
    private var gcmAvailable = false
    private var hasFacebookApp = SystemUtil.isAppInstalled(App.getInstance(), "com.facebook.lite") || SystemUtil.isAppInstalled(App.getInstance(), "com.facebook.katana")

    /**
     * Kotlin runs property initializers and init blocks in declaration order. Fields declared
     * below this block, such as gson and the screen size, still hold null or 0 while init() runs
     * synchronously; their initializers run after it returns.
     */
    init {
        init()
    }

    /**
     * Read once at construction, so these values do not follow later size or rotation changes.
     */
    private var screenWidth = SystemUtil.getScreenWidth(App.getInstance())
    private var screenHeight = SystemUtil.getScreenHeight(App.getInstance())
    private var sdkVersion = SystemUtil.getSdkVersion()
    @get:JvmName("gsonValue")
    var gson: Gson? = GsonBuilder().registerTypeAdapterFactory(NullStringToEmptyAdapterFactory<Any>()).create()
        private set
    /**
     * Stays empty until a "screen" AdMob switch arrives; loadInterstitialAd does nothing while it
     * is empty.
     */
    private var adMobPlacement = ""
    internal var youtubeSearch = false
    internal var adWhenPlayDupCount = 0
    /**
     * getNativeAd only logs a load that has run longer than this and still falls back to a random
     * ad; the load itself is not cancelled.
     */
    private val loadTimeoutMillis = 5000L // 5秒

    companion object {
        var TAG = "ad_config"
        /**
         * Created eagerly when the class is initialized, so the constructor's network, disk and
         * analytics work starts on the first use of AdConfigManager.
         */
        private val INSTANCE = AdConfigManager()

        /**
         * getInstance, instance and instance() all return the same object.
         */
        fun getInstance(): AdConfigManager {
            return INSTANCE
        }

        @get:JvmName("instanceRef")
        val instance: AdConfigManager
            get() = INSTANCE

        fun instance(): AdConfigManager = INSTANCE

        fun getTag(): String {
            return TAG
        }
    }

    /**
     * Does nothing unless both failure flags are set. After the switch, loadForYouAd and
     * loadFollowAd take the AdMob path, which has its own one-shot flags, so the Facebook flags
     * set earlier do not block these two calls.
     */
    internal fun onFacebookFailed() {
        if (fbFailed && adMobFailed) {
            useFacebook = false
            Log.d("ad_config", "fb failed")
            DebugLogger.logWarn("fb failed")
            loadForYouAd()
            loadFollowAd()
        }
    }

    /**
     * The analytics SDK is initialized before the launch event is tracked.
     */
    private fun initAnalytics() {
        SensorsInitializer.init(App.getInstance())
        SensorsTracker.getInstance().trackLaunch()
    }

    //fcm
    private fun initFcm() {
        // From API 24 on, the first entry of the user's locale list is used; older versions fall
        // back to the default locale.
        val locale: Locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList.getDefault().get(0)
        } else {
            Locale.getDefault()
        }
        val countryCode = locale.country
        val languageCode = locale.language
        // Example: country "US" and language "en" give "US-en".
        val tag = "$countryCode-$languageCode"
        val fcmToken = SpUtils.getInstances().getString(AppPrefs.PageNames.fcmTokenKey, "")
        Log.d("fcm", "initFCM: id $fcmToken")
        // The stored token is sent again only when it is not blank; both the result and any error
        // are ignored by the empty lambdas.
        if (fcmToken != null && !fcmToken.isBlank()) {
            ApiClient.api
                .refreshToken(fcmToken, AppPreferences.getDeviceId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({}, {})
        }
        val code = b_2.a().b(App.getInstance())
        // gcmAvailable is true only for code 0; isGcmInitialized reports it.
        gcmAvailable = code == 0
        Log.d("fcm", "initFCM: code $code")
        DebugLogger.logWarn("fcm $code")
        // 0: Google Play services available
        if (code == 0) {
            if (TextUtils.isEmpty(fcmToken)) {
                // No token yet: fetch, store and send one, then subscribe the same topics.
                DelayUtils.runInBackground(TokenRefreshTask(countryCode, languageCode, tag))
            } else {
                // With a stored token, the country, the language and the combined tag are passed
                // to a_2 directly, in that order, instead of through TokenRefreshTask.
                a_2.a().a(countryCode)
                a_2.a().a(languageCode)
                a_2.a().a(tag)
            }
        } else {
            DebugLogger.logWarn("gp service error:$code")
        }
    }

    /**
     * Reading the cached tabs is posted for later instead of run here, so it runs after the
     * initializers that follow the init block, gson among them. loadConfig only starts an
     * asynchronous request, so the ad models stay empty until its response arrives on the main
     * thread.
     */
    private fun init() {
        DelayUtils.post(Runnable { loadCachedTabs() })
        loadConfig()
        initAnalytics()
        initFcm()
        reset()
    }

    /**
     * On success, replaces both switch lists, sets the enabled flag and the search flag from the
     * config, rebuilds the ad models and logs the request time under "startPage" with an empty ad
     * id. On error, the trace is printed and the previous config stays in place.
     */
    internal fun loadConfig() {
        val startTime = longArrayOf(System.currentTimeMillis())
        ApiClient.api
            .load()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ configModel ->
                adSwitchList = configModel.data.configBean.adSwitchBeanList
                adMobSwitchList = configModel.data.configBean.adMobSwitchBeanList
                setAdMobEnabled(configModel.data.configBean.isPornHubSearch)
                youtubeSearch = configModel.data.configBean.isYoutubeSearch
                updateAdSwitches()
                updateAdMobSwitches()
                logAdRequestSuccess(startTime[0], "")
            }, { throwable ->
                throwable.printStackTrace()
            })
    }

    /**
     * Frame 0 is printStack itself, so the four lines logged are this frame and the three callers
     * above it.
     */
    private fun printStack() {
        val stackTrace = Throwable().stackTrace
        for (i in 0..3) {
            Log.e(TAG + "getAd", "\tat" + stackTrace[i])
        }
    }

    /**
     * The preference flag is written before the asset is parsed, so a parse failure on the first
     * launch is not retried. Later launches read the list from the file written by saveTabs. All
     * exceptions are swallowed, which can leave the list null or only partly filled.
     */
    private fun loadCachedTabs() {
        if (!SpUtils.getInstances().getBoolean(AppPrefs.instance.sourceTag, false)) {
            SpUtils.getInstances().putBoolean2(AppPrefs.instance.sourceTag, false, true)
            try {
                val json = App.getInstance().assets.open("temp.json").bufferedReader().use { it.readText() }
                Log.d("config", json)
                val array = JSONArray(json)
                if (cachedTabCategories == null) {
                    cachedTabCategories = ArrayList()
                }
                for (i in 0 until array.length()) {
                    val obj = array.get(i)
                    val model = gson!!.fromJson(obj.toString(), TabListIndexModel.Category::class.java)
                    cachedTabCategories?.add(model)
                }
            } catch (ex: IOException) {
            } catch (e: Exception) {
            }
        } else {
            try {
                val file: File? = FileUtil.getFileInFilesDir(App.getInstance(), "temp", "ss.abc")
                if (file != null) {
                    val readObject = ObjectInputStream(FileInputStream(file)).readObject()
                    @Suppress("UNCHECKED_CAST")
                    cachedTabCategories = readObject as ArrayList<TabListIndexModel.Category>
                }
            } catch (e: IOException) {
            } catch (e: ClassNotFoundException) {
            }
        }
    }

    /**
     * Writes tabCategories with Java serialization, replacing the file's previous contents, so the
     * list and its elements must be serializable for loadCachedTabs to read them back.
     */
    internal fun saveTabs() {
        try {
            val file: File? = FileUtil.getFileInFilesDir(App.getInstance(), "temp", "ss.abc")
            if (file != null && !file.exists()) {
                file.createNewFile()
            }
            val stream = ObjectOutputStream(FileOutputStream(file))
            stream.writeObject(tabCategories)
            stream.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * A "startPage" entry that is shown and has at least one placement only stores its first
     * placement in preferences and gets no load model. Every other entry goes to addAdSwitch,
     * which replaces any earlier model for the same type.
     */
    internal fun updateAdSwitches() {
        if (adSwitchList != null) {
            for (i in 0 until adSwitchList!!.size) {
                if ("startPage" == adSwitchList!![i].type && adSwitchList!![i].isIfShow && adSwitchList!![i].placements.size > 0) {
                    SpUtils.getInstances().putString2(AppPrefs.trackingTagH, adSwitchList!![i].placements[0], true)
                    Log.e(TAG, "update landing:" + adSwitchList!![i].placements[0])
                    continue
                }
                addAdSwitch(adSwitchList!![i])
            }
        }
    }

    /**
     * Same handling as updateAdSwitches for "startPage", except that the placement goes to a
     * different preference key. A "screen" entry sets the interstitial placement and interval
     * instead of creating a model; every other type goes to addAdMobSwitch.
     */
    private fun updateAdMobSwitches() {
        for (i in 0 until adMobSwitchList.size) {
            if ("startPage" == adMobSwitchList[i].type && adMobSwitchList[i].isIfShow && adMobSwitchList[i].placements.size > 0) {
                SpUtils.getInstances().putString2(AppPrefs.instance.startPageAdMobPlacementKey, adMobSwitchList[i].placements[0], true)
                Log.e(TAG, "update landing:" + adMobSwitchList[i].placements[0])
                continue
            }
            if (adMobSwitchList[i].type == "screen") {
                adMobPlacement = adMobSwitchList[i].placements[0]
                showInterval = adMobSwitchList[i].times
            } else {
                addAdMobSwitch(adMobSwitchList[i])
            }
        }
    }

    /**
     * Both paths use the "follow" page model. On the Facebook path, an early return for an already
     * loaded ad leaves the flag unset, so a later call checks again. The AdMob path has no guard
     * and sends a new request on every call.
     */
    fun loadAuthorDetailAd() {
        if (useFacebook) {
            if (!authorDetailLoaded) {
                if (hasLoadedAd("follow")) {
                    return
                }
                loadNativeAd("follow")
                authorDetailLoaded = true
            }
        } else {
            val adMobLoadModel = adMobModels["follow"]
            if (adMobLoadModel != null) {
                adMobLoadModel.adModel.adLoader.a(adMobLoadModel.adModel.adRequest)
                logLoad("google_authorDetail")
            }
        }
    }

    /**
     * On the AdMob path the flag is set before the model lookup, so if "follow" has no model yet,
     * later calls will not retry.
     */
    fun loadFollowAd() {
        if (useFacebook) {
            if (!followLoaded) {
                if (hasLoadedAd("follow")) {
                    return
                }
                loadNativeAd("follow")
                followLoaded = true
            }
        } else {
            if (!followAdMobLoaded) {
                followAdMobLoaded = true
                val adMobLoadModel = adMobModels["follow"]
                if (adMobLoadModel != null) {
                    adMobLoadModel.adModel.adLoader.a(adMobLoadModel.adModel.adRequest)
                    logLoad("google_follow")
                }
            }
        }
    }

    /**
     * Same flow as loadFollowAd, for the "forYou" page.
     */
    fun loadForYouAd() {
        if (useFacebook) {
            if (!forYouLoaded) {
                if (hasLoadedAd("forYou")) {
                    return
                }
                loadNativeAd("forYou")
                forYouLoaded = true
            }
        } else {
            if (!forYouAdMobLoaded) {
                forYouAdMobLoaded = true
                val adMobLoadModel = adMobModels["forYou"]
                if (adMobLoadModel != null) {
                    adMobLoadModel.adModel.adLoader.a(adMobLoadModel.adModel.adRequest)
                    logLoad("google_forYou")
                }
            }
        }
    }

    /**
     * Builds the interstitial once, with the placement and an InterstitialAdListener bound to this
     * manager; every call after that sends a fresh request.
     */
    fun loadInterstitialAd() {
        if (adMobPlacement.length > 0) {
            val requestBuilder = AdRequest.a_2()
            if (interstitialAd == null) {
                interstitialAd = e(App.getInstance())
                interstitialAd!!.a(adMobPlacement)
                interstitialAd!!.a(InterstitialAdListener(this))
            }
            interstitialAd!!.a(requestBuilder.a())
            pendingLoad = false
        }
    }

    /**
     * On the Facebook path both "search" and "searchResult" are loaded, but only "searchResult" is
     * checked to skip the load.
     */
    fun loadSearchResultAd() {
        if (useFacebook) {
            if (!searchLoaded) {
                if (hasLoadedAd("searchResult")) {
                    return
                }
                loadNativeAd("search")
                loadNativeAd("searchResult")
                searchLoaded = true
            }
        } else {
            if (!searchAdMobLoaded) {
                //先加载searchResult
                val adMobLoadModel = adMobModels["searchResult"]
                if (adMobLoadModel != null) {
                    adMobLoadModel.adModel.adLoader.a(adMobLoadModel.adModel.adRequest)
                    logLoad("google_searchResult")
                }
                val adMobLoadModel1 = adMobModels["search"]
                if (adMobLoadModel1 != null) {
                    adMobLoadModel1.adModel.adLoader.a(adMobLoadModel1.adModel.adRequest)
                    logLoad("google_search")
                }
                searchAdMobLoaded = true
            }
        }
    }

    /**
     * Sets adPaused only; isAdPaused reads a different field.
     */
    fun pauseAds() {
        adPaused = true
    }

    fun onPageShown() {
        // Every showInterval-th call, starting with the first, tries to show an interstitial. Example:
        // with an interval of 3, calls 1, 4 and 7 try. None tries before a "screen" AdMob switch
        // sets the interval.
        if (showInterval > 0 && showCount % showInterval == 0) {
            // When no interstitial exists yet or a reload is pending, the call requests one and
            // marks it for showing. Otherwise d() runs only if c() returns true; when c() returns
            // false, nothing is requested on this call.
            showCount++
            if (pendingLoad) {
                pendingShow = true
                loadInterstitialAd()
            } else if (interstitialAd == null) {
                pendingShow = true
                loadInterstitialAd()
            } else if (interstitialAd?.c()!!) {
                interstitialAd?.d()
            }
        } else {
            showCount++
        }
    }

    fun getAdsPerPage(): Int {
        return adsPerPage
    }

    /**
     * Does nothing on the AdMob path or when the page has no model. Pages that share a placement
     * also share the manager that receives this load.
     */
    fun loadNativeAd(adPage: String) {
        if (useFacebook) {
            val model = nativeAdModels[adPage]
            if (model != null) {
                logError("load:$adPage")
                model.adModel?.adsManager?.loadAds()
                model.adModel.setStatus(24)
            }
        }
    }

    fun getTabs(): ArrayList<TabListIndexModel.Category>? {
        return tabCategories
    }

    fun getTabIndex(): Int {
        return tabIndex
    }

    fun getAdContainer(): View? {
        return adContainer
    }

    fun isAdPaused(): Boolean {
        return adPausedFlag
    }

    fun isLoading(): Boolean {
        return loading
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    fun useFacebook(): Boolean {
        return useFacebook
    }

    fun isOpen(): Boolean {
        return open
    }

    fun getGson(): Gson? {
        return gson
    }

    fun getSdkVersion(): Int {
        return sdkVersion
    }

    fun getCachedTabs(): ArrayList<TabListIndexModel.Category>? {
        return cachedTabCategories
    }

    /**
     * Collects every model whose manager reports it has loaded and picks one at random; null when
     * none has. A manager shared by several page types is added once per type, which raises its
     * odds of being picked.
     */
    fun getRandomNativeAd(): NativeAd? {
        printStack()
        val keys = nativeAdModels.keys.toList()
        val loadedManagers = ArrayList<NativeAdsManager>()
        for (i in 0 until keys.size) {
            if (nativeAdModels[keys[i]]?.adModel?.adsManager?.isLoaded!!) {
                loadedManagers.add(nativeAdModels[keys[i]]?.adModel?.adsManager!!)
            }
        }
        return if (loadedManagers.size > 0) loadedManagers.random().nextNativeAd() else null
    }

    fun getInterstitialAd(): e? {
        return interstitialAd
    }

    /**
     * perTimes comes from the config's times value; 6 is returned when "searchResult" has no
     * model.
     */
    fun getSearchResultPerTimes(): Int {
        val model = nativeAdModels["searchResult"]
        return model?.perTimes ?: 6
    }

    fun isPendingShow(): Boolean {
        return pendingShow
    }

    fun getStartNanos(): Long {
        return startNanos
    }

    fun getItemList(): ArrayList<ListDataBean.ItemListBean>? {
        return itemList
    }

    fun getScreenWidth(): Int {
        return screenWidth
    }

    fun getScreenHeight(): Int = screenHeight

    // The screen size under the names the ad layout listeners use.
    fun getCurrencyIndex(): Int = screenWidth

    fun getCurrencyBeanIndex(): Int = screenHeight

    /**
     * True once Google Play services answered as available (code 0) in initFcm.
     */
    fun isGcmInitialized(): Boolean = gcmAvailable

    /**
     * The landing screen publishes its ad model as currentAdModel and then asks for its ad.
     */
    fun getNativeAdForPage(adPage: String): NativeAd? = getCurrentNativeAd(adPage)

    /**
     * Once a feed video is ready to play, the feed's ads start loading; the load runs once.
     */
    fun onVideoPrepared() = loadForYouAd()

    /**
     * Runs at most every six hours (the caller's config gate), so it fetches the ad config again.
     */
    fun onDailyCheckDone() = loadConfig()

    /**
     * The user's settings (coins and currency) have arrived, so rewards and withdrawals can run.
     */
    fun getIsRewardActiv(): Boolean = currencyBean != null

    /**
     * Null until setCurrencyBean is called; getIsRewardActiv reports the same condition.
     */
    fun getAdDatasBean(): SettingModel.DataBean.UserBean.CurrencyBean? = currencyBean

    fun isAdShowing(): Boolean {
        return adShowing
    }

    internal fun logSuccess(tag: String) {
        Log.i(TAG, tag + "success")
        DebugLogger.logWarn(tag + " success")
    }

    /**
     * In milliseconds; getNativeAd compares the time since the last failure against this value.
     */
    fun setAdTimeout(timeInMs: Int) {
        adTimeoutMillis = timeInMs
    }

    fun getUnifiedAd(): g? {
        return unifiedAd
    }

    fun setOpen(b: Boolean) {
        this.open = b
    }

    fun setPendingShow(b: Boolean) {
        this.pendingShow = b
    }

    fun setAdShowing(b: Boolean) {
        this.adShowing = b
    }

    private fun logLoad(message: String) {
        DebugLogger.logWarn("load  $message ad")
        Log.w(TAG, "load $message ad")
    }

    fun setTabIndex(index: Int) {
        this.tabIndex = index
    }

    fun setFbFailed(b: Boolean) {
        this.fbFailed = b
    }

    fun setAdMobFailed(b: Boolean) {
        this.adMobFailed = b
    }

    /**
     * The placement must not be null. Returns true only when the page has a model whose manager
     * reports it has loaded.
     */
    fun hasLoadedAd(placement: String?): Boolean {
        if (isKeyPresent(nativeAdModels, placement!!)) {
            if (nativeAdModels[placement]!!.adModel?.adsManager?.isLoaded!!) {
                return true
            }
        }
        return false
    }

    fun logError(message: String) {
        DebugLogger.logWarn(message)
        Log.e(TAG, message)
    }

    fun setAdMobEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /**
     * The adPage argument is not used; the ad always comes from currentAdModel.
     */
    fun getCurrentNativeAd(adPage: String): NativeAd? {
        val model = currentAdModel ?: return null
        return model.adModel?.adsManager?.nextNativeAd()
    }

    /**
     * A null page, an unknown page or a model with no ad yet all give false.
     */
    fun isAdMobAdReady(page: String?): Boolean {
        return adMobModels[page ?: return false]?.adModel?.ad != null
    }

    fun setLoading(b: Boolean) {
        this.loading = b
    }

    fun isInitialized(): Boolean {
        return initialized
    }

    // The flag under the names the ad binders use: before it is set only the call-to-action
    // button of an ad is clickable.
    @get:JvmName("initializedValue")
    val isInitialized: Boolean
        get() = initialized

    fun getIsInitialized(): Boolean = initialized

    fun setCurrencyIndex(index: Int) {
        currencyIndex = index
    }

    /**
     * Sends a new request only when the page has already received an ad. The model is returned
     * either way, and it is null for an unknown page.
     */
    fun reloadAdMobAd(adPage: String): AdMobLoadModel? {
        val model = adMobModels[adPage]
        if (model != null && model.adModel?.ad != null) {
            model.adModel?.adLoader?.a(model.adModel?.adRequest)
            logLoad("reload:" + model.adPage)
        }
        return model
    }

    fun setPendingLoad(b: Boolean) {
        this.pendingLoad = b
    }

    /**
     * duration is the current time minus startTime. Example: a start of 1000 and a current time of
     * 1350 log 350 ms. The location is always "startPage".
     */
    internal fun logAdRequestSuccess(startTime: Long, adId: String?) {
        val duration = System.currentTimeMillis() - startTime
        val obj = JSONObject()
        try {
            obj.put("duration_time", duration)
            obj.put("ad_id", adId)
            obj.put("ad_location", "startPage")
            obj.put("task_result", "success")
            SensorsTracker.getInstance().trackTask(SensorsLogConst.Tasks.AD_REQUEST_TIME, obj)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getAuthorDetailPerTimes(): Int {
        val model = nativeAdModels["authorDetail"]
        return model?.perTimes ?: 6
    }

    fun setAdsPerPage(num: Int) {
        this.adsPerPage = num
    }

    fun setInitialized(b: Boolean) {
        this.initialized = b
    }

    fun setAdContainer(adContainer: View?) {
        this.adContainer = adContainer
    }

    fun setAdMobSwitchList(adMobSwitchList: ArrayList<SettingsBean.DataBean.ConfigBean.AdMobSwitchBean>) {
        this.adMobSwitchList = adMobSwitchList
    }

    fun setCurrencyBean(currencyBean: SettingModel.DataBean.UserBean.CurrencyBean?) {
        this.currencyBean = currencyBean
    }

    fun setUnifiedAd(unifiedAd: g?) {
        this.unifiedAd = unifiedAd
    }

    fun setCurrentAdModel(currentAdModel: AdLoadModel?) {
        this.currentAdModel = currentAdModel
    }

    /**
     * Answers for whichever network useFacebook currently selects.
     */
    fun isAdReady(page: String?): Boolean {
        return if (INSTANCE.useFacebook) {
            hasLoadedAd(page)
        } else {
            isAdMobAdReady(page)
        }
    }

    /**
     * Only the first placement of the entry is used. The loader is built once per placement and
     * starts with status 2, but no request is sent until a load method runs it. A later config
     * with the same placement reuses the cached model with its listeners and limit.
     */
    private fun addAdMobSwitch(bean: SettingsBean.DataBean.ConfigBean.AdMobSwitchBean) {
        val placement = bean.placements[0]
        val model = AdMobLoadModel()
        model.setAdPage(bean.type)
        model.setPlacement(placement)
        model.setPerTimes(bean.times)
        if (!isKeyPresent(adMobAdsCache, placement)) {
            val requestBuilder = AdRequest.a_2()
            val adMobModel = AdMobModel(bean)
            val loaderBuilder = com.google.android.gms.ads.b_2.a_2(App.getInstance(), adMobModel.placement)
            loaderBuilder.a(AdMobNativeListener(this, adMobModel, bean))
            loaderBuilder.a(AdMobLoadListener(this, model))
            loaderBuilder.a(com.google.android.gms.ads.formats.b_2.a_2().a())
            val adLoader = loaderBuilder.a()
            adMobModel.adRequest = requestBuilder.a()
            adMobModel.setLimit(adMobModel.adNum * adCountLimit)
            adMobModel.adLoader = adLoader
            adMobModel.setStatus(2)
            model.setAdModel(adMobModel)
            adMobAdsCache[placement] = adMobModel
        } else {
            val adMobModel = adMobAdsCache[placement]
            if (adMobModel != null) {
                model.setAdModel(adMobModel)
            }
        }
        adMobModels[bean.type] = model
    }

    /**
     * The manager asks for adNum ads. Its listener sets status 24 on success, and on failure
     * records status 22 with the error code and time that getNativeAd uses for its back-off. The
     * served count starts at 1.
     */
    private fun addAdSwitch(bean: SettingsBean.DataBean.ConfigBean.AdSwitchBean) {
        val placement = bean.placements[0]
        val model = AdLoadModel()
        model.setAdPage(bean.type)
        model.setPlacement(placement)
        model.setPerTimes(bean.times)
        if (!isKeyPresent(nativeAdsCache, placement)) {
            val adModel = AdModel(bean)
            adModel.setLimit(adModel.adNum * adCountLimit)
            val adsManager = NativeAdsManager(App.getInstance(), adModel.placement, adModel.adNum)
            adModel.setListener(object : NativeAdsManager.Listener {
                override fun onAdsLoaded() {
                    adModel.setStatus(24)
                    logSuccess(placement)
                }

                override fun onAdError(adError: AdError) {
                    adModel.setStatus(22)
                    adModel.setFailedCode(adError.errorCode)
                    adModel.setFailedTime(System.currentTimeMillis())
                    logFailed(placement, adError.errorMessage)
                }
            })
            adModel.setAdsManager(adsManager)
            adsManager.setListener(adModel.listener)
            adModel.setStatus(2)
            adModel.setNumber(1)
            model.setAdModel(adModel)
            nativeAdsCache[placement] = adModel
        } else {
            val adModel = nativeAdsCache[placement]
            if (adModel != null) {
                model.setAdModel(adModel)
            }
        }
        nativeAdModels[bean.type] = model
    }

    // ad status: 2 created, 22 failed, 23 loading, 24 loaded
    fun getNativeAd(page: String): NativeAd? {
        DebugLogger.logWarn("getAd$page")
        Log.e("${TAG}getAd", "getAd:$page")
        printStack()
        // An unknown page gives null; status 2 skips the when block and falls through to start the
        // load.
        val model = nativeAdModels[page] ?: return null
        val status = model.adModel.status
        if (status != 2) {
            when (status) {
                22 -> {
                    val failedCode = model.adModel.failedCode
                    // A failure code outside this list returns a random ad without any retry.
                    // Codes in the list are retried only after the back-off.
                    if (failedCode != 1001 && failedCode != 1000 && failedCode != 2002
                        && failedCode != 2001 && failedCode != 1002 && failedCode != 2000
                    ) {
                        Log.e(TAG, "contains in failed 5,$page")
                        return getRandomNativeAd()
                    }
                    val currentTime = System.currentTimeMillis()
                    // Example: with a failure at t = 0 and a 300000 ms timeout, a call at t =
                    // 120000 gets a random ad, and a call at t = 300000 builds a new manager,
                    // marks it loading and returns null.
                    if (currentTime - model.adModel.failedTime >= adTimeoutMillis) {
                        Log.e(TAG, "contains in failed 2,$page")
                        model.adModel.setAdsManager(NativeAdsManager(App.getInstance(), model.adModel.placement, model.adModel.adNum))
                        model.adModel.setStartLoadTime(System.currentTimeMillis())
                        model.adModel.adsManager.setListener(model.adModel.listener)
                        model.adModel.setStatus(23)
                        model.adModel.adsManager.loadAds()
                        model.adModel.setNumber(1)
                        logLoad("limited:${model.placement}")
                        return null
                    }
                    logError("fail code:${model.adModel.failedCode},times:${currentTime - model.adModel.failedTime}")
                    return getRandomNativeAd()
                }

                23 -> {
                    Log.e(TAG, "contains in loading ")
                    val currentTime = System.currentTimeMillis()
                    // A model without a start time counts from 0, so the timeout check passes at
                    // once; either way a random ad is returned.
                    if (currentTime - (model.adModel?.startLoadTime ?: 0L) >= loadTimeoutMillis) {
                        logError("5s,load random ad")
                    }
                    return getRandomNativeAd()
                }

                24 -> {
                    val adsManager = model.adModel.adsManager
                    if (adsManager != null && adsManager.isLoaded) {
                        Log.e(TAG, "getNativeAdManager ,$page")
                        val ad = adsManager.nextNativeAd()
                        logError("版位" + model.placement + ",当前:" + model.adModel.number + ",limit:" + model.adModel.limit)
                        // number counts the ads handed out from the current manager. Example: with
                        // a limit of 3, the calls at numbers 1 and 2 increment it, and the call at
                        // 3 starts a reload and resets it to 1. The new manager replaces the old
                        // one only after it loads, and the old one keeps serving until then.
                        if (model.adModel.number >= model.adModel.limit) {
                            model.adModel.setStartLoadTime(System.currentTimeMillis())
                            model.adModel.setNumber(1)
                            val adsManager1 = NativeAdsManager(App.getInstance(), model.adModel.placement, model.adModel.adNum)
                            adsManager1.setListener(object : NativeAdsManager.Listener {
                                override fun onAdsLoaded() {
                                    model.adModel.setAdsManager(adsManager1)
                                    logSuccess("reload:" + model.placement)
                                }

                                override fun onAdError(adError: AdError) {
                                    logFailed("reload:" + model.placement, adError.errorMessage)
                                }
                            })
                            adsManager1.loadAds()
                            logLoad("reload:" + model.adModel.placement)
                            return ad
                        }
                        model.adModel.setNumber(model.adModel.number + 1)
                        logError(page + "number+1")
                        return ad
                    }
                    // Status 24 with a manager that has not loaded falls back to a random ad.
                    return getRandomNativeAd()
                }

                else -> {
                    return getRandomNativeAd()
                }
            }
        }
        // Reached only for status 2, the created state: the load starts here and this call gets no
        // ad.
        loadNativeAd(page)
        return null
    }

    internal fun logFailed(tag: String, message: String?) {
        Log.e(TAG, tag + "failed," + message)
        DebugLogger.logWarn(tag + "failed," + message)
    }

    /**
     * Same event as logAdRequestSuccess, with the result "fail".
     */
    internal fun logAdRequestFail(startTime: Long, adId: String?) {
        val duration = System.currentTimeMillis() - startTime
        val obj = JSONObject()
        try {
            obj.put("duration_time", duration)
            obj.put("ad_location", "startPage")
            obj.put("ad_id", adId)
            obj.put("task_result", "fail")
            SensorsTracker.getInstance().trackTask(SensorsLogConst.Tasks.AD_REQUEST_TIME, obj)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Requests the category's URL joined to the base URL, with 0 and the page number. On success,
     * itemList is replaced on the main thread; on error, the trace is printed and itemList stays
     * as it was.
     */
    internal fun loadTabData(index: Int, category: TabListIndexModel.Category, page: Int) {
        val startTime = longArrayOf(System.currentTimeMillis())
        ApiClient.api
            .getTabData(ApiClient.baseUrl + category.url, 0, page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ listDataBean ->
                itemList = listDataBean.itemList
            }, { throwable ->
                throwable.printStackTrace()
            })
    }

    /**
     * Gives the same answer as containsKey, but scans every entry with an equality check.
     */
    fun <T> isKeyPresent(map: ConcurrentHashMap<String, T>, key: String): Boolean {
        for (entry in map.entries) {
            if (entry.key == key) {
                return true
            }
        }
        return false
    }

    private fun reset() {}

    fun release() {}
}

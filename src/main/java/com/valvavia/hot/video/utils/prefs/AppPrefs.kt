/*
 * Gathers the app's preference key strings and a few fixed numbers in one object, and reads and
 * writes the app's default SharedPreferences. Every value goes through getString and putString as
 * text: putBoolean stores "true" or "false", getBoolean parses it back, and putString hands its
 * edit to PrefsCommitter to be committed. The SharedPreferences handle is created on first use and
 * reused after that. The feature flag and the download directory are read once, when the object is
 * first touched.
 */
package com.valvavia.hot.video.utils.prefs

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.os.Environment
import android.preference.PreferenceManager
import com.valvavia.hot.video.App
import com.valvavia.hot.video.utils.SpUtils

object AppPrefs {

    val menuTag = "sdfsdgw"
    val trackingTagH = "sfsf2sfsfsf"
    val modeTag = "betpi"
    private var trackingTag = "scsgego"

    fun getBaseTag(): String {
        return trackingTag
    }

    private var pageTag = "wtse"
    private var pageTag2 = "fwfsdfwfsdfsd"
    private const val keyA = "sfwds"
    private const val keyB = "wgsdfw"
    private const val keyC = "sdfscw"
    private const val keyI = "sdeg"
    private const val keyK = "svwds"
    private const val keyL = "f2sf"
    private const val firstChannelKey = "first_channel"
    private const val channelFileName = "channel.mf"
    private const val wandoujiaDebugKey = "wandoujia_debug"
    private const val keyQ = "fwfwfwfsdfsdf"
    private const val keyR = "fwfwfgwfwefwf"
    const val showLeftKey = "SHOW_SHOW_LEFT_PER_ROUND"
    private const val keyT = "fwfvsdfsdf"
    private const val keyU = "fsfsfsfsfsf"
    private const val keyV = "fwfsfsf"
    private const val keyW = "fwfsgwd"
    private const val keyX = "fwgsd"
    private const val keyY = "fwfsgdcw"
    private const val keyZ = "fwf"
    private const val keyS = "WFWFW"
    private const val keyF = "sdfwdsvsd"

    object PageNames {
        private const val landingAdPage = "LANDING_AD_PAGE"
        private const val homePageTitle = "首页"
        private const val tabPageTitle = "TAB页"
        private const val guidePageTitle = "引导页"
        private const val plusPageTitle = "加号"
        private const val downloadProgressPageTitle = "下载进度页"
        private const val downloadDonePageTitle = "下载完成页"
        private const val facebookName = "Facebook"
        private const val instagramName = "Instagram"
        private const val safePage = "safwefwef"

        val configKey1 = "woofjwf"
        val configKey2 = "fwwfwfwf"
        val configKey3= "23f2"
        val fcmTokenKey = "fcm_token"
    }

    object ActionKeys {
        private const val refreshAction = "refresh"
        private const val backAction = "back"
        private const val searchAction = "search"
        private const val downloadAction = "download"
        private const val showPopupAction = "showPopu"
        private const val showFinishPopupAction = "showFinishPopu"
        private const val continueAction = "continue"
        private const val deleteDownloadAction = "delete_download"
        private const val cancelDeleteAction = "cancel_delete"
        private const val deleteAlertAction = "delete_alert"
        private const val deleteAction = "delete"
        private const val shareAction = "share"
        private const val playAction = "play"
        private const val clickTabAction = "click_tab"
        private const val logInAction = "log_in"
        private const val languageAction = "language"
        private const val showGuideAction = "showGuide"

        val feedBackKey = "feed_back"
        private const val showGuide1Action = "showGuide1"
        private const val showGuide2Action = "showGuide2"
        private const val showGuide3Action = "showGuide3"
        private const val showGuide4Action = "showGuide4"
        private const val settingsConfigKey = "settings_config"
        private const val settingNewUserKey = "setting_new_user"
        private const val settingNewUserCoinsKey = "setting_new_user_coins"
        val launchAppIndexKey = "launch_app_index"
        val launchAppIndex2Key = "launch_app_index_2"
        val playGapKey = "play_gap"
        val playGap2Key = "play_gap2"

        val showRateKey = "show_rate"
        private const val bonusBagShowKey = "bonus_bag_show"
    }

    /**
     * Inside this object a private name such as keyA hides the outer one, so ConfigKeys.keyA and
     * AppPrefs.keyA are different strings.
     */
    object ConfigKeys {
        val tagK = "asdfasfsafsafsdf"
        val tagJ = "sadfasfsf"
        val tagD = "fws"
        private const val keyH = "sfwfwfwdfsoiosjsd"
        private const val keyA = "safevsfsfd"
        private const val keyB = "adfwfsgsfw"
        private const val keyC = "wfsosfsfww"
        private const val keyF = "sdfsfwfsdfs"
        private const val keyE = "swfssffsj"
        private const val keyI = "safasdfwfwfw"
        val tagG = "SDfw"

        /**
         * Returns this same object, so ConfigKeys.instance.getRatedKey() and
         * ConfigKeys.getRatedKey() give the same value.
         */
        val instance: ConfigKeys
            get() = this

        fun getDeviceIdKey(): String = keyH

        fun getRatedKey(): String = keyA

        /** The stored PayPal account. */
        fun paypalKey(): String = keyB

        /** Whether the rate tip has been shown. */
        val key: String
            get() = keyC
    }

    /**
     * Without this JvmName the getter would compile to getInstance(), the same JVM signature as
     * the function below, and the object would not compile.
     */
    @get:JvmName("instanceRef")
    val instance: AppPrefs
        get() = this

    fun getInstance(): AppPrefs = this

    /**
     * Being a val, it is read from SpUtils once at initialisation and never refreshed, so a later
     * change to the stored flag only shows after the process restarts; a missing value gives
     * false.
     */
    private val featureOn = SpUtils.getInstances().getBoolean(ConfigKeys.tagK, false)
    val isFeatureOn: Boolean
        get() = featureOn

    private var sharedPreferences: SharedPreferences? = null
    /**
     * Built once from the external storage root plus a fixed subpath; nothing here creates the
     * directory.
     */
    val downloadDir = Environment.getExternalStorageDirectory().toString() + "/download/chosen/download"
    val formatTag: String
        get() = pageTag

    val pageTagValue: String
        get() = pageTag2

    /**
     * The synchronized getter stops two threads from each creating a handle; App.getInstance()
     * must already be available on the first read.
     */
    val preferences: SharedPreferences
        @Synchronized get() {
            if (sharedPreferences == null) {
                sharedPreferences = PreferenceManager.getDefaultSharedPreferences(App.getInstance())
            }
            return sharedPreferences as SharedPreferences
        }

    val showLeftPerRound: String
        get() = showLeftKey

    /**
     * 429 is the HTTP status for Too Many Requests.
     */
    val tooManyRequestsCode: Int
        get() = 429

    val limit: Int
        get() = 2

    val firstCode: Int
        get() = 1

    val limitTag: String
        get() = "wfgsd"

    val sourceTag: String
        get() = "sdfwv"

    val nameTag: String
        get() = "sdfsdfs"

    val cacheTag: String
        get() = "sgfsdf"

    val orderTag: String
        get() = "wgd"

    val hostTag: String
        get() = "sdgswdsd"

    val userTag: String
        get() = "vswd"

    val retryLimit: Int
        get() = 3

    val typeTag: String
        get() = "wgcs"

    val eventTag: String
        get() = "2sgs"

    val routeTag: String
        get() = "sfwfwfs"

    val playTag: String
        get() = "swgsd"

    val rootViewName: String
        get() = "rootViewSF"

    // Getter-style calls of the values above; the JVM names keep them apart from the getters.
    @JvmName("isFeatureOnFun") fun isFeatureOn(): Boolean = isFeatureOn
    @JvmName("limitTagFun") fun getLimitTag(): String = limitTag
    @JvmName("retryLimitFun") fun getRetryLimit(): Int = retryLimit
    @JvmName("limitFun") fun getLimit(): Int = limit
    @JvmName("downloadDirFun") fun getDownloadDir(): String = downloadDir
    @JvmName("tooManyRequestsCodeFun") fun getTooManyRequestsCode(): Int = tooManyRequestsCode

    val startPageAdMobPlacementKey: String
        get() = keyL

    /**
     * These return AppPrefs' own keyA, keyB and keyC, not the ConfigKeys constants of the same
     * names.
     */
    fun getDestroyFlagKey(): String = keyA

    fun getDestroyResetKey(): String = keyB

    fun getDestroyCountKey(): String = keyC

    fun getForegroundKey(): String = keyI

    fun adSwitchKey(): String = keyK

    /**
     * Google ads may stand in for the landing ad once the server has named an AdMob landing
     * placement.
     */
    fun allowGcm(): Boolean = !SpUtils.getInstances().getString(startPageAdMobPlacementKey).isNullOrEmpty()

    /**
     * Gives defaultValue when the key is absent; if the key holds a non-string value,
     * SharedPreferences.getString throws ClassCastException.
     */
    fun getString(key: String, defaultValue: String): String? {
        return preferences.getString(key, defaultValue)
    }

    @SuppressLint("CommitPrefEdits")
    fun putString(key: String, value: String?) {
        // A null value makes the editor remove the key, so a later getString returns the default;
        // the editor is not committed here but passed to PrefsCommitter, which chooses the thread.
        val editor = preferences.edit()
        editor.putString(key, value)
        PrefsCommitter.commit(editor)
    }


    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        // parseBoolean returns true only for "true" in any letter case, so a stored "yes" reads as
        // false, not as defaultValue; defaultValue wins only when the key is absent or the read
        // throws, as when the key holds a real boolean.
        try {
            return java.lang.Boolean.parseBoolean(getString(key, defaultValue.toString()))
        } catch (e: Exception) {
            return defaultValue
        }

    }

    /**
     * The boolean is stored as text, so this key must be read with getBoolean here;
     * SharedPreferences.getBoolean would throw on the stored string.
     */
    fun putBoolean(key: String, value: Boolean) {
        putString(key, value.toString())
    }

}

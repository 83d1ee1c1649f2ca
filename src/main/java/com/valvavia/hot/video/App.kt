/*
 * Application class that sets the static instance, starts the ad SDKs and ad config, logs the
 * device id, and sets up screen adaptation and Stetho during onCreate. The rest of startup (crash
 * handler, player core, video cache manager, analytics and Facebook ads) is deferred to
 * initSecond, posted through DelayUtils with a 500 ms delay. A lifecycle callback records each
 * newly created Activity in a soft reference. The companion's instance is assigned first in
 * onCreate, so anything that reads it before then throws UninitializedPropertyAccessException.
 */
package com.valvavia.hot.video

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import com.valvavia.hot.video.utils.AdConfigManager
import com.valvavia.hot.video.utils.AppPreferences
import com.valvavia.hot.video.utils.DelayUtils
import com.valvavia.hot.video.utils.VideoCacheManager
import com.valvavia.hot.video.view.activity.CrashHandler
import com.facebook.ads.AudienceNetworkAds
import com.facebook.stetho.Stetho
import com.google.android.gms.ads.MobileAds
import com.shuyu.gsyvideoplayer.cache.CacheFactory
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.umeng.analytics.MobclickAgent
import java.lang.ref.SoftReference
import me.jessyan.autosize.AutoSizeConfig
import tv.danmaku.ijk.media.exo2.Exo2PlayerManager

class App : MultiDexApplication() {

    /**
     * Last Activity passed to onActivityCreated; the GC may clear it under memory pressure, and
     * nothing clears it on destroy, so it can still point at a finished Activity.
     */
    var activityRef: SoftReference<Activity>? = null
        private set

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installs secondary dex files before onCreate runs, so classes in those dex files can
        // load during startup.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Set before any other work so the lifecycle callback and the delayed initSecond can read
        // instance.
        instance = this
        MobileAds.initialize(this)
        AdConfigManager.getInstance()

        val deviceId = AppPreferences.getDeviceId()
        // Throws and aborts startup if getDeviceId returns null.
        Log.d(TAG, "init1: ${deviceId!!}")

        //屏幕适配
        val config = AutoSizeConfig.getInstance()
        config.setCustomFragment(true)

        Stetho.initializeWithDefaults(this)

        // 启动Second
        DelayUtils.postDelayed(Runnable { initSecond() }, (500).toLong())

        //活动
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                instance.activityRef = SoftReference<Activity>(activity)
            }

            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /**
     * Runs about 500 ms after onCreate.
     */
    private fun initSecond() {
        Log.d(TAG, "initSecond: " + System.currentTimeMillis())
        CrashHandler.instance.init(applicationContext)
        //播放内核
        PlayerFactory.setPlayManager(Exo2PlayerManager::class.java)
        //缓存管理
        CacheFactory.setCacheManager(VideoCacheManager::class.java)
        b.c.a.a_2.a(instance, 1, null)
        //友盟统计
        MobclickAgent.a(true)
        //Facebook广告
        AudienceNetworkAds.initialize(this)
        Log.d(TAG, "initSecondFinish: " + System.currentTimeMillis())
    }

    companion object {
        private val TAG = App::class.java.simpleName
        /**
         * Renames the property's JVM getter to instanceRef; otherwise it would clash with the
         * explicit getInstance() function below.
         */
        @get:JvmName("instanceRef")
        lateinit var instance: App
            private set

        /** The same instance in the forms the Kotlin callers use. */
        fun getInstance(): App = instance

        /**
         * Another name for the same value; like getInstance(), it throws if read before onCreate
         * assigns instance.
         */
        val INSTANCE: App
            get() = instance
    }
}

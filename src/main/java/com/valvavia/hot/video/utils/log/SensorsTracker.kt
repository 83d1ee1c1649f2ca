/*
 * Queues analytics events on a background executor and sends each one through SensorsLogSender.
 * The public track methods wrap their input in one of five Runnables, for launch, page show, card
 * show, click or task, and hand it to executor. That Runnable later adds fields to the JSON and
 * sends it with the matching Events type. Each Runnable catches any exception and logs or prints
 * it, rethrowing only when DEBUG is set, which it is not. The launch Runnable also keeps first-run
 * flags in AppPrefs, cached in two fields. One shared instance, built lazily in SingletonHolder,
 * is returned by getTracker and its aliases.
 */
package com.valvavia.hot.video.utils.log

import android.os.Build
import android.os.LocaleList
import android.util.Log
import com.valvavia.hot.video.App
import com.valvavia.hot.video.hack.CustomThreadPool
import com.valvavia.hot.video.utils.log.SensorsLogConst.Tasks
import com.valvavia.hot.video.utils.log.SensorsLogSender.Events
import com.valvavia.hot.video.utils.prefs.AppPrefs
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

class SensorsTracker {
    private val executor: CustomThreadPool
    
    
    /**
     * Null until LaunchRunnable first reads the persisted flag; afterwards the cached value spares
     * further AppPrefs reads.
     */
    private var newActiveFlag: Boolean? = null
    private var launchedFlag: Boolean? = null
    
    /**
     * Captured once when the tracker is built; every Runnable sends with this context.
     */
    private val app: App = App.getInstance()
    
    private val sensors: SensorsLogSender
        get() = SensorsLogSender
    
    init {
        executor = CustomThreadPool(1, SESSION_TIMEOUT_MS,
                HANDLER_THREAD_NAME)
    }
    
    fun trackLaunch() {
        executor.execute(LaunchRunnable())
    }
    
    fun trackCardShow(params: JSONObject) {
        executor.execute(CardShowRunnable(params))
    }
    
    /**
     * The Runnable later writes the product key into this same JSONObject on the executor, so a
     * caller should not keep changing it after this call.
     */
    fun trackClick(params: JSONObject) {
        executor.execute(ClickRunnable(params))
    }
    
    fun trackTask(task: Tasks,
                  params: JSONObject) {
        // The queued TaskRunnable overwrites any task_name or p_product entry the caller put in
        // params.
        executor.execute(TaskRunnable(task, params))
    }
    
    fun trackRequestTime(costTime: String) {
        val params = JSONObject()
        try {
            params.put("cost_time", costTime)
            // Goes through the shared tracker, not this instance, so the task is queued on the
            // singleton's executor.
            getTracker().trackTask(Tasks.REQUEST_TIME_LOG, params)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        
    }
    
    fun trackPageShow(url: String) {
        executor.execute(PageShowRunnable(url))
    }
    
    fun reportPageShow(params: JSONObject) {
        executor.execute(PageShowRunnable(params))
    }

    // The events under the names their callers use: a page name or page params are a page show,
    // other params a click or a card show.
    fun track(pageUrl: String) = trackPageShow(pageUrl)
    fun track(params: JSONObject) = trackClick(params)
    fun trackEvent(params: JSONObject) = trackClick(params)
    fun trackAction(params: JSONObject) = trackClick(params)
    fun trackPage(params: JSONObject) = reportPageShow(params)
    fun trackPageView(params: JSONObject) = reportPageShow(params)
    fun trackItemShow(params: JSONObject) = trackCardShow(params)

    /**
     * Reports the main screen tab just opened as a page show.
     */
    fun setCurrentTab(tab: String) = trackPageShow(tab)

    /**
     * Returns this instance itself, not necessarily the shared one.
     */
    val eventTracker: SensorsTracker
        get() = this
    
    private inner class TaskRunnable(private val task: Tasks,
                                     private val params: JSONObject) : Runnable {
        
        override fun run() {
            try {
                params.put(LogKeys.getTaskNameKey(), task.getStr())
                params.put(LogKeys.getProductKey(), "chosen_new")
                sensors.send(app, Events.TASK, params)
                if (DEBUG) {
                    val iterator = params.keys()
                    val builder = StringBuilder()
                    while (iterator != null && iterator.hasNext()) {
                        val key = iterator.next()
                        val values = params.get(key)
                        builder.append(key).append("=").append(values).append("\n\t")
                    }
                    Log.d(TAG, "[task]: " + task.getStr() + " values: \n\t" + builder.toString())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                if (DEBUG) {
                    throw RuntimeException(e)
                }
            }
            
        }
    }
    
    private inner class PageShowRunnable : Runnable {
        
        /**
         * Exactly one of pageUrl and params is set, depending on which constructor built the
         * Runnable.
         */
        private var pageUrl: String? = null
        private var params: JSONObject? = null
        
        constructor(pageUrl: String) {
            this.pageUrl = pageUrl
        }
        
        constructor(params: JSONObject) {
            this.params = params
        }
        
        override fun run() {
            try {
                // With only a URL, a fresh object carrying page_url alone is sent, without the
                // product key; given params, they are stamped with chosen_new first.
                if (params == null) {
                    val props = JSONObject()
                    props.put(LogKeys.getPageUrlKey(), pageUrl)
                    sensors.send(app, Events.PAGE_SHOW, props)
                } else {
                    // params is a var property, so it can't be smart-cast after the null check and
                    // needs !! here.
                    params!!.put(LogKeys.getProductKey(), "chosen_new")
                    sensors.send(app, Events.PAGE_SHOW, params!!)
                }
            } catch (e: Exception) {
                Log.d(TAG, "send page show log error", e)
                if (DEBUG) {
                    throw RuntimeException(e)
                }
            }
            
        }
    }
    
    private inner class CardShowRunnable(private val cardParams: JSONObject) : Runnable {
        
        override fun run() {
            try {
                cardParams.put(LogKeys.getProductKey(), "chosen_new")
                sensors.send(app, Events.CARD_SHOW, cardParams)
                
                if (DEBUG) {
                    Log.d(TAG, "[card show]: $cardParams")
                }
            } catch (e: Exception) {
                Log.d(TAG, "send page show log error", e)
                if (DEBUG) {
                    throw RuntimeException(e)
                }
            }
            
        }
    }
    
    private inner class ClickRunnable(private val clickParams: JSONObject) : Runnable {
        
        override fun run() {
            try {
                clickParams.put(LogKeys.getProductKey(), "chosen_new")
                sensors.send(app, Events.CLICK, clickParams)
                if (DEBUG) {
                    Log.d(TAG, "[card show]: $clickParams")
                }
            } catch (e: Exception) {
                Log.d(TAG, "send click log error", e)
                if (DEBUG) {
                    throw RuntimeException(e)
                }
            }
            
        }
    }
    
    private inner class LaunchRunnable : Runnable {
        
        private fun markNewActive(): Boolean {
            if (newActiveFlag == null) {
                newActiveFlag = AppPrefs.getInstance().getBoolean(ACTIVE_KEY, false)
            }
            // A missing preference reads as false, so the first call on a fresh install returns
            // true and stores true; every later call, in this process through the cache or in
            // later runs through AppPrefs, returns false.
            val isNewActive = !newActiveFlag!!
            if (isNewActive) {
                if (DEBUG) {
                    Log.d(TAG, "[markNewActive] ")
                }
                newActiveFlag = true
                AppPrefs.getInstance().putBoolean(ACTIVE_KEY, true)
            }
            return isNewActive
        }
        
        private fun markLaunched(): Boolean {
            if (launchedFlag == null) {
                launchedFlag = AppPrefs.getInstance().getBoolean(LAUNCHED_KEY, false)
            }
            val isFirstLaunched = !launchedFlag!!
            if (isFirstLaunched) {
                launchedFlag = true
                AppPrefs.getInstance().putBoolean(LAUNCHED_KEY, true)
            }
            return isFirstLaunched
        }
        
        override fun run() {
            // Both flags are updated before the try, so an exception from AppPrefs here is not
            // caught by the handler below.
            markNewActive()
            val isFirstLaunched = markLaunched()
            val params = JSONObject()
            try {
                
                val locale: Locale
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    locale = LocaleList.getDefault()[0]
                } else {
                    locale = Locale.getDefault()
                }
                // Country comes before language: a US English locale gives US-en, and a locale
                // without a country gives -en.
                val local = locale.country + "-" + locale.language
                // is_start_new is 1 only on the run where markLaunched first finds has_launched
                // unset, and 0 on every run after.
                params.put(LogKeys.getIsStartNewKey(), if (isFirstLaunched) 1 else 0)
                params.put("local", local)
                params.put(LogKeys.getProductKey(), "chosen_new")
                sensors.send(app, Events.LAUNCH, params)
            } catch (e: Exception) {
                Log.d(TAG, "send launch log error", e)
                if (DEBUG) {
                    throw RuntimeException(e)
                }
            }
            
        }
    }
    
    /**
     * A Kotlin object is initialized on first access, so the tracker and its executor are created
     * on the first getTracker call.
     */
    private object SingletonHolder {
        val tracker = SensorsTracker()
    }
    
    companion object {
        
        private val TAG = SensorsTracker::class.java.simpleName
        private val DEBUG = false
        private val SESSION_TIMEOUT_MS: Long = 60000
        private val HANDLER_THREAD_NAME = "ui-log-handler"
        private val ACTIVE_KEY = "has_active"
        private val LAUNCHED_KEY = "has_launched"
        
        fun getTracker(): SensorsTracker {
            return SingletonHolder.tracker
        }

        // The shared tracker under the names the callers use.
        @get:JvmName("instanceRef")
        val instance: SensorsTracker
            get() = getTracker()

        /**
         * The property instance above compiles to a getter also named getInstance; its JvmName of
         * instanceRef keeps the two from clashing on the JVM.
         */
        fun getInstance(): SensorsTracker = getTracker()

        fun instance(): SensorsTracker = getTracker()
    }

    /**
     * Another route to the same shared tracker, for callers that go through
     * EventTracker.getInstance.
     */
    object EventTracker {
        fun getInstance(): SensorsTracker = getTracker()
    }
}

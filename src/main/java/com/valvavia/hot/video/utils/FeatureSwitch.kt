/*
 * Time gates kept in SpUtils: recordTime stores the current time under a tag, and the isOlderThan
 * checks open once enough time has passed since then. A global cooldown timestamp under AppPrefs'
 * limit tag blocks tryAcquireGlobal and isOlderThanHalfDay until it passes. After it passes, those
 * two methods reset it to 0. TaskGate only renames these checks.
 */
package com.valvavia.hot.video.utils

import com.valvavia.hot.video.utils.prefs.AppPrefs

object FeatureSwitch {

    fun tryAcquireGlobal(tag: String): Boolean {
        val cooldown = SpUtils.instances.getLong(AppPrefs.instance.getLimitTag())
        if (System.currentTimeMillis() < cooldown) return false
        // Once the cooldown has passed it is cleared to 0, so later calls pass until a new future
        // time is stored.
        SpUtils.instances.putLong2(AppPrefs.instance.getLimitTag(), 0, true)
        return true
    }

    /**
     * A tag that was never recorded reads as 0, so the gate is open. 86400000 ms is 24 hours.
     */
    fun isOlderThanDay(tag: String): Boolean =
        System.currentTimeMillis() - SpUtils.instances.getLong(tag, 0) > 86400000L

    fun isOlderThanHalfDay(tag: String): Boolean {
        val cooldown = SpUtils.instances.getLong(AppPrefs.instance.getLimitTag())
        val now = System.currentTimeMillis()
        if (now < cooldown) return false
        SpUtils.instances.putLong2(AppPrefs.instance.getLimitTag(), 0, true)
        // 43200000 ms is 12 hours, so a tag recorded 13 hours ago gives true and one recorded 11
        // hours ago gives false.
        return now - SpUtils.instances.getLong(tag, 0) > 43200000L
    }

    fun recordTime(tag: String) {
        SpUtils.instances.putLong2(tag, System.currentTimeMillis(), true)
    }

    fun isOlderThanHours(tag: String, hours: Int): Boolean =
        System.currentTimeMillis() - SpUtils.instances.getLong(tag, 0) > hours * 3600000L

    fun shouldRefreshConfig(configTime: String, config: String, forceRefresh: Boolean): Boolean {
        val lastTime = SpUtils.instances.getLong(configTime)
        // If at least 6 hours (21600000 ms) have passed since the stored time, the current time is
        // stored and true is returned. Only the first caller in each window gets true.
        return if (System.currentTimeMillis() - lastTime >= 21600000L) {
            SpUtils.instances.putLong2(configTime, System.currentTimeMillis()); true
        } else false
    }

    /**
     * A task is open until it is done, and again 24 hours after its success was recorded.
     */
    fun isEnabled(tag: String): Boolean = isOlderThanDay(tag)

    val taskGate: TaskGate
        get() = TaskGate

    /** The gates under the names the task and popup callers use. */
    object TaskGate {
        fun markDone(tag: String) = recordTime(tag)
        fun recordTask(tag: String) = recordTime(tag)
        fun record(tag: String) = recordTime(tag)
        fun markShown(tag: String) = recordTime(tag)
        fun markTriggered(tag: String) = recordTime(tag)
        fun shouldShow(tag: String, hours: Int): Boolean = isOlderThanHours(tag, hours)
        fun canShow(tag: String, hours: Int): Boolean = isOlderThanHours(tag, hours)
        fun shouldTrigger(tag: String, hours: Int): Boolean = isOlderThanHours(tag, hours)
        fun shouldShow(configTime: String, config: String, forceRefresh: Boolean): Boolean =
            shouldRefreshConfig(configTime, config, forceRefresh)
        fun getBoolean(configTime: String, config: String, forceRefresh: Boolean): Boolean =
            shouldRefreshConfig(configTime, config, forceRefresh)
        fun isGateOpen(tag: String): Boolean = isEnabled(tag)
        fun isEnabled(tag: String): Boolean = FeatureSwitch.isEnabled(tag)
    }
}

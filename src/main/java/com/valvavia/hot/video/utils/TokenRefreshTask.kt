/*
 * A Runnable that attaches InstanceIdListener to the task from c(), then separately fetches a
 * token using the pureid string and "FCM". If that token is non-null, it is written under
 * fcmTokenKey, and the country, language and lc topics are each subscribed with their own
 * listener. Both this path and InstanceIdListener can write fcmTokenKey.
 */
package com.valvavia.hot.video.utils

import com.valvavia.hot.video.App
import com.valvavia.hot.video.utils.prefs.AppPrefs
import com.valvavia.video.download.R
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessaging

class TokenRefreshTask(val countryTopic: String, val languageTopic: String, val lcTopic: String) : Runnable {
    override fun run() {
        try {
            val instanceId = FirebaseInstanceId.b()
            instanceId.c().addOnCompleteListener(InstanceIdListener)
            // Get new Instance ID token
            val token = FirebaseInstanceId.b().a(App.instance.getString(R.string.pureid), "FCM")
            if (token != null) {
                SpUtils.getInstances().putString2(AppPrefs.PageNames.fcmTokenKey, token, true)
                FirebaseMessaging.a().a(countryTopic)
                        .addOnCompleteListener(CountryTopicListener)
                FirebaseMessaging.a().a(languageTopic)
                        .addOnCompleteListener(LcTopicListener)
                FirebaseMessaging.a().a(lcTopic)
                        .addOnCompleteListener(LcTopicRetryListener)
            }
        } catch (e: Exception) {
            // Any exception ends run here with a stack trace, and the steps after the throwing
            // call are skipped.
            e.printStackTrace()
        }
    }
}

/*
 * Handles completion of the task that TokenRefreshTask attaches it to. On failure it logs,
 * schedules TaskFailureRunnable through DelayUtils.runDelayed, and returns. On success it saves
 * the token under fcmTokenKey and sends it with the device id to refreshToken, which runs on the
 * io scheduler and delivers its result on the main thread.
 */
package com.valvavia.hot.video.utils

import android.util.Log

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.InstanceIdResult

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import com.valvavia.hot.video.net.ApiClient
import com.valvavia.hot.video.utils.prefs.AppPrefs

object InstanceIdListener : OnCompleteListener<InstanceIdResult> {
    override fun onComplete(task: Task<InstanceIdResult>) {
        if (!task.e()) {
            Log.w(AdConfigManager.TAG, "getInstanceId failed", task.a())
            DelayUtils.runDelayed(TaskFailureRunnable(task))
            return
        }
        // Get new Instance ID token
        val token = task.b()?.a()

        // A null or blank token is neither stored nor sent.
        if (!token.isNullOrBlank()) {
            SpUtils.getInstances().putString2(AppPrefs.PageNames.fcmTokenKey, token, true)
            ApiClient.api.refreshToken(token, AppPreferences.getDeviceId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(RefreshSuccessHandler.instance, RefreshErrorHandler.instance)
        }
    }
}

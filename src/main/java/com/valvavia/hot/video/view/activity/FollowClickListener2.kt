/*
 * Toggles the follow state of a channel account in the follow list. A click logs a follow or
 * unfollow event and sends a count request whose type, increase or decrease, comes from the
 * current isFollowed value. It then calls follow or cancelFollow on the API with the device id.
 * Both requests run on the io scheduler and deliver on the main thread. Follow results go to
 * FollowResultConsumer and unfollow results to UnfollowResultConsumer, and each receives this
 * listener.
 */
package com.valvavia.hot.video.view.activity

import android.view.View
import com.valvavia.hot.video.model.ChannelAccountBean
import com.valvavia.hot.video.net.ApiClient
import com.valvavia.hot.video.utils.AppPreferences
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

internal class FollowClickListener2(private val owner: FollowAdapter,
                                    val account: ChannelAccountBean,
                                    val holder: FollowAdapter.FollowViewHolder) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View) {
        // Both branches set type before any put runs, so the count call always sends increase or
        // decrease even if logging throws.
        var type = "follow"
        val `object` = JSONObject()
        try {
            if (account.isFollowed) {
                type = "decrease"
                `object`.put(LogKeys.clickNameKey, "unfollow")
            } else {
                type = "increase"
                `object`.put(LogKeys.clickNameKey, "follow")
            }
            `object`.put(LogKeys.clickElementKey, "BUTTON")
            `object`.put(LogKeys.clickActionKey, "FOLLOW")
            `object`.put("source_channel", account.channel)
            `object`.put("page_url", "follow_list")
            `object`.put("author_id", account.id)
            `object`.put("page_url_parameter", "title=follow_list")
            SensorsTracker.instance.eventTracker.trackClick(`object`)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The count request and the follow request are fired together, and neither waits for the
        // other's result.
        ApiClient.getApi()
            .count(account.id,
                    "follow",
                    type, AppPreferences.deviceInfo.deviceId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(CountBeanConsumer, StackTraceConsumer)

        // This method does not change isFollowed, so this check matches the count direction chosen
        // above: an unfollowed account sends increase and then follow.
        if (!account.isFollowed) {
            ApiClient.getApi()
                .follow("author", AppPreferences.deviceInfo.deviceId, account.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FollowResultConsumer(this), FollowErrorConsumer)
        } else {
            ApiClient.getApi()
                .cancelFollow("author",
                        AppPreferences.deviceInfo.deviceId,
                        account.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UnfollowResultConsumer(this), CountErrorConsumer)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}

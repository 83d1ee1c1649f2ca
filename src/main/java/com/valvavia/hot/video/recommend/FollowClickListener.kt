/*
 * Handles a tap on an author's follow button by logging a follow or unfollow click, then sending
 * two independent requests chosen by the account's current isFollowed flag. One raises or lowers a
 * follow count, and its result is ignored. The other follows the author, or cancels the follow,
 * for this device id. Only the second request updates the UI, through FollowSuccessConsumer or
 * UnfollowSuccessConsumer, which change isFollowed and the button label on the shared account and
 * holder.
 */
package com.valvavia.hot.video.recommend

import android.view.View
import com.valvavia.hot.video.model.ChannelAccountBean
import com.valvavia.hot.video.net.ApiClient
import com.valvavia.hot.video.utils.AppPreferences
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class FollowClickListener(
    private val adapter: ChannelAccountAdapter,
    val account: ChannelAccountBean,
    val holder: ChannelAccountAdapter.AuthorViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        try {
            val json = JSONObject()
            // The click name records the action the tap asks for, so it is unfollow when the
            // account is already followed.
            if (account.isFollowed) {
                json.put(LogKeys.clickNameKey, "unfollow")
            } else {
                json.put(LogKeys.clickNameKey, "follow")
            }
            json.put(LogKeys.clickElementKey, "BUTTON")
            json.put(LogKeys.clickActionKey, "FOLLOW")
            json.put("source_channel", account.channel)
            json.put("page_url", "trending")
            json.put("author_id", account.id)
            SensorsTracker.instance.trackClick(json)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Subscribing starts the request on the io scheduler, and results are delivered on the
        // main thread, where the consumers touch views.
        ApiClient.api
            .count(
                account.id,
                "follow",
                if (account.isFollowed) "decrease" else "increase",
                AppPreferences.DeviceInfo.deviceId
            )
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(CountConsumer, ErrorPrintConsumer)
        // increase action
        if (!account.isFollowed) {
            val following = ApiClient.api.follow(
                "author",
                AppPreferences.DeviceInfo.deviceId,
                account.id
            )
            following.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FollowSuccessConsumer(this), FollowErrorConsumer)
        } else {
            // if followed, cancelFollow the author
            val cancelFollow = ApiClient.api.cancelFollow(
                "author",
                AppPreferences.DeviceInfo.deviceId,
                account.id
            )
            cancelFollow.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UnfollowSuccessConsumer(this), UnfollowErrorConsumer)
        }
    }
}

/*
 * Handles the follow button on a FollowedAdapter row, identified by the position captured at
 * construction. Each tap reads the RecModel at that position and reports a follow or unfollow
 * click to SensorsTracker. It then sends a count request marked as increase or decrease. Finally
 * it calls follow or cancelFollow, depending on the followed flag. FollowResponseConsumer handles
 * the follow result. UnfollowResponseConsumer handles the unfollow result and receives this
 * listener so it can reach the adapter, position and holder.
 */
package com.valvavia.hot.video.view.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.hot.video.model.RecModel
import com.valvavia.hot.video.net.ApiClient
import com.valvavia.hot.video.utils.AppPreferences
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

internal class FollowClickListener(val adapter: FollowedAdapter, val position: Int, val holder: RecyclerView.ViewHolder) : View.OnClickListener {
    public override fun onClick(v: View) {
        // type becomes "decrease" when the item is already followed and "increase" otherwise, and
        // the count request below sends it.
        var type = "follow"
        try {
            val jsonObject = JSONObject()
            if ((this.adapter.items[this.position] as RecModel).followed) {
                type = "decrease"
                jsonObject.put(LogKeys.clickNameKey, "unfollow")
            } else {
                type = "increase"
                jsonObject.put(LogKeys.clickNameKey, "follow")
                type = "increase"
            }
            jsonObject.put(LogKeys.clickElementKey, "BUTTON")
            jsonObject.put(LogKeys.clickActionKey, "FOLLOW")
            jsonObject.put("source_channel", (this.adapter.items[this.position] as RecModel).channel)
            jsonObject.put("page_url", "follow_list")
            jsonObject.put("author_id", (this.adapter.items[this.position] as RecModel).id)
            jsonObject.put("page_url_parameter", "title=follow_list")
            SensorsTracker.getInstance().trackEvent(jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The count request runs on the io scheduler and delivers results on the main thread. Its
        // outcome goes only to CountBeanConsumer and ThrowableLogConsumer and does not affect the
        // follow call that follows.
        ApiClient.getApi().count((this.adapter.items[this.position] as RecModel).id, "follow", type, AppPreferences.DeviceInfo.getUserId()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(CountBeanConsumer, ThrowableLogConsumer)
        // The followed flag is read at tap time, before any response arrives, so each tap sends
        // exactly one of follow or cancelFollow.
        if (!(this.adapter.items[this.position] as RecModel).followed) {
            ApiClient.getApi().follow("author", AppPreferences.DeviceInfo.getUserId(), (this.adapter.items[this.position] as RecModel).id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(FollowResponseConsumer(this), ErrorLogConsumer)
        } else {
            ApiClient.getApi().cancelFollow("author", AppPreferences.DeviceInfo.getUserId(), (this.adapter.items[this.position] as RecModel).id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(UnfollowResponseConsumer(this), UnfollowErrorConsumer)
        }
    }
}

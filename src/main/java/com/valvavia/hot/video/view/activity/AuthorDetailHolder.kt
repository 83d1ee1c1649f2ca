/*
 * Handles taps on the author page's follow button. Each tap first sends an analytics click and a
 * follow counter change. It then calls the unfollow or the follow endpoint, depending on the
 * activity's followed flag. The response consumers are what change that flag, so the value read
 * here decides the direction of the tap. The author id used for logging and counting comes from
 * the first entry in itemList, so the list needs at least one item.
 */
package com.valvavia.hot.video.view.activity

import android.view.View
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.net.ApiClient
import com.valvavia.hot.video.utils.AppPreferences
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

internal class AuthorDetailHolder(val activity: AuthorDetailActivity, private val itemList: ArrayList<ListDataBean.ItemListBean>) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(view: View) {
        var actionEvent = ""
        val obj = JSONObject()
        try {
            if (activity.followed) {
                actionEvent = "decrease"
                obj.put(LogKeys.EventKeys.clickNameKey, "unfollow")

            } else {
                actionEvent = "increase"
                obj.put(LogKeys.EventKeys.clickNameKey, "follow")
            }
            obj.put(LogKeys.EventKeys.clickElementKey, "BUTTON")
            obj.put(LogKeys.EventKeys.clickActionKey, "FOLLOW")
            obj.put("source_channel", "INSTAGRAM")
            obj.put("page_url", "detail")
            obj.put("author_id", itemList[0].author.id)
            SensorsTracker.getInstance().trackClick(obj)
        } catch (e: Exception) {
            e.printStackTrace()
        }


        // The counter call ignores its success result and only prints errors. It sits outside the
        // try above, so it still runs when building the analytics event fails.
        ApiClient.api.count(itemList[0].author.id, "follow", actionEvent, AppPreferences.instance.deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(NoOpCountConsumer, PrintErrorConsumer)

        // A successful follow reaches PlayerHolder, which sets followed to true. Unfollow results
        // go to FollowResultConsumer2. Errors from either request go to consumers that do nothing
        // with them.
        if (activity.followed) {
            ApiClient.api.cancelFollow("author", AppPreferences.instance.deviceId, activity.authorId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(FollowResultConsumer2(this), EmptyErrorConsumer)
        } else {

            ApiClient.api.follow("author", AppPreferences.instance.deviceId, activity.authorId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(PlayerHolder(this), EmptyErrorConsumer2)
        }
        // Reports the view click to the analytics SDK's auto-tracking after the handler's own
        // work.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}

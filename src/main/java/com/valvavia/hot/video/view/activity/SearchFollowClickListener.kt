/*
 * Follows a search result's user and stops repeat follows from the same button. If the button
 * already reads Followed, the click returns early. Otherwise it logs a follow event, sends an
 * increase count request keyed by the user's pk, shows the dialog, and calls followSearch by
 * username. SearchFollowResultConsumer and FollowErrorConsumer2 receive this listener to reach the
 * adapter and holder, and the error path only dismisses the dialog.
 */
package com.valvavia.hot.video.view.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.hot.video.model.InsUserModel
import com.valvavia.hot.video.net.ApiClient
import com.valvavia.hot.video.utils.AppPreferences
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * Follows an Instagram user from search results; holder must be a SearchActivity.FollowViewHolder or
 * the cast throws.
 */
internal class SearchFollowClickListener(internal val owner: SearchActivity.ResultAdapter,
                                         internal val holder: RecyclerView.ViewHolder?,
                                         private val user: InsUserModel.UsersBean) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View) {
        // The button label is the only follow state checked here. Once it reads Followed, no
        // request is made.
        if ((holder as SearchActivity.FollowViewHolder).follow.text == "Followed") {
            // The early return still calls trackViewOnClick, so every click is reported.
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        val `object` = JSONObject()
        try {
            `object`.put(LogKeys.clickNameKey, "follow")
            `object`.put(LogKeys.clickElementKey, "BUTTON")
            `object`.put(LogKeys.clickActionKey, "FOLLOW")
            `object`.put("author_name", user.user.username)
            `object`.put("source_channel", "INSTAGRAM")
            `object`.put("page_url", "search")
            SensorsTracker.instance.eventTracker.trackClick(`object`)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // pk is parsed as a Long. A null or non-numeric pk throws NumberFormatException here,
        // before the dialog is shown or the follow request is sent.
        ApiClient.getApi()
            .count(java.lang.Long.parseLong(user.user.pk),
                    "follow",
                    "increase",
                    AppPreferences.deviceInfo.deviceId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(CountBeanIgnoreConsumer, ThrowableStackTraceConsumer)
        // The dialog is shown only for the follow request, not for the count request fired just
        // before it.
        owner.activity.showDialog()
        ApiClient.getApi()
            .followSearch("INSTAGRAM", AppPreferences.deviceInfo.deviceId, user.user.username)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(SearchFollowResultConsumer(this), FollowErrorConsumer2(this))
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}

/*
 * Opens an author's detail screen from a search result avatar. A click logs a redirect event, then
 * asks the API for the author's info by username on the INSTAGRAM channel. AuthorDetailConsumer
 * opens AuthorDetailActivity from the reply, and SearchErrorLogConsumer handles a failure. Both
 * consumers receive this listener to reach the adapter's activity and the clicked model.
 */
package com.valvavia.hot.video.view.activity

import android.view.View
import com.valvavia.hot.video.model.InsUserModel
import com.valvavia.hot.video.net.ApiClient
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

internal class SearchAvatarClickListener(internal val owner: SearchActivity.ResultAdapter,
                                         internal val model: InsUserModel.UsersBean) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View) {
        owner.activity.showDialog()
        val `object` = JSONObject()
        try {
            `object`.put(LogKeys.clickNameKey, model.user.username)
            `object`.put(LogKeys.clickElementKey, "AVATOR")
            `object`.put(LogKeys.clickActionKey, "REDIRECT")
            `object`.put("author_name", model.user.username)
            `object`.put("source_channel", "INSTAGRAM")
            `object`.put("page_url", "search")
            SensorsTracker.instance.eventTracker.trackClick(`object`)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The dialog shown above is dismissed before the request is sent, so it stays up only
        // while the event is being logged.
        owner.activity.dismissDialog()

        ApiClient.getApi()
            .getOriginAuthorInfo(model.user.username, "INSTAGRAM")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AuthorDetailConsumer(this), SearchErrorLogConsumer(this))
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}

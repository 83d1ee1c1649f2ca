/*
 * Handles a tap on the follow button of a list item. It records the click with both Sensors and
 * Firebase Analytics, then follows or unfollows the item's author depending on author.isFollowed.
 * The two analytics payloads carry the same click labels and page info. Any exception while
 * building or sending them is printed, so the follow request still goes out. The request runs on
 * the io scheduler, and its reply arrives on the main thread at a consumer that is given this
 * listener with its public fragment, item and viewHolder. trackViewOnClick runs last on every
 * path.
 */
package com.valvavia.hot.video.view.adapter

import android.os.Bundle
import android.view.View
import com.valvavia.hot.video.App
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.net.ApiClient
import com.valvavia.hot.video.utils.AppPreferences
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.google.firebase.analytics.FirebaseAnalytics
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

internal class FollowClickListener(
  val fragment: VideoListAdapter2, val item: ListDataBean.ItemListBean,
  private val eventObject: JSONObject, val viewHolder: VideoListAdapter2.VideoViewHolder
) : View.OnClickListener {
  @SensorsDataInstrumented
  override fun onClick(view: View) {
    val variables = JSONObject()
    try {
      variables.put(LogKeys.getClickNameKey(), "follow")
      variables.put(LogKeys.getClickElementKey(), "BUTTON")
      variables.put(LogKeys.getClickActionKey(), "FOLLOW")
      variables.put("source_channel", item.channel)
      eventObject.put("source_type", item.type)
      variables.put("page_url", fragment.pageName)
      // fragment.mode picks the page parameter. The follow mode gives title=follow, the video type
      // gives title=foryou, and any other mode gives title=collection.
      if (fragment.mode == VideoListAdapter2.ItemType.getFollowMode()) {
        variables.put("page_url_parameter", "title=follow")
      } else if (fragment.mode == VideoListAdapter2.ItemType.getVideoType()) {
        variables.put("page_url_parameter", "title=foryou")
      } else {
        variables.put("page_url_parameter", "title=collection")
      }
      SensorsTracker.getInstance().trackClick(variables)

      val params = Bundle()
      params.putString(LogKeys.getClickNameKey(), "follow")
      params.putString(LogKeys.getClickElementKey(), "button")
      params.putString(LogKeys.getClickActionKey(), "FOLLOW")
      params.putInt("video_id", item.id)
      params.putString("library", item.library)
      params.putString("source_type", item.type)
      params.putString("source_channel", item.channel)
      params.putString("page_url", fragment.pageName)
      // Uses the same mode mapping as the Sensors payload above, so both analytics events report
      // the same page.
      if (fragment.mode == VideoListAdapter2.ItemType.getFollowMode()) {
        params.putString("page_url_parameter", "title=follow")
      } else if (fragment.mode == VideoListAdapter2.ItemType.getVideoType()) {
        params.putString("page_url_parameter", "title=foryou")
      } else {
        params.putString("page_url_parameter", "title=collection")
      }
      FirebaseAnalytics.getInstance(App.getInstance()).logEvent("click", params)
    } catch (e: Exception) {
      e.printStackTrace()
    }

    // Without an author there is no id to send, so only a Follow Failed error is shown and no
    // request is made.
    if (item.author != null) {
      // An author not yet followed gets a follow request, and a followed one gets cancelFollow.
      // Each request has its own response and error consumer.
      if (!item.author.isFollowed) {
        ApiClient.getApi().follow("author", AppPreferences.getDeviceId(), item.author.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(FollowResponseConsumer(this), FollowErrorConsumer)
      } else {
        if (item.author != null) {
          ApiClient.getApi().cancelFollow(
              "author", AppPreferences.getDeviceId(), item.author.id)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(FollowResponseConsumer2(this), ErrorLogConsumer)
        }
      }
    } else {
      ToastUtils.logError("Follow Failed")
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view)
  }
}

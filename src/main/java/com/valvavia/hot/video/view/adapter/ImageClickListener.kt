/*
 * Handles a tap on an image item. It sends a play click to Sensors with the item's id, tag names
 * and page info, then opens ImageDetailActivity with the item's cover as its image URL extra. A
 * failure while building or sending the analytics payload is printed and does not stop the
 * navigation.
 */
package com.valvavia.hot.video.view.adapter

import android.content.Intent
import android.view.View
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.valvavia.hot.video.view.activity.ImageDetailActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import org.json.JSONArray
import org.json.JSONObject

class ImageClickListener internal constructor(
  private val fragment: VideoListAdapter2, private val item: ListDataBean.ItemListBean
) : View.OnClickListener {
  @SensorsDataInstrumented
  override fun onClick(v: View) {
    try {
      val jsonObject = JSONObject()
      jsonObject.put(LogKeys.getClickNameKey(), "play")
      jsonObject.put(LogKeys.getClickElementKey(), "button")
      jsonObject.put(LogKeys.getClickActionKey(), "PLAY")
      jsonObject.put("source_type", "picture")
      jsonObject.put("video_id", item.id)
      val jsonArray = JSONArray()
      // Null tag entries are skipped: tags [a, null, b] yield ["a", "b"], and a null or empty list
      // yields an empty array.
      if (item.tagList != null && item.tagList.size > 0) {
        for (i in 0 until item.tagList.size) {
          if (item.tagList[i] != null) {
            jsonArray.put(item.tagList[i].name)
          }
        }
      }
      jsonObject.put("tag_name", jsonArray)
      // JSONObject.put replaces the picture value set above, so source_type is sent as video.
      jsonObject.put("source_type", "video")
      jsonObject.put("source_channel", "INSTAGRAM")
      // Only two pages are mapped here: the video type gives title=foryou, and any other mode
      // gives title=follow.
      jsonObject.put("page_url_parameter",
          if (fragment.mode == VideoListAdapter2.ItemType.getVideoType()) "title=foryou" else "title=follow")
      jsonObject.put(LogKeys.getPageUrlKey(), fragment.pageName)

      SensorsTracker.getInstance().trackClick(jsonObject)
    } catch (ex: Exception) {
      ex.printStackTrace()
    }

    val intent = Intent(fragment.mContext, ImageDetailActivity::class.java)
    intent.putExtra(ImageDetailActivity.imageUrlExtra, item.cover)
    fragment.mContext.startActivity(intent)
    SensorsDataAutoTrackHelper.trackViewOnClick(v)
  }
}

/*
 * Toggles the like state of one video item on click, choosing the branch only from bean.isLiked.
 * Liking consults the task gate and counts the like. In the video tab it may show a snackbar. It
 * then switches the icon and sends a "like" click event twice: as JSON to the Sensors tracker and
 * as a Bundle to Firebase Analytics. Unliking only counts the unlike, restores the icon and clears
 * the flag.
 */
package com.valvavia.hot.video.view.adapter

import android.os.Bundle
import android.view.View

import com.valvavia.hot.video.App
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.utils.AdConfigManager
import com.valvavia.hot.video.utils.FeatureSwitch
import com.valvavia.hot.video.utils.LogUtils
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.valvavia.video.download.R
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics

import org.json.JSONArray
import org.json.JSONObject

internal class LikeClickListener(private val adapter: VideoListAdapter2,
                        private val bean: ListDataBean.ItemListBean, private val holder: VideoListAdapter2.VideoViewHolder, private val sourceLog: JSONObject) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (!bean.isLiked) {
            // The gate is asked about key "clicklike2" with 12. When it allows and a play listener
            // is set, the item is reported as blocked and the key is marked as triggered.
            if (FeatureSwitch.taskGate.shouldTrigger("clicklike2", 12) && adapter.playListener != null) {
                adapter.playListener!!.onItemBlocked(bean.id)
                FeatureSwitch.taskGate.markTriggered("clicklike2")
            }
            LogUtils.countLike(bean.id)
            if (adapter.mode == VideoListAdapter2.TYPE_VIDEO) {
                try {
                    // Any exception while building the snackbar is swallowed so the like
                    // continues. A null ad container skips the snackbar.
                    val find = AdConfigManager.instance().getAdContainer()
                    find?.apply {
                        Snackbar.make(this, "Here are your favorite", Snackbar.LENGTH_LONG).apply {
                            setAction("view", ShowLikeClickListener)
                            show()
                        }
                    }
                } catch (e: Exception) {
                }
            }
            // The icon changes before the event block. bean.isLiked is only set at the end of the
            // try, so an exception there leaves the flag false and the next click takes the like
            // path again.
            holder.likeImage.setImageResource(R.drawable.liked)
            val firebaseParams = JSONObject()
            try {
                val videoId = bean.id
                firebaseParams.put(LogKeys.EventKeys.eventName(), "like")
                firebaseParams.put(LogKeys.EventKeys.elementType(), "button")
                firebaseParams.put(LogKeys.EventKeys.elementContent(), "LIKE")

                firebaseParams.put("video_id", videoId)
                // Tag names are collected in list order, skipping null entries. A null or empty
                // tagList gives an empty array.
                val tagName = JSONArray()
                bean.tagList?.apply {
                    if (isNotEmpty()) {
                        for (index in 0 until size) {
                            if (this[index] != null) {
                                tagName.put(this[index].name)
                            }
                        }
                    }
                }
                firebaseParams.put("tag_name", tagName)
                firebaseParams.put("library", bean.library)
                // source_type is written into the sourceLog object handed to this listener, which
                // is changed on every like. The Sensors event built here has no source_type key,
                // while the Bundle below does.
                sourceLog.put("source_type", bean.type)
                firebaseParams.put("source_channel", bean.channel)
                firebaseParams.put("page_url", adapter.pageName)
                // MODE_FOLLOW gives "title=follow", TYPE_VIDEO gives "title=foryou" and every
                // other mode gives "title=collection". The Bundle repeats the same choice.
                if (adapter.mode == VideoListAdapter2.MODE_FOLLOW) {
                    firebaseParams.put("page_url_parameter", "title=follow")
                } else if (adapter.mode == VideoListAdapter2.TYPE_VIDEO) {
                    firebaseParams.put("page_url_parameter", "title=foryou")
                } else {
                    firebaseParams.put("page_url_parameter", "title=collection")
                }
                SensorsTracker.getInstance().track(firebaseParams)
                // The Bundle mirrors the JSON event. video_id is stored as an int, and tag_name as
                // the array's JSON text, such as ["a","b"].
                val firebaseParams1 = Bundle()
                firebaseParams1.putString(LogKeys.EventKeys.eventName(), "like")
                firebaseParams1.putString(LogKeys.EventKeys.elementType(), "button")
                firebaseParams1.putString(LogKeys.EventKeys.elementContent(), "LIKE")

                firebaseParams1.putInt("video_id", videoId)
                firebaseParams1.putString("tag_name", tagName.toString())
                firebaseParams1.putString("library", bean.library)
                firebaseParams1.putString("source_type", bean.type)
                firebaseParams1.putString("source_channel", bean.channel)
                firebaseParams1.putString("page_url", adapter.pageName)
                if (adapter.mode == VideoListAdapter2.MODE_FOLLOW) {
                    firebaseParams1.putString("page_url_parameter", "title=follow")
                } else if (adapter.mode == VideoListAdapter2.TYPE_VIDEO) {
                    firebaseParams1.putString("page_url_parameter", "title=foryou")
                } else {
                    firebaseParams1.putString("page_url_parameter", "title=collection")
                }
                FirebaseAnalytics.getInstance(App.INSTANCE).logEvent("click",
                        firebaseParams1)
                bean.isLiked = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // The unlike path ignores the task gate and sends no analytics events.
            LogUtils.countUnlike(bean.id)
            holder.likeImage.setImageResource(R.drawable.like)
            bean.isLiked = false
        }
    }
}

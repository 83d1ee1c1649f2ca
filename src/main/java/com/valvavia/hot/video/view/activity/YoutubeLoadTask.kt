/*
 * Worker task that runs a keyword search through YoutubeSearchUtils into
 * SearchActivity.components. It wraps each result into ytbData and then starts parsing from the
 * first entry.
 */
package com.valvavia.hot.video.view.activity

import android.util.Log
import com.valvavia.hot.video.model.InsUserModel
import com.valvavia.hot.video.utils.YoutubeSearchUtils

internal class YoutubeLoadTask(private val owner: SearchActivity, private val keyword: String) : Runnable {

    override fun run() {
        try {
            // searchVideos fills components in place. Each result is wrapped with the constant
            // 5 and appended to ytbData.
            YoutubeSearchUtils.searchVideos(owner.components, keyword)
            if (owner.components != null && owner.components!!.size > 0) {
                for (components in owner.components!!) {
                    Log.d("getYtbVideo:", components.title)
                    val temp = InsUserModel.UsersBean(5, components)
                    owner.ytbData.add(temp)
                }
                // Resetting currentYtb and ytbRetryCount makes parseYoutubeVideo begin at index 0
                // with a fresh retry count.
                if (owner.ytbData.size > 0) {
                    owner.currentYtb = 0
                    owner.ytbRetryCount = 0
                    owner.parseYoutubeVideo(owner.ytbData[owner.currentYtb])
                }
            }
        } catch (e: Exception) {
            // A failure only prints the trace. ytbData keeps whatever was added before the
            // failure.
            e.printStackTrace()
        }

    }
}

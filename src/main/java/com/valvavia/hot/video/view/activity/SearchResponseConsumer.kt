/*
 * Parses a fetched video page for the search screen and schedules inserting the found entry into
 * the result list. A page containing playerErrorMessageRenderer triggers another load instead.
 * Otherwise the URL is extracted the same way as in PlayerUrlConsumer and stored on
 * usersBean.user. Depending on ytbRetryCount and the list size, a delayed task then inserts the
 * entry at position 0 or 3, and another load starts while the count is below 2.
 */
package com.valvavia.hot.video.view.activity

import android.util.Log
import com.valvavia.hot.video.model.InsUserModel
import com.valvavia.hot.video.utils.DelayUtils
import io.reactivex.functions.Consumer
import java.net.URLDecoder
import okhttp3.ResponseBody

class SearchResponseConsumer(
    val searchActivity: SearchActivity,
    val usersBean: InsUserModel.UsersBean
) :

    Consumer<ResponseBody> {

    override fun accept(responseBody: ResponseBody?) {

        val content = responseBody?.byteStream()?.bufferedReader()?.use { it.readText() }
        content?.run {
            if (content.contains("playerErrorMessageRenderer")) {
                searchActivity.loadCurrentYtb()
            } else {
                val start = content.indexOf("url_encoded_fmt_stream_map")
                val str = content.substring(start, content.indexOf("&", start, true))
                val url = URLDecoder.decode(str, "UTF-8")
                val httpIndex = url.indexOf("http")
                if (httpIndex != -1) {
                    val endIndex = url.indexOf("&", httpIndex, true)
                    if (endIndex != -1) {
                        val encodedVideoUrl = url.substring(httpIndex, endIndex)
                        val videoUrl = URLDecoder.decode(encodedVideoUrl, "UTF-8")
                        usersBean.user.url = videoUrl
                        usersBean.user.isIs_verified = true
                        // A count of 0 needs at least 2 items and a count of 1 needs at least 5.
                        // For example, a count of 1 with 4 items inserts nothing, so the count
                        // stays 1 and the next successful parse tries again.
                        if (searchActivity.ytbRetryCount == 0 && searchActivity.items.size > 1) {
                            // Inside run, plain this is the content String, so
                            // this@SearchResponseConsumer is needed to give the task the
                            // consumer's searchActivity and usersBean.
                            DelayUtils.delay(InsertFirstPornhubTask(videoUrl, this@SearchResponseConsumer, content))
                        } else if (searchActivity.ytbRetryCount == 1 && searchActivity.items.size > 4) {
                            DelayUtils.delay(InsertThirdPornhubTask(videoUrl, this@SearchResponseConsumer, content))
                        }
                        // `ytbRetryCount` is read before the delayed insertion raises it, so pages 0
                        // and 1 chain another load.
                        if (searchActivity.ytbRetryCount < 2) {
                            searchActivity.loadCurrentYtb()
                        }
                        Log.d("parseYtbSuccess", videoUrl)
                    }
                }
            }

        }
        Log.d("youtube:", content)
    }
}

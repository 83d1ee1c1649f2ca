/*
 * Extracts a playable video URL from a fetched page and hands it to PlayerActivity. The text from
 * the url_encoded_fmt_stream_map marker to the next ampersand is URL-decoded. The part of that
 * from "http" to the next ampersand is decoded again, stored on the UserBean and applied to the
 * player.
 */
package com.valvavia.hot.video.view.activity

import android.util.Log
import com.valvavia.hot.video.model.InsUserModel
import io.reactivex.functions.Consumer
import java.net.URLDecoder
import okhttp3.ResponseBody

class PlayerUrlConsumer(private val player: PlayerActivity, private val userBean: InsUserModel.UsersBean.UserBean) :
    Consumer<ResponseBody?> {
    override fun accept(responseBody: ResponseBody?) {
        val content = responseBody?.byteStream()?.bufferedReader()?.use { it.readText() }
        content?.run {
            val start = content.indexOf("url_encoded_fmt_stream_map")
            val str = content.substring(start, content.indexOf("&", start, true))
            val url = URLDecoder.decode(str, "UTF-8")
            val httpIndex = url.indexOf("http")
            // Without an "http" or a later ampersand, nothing is stored or applied.
            if (httpIndex != -1) {
                val endIndex = url.indexOf("&", httpIndex, true)
                if (endIndex != -1) {
                    val encodedVideoUrl = url.substring(httpIndex, endIndex)
                    val videoUrl = URLDecoder.decode(encodedVideoUrl, "UTF-8")
                    userBean.url = videoUrl
                    userBean.isIs_verified = true
                    player.applyVideoUrl(videoUrl)
                    Log.d("youtube url", videoUrl)
                }
            }
        }
        // This runs whether or not a URL was found, so the player always hides its loading dialog.
        player.dismissLoading()
        Log.d("youtube:", content)
    }
}

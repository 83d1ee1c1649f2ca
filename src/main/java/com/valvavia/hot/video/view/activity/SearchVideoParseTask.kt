/*
 * Runnable that downloads a video page with Jsoup on whatever thread runs it. It finds the first
 * inline JavaScript block containing an object that starts with disable_sharebar and parses it
 * into PVideoModel with the shared Gson. The second media definition's videoUrl is stored on the
 * UserBean, which is then marked verified, and is passed to PlayerLauncher. Any exception is
 * printed, and the task ends without launching.
 */
package com.valvavia.hot.video.view.activity

import android.util.Log
import com.valvavia.hot.video.model.InsUserModel
import com.valvavia.hot.video.model.PVideoModel
import com.valvavia.hot.video.utils.AdConfigManager
import com.valvavia.hot.video.utils.PlayerLauncher
import org.jsoup.Jsoup

class SearchVideoParseTask(
    private val searchActivity: SearchActivity,
    private val pageUrl: String,
    private val userBean: InsUserModel.UsersBean.UserBean
) : Runnable {

    override fun run() {
        try {
            var document = Jsoup.connect(pageUrl).get()
            var videoEls = document.select("script[type=text/javascript]")
            for (i in videoEls.indices) {
                if (videoEls[i].childNodeSize() > 0) {
                    val ss = videoEls[i].childNode(0).toString()
                    if (ss.contains("{\"disable_sharebar")) {
                        // The JSON runs from the first brace to 11 characters past the last
                        // "uage":" marker: the marker's 7 characters plus the 4 after it.
                        val l = ss.indexOf("{")
                        val l1 = ss.lastIndexOf("uage\":\"")
                        Log.d(SearchActivity.tag, "run: start$l,end$l1")
                        val substring = ss.substring(l, l1 + 11)
                        Log.d(SearchActivity.tag, "parseVideo: $substring")
                        var gso =
                            AdConfigManager.instance.gson ?: throw NullPointerException()
                        val fromJson: PVideoModel? = gso.fromJson(substring, PVideoModel::class.java)
                        if (fromJson != null) {
                            // Index 1 throws when there are fewer than two definitions, and the
                            // catch below absorbs it.
                            val url = fromJson.mediaDefinitions[1].videoUrl
                            userBean.url = url
                            Log.d("parseP", userBean.url)
                            userBean.isIs_verified = true
                            PlayerLauncher.getInstance().launch(searchActivity, userBean.url, null)
                        }
                        // Only the first matching script is tried, whether or not it produced a
                        // model.
                        break
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

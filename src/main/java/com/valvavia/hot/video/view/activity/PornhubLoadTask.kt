/*
 * Background task that fetches a video site's search page for a keyword with Jsoup. It hands each
 * element carrying a data-videoid attribute to SearchActivity.parsePornhubItem. conn.get performs
 * a blocking network fetch and parsing inside run.
 */
package com.valvavia.hot.video.view.activity

import android.util.Log
import org.jsoup.Jsoup
import org.jsoup.nodes.Element

internal class PornhubLoadTask(private val owner: SearchActivity, private val keyword: String) : Runnable {

    override fun run() {
        val videoUrl = "https://www.pornhub.com/video/search?search=" + keyword + "&page=1"
        Log.d("pvideoUrl", videoUrl)
        try {
            // The request reuses the system's default HTTP user agent. When that property is
            // absent, the thrown exception ends the task through the catch below.
            val agent = System.getProperty("http.agent")

            if (agent == null) throw NullPointerException()
            else
                Log.d("agent", agent)
            val conn = Jsoup.connect(videoUrl)
            conn.userAgent(agent)
            val document = conn.get()
            val vkList = document.getElementsByAttribute("data-videoid")
            Log.d(SearchActivity.TAG, "searchPv: " + vkList.size)
            // Old results are cleared only when the new page produced matches, so a search with no
            // matches keeps the previous list.
            if (vkList.size > 0 && owner.pornhubData!!.size > 0) {
                owner.pornhubData!!.clear()
            }
            var limit = 2
            if (vkList.size < 2)
                limit = vkList.size
            for (i in 0..limit) {
                val element = vkList[i] as Element
                owner.parsePornhubItem(element)
            }
        } catch (e: Exception) {
            // A network or parse failure only prints the trace. The owner is not notified.
            e.printStackTrace()
        }

    }
}

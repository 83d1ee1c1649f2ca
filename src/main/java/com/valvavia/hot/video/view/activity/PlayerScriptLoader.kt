/*
 * Loads the current video's page and finds the first inline script containing the disable_sharebar
 * JSON marker. The script's text is passed to the player for parsing. Loading is dismissed
 * afterwards in every case.
 */
package com.valvavia.hot.video.view.activity

import com.valvavia.hot.video.utils.ToastUtils
import org.jsoup.Jsoup

internal class PlayerScriptLoader(private val activity: PlayerActivity) : Runnable {
    override fun run() {
        try {
            if (null != activity.userBean) {
                val doc = Jsoup.connect(activity.userBean!!.url).get()
                val es = doc.select("script[type=text/javascript]")
                for (i in es.indices) {
                    if (es[i].childNodeSize() > 0) {
                        val document = es[i].childNode(0).toString()
                        if (document.contains("{\"disable_sharebar")) {
                            activity.parseVideoResponse(document)
                            break
                        }
                    }
                }
            } else
                throw NullPointerException()
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.logError(e.localizedMessage)
        } finally {
            activity.dismissLoading()
        }
    }
}

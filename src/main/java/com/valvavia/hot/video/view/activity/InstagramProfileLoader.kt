/*
 * Fetches a user's Instagram profile page with Jsoup's blocking get and finds the inline script
 * that assigns window._sharedData. It parses that JSON into InsPageIndexModel and passes the
 * timeline media to the author screen. A null parse, zero media or any exception falls back to the
 * screen's delayed ads. The finally block always posts RefreshStopTask, so the spinner stops
 * whatever the outcome.
 */
package com.valvavia.hot.video.view.activity

import com.valvavia.hot.video.model.InsPageIndexModel
import com.valvavia.hot.video.utils.AdConfigManager
import com.valvavia.hot.video.utils.DelayUtils
import org.jsoup.Jsoup

internal class InstagramProfileLoader(val activity: AuthorDetailActivity, val username: String?) : Runnable {
    override fun run() {
        var html: String
        var w: String
        val url = "https://www.instagram.com/$username"
        try {
            val doc = Jsoup.connect(url).get()
            val es = doc.select("script[type=text/javascript]")
            for (i in es.indices) {
                if (es[i].childNodeSize() > 0) {
                    html = es[i].childNode(0).toString()
                    if (html.contains("window._sharedData =")) {
                        // The JSON runs from the first "{" to the last "}" inclusive, which drops
                        // the assignment prefix and anything after the last brace.
                        val start = html.indexOf("{")
                        val end = html.lastIndexOf("}") + 1
                        w = html.substring(start, end)
                        val m = AdConfigManager.getInstance().gson!!.fromJson(w, InsPageIndexModel::class.java)
                        if (m == null) {
                            activity.showAdsDelayed()
                            continue
                        }
                        // Only the first profile page entry is used; an empty list throws and
                        // lands in the catch.
                        val um = m.entry_data.profilePage[0]
                        val u = um.graphql.user
                        val mediaBean = u.edge_owner_to_timeline_media
                        if (mediaBean.count > 0) {
                            val edges = mediaBean.edges
                            val nodeIterator = edges.iterator()
                            // Only the first edge is checked, and it is removed when its node is
                            // null.
                            if (nodeIterator.hasNext()) {
                                val bean = nodeIterator.next()
                                if (bean.node == null) nodeIterator.remove()
                            }
                            activity.showMediaDetail(mediaBean)
                        } else
                            activity.showAdsDelayed()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            activity.showAdsDelayed()
        } finally {
            DelayUtils.post(RefreshStopTask(this))
        }
    }
}

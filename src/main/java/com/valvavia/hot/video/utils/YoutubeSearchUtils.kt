/*
 * searchVideos downloads the results page with Jsoup and takes the first script that mentions
 * ytInitialData. It cuts that script's JSON out and walks it with findVideos. Each renderer found
 * is flattened through text into a small JsonObject whose keys match Components' fields, and Gson
 * maps it onto a Components. Only that first matching script is read.
 */
package com.valvavia.hot.video.utils

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.valvavia.hot.video.model.Components
import org.jsoup.Jsoup
import java.net.URLEncoder

/**
 * Searches YouTube's results page. The page carries its results as the ytInitialData object in an
 * inline script; each video there is a "videoRenderer" entry.
 */
object YoutubeSearchUtils {

    private val gson = Gson()

    /**
     * Blocking: fetches the results page for keyword and appends one Components per video found to
     * list. Components.url holds the video id, which the search screen later sends as get_video_info's
     * video_id. A failed fetch throws; a page without ytInitialData adds nothing.
     */
    fun searchVideos(list: MutableList<Components>?, keyword: String) {
        // UTF-8 form encoding turns spaces into + and escapes non-ASCII text, so any keyword fits
        // in the query string.
        val url = "https://www.youtube.com/results?search_query=" + URLEncoder.encode(keyword, "UTF-8")
        val doc = Jsoup.connect(url).get()
        for (script in doc.select("script")) {
            val data = script.data()
            val at = data.indexOf("ytInitialData")
            if (at == -1) continue
            // The JSON runs from the first brace after the name to the last closing brace in the
            // script, which drops the assignment before it and anything after it such as a
            // semicolon.
            val json = data.substring(data.indexOf("{", at), data.lastIndexOf("}") + 1)
            val videos = ArrayList<JsonObject>()
            findVideos(JsonParser.parseString(json), videos)
            for (video in videos) {
                val item = JsonObject()
                // text returns null for a missing field, and Gson's addProperty stores a null as
                // JSON null, so that Components field ends up null.
                item.addProperty("url", text(video, "videoId"))
                item.addProperty("title", text(video, "title"))
                item.addProperty("author", text(video, "ownerText"))
                item.addProperty("duration", text(video, "lengthText"))
                item.addProperty("description", text(video, "descriptionSnippet"))
                val thumbnails = video.getAsJsonObject("thumbnail")?.getAsJsonArray("thumbnails")
                if (thumbnails != null && thumbnails.size() > 0) {
                    // Only the last entry of the thumbnails array gives its url; an empty or
                    // missing array leaves thumbnail unset.
                    item.addProperty("thumbnail", text(thumbnails.last().asJsonObject, "url"))
                }
                // With a null list the page is still fetched and parsed, but nothing is kept.
                list?.add(gson.fromJson(item, Components::class.java))
            }
            // Stops after the first script that mentions ytInitialData, even one that held no
            // videos.
            break
        }
    }

    /** Collects every "videoRenderer" object below element, in page order. */
    private fun findVideos(element: JsonElement, out: MutableList<JsonObject>) {
        if (element.isJsonObject) {
            for ((key, value) in element.asJsonObject.entrySet()) {
                // A videoRenderer object is taken whole and not searched further, and every other
                // value is searched depth-first, which keeps results in page order.
                if (key == "videoRenderer" && value.isJsonObject) out.add(value.asJsonObject) else findVideos(value, out)
            }
        } else if (element.isJsonArray) {
            for (value in element.asJsonArray) findVideos(value, out)
        }
    }

    /** A field as plain text: a string, a {"simpleText"} or the joined {"runs": [{"text"}]}. */
    private fun text(obj: JsonObject, key: String): String? {
        val value = obj.get(key) ?: return null
        // Numbers and booleans come back in their string form.
        if (value.isJsonPrimitive) return value.asString
        if (!value.isJsonObject) return null
        val o = value.asJsonObject
        o.get("simpleText")?.let { return it.asString }
        val runs: JsonArray = o.getAsJsonArray("runs") ?: return null
        // Runs are joined with no separator: runs "Foo" and " bar" give "Foo bar", and a run
        // without text adds nothing.
        return runs.joinToString("") { it.asJsonObject.get("text")?.asString ?: "" }
    }
}

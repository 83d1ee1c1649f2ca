/*
 * Lazily creates one Gson and returns that same instance on every later read; ApiClient's
 * converter uses it. Its only custom rule is a DetailModel deserializer that picks a concrete
 * class from the JSON field __typename. Subclasses are parsed through this same Gson, while the
 * plain base type is handed to AdConfigManager's Gson.
 */
package com.valvavia.hot.video.net

import android.text.TextUtils
import com.valvavia.hot.video.model.DetailModel
import com.valvavia.hot.video.model.PicSlideCarDetailModel
import com.valvavia.hot.video.model.VideoDetailModel
import com.valvavia.hot.video.utils.AdConfigManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * Gson对象提供者
 */

object GsonProvider {

    /**
     * Null until gson is first read; the getter fills it once and reuses it.
     */
    private var gsonInstance: Gson? = null

    val gson: Gson
        get() {
            if (gsonInstance == null) {
                val gsonBuilder = GsonBuilder()
                // registerTypeAdapter matches DetailModel exactly and not its subclasses, so the
                // fromJson calls for PicSlideCarDetailModel and VideoDetailModel below do not
                // re-enter this deserializer.
                gsonBuilder.registerTypeAdapter(TypeToken.get(DetailModel::class.java).type, object : JsonDeserializer<DetailModel> {
                    // Reset to DetailModel on every call, then narrowed according to the type
                    // name.
                    private var modelClass: Class<*>? = null
                    override fun deserialize(json: JsonElement?,
                                             typeOfT: Type,
                                             context: JsonDeserializationContext): DetailModel? {
                        if (json == null) {
                            return null
                        }
                        // A non-null element must be a JSON object; a missing __typename key makes
                        // asString throw before any dispatch.
                        val typename = json.asJsonObject["__typename"].asString
                        modelClass = DetailModel::class.java
                        // Example: "GraphVideo" yields a VideoDetailModel. An empty or unknown
                        // name, such as "Other", falls through to the base DetailModel parse, the
                        // same as "GraphImage".
                        if (!TextUtils.isEmpty(typename) && typename != null) {
                            when (typename) {
                                "GraphSidecar" -> {
                                    modelClass = PicSlideCarDetailModel::class.java
                                    return gson.fromJson<Any>(json, modelClass!!) as PicSlideCarDetailModel
                                }
                                "GraphVideo" -> {
                                    modelClass = VideoDetailModel::class.java
                                    return gson.fromJson<Any>(json, modelClass!!) as VideoDetailModel
                                }
                                "GraphImage" -> return AdConfigManager.instance.gson!!.fromJson<Any>(json, modelClass!!) as DetailModel
                            }
                        }
                        return AdConfigManager.instance.gson!!.fromJson<Any>(json, modelClass!!) as DetailModel
                    }
                })
                gsonInstance = gsonBuilder.create()
            }
            return gsonInstance!!
        }

}

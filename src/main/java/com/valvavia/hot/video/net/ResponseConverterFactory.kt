/*
 * Lets Retrofit return a reply body as text. For a String result it reads the whole body and
 * closes it; for any other type it returns null, so Retrofit asks the next converter factory.
 */
package com.valvavia.hot.video.net

import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Reads a reply as plain text for calls whose result type is String.
 */
class ResponseConverterFactory : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        if (type != String::class.java) {
            return null
        }
        // use closes the body even when string() throws, and the whole body is held in memory.
        return Converter<ResponseBody, String> { body -> body.use { it.string() } }
    }
}

/*
 * preload records a URL in a synchronized set and queues fetch on DelayUtils' background pool.
 * fetch then writes at most PRELOAD_BYTES of the response into the file VideoCacheManager names
 * for that URL. The set keeps a URL from being fetched twice while it is stored or in flight.
 * release and a failed fetch both remove the URL and delete its file, which lets the URL be
 * fetched again. launch and play are other names for preload.
 */
package com.valvavia.hot.video.utils

import android.content.Context
import android.util.Log
import com.valvavia.hot.video.App
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Collections

/**
 * Fetches the start of a video stream as soon as its URL is known, so playback finds it in the
 * player's cache (VideoCacheManager). Each URL is fetched once, off the main thread, until it is
 * released.
 */
class PlayerLauncher private constructor() {

    /**
     * Synchronized because preload adds on the caller's thread while fetch removes on a pool
     * thread.
     */
    private val fetched: MutableSet<String> = Collections.synchronizedSet(HashSet<String>())

    fun launch(context: Context, url: String?, headers: Map<String, String>?) = preload(context, url, headers)

    fun play(context: Context, url: String?, headers: Map<String, String>?) = preload(context, url, headers)

    fun preload(context: Context, url: String?, headers: Map<String, String>?) {
        // add returns false for a URL already present, so repeated calls do nothing until release
        // or a failure removes it.
        if (url.isNullOrEmpty() || !fetched.add(url)) return
        val file = VideoCacheManager.cacheFile(context.applicationContext, url)
        DelayUtils.runInBackground(Runnable { fetch(url, headers, file) })
    }

    /**
     * Drops the fetched start of the stream, so a later call fetches it again.
     */
    fun release(url: String?) {
        if (url.isNullOrEmpty()) return
        fetched.remove(url)
        // App.instance supplies the context because release takes none; both paths go through
        // cacheFile, so this is the same file preload wrote.
        VideoCacheManager.cacheFile(App.instance, url).delete()
    }

    private fun fetch(url: String, headers: Map<String, String>?, file: File) {
        var connection: HttpURLConnection? = null
        try {
            file.parentFile?.mkdirs()
            // Caller headers are set before Range, and setRequestProperty replaces a value with
            // the same key, so any Range a caller passes is overridden.
            val conn = URL(url).openConnection() as HttpURLConnection
            connection = conn
            headers?.forEach { (key, value) -> conn.setRequestProperty(key, value) }
            // Asks for bytes 0 through 524287 inclusive; a server that ignores Range sends the
            // whole body, and the loop below still stops at PRELOAD_BYTES.
            conn.setRequestProperty("Range", "bytes=0-${PRELOAD_BYTES - 1}")
            conn.inputStream.use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    var total = 0
                    while (total < PRELOAD_BYTES) {
                        // The requested length shrinks near the limit so total never passes it:
                        // after 520,000 bytes, the last read asks for only 4,288.
                        val read = input.read(buffer, 0, minOf(buffer.size, PRELOAD_BYTES - total))
                        // A negative count means the stream ended before the limit; the shorter
                        // prefix already written is kept.
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        total += read
                    }
                }
            }
        } catch (e: IOException) {
            // A failed fetch is forgotten, so the next call for this URL tries again.
            Log.w(TAG, "preload failed: $url", e)
            fetched.remove(url)
            file.delete()
        } finally {
            connection?.disconnect()
        }
    }

    companion object {
        private const val TAG = "PlayerLauncher"
        /** 512 KiB, about the first seconds of a feed video. */
        private const val PRELOAD_BYTES = 512 * 1024
        /**
         * Created eagerly and shared by every caller, so there is one fetched set for the whole
         * app.
         */
        private val INSTANCE = PlayerLauncher()

        fun getInstance(): PlayerLauncher = INSTANCE
    }
}

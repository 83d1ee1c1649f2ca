/*
 * Maps each stream URL to one stable file under the app's cacheDir in video-cache; PlayerLauncher
 * writes and deletes these files through cacheFile.
 */
package com.valvavia.hot.video.utils

import android.content.Context
import com.shuyu.gsyvideoplayer.cache.ICacheManager
import java.io.File

/**
 * The player's cache manager; App hands this class to the player's CacheFactory. The cache it
 * keeps is the start of each stream PlayerLauncher fetched ahead of playing, one file per URL in
 * the app's cache folder.
 */
class VideoCacheManager : ICacheManager {

    companion object {
        private const val CACHE_DIR = "video-cache"

        /**
         * The MD5 of the URL names the file, or the URL's hashCode when Md5Hasher returns null;
         * the .part suffix is added in both cases.
         */
        fun cacheFile(context: Context, url: String): File =
            File(File(context.cacheDir, CACHE_DIR), (Md5Hasher.md5(url) ?: url.hashCode().toString()) + ".part")
    }
}

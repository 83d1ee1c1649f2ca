/*
 * Logs each MediaView playback and fullscreen event under SearchActivity.TAG at info level, and
 * does nothing else. Every callback writes a fixed "MediaViewEvent:" message. The exception is
 * onVolumeChange, which appends the new volume, for example "MediaViewEvent: Volume 0.5". The
 * listener keeps no state between callbacks.
 */
package com.valvavia.hot.video.view.activity

import android.util.Log
import com.facebook.ads.MediaView
import com.facebook.ads.MediaViewListener

class MediaViewLogListener internal constructor() : MediaViewListener {
    override fun onComplete(mediaView: MediaView) {
        Log.i(SearchActivity.TAG, "MediaViewEvent: Completed")
    }

    override fun onEnterFullscreen(mediaView: MediaView) {
        Log.i(SearchActivity.TAG, "MediaViewEvent: EnterFullscreen")
    }

    override fun onExitFullscreen(mediaView: MediaView) {
        Log.i(SearchActivity.TAG, "MediaViewEvent: ExitFullscreen")
    }

    override fun onFullscreenBackground(mediaView: MediaView) {
        Log.i(SearchActivity.TAG, "MediaViewEvent: FullscreenBackground")
    }

    override fun onFullscreenForeground(mediaView: MediaView) {
        Log.i(SearchActivity.TAG, "MediaViewEvent: FullscreenForeground")
    }

    override fun onPause(mediaView: MediaView) {
        Log.i(SearchActivity.TAG, "MediaViewEvent: Paused")
    }

    override fun onPlay(mediaView: MediaView) {
        Log.i(SearchActivity.TAG, "MediaViewEvent: Play")
    }

    override fun onVolumeChange(mediaView: MediaView, volume: Float) {
        Log.i(SearchActivity.TAG, "MediaViewEvent: Volume $volume")
    }
}

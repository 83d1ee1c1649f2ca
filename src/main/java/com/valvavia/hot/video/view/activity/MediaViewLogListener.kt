package com.valvavia.hot.video.view.activity

import android.util.Log
import com.facebook.ads.MediaView
import com.facebook.ads.MediaViewListener

/**
 * Logs each media view event under the SearchActivity tag; it changes no state.
 */
class MediaViewLogListener internal constructor() : MediaViewListener {
    override fun onComplete(mediaView: MediaView) {
        Log.i(SearchActivity.tag, "MediaViewEvent: Completed")
    }

    override fun onEnterFullscreen(mediaView: MediaView) {
        Log.i(SearchActivity.tag, "MediaViewEvent: EnterFullscreen")
    }

    override fun onExitFullscreen(mediaView: MediaView) {
        Log.i(SearchActivity.tag, "MediaViewEvent: ExitFullscreen")
    }

    override fun onFullscreenBackground(mediaView: MediaView) {
        Log.i(SearchActivity.tag, "MediaViewEvent: FullscreenBackground")
    }

    override fun onFullscreenForeground(mediaView: MediaView) {
        Log.i(SearchActivity.tag, "MediaViewEvent: FullscreenForeground")
    }

    override fun onPause(mediaView: MediaView) {
        Log.i(SearchActivity.tag, "MediaViewEvent: Paused")
    }

    override fun onPlay(mediaView: MediaView) {
        Log.i(SearchActivity.tag, "MediaViewEvent: Play")
    }

    override fun onVolumeChange(mediaView: MediaView, volume: Float) {
        Log.i(SearchActivity.tag, "MediaViewEvent: Volume $volume")
    }
}

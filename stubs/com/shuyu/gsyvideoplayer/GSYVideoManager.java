// Stand-in for GSYVideoPlayer's GSYVideoManager: the one playback shared by every player view. Only
// one view plays at a time; a view that starts takes the playback from the one before.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class GSYVideoManager {
    private static GSYVideoManager instance;
    private GSYBaseVideoPlayer listener;
    private IPlayerManager player;
    /** Kept as asked; the stand-in engine plays no sound. */
    private boolean needMute;

    public static synchronized GSYVideoManager instance() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    /** Whether playback is muted. */
    public void a(boolean needMute) {
        this.needMute = needMute;
    }

    /**
     * Gives the playback to owner with a fresh engine on url, returning the engine, or null when it
     * can't play url. The view that had the playback goes back to its normal state.
     */
    public IPlayerManager prepare(GSYBaseVideoPlayer owner, String url) {
        GSYBaseVideoPlayer previous = listener;
        releaseMediaPlayer();
        if (previous != null && previous != owner) {
            previous.onCompletion();
        }
        IPlayerManager engine = PlayerFactory.getPlayManager();
        // A failure shows here at once as a null return, whereas GSYVideoPlayer prepares on its
        // own worker thread and tells the view of a failure later through onError.
        if (!engine.prepare(url)) {
            return null;
        }
        player = engine;
        listener = owner;
        return engine;
    }

    public GSYBaseVideoPlayer listener() {
        return listener;
    }

    /** Hands the playback to another view showing the same video (full screen and back). */
    public void setListener(GSYBaseVideoPlayer listener) {
        this.listener = listener;
    }

    public void releaseMediaPlayer() {
        if (player != null) {
            player.release();
        }
        player = null;
        listener = null;
    }

    /** Pauses the view that has the playback. */
    void pause() {
        if (listener != null) {
            listener.onVideoPause();
        }
    }

    /** Stops the playback and returns its view to the normal state. */
    void releaseAll() {
        GSYBaseVideoPlayer owner = listener;
        releaseMediaPlayer();
        if (owner != null) {
            owner.onCompletion();
        }
    }
}

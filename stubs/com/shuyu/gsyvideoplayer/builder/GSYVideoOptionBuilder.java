// Stand-in for GSYVideoPlayer's GSYVideoOptionBuilder: collects the options for a player view and
// applies them in build.
package com.shuyu.gsyvideoplayer.builder;

import com.shuyu.gsyvideoplayer.c.b_2;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.util.Map;

/**
 * Touch gestures, rotation, the wifi prompt, animations, audio focus, play tags, headers and caching
 * belong to a real engine; the stand-in player has none of them, so those options are taken and
 * left unused.
 */
public class GSYVideoOptionBuilder {
    private String url;
    private boolean needLockFull;
    private boolean looping;
    private boolean thumbPlay;
    private int playPosition = -1;
    private b_2 callBack;

    public GSYVideoOptionBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public GSYVideoOptionBuilder setNeedLockFull(boolean needLockFull) {
        this.needLockFull = needLockFull;
        return this;
    }

    public GSYVideoOptionBuilder setLooping(boolean looping) {
        this.looping = looping;
        return this;
    }

    public GSYVideoOptionBuilder setThumbPlay(boolean thumbPlay) {
        this.thumbPlay = thumbPlay;
        return this;
    }

    public GSYVideoOptionBuilder setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
        return this;
    }

    public GSYVideoOptionBuilder setVideoAllCallBack(b_2 callBack) {
        this.callBack = callBack;
        return this;
    }

    public GSYVideoOptionBuilder setIsTouchWiget(boolean isTouchWiget) {
        return this;
    }

    public GSYVideoOptionBuilder setCacheWithPlay(boolean cacheWithPlay) {
        return this;
    }

    public GSYVideoOptionBuilder setRotateViewAuto(boolean rotateViewAuto) {
        return this;
    }

    public GSYVideoOptionBuilder setLockLand(boolean lockLand) {
        return this;
    }

    public GSYVideoOptionBuilder setPlayTag(String playTag) {
        return this;
    }

    public GSYVideoOptionBuilder setMapHeadData(Map<String, String> mapHeadData) {
        return this;
    }

    public GSYVideoOptionBuilder setShowFullAnimation(boolean showFullAnimation) {
        return this;
    }

    public GSYVideoOptionBuilder setNeedShowWifiTip(boolean needShowWifiTip) {
        return this;
    }

    public GSYVideoOptionBuilder setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
        return this;
    }

    /** Applies the options to player and sets it up on the url, which stops what it played. */
    public void build(GSYBaseVideoPlayer player) {
        player.setOptions(needLockFull, looping, thumbPlay, playPosition, callBack);
        // The title passed is always null and the cache flag false, while GSYVideoPlayer's builder
        // passes on the title, cache flag and headers it was given.
        player.setUp(url, false, null);
    }
}

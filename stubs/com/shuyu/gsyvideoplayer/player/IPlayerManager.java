// Stand-in for GSYVideoPlayer's player engine type: what the player view asks of the engine that
// PlayerFactory names.
package com.shuyu.gsyvideoplayer.player;

public interface IPlayerManager {
    /** Takes a new source and rewinds to its start; false when the source can't be played. */
    boolean prepare(String url);

    void start();

    void pause();

    void seekTo(long positionMs);

    long getCurrentPosition();

    long getDuration();

    void release();
}

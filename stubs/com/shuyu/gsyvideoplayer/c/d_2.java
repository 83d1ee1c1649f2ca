// Stand-in for GSYVideoPlayer's progress listener (obfuscated com.shuyu.gsyvideoplayer.c.d_2).
package com.shuyu.gsyvideoplayer.c;

/**
 * Told about once a second while a video plays.
 */
public interface d_2 {
    /**
     * progress and secProgress are percentages of the duration; currentPosition and duration are in
     * milliseconds.
     */
    void a(int progress, int secProgress, int currentPosition, int duration);
}

// Stand-in for GSYVideoPlayer's video manager under the obfuscated name (com.shuyu.gsyvideoplayer.k)
// that the app calls from its pause and destroy hooks.
package com.shuyu.gsyvideoplayer;

public class k {
    /** Pauses the video that is playing. */
    public static void g() {
        GSYVideoManager.instance().pause();
    }

    /** Stops every video. */
    public static void h() {
        GSYVideoManager.instance().releaseAll();
    }
}

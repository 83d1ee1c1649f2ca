// Stand-in for GSYVideoPlayer's playback callback (obfuscated com.shuyu.gsyvideoplayer.c.b_2), a class
// with an empty body for each event, so callers override only what they need.
package com.shuyu.gsyvideoplayer.c;

/**
 * Events the player view reports. Each gets the url being played, then the title and the view.
 */
public class b_2 {
    /** Playback reached the end of a source that does not loop. */
    public void c(String url, Object... objects) {
    }

    /** Playback failed. */
    public void d(String url, Object... objects) {
    }

    /** The view went full screen. */
    public void f(String url, Object... objects) {
    }

    /** The source is prepared and playback starts. */
    public void i(String url, Object... objects) {
    }

    /** The start button was tapped to start playback. */
    public void l(String url, Object... objects) {
    }

    /** The cover was tapped to start playback. */
    public void r(String url, Object... objects) {
    }

    /** Preparing the source began. */
    public void s(String url, Object... objects) {
    }

    /** The view left full screen. */
    public void t(String url, Object... objects) {
    }

    /** The start button was tapped to resume playback. */
    public void u(String url, Object... objects) {
    }

    /** The start button was tapped to pause playback. */
    public void v(String url, Object... objects) {
    }
}

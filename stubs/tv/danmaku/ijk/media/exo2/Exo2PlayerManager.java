// Stand-in for GSYVideoPlayer's exo2 player engine. It decodes nothing: every source plays as a silent
// clip of CLIP_MS whose position follows the clock while it runs.
package tv.danmaku.ijk.media.exo2;

import android.os.SystemClock;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;

public class Exo2PlayerManager implements IPlayerManager {
    private static final long CLIP_MS = 15000;
    /** Position reached before the last start. */
    private long position;
    /** Uptime of the last start, or -1 while stopped. */
    private long startedAt = -1;

    @Override
    public boolean prepare(String url) {
        position = 0;
        startedAt = -1;
        return url != null && !url.trim().isEmpty();
    }

    @Override
    public void start() {
        if (startedAt < 0) {
            startedAt = SystemClock.uptimeMillis();
        }
    }

    @Override
    public void pause() {
        position = getCurrentPosition();
        startedAt = -1;
    }

    @Override
    public void seekTo(long positionMs) {
        position = Math.max(0, Math.min(positionMs, CLIP_MS));
        if (startedAt >= 0) {
            startedAt = SystemClock.uptimeMillis();
        }
    }

    @Override
    public long getCurrentPosition() {
        long now = startedAt < 0 ? position : position + SystemClock.uptimeMillis() - startedAt;
        // Playback just holds at CLIP_MS, and nothing here signals that it ended, while a real
        // exo2 engine reports completion when the media runs out.
        return Math.min(now, CLIP_MS);
    }

    @Override
    public long getDuration() {
        return CLIP_MS;
    }

    @Override
    public void release() {
        pause();
    }
}

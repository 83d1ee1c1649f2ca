// Stand-in for GSYVideoPlayer's PlayerFactory: makes the player engine of the class the app chooses,
// the exo2 stand-in until one is chosen.
package com.shuyu.gsyvideoplayer.player;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

public class PlayerFactory {
    /**
     * The exo2 engine is this stub's default; GSYVideoPlayer defaults to its ijk engine.
     */
    private static Class<? extends IPlayerManager> playManager = Exo2PlayerManager.class;

    public static void setPlayManager(Class<? extends IPlayerManager> playManager) {
        PlayerFactory.playManager = playManager;
    }

    public static IPlayerManager getPlayManager() {
        try {
            return playManager.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can't make " + playManager, e);
        }
    }
}

/*
 * Runnable that configures the activity's player for one video URL and starts it. When
 * orientationUtils is set, its chained options, such as looping, caching while playing and
 * auto-rotation, are built into player.player. The back and fullscreen buttons then get listeners
 * that refer back to this task, and playback begins.
 */
package com.valvavia.hot.video.view.activity

class PlayerSetupTask(val player: PlayerActivity, val videoUrl: String) : Runnable {

    override fun run() {

        player.orientationUtils?.let {
            it.setIsTouchWiget(false)
                .setUrl(videoUrl)
                .setCacheWithPlay(true)
                .setRotateViewAuto(true)
                .setLockLand(false)
                .setPlayTag(PlayerActivity.TAG)
                .setShowFullAnimation(false)
                .setNeedShowWifiTip(true) //Whether to display the wifi tip when playing.
                .setNeedLockFull(false)
                .setLooping(true)
                .setThumbPlay(true)
                .setReleaseWhenLossAudio(true)
                .build(player.player)
        }
        player.player!!.backButton.setOnClickListener(PlayerBackClickListener(this))
        player.player!!.fullscreenButton.setOnClickListener(PlayerFullscreenClickListener(this))
        // If orientationUtils is null, the options are skipped but playback still starts.
        player.player!!.startPlayLogic()
    }

}

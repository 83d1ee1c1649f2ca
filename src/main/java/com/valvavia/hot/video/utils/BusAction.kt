/*
 * Holds the event tags for RxBus posts; a post reaches only subscribers that use the same
 * constant. The class has no state, so only its companion constants matter. Several values differ
 * from their constant names, so match events by constant and not by string.
 */
package com.valvavia.hot.video.utils

import java.io.Serializable

class BusAction : Serializable {
    companion object {
        /**
         * ListDataObserver posts JUMP with "2" each time a video list arrives, even when the list
         * is empty.
         */
        const val JUMP = "wvsds"
        const val LOAD = "load"
        const val SHOW_ACTION = "SHOW_ACTION"
        const val SHOW_AUTHOR_AD = "SHOW_AUTHOR_AD"
        const val SHOW_RATE = "SHOW_RATE"
        const val SHOW_DRAW_LAYOUT = "SHOW_DRAW_LAYOUT"
        const val SHOW_DOWNLOAD = "SHOW_DOWNLOAD"
        const val SHOW_DOWNLOAD_AD = "SHOW_DOWNLOAD_AD"
        const val SHOW_FOLLOW = "svww"
        const val SHOW_FORYOU = "SHOW_FORYOU"
        const val UPDATE_TASK = "UPDATE_TASK"
        const val SHOW_FOLLOW_ANIMATION = "wfdcs"
        const val LOAD_FOLLOW_TAB = "fsfws"
        /**
         * ConfigHolder posts LOAD_WALLET_DATA at the start of every config result.
         */
        const val LOAD_WALLET_DATA = "fsfsgsd"
        const val LANDING_AD = "sfwsgdd"
        const val SHOW_WALLET = "sfwvsd"
        const val SHARE_WALLET_GO = "sgws"
        const val SHOW_LANDING_GG_AD = "2fs2"
        const val UPDATE_REWARD_TASK = "fwvs"
        const val WHATH_TASK = "whattask"
        const val HIDE_RIGHT = "HIDE_RIGHT"
        const val AD_JUMP = "AD_JUMP"
        const val SHOW_VIDEO_LIST = "SHOW_VIDEO_LIST"
        /**
         * UPDATE_PROGRESS carries a DownloadBean, and it is posted both after a cover is saved and
         * when a download is marked complete.
         */
        const val UPDATE_PROGRESS = "UPDATE_PROGRESS"
        const val DAIYLY_CHECK = "DAIYLY_CHECK"
        const val CHECK_ANIMATE = "wfdgsd"
        const val ANIMATE = "ANIMATE"
        const val SHARE_TASK = "sharetask"
        const val COIN_PAUSE = "fsfs"
        const val COIN_RESUME = "sdfwfwf"
        const val HIDE_CHECK = "wfsgds"
        const val UPDATE_COINS = "wer23"
        const val HIDE_COIN = "cwffsfs"
        const val SHAKE_WALLET = "wwrts"
    }
}

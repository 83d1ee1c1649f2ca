/*
 * Fixed vocabularies for analytics logging: task names, each paired with a lowercase string, plus
 * the kinds of on-screen element clicked and the actions a click performs. Nothing here sends
 * anything; the enums only name things, and Tasks is the only one that carries its own text.
 */
package com.valvavia.hot.video.utils.log

class SensorsLogConst {

    /**
     * Each task keeps a separate string rather than relying on name(), so renaming a constant does
     * not change what getStr returns; for example VIDEO_REQUEST_TIME gives "video_request_time".
     */
    enum class Tasks(private val str: String) {
        LANDING_DURATION("landing_duration"),
        RED_ENVELOPE("red_envelope"),
        REQUEST_HOMETAB("request_hometab"),
        VIDEO_REQUEST_TIME("video_request_time"),
        HORIZONTAL_SLIDE("horizontal_slide"),
        VERTICAL_SLIDE("vertical_slide"),
        REQUEST_PLAYURL("request_playurl"),
        AD_REQUEST_TIME("ad_request_time"),

        BET_WELCOME_POP("bet_welcome_pop"),
        ADCONFIG_REQUEST_TIME("adconfig_request_time"),
        PLAYER("player"),
        REQUEST_TIME_LOG("request_time_log"),
        DOWNLOAD_FAILED("download_failed"),
        PLAYER_NEW("player_new"),
        DOWNLOAD("download"),
        WAITING_TIME("waiting_time"),
        PLAYER_CHANGE_DECODER("player_change_decoder"),
        MARKET_GRADE_GUIDE("market_grade_guide"),
        REGULAR_NOTIFICATION("regular_notification"), //定期推送
        IRREGULAR_NOTIFICATION("irregular_notification"), //不定期推送
        SHOW_NOTIFICATION("show_notification"),
        VIDEO_ASYNC_DESTROY_TIME("video_async_destroy_time"),
        VIDEO_DOWNLOAD("video_download"),
        SEND_AD_TRACK("send_ad_track"),
        LOGIN("login"),
        FEEDBACK("feedback"),
        CONTRIBUTE("contribute"),
        /**
         * The string is "settings_state", plural, while the constant is SETTING_STATE, so a log
         * search using the constant's spelling finds nothing.
         */
        SETTING_STATE("settings_state"),
        API_REQUEST_TIME("api_request_time"),
        VIDEO_REQUEST_ERROR("video_request_error"),
        JOB_SERVICE_START("job_service_start"),
        LOCAL_DNS_LOOK_UP_ERROR("local_dns_look_up_error"),
        CAPTION_PARSE_ERROR("caption_parse_error"),

        SWITCH("switch"),
        REFRESH_SELECTED_NOTIFICATION("refresh_selected_notification"),
        CLICK_REFRESH_SELECTED_NOTIFICATION("click_refresh_selected_notification"),
        MANUAL_REFRESH("manual_refresh"),

        DISCOVERY_BUBBLE("discovery_bubble"),
        NOTIFICATION_BUBBLE("notification_bubble"),
        INFO("info");

        /**
         * Returns the constructor string; there is no reverse lookup, so mapping a logged string
         * back to a constant means scanning values().
         */
        fun getStr(): String {
            return str
        }
    }

    /**
     * Unlike Tasks, this enum has no string field, so its text form is only the constant's name,
     * as BUTTON gives "BUTTON".
     */
    enum class ClickElement {
        BUTTON,
        ICON,
        COVER,
        BACK,
        CARD,
        CARD_ELEMENT,
        INPUT_BOX,
        TEXT,
        TEXT_LINK,
        TAB,
        PROGRESS_BAR,
        LIST,
        VOLUME,
        PLAYER_BUTTON,
        PLAYER_ICON,
        PLAYER_END_ICON,

        PLAYER,
        AVATAR,
        BUBBLE
    }

    /**
     * SWITCH, LOGIN and NOTIFICATION_BUBBLE share names with Tasks constants but belong to a
     * different type, so they never compare equal to them.
     */
    enum class ClickAction {
        FAVORITE,
        SHARE,
        REPLY,
        CACHE,
        DEFINITION,
        FOLLOW,
        SETTINGS,
        LOGIN,
        LOGOUT,
        CHANGE_AVATAR,
        CHANGE_NICK_NAME,
        MUTE,
        UNMUTE,
        PLAY,
        CLOSE,
        REDIRECT,
        OPEN,
        SEARCH,
        SWITCH,
        EDIT,
        EDIT_INFO,
        CANCEL,
        CLEAR,
        SEND,
        LIKE,

        SEEK,
        NEXT,
        BEFORE,
        PAUSE,
        RESUME,

        COMPLETE,
        MORE,
        SELECT,
        FULL_SCREEN,
        SMALL_SCREEN,

        DELETE,
        CLEAN_ALL,
        MORE_ACTION,
        BLOCK,
        UN_BLOCK,

        DONTLIKE,
        UNFOLLOW,
        NOTIFICATION_BUBBLE
    }


}

/*
 * Keeps the property names that analytics event JSON objects carry. Most keys are private vals
 * that outside code reaches only through getter functions. The click, page URL and task result
 * keys are also const, so they can be folded into other constants such as PARAM_CON and the
 * members of EventKeys. SensorsInitializer reads the version, product and account keys to build
 * super properties. SensorsTracker reads the task name, product, page URL and start-new keys while
 * filling events. The nested EventKeys object repeats a few of these keys under many alias names,
 * each resolving to one of the three click strings, page_url, task_status or task_result.
 */
package com.valvavia.hot.video.utils.log

object LogKeys {
    /**
     * Private keys such as this one are reachable from outside only through the getter functions
     * further down.
     */
    private val accountIdKey = "account_id"
    private val TITLE = "title"
    private val IDENTITY = "identity"
    private val POSITION = "position"
    private val EXTRA = "extra"
    private val COOKIES = "cookies"
    private val REFER = "refer"
    private val PATH = "path"
    private val IP = "ip"
    private val TYPE = "type"
    private val URL = "url"
    private val MESSAGE = "message"
    private val EMAIL = "email"
    private val NAME = "name"
    private val LAUNCH_SOURCE = "launch_source"
    private val LAUNCH_ACTION = "launch_action"
    private val LAUNCH_ACTIVITY = "launch_activity"
    private val LAUNCH_DATA = "launch_data"
    private val isStartNewKey = "is_start_new"
    /**
     * Declared const so that the const aliases in EventKeys can be built from it; a plain val
     * could not be used there.
     */
    const val pageUrlKey = "page_url"
    private val PAGE_URL_PARAMETER = "page_url_parameter"
    private val FRAMEWORK_ERROR = "framework_error"
    private val IMPL_ERROR = "impl_error"
    private val PLAY_RATE = "play_rate"
    private val PLAYER_CDN_INFO = "player_cdn_info"
    private val PLAYER_ONLINE_URL = "player_online_url"
    private val VIDEO_DURATION = "video_duration"
    private val VIDEO_PLAYER_DURATION_DIFFERENCE = "video_player_duration_difference"
    private val AUTHOR_ID = "author_id"
    private val BAND_WIDTH_STATE = "band_width_state"
    private val BAND_WIDTH_VALUE = "band_width_value"
    private val IMAGE_URL = "image_url"
    private val IS_PREFETCH = "is_prefetch"
    private val CELLULAR_NOTIFICATION = "cellular_notification"
    private val DAILY_PUSH = "daily_push"
    private val WIFI_AUTO_PLAY = "wifi_auto_play"
    private val AUTO_TRANSLATE = "auto_translate"
    private val INTERNAL_CACHE = "internal_cache"
    private val DOWNLOAD_RESULT = "download_result"
    private val DOWNLOAD_URL = "download_url"
    private val ACTUAL_URL = "actual_url"
    private val VERIFY_TYPE = "verify_type"
    private val MESSAGE_DIGEST = "message_digest"
    private val TRACK_INFO = "track_info"
    private val TOTAL_SIZE = "total_size"
    private val DOWNLOAD_SIZE = "download_size"
    private val ORGANIZATION = "orgnization"
    private val FROM_PAGE_URL = "from_page_url"
    private val AUTO_DOWNLOAD = "auto_download"
    private val FROM_PAGE_URL_PARAMETER = "from_page_url_parameter"
    private val ENABLE_NOTIFICATION = "enable_notification"
    private val ELEMENT_TYPE = "element_type"
    private val ALERT_MOBILE_NETWORK = "alert_mobile_network"
    private val ELEMENT_TITLE = "element_title"
    private val CAN_SWITCH_RETRY_URL = "can_switch_retry_url"
    private val ELEMENT_ID = "element_id"
    private val MULTI_CDN_URL_COUNT = "multi_cdn_url_count"
    private val ELEMENT_INDEX = "element_index"
    private val HOST_NAME = "host_name"
    private val ELEMENT_TAG = "element_tag"
    private val ADDRESSES = "addresses"
    
    private val CLICK_ACTION = "click_action"
    private val CLICK_ACTION_URL = "click_action_url"
    /**
     * 点击事件的名字键
     */
    const val clickNameKey = "click_name"
    const val clickElementKey = "click_element"
    /**
     * Holds the same string as the private CLICK_ACTION above, so either one yields the click
     * action key.
     */
    const val clickActionKey = "click_action"
    
    /**
     * SensorsInitializer registers the version code and name under these two keys as super
     * properties.
     */
    private val versionCodeKey = "app_version_code"
    
    private val versionNameKey = "app_version_name"
    /**
     * app名称
     */
    private val productKey = "p_product"
    /**
     * A function, so it reads taskNameKey only after the object has finished initializing, even
     * though that field is declared further down.
     */
    fun getTaskNameKey(): String {
        return taskNameKey
    }
    
    private val TASK_ACTION = "task_action"
    /**
     * 统计任务名字键
     */
    private val taskNameKey = "task_name"
    /**
     * 统计任务结果
     */
    const val taskResultKey = "task_result"
    
    /**
     * Not const, so EventKeys reaches it through getTaskStatusKey rather than through a constant.
     */
    private val taskStatusKey = "task_status"
    
    private val TASK_ID = "task_id"
    
    private val START_TIME = "start_time"
    
    private val END_TIME = "end_time"
    
    private val DURATION_TIME = "duration_time"
    
    private val VIDEO_ID = "video_id"
    
    private val VIDEO_TITLE = "video_title"
    
    private val PLAY_ID = "play_id"
    
    private val PLAY_URL = "play_url"
    
    private val PLAYER_TYPE = "player_type"
    
    private val PLAYER_TARGET_TYPE = "player_target_type"
    
    private val CLIENT_FIRST_SOURCE = "client_first_source"
    
    private val CLIENT_LAST_SOURCE = "client_last_source"
    
    
    fun getVersionCodeKey(): String {
        return versionCodeKey
    }
    
    fun getVersionNameKey(): String {
        return versionNameKey
    }
    
    fun getAccountIdKey(): String {
        return accountIdKey
    }
    
    fun getIsStartNewKey(): String {
        return isStartNewKey
    }
    
    fun getClickNameKey(): String {
        return clickNameKey
    }
    
    fun getClickElementKey(): String {
        return clickElementKey
    }
    
    /**
     * Returns CLICK_ACTION, whose value matches clickActionKey, so this and
     * EventKeys.getClickActionKey give the same key.
     */
    fun getClickActionKey(): String {
        return CLICK_ACTION
    }
    
    fun getPageUrlKey(): String {
        return pageUrlKey
    }
    
    fun getTaskResultKey(): String {
        return taskResultKey
    }
    
    fun getTaskStatusKey(): String {
        return taskStatusKey
    }
    
    /**
     * SensorsTracker fills this key with chosen_new on its task, card, click and launch events and
     * on page shows built from params, while SensorsInitializer registers chosen under it as a
     * super property.
     */
    fun getProductKey(): String {
        return productKey
    }

    /** The click keys under the short names some callers use: name, element and action. */
    const val PARAM_CON = clickNameKey
    const val PARAM_ACT = clickElementKey
    const val PARAM_RESULT = clickActionKey

    /**
     * The click, page and task keys under the names the event callers use. Each click event names
     * what was clicked (click_name), the kind of element (click_element) and what the click does
     * (click_action).
     */
    object EventKeys {
        /**
         * Names the outer constant with its qualifier because the nested clickNameKey shadows it;
         * unqualified, the line would refer to itself.
         */
        const val clickNameKey = LogKeys.clickNameKey
        const val clickName = clickNameKey
        const val action = clickNameKey
        fun getClickNameKey(): String = clickNameKey
        fun actionKey(): String = clickNameKey
        fun eventName(): String = clickNameKey
        fun getKeyEventName(): String = clickNameKey
        fun getPageKey(): String = clickNameKey

        const val clickElementKey = LogKeys.clickElementKey
        const val clickElement = clickElementKey
        const val element = clickElementKey
        fun getClickElementKey(): String = clickElementKey
        fun elementTypeKey(): String = clickElementKey
        fun elementType(): String = clickElementKey
        fun getKeyElementType(): String = clickElementKey
        fun getElementKey(): String = clickElementKey

        const val clickActionKey = LogKeys.clickActionKey
        const val clickAction = clickActionKey
        const val type = clickActionKey
        fun getClickActionKey(): String = clickActionKey
        fun elementNameKey(): String = clickActionKey
        fun elementContent(): String = clickActionKey
        fun getKeyActionType(): String = clickActionKey
        fun getActionKey(): String = clickActionKey

        /**
         * EventKeys has no field of this name, so pageUrlKey here resolves to the outer constant.
         */
        const val page_url = pageUrlKey
        fun getPageUrlKey(): String = pageUrlKey
        /**
         * A function rather than a const because the outer taskStatusKey is a plain val.
         */
        fun getTaskStatusKey(): String = LogKeys.getTaskStatusKey()
        fun result(): String = taskResultKey
    }
    
    
    private val TRUSTED_HOSTS = arrayOf(
            "203.0.113.14",
            "baidu.com",
            "api.video.example",
            "data.tracking.example")
}

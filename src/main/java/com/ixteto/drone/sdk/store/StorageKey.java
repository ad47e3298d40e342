/*
 * Groups string constants named as storage keys, declared in an interface so each is implicitly
 * public, static and final. The string value, not the constant name, is what identifies an entry.
 * Renaming a constant therefore keeps saved data reachable, while editing a string leaves data
 * stored under the old string unread. All values here are distinct, so no two constants point at
 * the same entry.
 */
package com.ixteto.drone.sdk.store;

public interface StorageKey {

    String KEY_AIRCRAFT_SN = "cur_aircraft_sn";

    String KEY_TEACHING_MAIN = "key_teaching_main";
    String KEY_TEACHING_GIMBAL = "key_teaching_gimbal";
    String KEY_TEACHING_TAKE_OFF = "key_teaching_take_off";
    String KEY_TEACHING_REMOTER = "key_teaching_remoter";

    /**
     * The values mix upper-case and lower-case snake-case styles; only the exact string matters,
     * so new keys must not reuse any existing value.
     */
    String KEY_VOICE = "KEY_VOICE";
    String KEY_BATTERY_PROTECT = "battery_protect";
    String KEY_CRITICAL_BATTERY_WARNING = "critical_battery_warning";
    String KEY_LOW_BATTERY_WARNING = "low_battery_warning";


    String KEY_POINT_ENABLE = "point_enable";
    String KEY_CUSTOM_BUTTON_CLICK = "custom_btn_click";
    String KEY_CUSTOM_BUTTON_DOUBLE_CLICK = "custom_btn_double_click";
    String KEY_GEAR_PARAM = "gear_param";
    String KEY_GRID_ENABLE = "grid_enable";

    String KEY_HISTOGRAM = "KEY_HISTOGRAM";
    String KEY_OVEREXPOSURE_TIPS = "over_exposure_tips";
    String KEY_AUTO_RETURN_HOME = "auto_return_home";
    String KEY_HOME_POINT_NO_TIPS = "home_point_no_tips";
    String KEY_LIVE_STREAMING = "live_streaming";

    String KEY_TIMELAPSE_CAMERA_ACTION = "KEY_TIMELAPSE_CAMERA_ACTION";
    String KEY_SHORT_VIDEO_CAMERA_ACTION = "KEY_SHORT_VIDEO_CAMERA_ACTION";
    String KEY_VIDEO_CAMERA_ACTION = "KEY_VIDEO_CAMERA_ACTION";
    String KEY_NIGHT_CAMERA_ACTION = "KEY_NIGHT_CAMERA_ACTION";


    String KEY_VIDEO_EMPTINESS_BACKGROUND = "emptiness_background";
    String KEY_VIDEO_MAX_CAPACITY = "auto_video_max_capacity";

    String KEY_VIDEO_WITH_VOICE = "video_with_voice";
    /**
     * Both the name and the value begin with EKY; code reads and writes under this exact string,
     * so any change must keep it.
     */
    String EKY_TRANS_FREQ_BAND = "eky_trans_freq_band";
    String KEY_WIFI_TRANSMIT_TIP = "wifi_transmit_tip";
    String KEY_AUTO_DOWNLOAD_VIDEO = "auto_download_video";
    String KEY_AUTO_DOWNLOAD_PHOTO = "auto_download_photo";

    String KEY_WIFI_TRANSMIT_STATUS = "wifi_transmit_status";


    String KEY_APP_DIR = "AppDirName";

    String KEY_LAST_PHOTO_LOCATION = "KEY_LAST_PHOTO_LOCATION";

    String KEY_DRONE_LAST_LOCATION = "KEY_DRONE_LAST_LOCATION";

    String KEY_QUICK_CONNECT = "quick_connect";
    /**
     * The value spells RETRUN while the constant name spells RETURN; entries are found by the
     * value as written.
     */
    String KEY_SHOW_RETURN_HEIGHT_LIMIT = "KEY_SHOW_RETRUN_HEIGHT_LIMIT";
    String KEY_SHOW_HEIGHT_LIMIT = "KEY_SHOW_HEIGHT_LIMIT";
    String KEY_OBSTACLE_SOUNDS = "KEY_OBSTACLE_SOUNDS";
    String KEY_SHOW_HELP = "KEY_SHOW_HELP";

    String KEY_GIMBAL_ANGLE = "gimbal_angle";

    String KEY_CROSS_ENABLE = "cross_enable";


    String KEY_JOYSTICK_MODE = "joystick_mode";

    String KEY_SPEED_UNIT = "speed_unit";

    String KEY_WIFI_INFO = "key_wifi_infos";

    String KEY_HISTOGRAM_TIPS = "histogram_tips";

    String KEY_LANGUAGE_KEY = "key_language_key";

    String KEY_USER_INFO = "KEY_USER_INFO";

    String KEY_OPERATION_GUIDE = "key_operation_guide";

    String KEY_STEREO_CALI = "visual_stereo_cali";

    String KEY_SHOW_FLY_ROUTE = "key_show_fly_route";

    String KEY_NFZ_COUNTRY = "key_nfz_country";
    String KEY_NFZ_COUNTRY_LIST = "key_nfz_country_list";

    String KEY_IMPORT_VIDEO_TYPE = "key_import_video_type";

    String KEY_CHECK_HTTP = "check_http";

    String KEY_GPS_SWITCH = "key_gps_switch";

    String KEY_CHOOSE_LIMIT_HEIGHT = "key_choose_limit_height";

    String KEY_CHOOSE_AUTH = "key_choose_auth";

    String KEY_CHOOSE_NO_FLY = "key_choose_no_fly";


    /**
     * The SP_ prefixed constants follow a different naming scheme but share one key space with the
     * KEY_ constants.
     */
    String SP_MAP_NO_FLY_AREA_VERSION = "sp_map_no_fly_area_version";

    String SP_MAP_FETCH_COUNTRY = "sp_map_fetch_country";

    String SP_MAP_FETCH_COUNTRY_TIME_ZONE_ID = "sp_map_fetch_country_time_zone_id";

    String SP_MAP_FETCH_COUNTRY_TIME = "sp_map_fetch_country_time";


    /**
     * The constant name and its value differ in wording; lookups use the value key_aviation_times.
     */
    String KEY_ALEARY_AVIATION = "key_aviation_times";

    String KEY_IXTETO_ID = "key_ixteto_id";
    String SP_GOOGLE_ACCOUNT_NAME = "SP_GOOGLE_ACCOUNT_NAME";


    String KEY_VERTICAL_SCREEN_MODE = "vertical_screen_mode";

    String KEY_HOR_VER_SCREEN = "hor_ver_screen";

    String KEY_SHOW_CAMERA_ACTION_GUIDE_FIRST = "key_show_camera_action_guide_first";
    String KEY_SHOW_CAMERA_ACTION_GUIDE_AGAIN = "key_show_camera_action_guide_again";

    String KEY_LANGUAGE_AREA_KEY = "KEY_LANGUAGE_AREA_KEY";

    /**
     * The value lacks the EKY prefix the constant name carries; only pic_trans_clarity is used as
     * the key.
     */
    String EKY_PIC_TRANS_CLARITY = "pic_trans_clarity";


}

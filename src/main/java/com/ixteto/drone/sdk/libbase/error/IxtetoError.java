/*
 * Gives each SDK outcome one fixed instance that pairs an IxtetoErrorCode with a short English
 * text. The constructor is private, so the static constants are the only instances. Callers can
 * therefore compare results by reference instead of looking at codes or text. Each instance is
 * immutable, since both fields are final and set once.
 */
package com.ixteto.drone.sdk.libbase.error;

/**
 * The result of an SDK call: one shared instance per error, compared with ==.
 */
public final class IxtetoError {

    /**
     * Callbacks that return no data pass NORMAL on success, so success is checked as result ==
     * IxtetoError.NORMAL. Comparing descriptions would not work for this check.
     */
    public static final IxtetoError NORMAL = new IxtetoError(IxtetoErrorCode.NORMAL, "success");
    public static final IxtetoError COMMAND_FAILED = new IxtetoError(IxtetoErrorCode.COMMAND_FAILED, "command failed");
    public static final IxtetoError COMMON_DISCONNECTED = new IxtetoError(IxtetoErrorCode.COMMON_DISCONNECTED, "device disconnected");
    public static final IxtetoError COMMON_TIMEOUT = new IxtetoError(IxtetoErrorCode.COMMON_TIMEOUT, "timeout");
    public static final IxtetoError COMMON_UNKNOWN = new IxtetoError(IxtetoErrorCode.COMMON_UNKNOWN, "unknown error");
    public static final IxtetoError COMMON_CANCEL = new IxtetoError(IxtetoErrorCode.COMMON_CANCEL, "cancelled");
    public static final IxtetoError COMMON_DISCARD = new IxtetoError(IxtetoErrorCode.COMMON_DISCARD, "discarded");
    public static final IxtetoError COMMON_PARSER_PARAMETER_FAILED = new IxtetoError(IxtetoErrorCode.COMMON_PARSER_PARAMETER_FAILED, "parameter parsing failed");
    public static final IxtetoError COMMAND_IS_NOT_SUPPORTED_FOR_CURRENT_VERSION = new IxtetoError(IxtetoErrorCode.COMMAND_IS_NOT_SUPPORTED_FOR_CURRENT_VERSION, "command not supported by the current version");
    public static final IxtetoError GET_RECENT_SMALL_THUMBNAIL_FAILURE = new IxtetoError(IxtetoErrorCode.GET_RECENT_SMALL_THUMBNAIL_FAILURE, "getting the recent thumbnail failed");
    public static final IxtetoError CAMERA_SDCARD_STATE_NO_CARD = new IxtetoError(IxtetoErrorCode.CAMERA_SDCARD_STATE_NO_CARD, "no SD card");
    public static final IxtetoError CAMERA_SDCARD_STATE_CARD_FULL = new IxtetoError(IxtetoErrorCode.CAMERA_SDCARD_STATE_CARD_FULL, "SD card full");
    public static final IxtetoError CAMERA_SDCARD_STATE_CARD_ERROR = new IxtetoError(IxtetoErrorCode.CAMERA_SDCARD_STATE_CARD_ERROR, "SD card error");
    public static final IxtetoError CAMERA_SDCARD_STATE_UNKNOWN_FS_FAT = new IxtetoError(IxtetoErrorCode.CAMERA_SDCARD_STATE_UNKNOWN_FS_FAT, "SD card file system unknown");
    public static final IxtetoError CAMERA_SDCARD_STATE_CARD_NOT_SUPPORT = new IxtetoError(IxtetoErrorCode.CAMERA_SDCARD_STATE_CARD_NOT_SUPPORT, "SD card not supported");
    public static final IxtetoError CAMERA_SDCARD_MMC_ALL_FULL = new IxtetoError(IxtetoErrorCode.CAMERA_SDCARD_MMC_ALL_FULL, "SD card and internal storage full");
    public static final IxtetoError CAMERA_MMC_FULL = new IxtetoError(IxtetoErrorCode.CAMERA_MMC_FULL, "internal storage full");
    public static final IxtetoError PANORAMA_SEND_MISSION_FAILURE = new IxtetoError(IxtetoErrorCode.PANORAMA_SEND_MISSION_FAILURE, "sending the panorama mission failed");
    public static final IxtetoError PANORAMA_FLY_START_FAILURE = new IxtetoError(IxtetoErrorCode.PANORAMA_FLY_START_FAILURE, "starting the panorama flight failed");
    public static final IxtetoError PANORAMA_FLY_STOP_FAILURE = new IxtetoError(IxtetoErrorCode.PANORAMA_FLY_STOP_FAILURE, "stopping the panorama flight failed");

    /**
     * desc is text for display and toString only. It takes no part in comparison, because equals
     * is not overridden and instances compare by identity.
     */
    private final IxtetoErrorCode errorCode;
    private final String desc;

    /**
     * Private, so no instance beyond the constants above can exist. A new outcome needs a new
     * constant here, together with its IxtetoErrorCode value.
     */
    private IxtetoError(IxtetoErrorCode errorCode, String desc) {
        this.errorCode = errorCode;
        this.desc = desc;
    }

    public IxtetoErrorCode getErrorCode() {
        return errorCode;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public String toString() {
        // Joins the code's own string form and desc with ": ". For COMMON_TIMEOUT this gives the
        // code's text followed by ": timeout".
        return errorCode + ": " + desc;
    }
}

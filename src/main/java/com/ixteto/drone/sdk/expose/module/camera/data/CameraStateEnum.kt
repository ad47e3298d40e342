/*
 * Camera result states keyed by the status strings they are matched against, and find maps a
 * string to its constant.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

/**
 *
 * 相机状态
 */
enum class CameraStateEnum(val value: String) {
    /**成功*/
    SUCCESS("Success"),

    /**写卡错误*/
    WRITE_ERROR("WriteError"),

    /**写卡缓存已满*/
    NO_MORE_BUFFER("NoMoreBuffer"),

    /**SD卡空间不足*/
    NO_MORE_SPACE("NoMoreSpace"),

    /**卡速偏低*/
    LOW_PEED_AND_4K_PLUS("LowSpeedAnd4K+"),

    /**拍照失败*/
    FAILED("Failed"),

    /**卡移除*/
    SDCARD_REMOVE("SdCardRemove"),

    /**未知状态*/
    UNKNOWN("unknown");

    companion object {
        fun find(value: String): CameraStateEnum {
            for (enum in values()) {
                if (enum.value == value) {
                    return enum
                }
            }
            // Matching is exact and case-sensitive, so "success" or "Unknown" yields UNKNOWN here,
            // while "unknown" matches UNKNOWN directly.
            return UNKNOWN
        }
    }
}

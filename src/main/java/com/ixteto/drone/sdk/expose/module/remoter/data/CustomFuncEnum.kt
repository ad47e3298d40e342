/*
 * Maps integer function codes to named custom functions, with UNKNOWN as the fallback.
 */
package com.ixteto.drone.sdk.expose.module.remoter.data

/**
 * @Description :自定义功能
 */
enum class CustomFuncEnum(val value: Int) {
    //无
    NONE(0),
    //OA避障
    OA(1),

    //AutoExposure自动曝光
    AE(2),

    //回中
    GIMBAL_RESET(3),

    //方向对调
    CODEC_SW_MAP(4),

    //变焦，数字变焦和云台变焦
    ZOOM(5),

    //曝光补偿
    EXPOSURE(6),

    //水平速度
    HORIZONTAL_SPEED(7),

    //低空辅助照明
    LOW_VIEW_AUXILIARY_LIGHTING(8),

    //换挡
    GEAR_SW(9),

    //上下滑动切换跟随模式
    HOR_VER_BEATS_SW(10),

    //未知
    UNKNOWN(-1);

    companion object {
        /**
         * Scans all entries in order; any code outside 0 to 10, e.g. 11, returns UNKNOWN, and -1
         * also yields UNKNOWN because that is its own value.
         */
        fun find(value: Int): CustomFuncEnum {
            for (entry in values()) {
                if (entry.value == value) {
                    return entry
                }
            }
            return UNKNOWN
        }
    }
}

/*
 * Light-sensitivity modes keyed by integer, and find searches values() linearly.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

/**
 *
 * 感光模式
 */
enum class CameraNightEnum(val value:Int){
    /**标准*/
    STAND(0),

    /**三重感光模式(超级)*/
    SUPER(1),

    /**感光模式*/
    FEEL(2);
    companion object {
        fun find(value:Int):CameraNightEnum {
            for (enum in values()) {
                if (enum.value == value) {
                    return enum
                }
            }
            // Any unmatched value, for example 3, falls back to STAND (0), because this enum has
            // no unknown constant.
            return STAND
        }
    }

}

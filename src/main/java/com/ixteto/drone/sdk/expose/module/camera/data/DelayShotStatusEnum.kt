/*
 * Maps integer delayed-shot states 0 to 3 to constants.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

enum class DelayShotStatusEnum(
    val value: Int
) {
    STOP(0),// 停止
    PAUSE(1),// 暂停
    TAKING(2),// 拍照
    COMPOUNDING(3);// 合成

    companion object {
        /**
         * Any code outside 0 to 3, for example 7, falls back to STOP.
         */
        fun find(value: Int): DelayShotStatusEnum {
            for (status in DelayShotStatusEnum.values()) {
                if (status.value == value) {
                    return status
                }
            }
            return STOP
        }
    }
}

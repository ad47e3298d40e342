/*
 * Constants for gimbal calibration state codes; find turns a raw code into its constant.
 */
package com.ixteto.drone.sdk.expose.module.gimbal.data

enum class GimbalCalState(private val value: Int) {
    /**
     * 未校准
     */
    NOT_CALIBRATION(0),

    /**
     * 校准中
     */
    CALIBRATING(1),

    /**
     * 已校准
     */
    CALIBRATED(2),

    /**
     * 未知、无效
     */
    UNKNOWN(-1);

    fun getValue(): Int {
        return value
    }

    companion object {
        /**
         * Scans every constant; an unmatched code such as 3 yields UNKNOWN, never null.
         */
        fun find(value: Int): GimbalCalState {
            values().forEach {
                if (it.getValue() == value) return it
            }
            return UNKNOWN
        }
    }
}

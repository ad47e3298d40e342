/*
 * File data kinds keyed by integer code.
 */
package com.ixteto.drone.sdk.expose.module.dsp.data

enum class FileDataType(val value: Int) {

    /**
     * 高程
     */
    ELEVATION(0x01),

    /**
     * 限飞
     */
    NFZ(0x02),

    AUTH(0x07);

    companion object {
        fun find(value: Int): FileDataType {
            // Only 0x01 and 0x07 are matched directly; any other value, even an unlisted one such
            // as 0x05, becomes NFZ.
            when (value) {
                0x01 -> return ELEVATION
                0x07 -> return AUTH
                else -> return NFZ
            }
        }
    }
}

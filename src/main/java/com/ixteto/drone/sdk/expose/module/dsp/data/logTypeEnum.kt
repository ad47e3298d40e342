/*
 * Maps integer log-type codes 0 to 2 onto constants by scanning all values.
 */
package com.ixteto.drone.sdk.expose.module.dsp.data

enum class logTypeEnum(val value: Int) {
    LOG_0(0),
    LOG_1(1),
    LOG_2(2);

    companion object {
        fun find(value: Int): logTypeEnum {
            for (enum in logTypeEnum.values()) {
                if (enum.value == value) {
                    return enum
                }
            }
            // Unmatched codes, such as 5, fall back to LOG_0, indistinguishable from find(0).
            return LOG_0
        }
    }
}

/*
 * Maps integer codes 0 and 1 onto the two ztelog constants by scanning all values.
 */
package com.ixteto.drone.sdk.expose.module.dsp.data

enum class ztelogTypeEnum(val value: Int) {
    ZTELOG_0(0),
    ZTELOG_1(1);

    companion object {
        fun find(value: Int): ztelogTypeEnum {
            for (enum in ztelogTypeEnum.values()) {
                if (enum.value == value) {
                    return enum
                }
            }
            // Unmatched codes, such as 7, fall back to ZTELOG_1, so they read the same as find(1).
            return ZTELOG_1
        }
    }
}

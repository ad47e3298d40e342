/*
 * Lists picture resolutions as "WxH" strings, each paired with an aspect ratio label, and resolves
 * strings back to constants.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

enum class PicResolutionEnum(val value: String, val proportion: String) {
    PR_8192_6144_4X3("8192x6144", "4:3"),
    PR_4096_3072_4X3("4096x3072", "4:3"),
    PR_3840_2160_16X9("3840x2160", "16:9"),
    PR_5472_3648_3X2("5472x3648", "3:2"),
    PR_5472_3076_16X9("5472x3076", "16:9"),
    PR_4000_3000_4X3("4000x3000", "4:3"),
    PR_7680_4320_16X9("7680x4320", "16:9"),
    PR_8000_4000_4X3("8000x4000", "4:3"),
    PR_8000_6000_4X3("8000x6000", "4:3"),
    PR_2720_1528_27K("2720x1528", "2.7K"),
    PR_1920_1080_16X9("1920x1080", "16:9"),

    PR_UNKNOWN("unknown", "4:3");

    companion object {
        /**
         * Exact, case-sensitive match on value: "4000x3000" yields PR_4000_3000_4X3, while
         * "4000X3000" or any unlisted string yields PR_UNKNOWN.
         */
        fun find(value: String): PicResolutionEnum {
            values().forEach {
                if (it.value == value)
                    return it
            }
            return PR_UNKNOWN
        }
    }
}

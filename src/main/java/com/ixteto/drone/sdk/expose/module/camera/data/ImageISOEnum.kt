/*
 * Lists the supported ISO values as integers, with ISO_UNKNOWN standing for any other value.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

enum class ImageISOEnum(val value: Int) {
    ISO_100(100),
    ISO_200(200),
    ISO_400(400),
    ISO_800(800),
    ISO_1600(1600),
    ISO_3200(3200),
    ISO_6400(6400),
    ISO_12800(12800),
    ISO_17200(17200),
    ISO_21600(21600),
    ISO_25600(25600),
    ISO_30400(30400),
    ISO_34800(34800),
    ISO_39600(39600),
    ISO_44000(44000),
    ISO_48000(48000),
    ISO_52000(52000),
    ISO_56000(56000),
    ISO_60000(60000),
    ISO_64000(64000),
    ISO_UNKNOWN(-1);

    /**
     * Prints only the number, so ISO_800 prints "800" and ISO_UNKNOWN prints "-1".
     */
    override fun toString(): String {
        return value.toString()
    }

    companion object {
        /**
         * Only exact values match. find(800) gives ISO_800, but an in-between value such as 1000
         * gives ISO_UNKNOWN.
         */
        fun find(value: Int): ImageISOEnum {
            for (v in values()) {
                if (v.value == value) {
                    return v
                }
            }
            return ISO_UNKNOWN
        }
    }
}

package com.ixteto.drone.sdk.expose.module.camera.data

/**
 * Video resolutions per shooting mode. `value` is the part of the camera's "<value>p<fps>"
 * resolution string before the "p"; `resolution` is the name shown with it; `fpsList` holds the
 * frame rates the mode allows.
 */
enum class VideoResolutionEnum(val value: String, val resolution: String, val fpsList: List<Int>) {
    VR_8K_7680_4320("4320", "8K", listOf(24, 25)),
    VR_6K_5760_3240("3240", "6K", listOf(24, 25, 30)),
    VR_6K_5472_3076("3076", "6K", listOf(24, 25, 30)),
    VR_4K_3840_2160("2160", "4K", listOf(24, 25, 30, 48, 50, 60)),
    VR_4K_3840_2160_NANO("2160", "4K", listOf(24, 25, 30)),
    VR_4K_3840_2160_NIGHT("2160", "4K", listOf(24, 25, 30)),
    VR_4K_3840_2160_PERSONAL("2160", "4K", listOf(30)),
    VR_4K_3840_2160_FOLLOW("2160", "4K", listOf(30)),
    VR_4K_3840_2160_SHORT("2160", "4K", listOf(30)),
    VR_2K7_2720_1528("1528", "2.7K", listOf(24, 25, 30, 48, 50, 60)),
    VR_2K7_2720_1528_NANO("1528", "2.7K", listOf(24, 25, 30, 48, 50, 60)),
    VR_2K7_2720_1528_PERSONAL("1528", "2.7K", listOf(30)),
    VR_2K7_2720_1528_FOLLOW("1528", "2.7K", listOf(30)),
    VR_2K7_2720_1528_SHORT("1528", "2.7K", listOf(30)),
    VR_1080P_1920_1080("1080", "1080P", listOf(24, 25, 30, 48, 50, 60, 120)),
    VR_1080P_1920_1080_NANO("1080", "1080P", listOf(24, 25, 30, 48, 50, 60)),
    VR_1080P_1920_1080_PERSONAL("1080", "1080P", listOf(30)),
    VR_1080P_1920_1080_FOLLOW("1080", "1080P", listOf(30)),
    VR_1080P_1920_1080_SHORT("1080", "1080P", listOf(30)),
    VR_UNKNOWN("unknown", "unknown", listOf(30));

    companion object {
        /** First resolution with this value, VR_UNKNOWN when none has it. */
        @JvmStatic
        fun find(value: String) = values().firstOrNull { it.value == value } ?: VR_UNKNOWN
    }
}

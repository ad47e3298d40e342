package com.ixteto.drone.sdk.expose.module.camera.data

/**
 * <pre>
 * A assemblage of {@linkplain PanoramaStatusEnum} is:
 * STOP = 0
 * SHOOTING = 1
 * SPLICING = 2
 * </pre>
 */
enum class PanoramaStatusEnum(val value: Int) {
    STOP(0),
    SHOOTING(1),
    SPLICING(2);

    companion object {
        /**
         * Linear search on the numeric value; any value with no match, e.g. 7, returns STOP
         * instead of throwing.
         */
        fun find(value: Int): PanoramaStatusEnum {
            values().forEach {
                if (it.value == value)
                    return it
            }
            return STOP
        }
    }
}

/*
 * Fixed interval choices, each carrying its length in seconds as value.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

enum class VideoPivEnum(val value: Int) {
    /**
     * 5sec
     */
    TIME_5S(5),

    /**
     * 10 sec
     */
    TIME_10S(10),
    /**30sec*/
    TIME_30S(30),
    /**
     * 60 sec
     */
    TIME_60S(60)
}

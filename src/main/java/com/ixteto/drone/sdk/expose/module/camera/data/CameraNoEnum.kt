/*
 * Camera identifiers keyed by integer, with find mapping a number back to its constant.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

/**
 *
 * 相机编号
 */
enum class CameraNoEnum(val value:Int){
    /**IMX 586*/
    IMX586(0),

    /**IMX 383*/
    IMX383(1),

    /**BOSON*/
    BOSON(2),

    /**IRAY*/
    IRAY(3),

    /**SONY_ZOOM20*/
    SONY_ZOOM20(4),

    UNKNOWN(-1);
    companion object {
        fun find(value:Int):CameraNoEnum {
            for (enum in values()) {
                if (enum.value == value) {
                    return enum
                }
            }
            // Anything outside 0 to 4, for example 7, yields UNKNOWN, which -1 also matches
            // directly.
            return UNKNOWN
        }
    }

}

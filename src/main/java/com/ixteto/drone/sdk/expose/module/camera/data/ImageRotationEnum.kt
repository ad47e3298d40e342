/*
 * Lists four clockwise image rotations and turns a degree value into the matching constant.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

/**
 * 相机图像旋转方向
 */
enum class ImageRotationEnum(val value: Int) {
    /**顺时针0度*/
    IR_0(0),

    /**顺时针90度*/
    IR_90(90),

    /**顺时针180度*/
    IR_180(180),

    /**顺时针270度*/
    IR_270(270);

    companion object {

        fun find(value: Int): ImageRotationEnum {
            values().forEach { ire ->
                if (ire.value == value) return ire
            }
            // Any value that does not match, such as 45 or -90, gives IR_0.
            return IR_0
        }

    }
}

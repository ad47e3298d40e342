package com.ixteto.drone.sdk.expose.module.camera.data

/**
 *
 * 相机工作状态
 */
enum class CameraWorkState(val value: String) {
    /**空闲*/
    IDLE("Idle"),

    /**录像*/
    RECORDING("Recording"),

    /**拍照中*/
    TAKINGPHOTO("TakingPhoto");
}

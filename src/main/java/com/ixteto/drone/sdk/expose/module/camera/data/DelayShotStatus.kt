/*
 * Plain holder for a delayed shot's captured count, progress and remaining time.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

data class DelayShotStatus(
    var Captured: Int, // 已经拍照”完成“的张数
    var CountDown: Int, // 当前的进度
    var RemainTime: Int // 剩余时间
)

package com.ixteto.drone.sdk.expose.module.camera.data

/**
 * Nothing here maps a value back to an entry. UNKNOWN(-1) is the explicit out-of-range marker.
 */
enum class ModeState(val value:Int) {
    UNKNOWN(-1),
    DISABLE(0),//不可用
    AUTO(1),//自动模式
    SETTABLE(2),//可设置
    SETTABLE_AUTO(3),//可手设可自动
}

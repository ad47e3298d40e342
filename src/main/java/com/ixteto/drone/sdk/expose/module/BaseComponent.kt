package com.ixteto.drone.sdk.expose.module

/** 接口层基础信息 */
interface BaseComponent {
    /** 当前连接对象的SN码 */
    val serialNumber: String

    /** 当前连接对象的版本 */
    val version: String

    /** 当前连接状态 */
    val isConnected: Boolean
}

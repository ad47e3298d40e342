package com.ixteto.drone.sdk.expose.module.camera.data

/**
 *
 * 自动对焦模式
 */
enum class AFMeterModelEnum(val value: String) {
    /**平均测光*/
    Average("Average"),

    /**中心测光*/
    Center("Center"),

    /**点测光*/
    Spot("Spot")

}

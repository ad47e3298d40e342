package com.ixteto.drone.sdk.expose.module.camera.data

data class DehazeSetting(
    /**
     * 是否开启去雾
     */
    var Status: String,
    /**
     * 去雾强度
     */
    var Strength: Int
) {
    /**
     * Wraps Status in quotes, unlike the generated data-class form.
     */
    override fun toString(): String {
        return "DehazeSetting(Status='$Status', Strength=$Strength)"
    }
}

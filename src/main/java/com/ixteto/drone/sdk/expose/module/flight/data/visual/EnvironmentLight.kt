/*
 * Maps integer ambient light codes to enum constants.
 */
package com.ixteto.drone.sdk.expose.module.flight.data.visual

//环境光强度
enum class EnvironmentLight(val value: Int) {
    TOO_DARK(0), NORMAL(1), NORMAL2(2), TOO_EXPOSE(3), UNKNOW(-1);

    companion object {
        fun find(value: Int): EnvironmentLight {
            // Linear scan of all constants: find(2) gives NORMAL2, and any code without a match,
            // such as 4, gives UNKNOW.
            for (environmentLight in EnvironmentLight.values()) {
                if (value == environmentLight.value) {
                    return environmentLight
                }
            }
            return UNKNOW
        }
    }
}

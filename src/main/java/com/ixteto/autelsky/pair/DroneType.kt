/*
 * Lists the drone models, each with the display name used as the drone-type string.
 */
package com.ixteto.autelsky.pair

enum class DroneType(val deviceName: String) {
    Lite("EVO Lite"),
    Lite_Pro("EVO Lite +"),
    Nano("EVO Nano"),
    Nano_Pro("EVO Nano +");
}

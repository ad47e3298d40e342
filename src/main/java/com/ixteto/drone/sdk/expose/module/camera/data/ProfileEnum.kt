/*
 * Enumerates three profiles, each paired with its capitalized string form.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

enum class ProfileEnum(val value: String) {
    BASE_LINE("BaseLine"),
    MAIN("Main"),
    HIGH("High")
}

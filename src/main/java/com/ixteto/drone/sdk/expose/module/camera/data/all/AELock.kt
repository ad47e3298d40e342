/*
 * Holds the AE lock flag as an Int rather than a Boolean.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class AELock (
    var Locked: Int,
)

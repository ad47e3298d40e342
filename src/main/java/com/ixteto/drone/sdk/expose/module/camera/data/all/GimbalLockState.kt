/*
 * Holds one mutable integer LockState; equality and hashing compare only that value.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class GimbalLockState(
    var LockState: Int,
)

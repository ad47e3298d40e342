/*
 * Wraps a single mutable Int; equality and copy follow that value.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class StorageType(
    var StorageType: Int
)

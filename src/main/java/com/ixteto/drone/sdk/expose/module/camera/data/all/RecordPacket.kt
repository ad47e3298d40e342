/*
 * Holds two mutable integer recording values; generated equals and copy compare both.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class RecordPacket(
    var RecordPacket: Int,
    var StorageFormat: Int
)

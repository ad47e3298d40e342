package com.ixteto.drone.sdk.expose.module.camera.data

/**
 * 录制打包格式
 * @property RecordPacket int 录制打包格式
 * @property StorageFormat int
 * @constructor
 */
data class RecordPacket(var RecordPacket: Int, var StorageFormat: Int)

package com.ixteto.drone.sdk.expose.module.camera.data

/**
 * Single mutable field; copy() before changing a shared instance.
 */
data class LoopRecordSettings(var MaxRecordTime:Int)// maximum recording time

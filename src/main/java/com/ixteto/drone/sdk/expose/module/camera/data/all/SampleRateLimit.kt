/*
 * Pairs integer Max and Min values; nothing here checks that Min stays at or below Max.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class SampleRateLimit(
    var Max: Int,
    var Min: Int
)

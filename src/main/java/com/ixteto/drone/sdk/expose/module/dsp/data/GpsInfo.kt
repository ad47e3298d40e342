package com.ixteto.drone.sdk.expose.module.dsp.data

/**
 * 本机GPS及距离，远端GPS信息
 */
data class GpsInfo(
        val Altitude: Int,
        val Distance: Int,
        val Latitude: Double,
        val Longitude: Double,
        val RsocRemainPercent: Int,
        val TimeBootMs: Int,
        val Yaw: Int,
        val vx: Double,
        val vy: Double,
        val vz: Double
)

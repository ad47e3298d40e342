package com.ixteto.drone.sdk.expose.device

import android.content.Context

interface DeviceManager {

    fun init(ctx: Context)

    fun setDroneListener(listener: DroneListener)

    fun getDroneDevices(): List<DroneDevice>

    fun getDroneById(deviceId:String): DroneDevice

    /**
     * Null when no drone is connected, otherwise the first drone added.
     */
    fun getDefaultDrone(): DroneDevice?

}

/*
 * Reports each drone as connected (true) or removed (false).
 */
package com.ixteto.drone.sdk.expose.device

interface DroneListener {
    fun onDroneChangedListener(connected:Boolean, drone:DroneDevice)
}

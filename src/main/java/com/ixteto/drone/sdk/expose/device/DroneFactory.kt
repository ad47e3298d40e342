/*
 * Builds an Evo2DroneDevice bound to the given Protocol and device number.
 */
package com.ixteto.drone.sdk.expose.device

import com.ixteto.drone.sdk.protocol.Protocol

object DroneFactory {

    fun newDrone(p: Protocol, deviceId: String): Evo2DroneDevice {
        return Evo2DroneDevice(deviceId, p)
    }
}

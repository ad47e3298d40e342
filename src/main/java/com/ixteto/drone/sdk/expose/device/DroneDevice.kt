package com.ixteto.drone.sdk.expose.device

import com.ixteto.drone.sdk.expose.mission.infc.MissionManager
import com.ixteto.drone.sdk.expose.module.battery.Battery
import com.ixteto.drone.sdk.expose.module.camera.Camera
import com.ixteto.drone.sdk.expose.module.dsp.DspController
import com.ixteto.drone.sdk.expose.module.emergency.EmergencyManager
import com.ixteto.drone.sdk.expose.module.flight.FlyController
import com.ixteto.drone.sdk.expose.module.gimbal.GimbalController
import com.ixteto.drone.sdk.expose.module.realtime.RealtimeDsp
import com.ixteto.drone.sdk.expose.module.remoteid.infc.RemoteIdManager
import com.ixteto.drone.sdk.expose.module.remoter.RemoteController
import com.ixteto.drone.sdk.expose.module.upgrade.FirmwareController

/**
 * One connected drone. Each getter returns the same component instance on every call.
 */
interface DroneDevice {

    fun getFlightController(): FlyController
    fun getRemoteController(): RemoteController
    fun getGimbal(): GimbalController
    fun getFirmwareController(): FirmwareController
    fun getCamera(): Camera
    fun getRealtimeDsp(): RealtimeDsp
    fun getDspController(): DspController
    fun getBattery(): Battery
    /**
     * The id the protocol reported at connect time. DeviceManager lookups use it, and it is
     * separate from serialNumber().
     */
    fun deviceNumber(): String
    /**
     * Can be null or empty until the firmware info arrives.
     */
    fun serialNumber(): String?
    fun getEmergencyManager(): EmergencyManager
    fun getMissionManager(): MissionManager
    fun getRemoteIdManager(): RemoteIdManager
}

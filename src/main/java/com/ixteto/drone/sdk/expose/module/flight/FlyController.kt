/*
 * Declares the flight-control contract: takeoff, landing, return-to-home, disarm, lights, speaker,
 * missions, calibration, RTK authorization and no-fly-zone commands. Every method returns Unit, so
 * results and acknowledgements come back only through callbacks. Most command callbacks are
 * nullable and default to null, so callers can omit them. Queries that deliver data take a
 * non-null CallbackWithOneParam. The interface also extends BaseComponent and IFlyController,
 * whose members implementers must supply too.
 */
package com.ixteto.drone.sdk.expose.module.flight

import com.ixteto.drone.sdk.expose.mission.data.MotionDelayInfo
import com.ixteto.drone.sdk.expose.module.BaseComponent
import com.ixteto.drone.sdk.expose.module.flight.common.CommodAckInfo
import com.ixteto.drone.sdk.expose.module.flight.common.DisplayParam
import com.ixteto.drone.sdk.expose.module.flight.common.IReportListener
import com.ixteto.drone.sdk.expose.module.flight.common.SpecialModeEnum
import com.ixteto.drone.sdk.expose.module.flight.data.AuthInternal
import com.ixteto.drone.sdk.expose.module.flight.data.LedPilotLamp
import com.ixteto.drone.sdk.expose.module.gimbal.data.AllGearParam
import com.ixteto.drone.sdk.expose.no_fly_area.bean.CheckNfzMd5ACK
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam

interface FlyController : BaseComponent, IFlyController {

    /**
     * The callback is required here because the DisplayParam result has no other way back to the
     * caller.
     */
    fun getDisplayParams(callback: CallbackWithOneParam<DisplayParam>)
    fun getAllGearParam(callback: CallbackWithOneParam<AllGearParam>)
    fun resetAllGearParam(callback: CallbackWithOneParam<CommodAckInfo>)
    /**
     * The cancel flag defaults to false, so land() alone sends the non-cancel form of the command.
     */
    fun land(callback: CallbackWithNoParam? = null, cancel: Boolean = false)
    fun returnToLand(callback: CallbackWithNoParam? = null, cancel: Boolean = false)
    fun takeOff(callback: CallbackWithNoParam? = null)
    fun setForeTakeoff(callback: CallbackWithNoParam? = null)
    fun getForeTakeoffState(callback: CallbackWithNoParam? = null)
    fun turnDisarm(callback: CallbackWithNoParam? = null, stop: Boolean = false)
    /**
     * The callback comes before the required light argument, so a call that skips the callback
     * must name it, e.g. adjustSlight(light = 50).
     */
    fun adjustSlight(callback: CallbackWithNoParam? = null, light: Int)
    fun adjustNlight(callback: CallbackWithNoParam? = null, light: Int)
    fun adjustSpeakerVolume(callback: CallbackWithNoParam? = null, light: Int)
    fun setSpecialMode(mode: SpecialModeEnum, enable: Boolean, callback: CallbackWithNoParam? = null)
    /**
     * Here current, lat and lng must be named when the callback is omitted. The coordinates are
     * Int here, while sendAppLocation takes Double.
     */
    fun setHome(callback: CallbackWithNoParam? = null, current: Int, lat: Int, lng: Int)
    fun sendAppLocation(phonelat: Double, phonelon: Double, callback: CallbackWithNoParam? = null)
    /**
     * Pass the same instance to removeReportListener to undo this registration.
     */
    fun addReportListener(listener: IReportListener)
    fun removeReportListener(listener: IReportListener)
    fun calibrationCompass(callback: CallbackWithNoParam? = null)
    fun calibrationIMU(callback: CallbackWithNoParam? = null)
    /**
     * P is unconstrained, so any payload type compiles here.
     */
    fun <P> sendMission(params: P, callback: CallbackWithNoParam? = null)
    fun sendPauseMission(callback: CallbackWithNoParam? = null)
    fun sendResumeMission(callback: CallbackWithNoParam? = null)
    fun sendStartMission(callback: CallbackWithNoParam? = null)
    fun sendStopMission(callback: CallbackWithNoParam? = null)
    /**
     * Unlike its neighbours, this callback has no default, so callers must pass null explicitly to
     * skip it.
     */
    fun cancelLowBatteryLand(callback: CallbackWithNoParam?)
    fun setTimelapseParams(motionDelayInfo: MotionDelayInfo, callback: CallbackWithOneParam<Boolean>? = null)
    fun updatePortraitPhotoSetting(goHome: Int, visualAngle: Int, shootingScale: Int, callback: CallbackWithNoParam? = null)
    /**
     * 查找飞机
     */
    fun sendFindMyAirPlane(open: Boolean, callback: CallbackWithNoParam? = null)
    /**
     * 锁上锁下
     */
    fun sendLockMode(cmd: String, lock: Boolean, callback: CallbackWithNoParam? = null)

    fun controlLedPilotLamp(callback: CallbackWithNoParam? = null, type: LedPilotLamp)

    fun getLedPilotLamp(callback: CallbackWithNoParam? = null)

    fun setGim4thManual(rotate_speed: Int, rotate_dir: Int, startRotate: Int, callback: CallbackWithNoParam? = null)

    fun getRTKAuthInfo(callback: CallbackWithNoParam? = null)

    /**
     * authInfo follows the optional callback and must be named when the callback is left out.
     */
    fun setRTKAuth(callback: CallbackWithNoParam? = null, authInfo: AuthInternal)

    /**
     * The callback is required and comes first, so country and md5 follow it positionally.
     */
    fun checkNFZ(callback: CallbackWithOneParam<CheckNfzMd5ACK>, country: String, md5: String)

    fun setNFZEnable(callback: CallbackWithNoParam? = null, enable: Boolean)
}

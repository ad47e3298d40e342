/*
 * Runs time-lapse missions. It uploads a payload that combines the caller's mission header with
 * motion delay settings and then starts the mission. It also offers stop and a flight lock toggle
 * through the flight controller. Results from each step are passed to the caller without
 * remapping.
 */
package com.ixteto.drone.sdk.expose.mission.manager

import com.ixteto.drone.sdk.expose.device.DroneDevice
import com.ixteto.drone.sdk.expose.mission.data.MissionAllInternal
import com.ixteto.drone.sdk.expose.mission.data.MissionSingleInfo
import com.ixteto.drone.sdk.expose.mission.data.MotionDelayInfo
import com.ixteto.drone.sdk.expose.mission.infc.TimeLapseMission
import com.ixteto.drone.sdk.expose.module.camera.data.TimeLapseTypeEnum
import com.ixteto.drone.sdk.expose.module.flight.common.Command
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.log.IxtetoLog

class TimeLapseMissionImpl(device: DroneDevice): BaseMission(device),TimeLapseMission {
    companion object{
        const val TAG = "TimeLapseMission"
    }
    override fun startMission(
        timeLapseTypeEnum: TimeLapseTypeEnum,
        mission: MissionSingleInfo,
        motionDelayInfo: MotionDelayInfo,
        callback: CallbackWithNoParam?
    ) {
        // The payload holds only the header and the motion delay settings.
        val timeLapseMissionInfo = MissionAllInternal()
        timeLapseMissionInfo.FMUMissionInfo = mission
        timeLapseMissionInfo.timelapsePhoto = motionDelayInfo
        IxtetoLog.d(TAG, "startMotionDelayShot success, sendMission start")
        // start is attempted only after the upload reports NORMAL. An upload failure is returned
        // as the upload's own error, and in that case start is never called.
        sendMission(timeLapseMissionInfo,object : CallbackWithNoParam{
            override fun onResult(error: IxtetoError) {
                if (error==IxtetoError.NORMAL){
                    start(object : CallbackWithNoParam{
                        override fun onResult(error: IxtetoError) {
                            IxtetoLog.d(TAG, "sendMissionInfo sendMission success $error")
                            callback?.onResult(error)
                        }
                    })
                }else{
                    IxtetoLog.d(TAG, "sendMissionInfo sendMission error $error")
                    callback?.onResult(error)
                }
            }
        })
    }


    /**
     * Unlike the other methods in this class, this one takes a non-null callback, and the stop
     * result is forwarded to it.
     */
    override fun stopMission(callback: CallbackWithNoParam) {
        IxtetoLog.d(TAG, "stopMission start")
        stop(object : CallbackWithNoParam{
            override fun onResult(error: IxtetoError) {
                IxtetoLog.d(TAG, "stopMission stop result $error")
                callback.onResult(error)
            }
        })
    }

    override fun setFlyLock(lock: Boolean, callback: CallbackWithNoParam?) {
        // Uses the generic lock mode command. If there is no flight controller, nothing is sent
        // and the callback is never called.
        device.flightController?.sendLockMode(Command.MAV_CMD_LOCK_MODE_ENABLE,lock,object : CallbackWithNoParam {
            override fun onResult(error: IxtetoError) {
                IxtetoLog.d(TAG, "sendFlyLock onResult $error")
                callback?.onResult(error)
            }

        })
    }
}

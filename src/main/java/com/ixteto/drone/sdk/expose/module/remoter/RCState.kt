/*
 * Mutable holder for remote-controller status: the stick calibration state starts at NO_CALIBRATE,
 * and all three percentages start at 100 until a caller writes real values.
 */
package com.ixteto.drone.sdk.expose.module.remoter

import com.ixteto.drone.sdk.expose.module.remoter.data.RemoteControllerStickCalibrationState

/**
 * Description :遥控器状态信息
 */
class RCState(){
    /*遥控器控制摇杆校准状态*/
    var stickCalibrationState: RemoteControllerStickCalibrationState = RemoteControllerStickCalibrationState.NO_CALIBRATE

    /*DSP百分比  0-100*/
    var dspPercentage: Int = 100

    /*信号百分比 0-100*/
    var controllerSignalPercentage: Int =100

    /*电量百分比 0-100*/
    var batteryCapacityPercentage: Int =100

    /**
     * Prints all four fields by name, so a fresh instance shows full values before any update.
     */
    override fun toString(): String {
        return "RCState(stickCalibrationState=$stickCalibrationState, dSPPercentage=$dspPercentage, controllerSignalPercentage=$controllerSignalPercentage, batteryCapacityPercentage=$batteryCapacityPercentage)"
    }
}

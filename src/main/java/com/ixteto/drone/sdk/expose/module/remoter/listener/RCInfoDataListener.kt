/*
 * Gives empty default bodies for all four RemoteControllerInfo callbacks, so a subclass overrides
 * only those it needs.
 */
package com.ixteto.drone.sdk.expose.module.remoter.listener

import com.ixteto.drone.sdk.expose.module.remoter.data.RemoteControllerStickCalibrationState

abstract class RCInfoDataListener : RemoteControllerInfo {
    override fun onBatteryCapacityPercentage(value: Int) {

    }

    /**
     * Empty, so calibration state reports are ignored unless overridden.
     */
    override fun onStickCalibrationState(state: RemoteControllerStickCalibrationState) {

    }

    override fun onDSPPercentage(value: Int) {

    }

    override fun onControllerSignalPercentage(value: Int) {

    }

}

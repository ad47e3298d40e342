/*
 * Callback interface with four methods, each receiving one controller reading. Implementers must
 * define all four, or extend RCInfoDataListener for empty defaults.
 */
package com.ixteto.drone.sdk.expose.module.remoter.listener

import com.ixteto.drone.sdk.expose.module.remoter.data.RemoteControllerStickCalibrationState

/**
 * 遥控器监听状态回调
 */
interface RemoteControllerInfo {

    fun onBatteryCapacityPercentage(value: Int)

    fun onStickCalibrationState(state: RemoteControllerStickCalibrationState)

    fun onDSPPercentage(value: Int)

    fun onControllerSignalPercentage(value: Int)

}

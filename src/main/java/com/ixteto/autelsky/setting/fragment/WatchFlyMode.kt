/*
 * Does the same job as the camera watcher, but is driven by flight mode. Each new mode enables the
 * civNewerMode switch only when the mode is DISARM, and only while the camera is not idle.
 */
package com.ixteto.autelsky.setting.fragment

import com.ixteto.autelsky.util.DroneHeartbeatMonitor
import com.ixteto.drone.sdk.expose.module.camera.data.CameraWorkState
import com.ixteto.drone.sdk.expose.module.flight.data.FlyMode
import kotlinx.coroutines.flow.collect

internal suspend fun SafetyFragment.watchFlyMode() {
    DroneHeartbeatMonitor.flyMode.collect {
        if (DroneHeartbeatMonitor.cameraSystemStatus.value != CameraWorkState.IDLE.value) {//相机非空闲状态
            binding?.civNewerMode?.setSwitchEnable(it == FlyMode.DISARM)//解锁中，开关失能
        }
    }
}

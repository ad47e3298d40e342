/*
 * Each time the camera reports a non-idle state, the civNewerMode switch is enabled only if the
 * aircraft is disarmed. An idle state leaves the switch as it was.
 */
package com.ixteto.autelsky.setting.fragment

import com.ixteto.autelsky.util.DroneHeartbeatMonitor
import com.ixteto.drone.sdk.expose.module.camera.data.CameraWorkState
import com.ixteto.drone.sdk.expose.module.flight.data.FlyMode
import kotlinx.coroutines.flow.collect

internal suspend fun SafetyFragment.watchCameraSystemStatus() {
    // collect suspends for as long as the flow keeps emitting, so the calling coroutine stays
    // here.
    DroneHeartbeatMonitor.cameraSystemStatus.collect {
        if (it != CameraWorkState.IDLE.value) {//相机非空闲状态
            binding?.civNewerMode?.setSwitchEnable(DroneHeartbeatMonitor.flyMode.value == FlyMode.DISARM)//解锁中，开关失能
        }
    }
}

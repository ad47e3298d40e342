/*
 * Collects camera work-state strings and, on each one, enables or disables the fragment's camera
 * settings and then re-reads them.
 */
package com.ixteto.autelsky.setting.fragment

import com.ixteto.drone.sdk.expose.module.camera.data.CameraWorkState
import kotlinx.coroutines.flow.FlowCollector

/**
 * @Description:相机状态的监听，根据是否空闲启用或禁用相机设置，并刷新相机设置
 */
class CameraStateCollector(private val fragment: TakeFragment) :
    FlowCollector<String> {
    override suspend fun emit(value: String) {
        // The settings stay editable only while the state equals IDLE's value.
        fragment.enableCameraSetting(value == CameraWorkState.IDLE.value)
        fragment.initCameraSetting()
    }
}

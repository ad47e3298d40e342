/*
 * Enables the fragment's settings button unless the emitted pair's first item is LOW_POWER. A
 * value that is not a Pair throws ClassCastException.
 */
package com.ixteto.autelsky.main.shoot

import com.ixteto.drone.sdk.expose.module.camera.data.CameraPatternEnum
import kotlinx.coroutines.flow.FlowCollector

class ShortVideoResumeCollector(private val fragment:ShortVideoFragment):FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        val pair = value as Pair<*, *>
        fragment.mCameraMenuView?.setSettingEnable(pair.first != CameraPatternEnum.LOW_POWER)
    }
}

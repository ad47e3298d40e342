package com.ixteto.drone.sdk.expose.module.camera

import com.ixteto.drone.sdk.IxtetoSDKManager
import com.ixteto.drone.sdk.expose.SimDroneLink
import com.ixteto.drone.sdk.expose.SimDroneLink.Companion.result
import com.ixteto.drone.sdk.expose.SimDroneLink.Companion.value
import com.ixteto.drone.sdk.expose.module.camera.data.CameraModeEnum
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The camera's settings through the SDK's managers, over the link and over HTTP. */
@RunWith(RobolectricTestRunner::class)
class CameraTest {

    private val link = SimDroneLink()

    @After
    fun tearDown() {
        IxtetoSDKManager.get().changeCameraHttp(false)
        link.close()
    }

    private fun modeRoundTrip(mode: CameraModeEnum) {
        val change = link.open().camera.cameraSettingManager.cameraChangeManager
        assertEquals(IxtetoError.NORMAL, result { change.setCameraMode(mode, it) })
        assertEquals(mode, value<CameraModeEnum> { change.getCameraMode(it) })
    }

    @Test
    fun cameraModeOverTheLink() = modeRoundTrip(CameraModeEnum.RECORD)

    @Test
    fun cameraModeOverHttp() {
        IxtetoSDKManager.get().changeCameraHttp(true)
        modeRoundTrip(CameraModeEnum.SINGLE)
        assertEquals(0, link.sim.receivedCount(1548))
    }
}

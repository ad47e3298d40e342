package com.ixteto.autelsky.main.shoot

import android.os.Looper
import com.ixteto.autelsky.main.presenter.BaseCameraPresenter
import com.ixteto.autelsky.main.presenter.CameraPhotoPresenter
import com.ixteto.autelsky.main.presenter.CameraProfessionPresenter
import com.ixteto.autelsky.main.presenter.CameraTimeLapsePresenter
import com.ixteto.autelsky.main.presenter.FollowPresenter
import com.ixteto.autelsky.main.presenter.ShortVideoPresenter
import com.ixteto.autelsky.main.presenter.CameraShootPresenter
import com.ixteto.autelsky.main.presenter.CameraVideoPresenter
import com.ixteto.autelsky.main.presenter.NightCameraPresenter
import com.ixteto.autelsky.main.presenter.PanoramaPresenter
import com.ixteto.autelsky.main.presenter.PortraitPresenter
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.drone.sdk.expose.SimDroneLink
import com.ixteto.drone.sdk.expose.SimDroneLink.Companion.value
import com.ixteto.drone.sdk.expose.module.camera.data.CameraModeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.CameraNightEnum
import com.ixteto.drone.sdk.expose.module.camera.data.EvEnum
import com.ixteto.drone.sdk.expose.module.camera.data.PanoramaModeEnum
import com.ixteto.drone.sdk.expose.module.flight.data.VisualSettingSwitchblade
import com.ixteto.drone.sdk.expose.module.camera.data.ImageStyleEnum
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The shooting modes' presenters, as their fragments drive them, against the simulated drone: each
 * command reaches the drone and its answer comes back to the view.
 */
@RunWith(RobolectricTestRunner::class)
class ShootingJobsTest {

    private val link = SimDroneLink()
    private val calls = CopyOnWriteArrayList<String>()

    @Before
    fun setUp() {
        link.open()
        link.await("the drone behind DroneProxy") { DroneProxy.get().drone != null }
    }

    @After
    fun tearDown() = link.close()

    /** A view of the given type that records each call as "name(args)". */
    private fun <V> view(type: Class<V>): V = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { p, m, args ->
        when (m.name) {
            "equals" -> p === args[0]
            "hashCode" -> System.identityHashCode(p)
            "toString" -> type.simpleName
            else -> {
                calls.add(m.name + (args?.joinToString(",", "(", ")") ?: "()"))
                if (m.returnType == java.lang.Boolean.TYPE) false else null
            }
        }
    })

    private fun awaitCall(call: String) = link.await(call) {
        shadowOf(Looper.getMainLooper()).idle()
        calls.any { it.startsWith(call) }
    }

    private fun awaitCamera(key: String) = link.await(key) { link.sim.get("CameraHandler:$key") != null }

    @Test
    fun shootMenuSwitchesTheCameraMode() {
        CameraShootPresenter(view(CameraShootPresenter.CameraSettingV::class.java)).changeCameraMode(CameraModeEnum.RECORD, null)
        awaitCall("onModeChangedResult(true)")
        val change = DroneProxy.get().drone!!.camera.cameraSettingManager.cameraChangeManager
        assertEquals(CameraModeEnum.RECORD, value<CameraModeEnum> { change.getCameraMode(it) })
    }

    @Test
    fun photoShutterTakesAPhoto() {
        CameraPhotoPresenter(view(CameraPhotoPresenter.CameraVideoView::class.java)).takePhoto()
        awaitCamera("StartTakePhotos")
        assertEquals(false, calls.any { it.startsWith("onTakePhotoFailed") })
    }

    @Test
    fun nightModeSetsTheNightType() {
        NightCameraPresenter(view(NightCameraPresenter.NightView::class.java)).setNightType(CameraNightEnum.SUPER)
        awaitCall("setNightType(SUPER)")
        awaitCamera("SuperNightSetting")
    }

    @Test
    fun portraitStyleFilterReachesTheCamera() {
        PortraitPresenter(view(PortraitPresenter.PortraitView::class.java)).setImageStyle(ImageStyleEnum.STANDARD)
        awaitCamera("ImageStyle")
    }

    @Test
    fun videoModeReadsTheRecordingSettings() {
        CameraVideoPresenter(view(CameraVideoPresenter.CameraVideoView::class.java)).getRecordConfig()
        awaitCall("onRecordSetting(")
    }

    @Test
    fun recordingStartsAndStops() {
        val presenter = CameraVideoPresenter(view(CameraVideoPresenter.CameraVideoView::class.java))
        presenter.startRecord()
        awaitCall("onStartRecordSuc")
        awaitCamera("StartRecording")
        presenter.stopRecord()
        awaitCall("onStopRecordSuc")
    }

    private fun awaitVision(cmd: VisualSettingSwitchblade) =
        link.await(cmd.name) { link.sim.get("vision:command:${cmd.cmdValue}") != null }

    @Test
    fun quickShotStartsTargetDetection() {
        ShortVideoPresenter(view(ShortVideoPresenter.ShortVideoView::class.java)).startDetect()
        awaitVision(VisualSettingSwitchblade.VISUAL_STATE)
    }

    @Test
    fun followSetsTheTrackingMode() {
        FollowPresenter(view(FollowPresenter.FollowView::class.java)).setTrackingMode(1)
        awaitVision(VisualSettingSwitchblade.START_VISUAL_TRACKING_MODE)
    }

    @Test
    fun professionalModeSetsTheExposure() {
        CameraProfessionPresenter(view(CameraProfessionPresenter.ProfessionView::class.java)).configCameraEv(EvEnum.MINUS_3)
        awaitCall("configEv()")
        awaitCamera("ImageExposure")
    }

    @Test
    fun panoramaUploadsAndStartsItsMission() {
        link.await("the camera's heartbeat") { DroneProxy.get().isConnectCamera }
        PanoramaPresenter(view(PanoramaPresenter.PanoramaView::class.java)).start(PanoramaModeEnum.WIDE_ANGLE)
        awaitCall("onStartSuccess(true)")
        val mission = link.sim.get("flight:mission").asJsonObject
        assertEquals(PanoramaModeEnum.WIDE_ANGLE.value, mission.getAsJsonObject("PanoramaInfo").get("PanoramaMode").asInt)
    }

    @Test
    fun timeLapseDurationReachesTheDroneAndComesBack() {
        val presenter = CameraTimeLapsePresenter(view(CameraTimeLapsePresenter.TimeLapseView::class.java))
        presenter.changeVideoTime(10)
        awaitCamera("MotionDelayShotDuration")
        presenter.startShowConfigDialog()
        awaitCall("showSettingShootingVideoTime(10)")
    }
}

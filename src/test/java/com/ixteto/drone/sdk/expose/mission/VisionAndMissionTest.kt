/*
 * Each test opens a SimDroneLink to the simulated drone and sends commands through the SDK. The
 * result and value helpers block until the command's callback reports. State changes that arrive
 * only with the drone's later reports are polled with link.await. Values put into the simulated
 * drone under a key make it report them; get reads back what it holds for a command's key.
 * tearDown closes the link after every test.
 */
package com.ixteto.drone.sdk.expose.mission

import com.google.gson.JsonObject
import com.ixteto.drone.sdk.expose.SimDroneLink
import com.ixteto.drone.sdk.expose.SimDroneLink.Companion.result
import com.ixteto.drone.sdk.expose.SimDroneLink.Companion.value
import com.ixteto.drone.sdk.expose.mission.infc.PanoramaStatusListener
import com.ixteto.drone.sdk.expose.mission.data.MissionSingleInfo
import com.ixteto.drone.sdk.expose.mission.data.MotionDelayInfo
import com.ixteto.drone.sdk.expose.mission.model.MissionFinishedActionEnum
import com.ixteto.drone.sdk.expose.mission.model.MissionTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.MediaInfo
import com.ixteto.drone.sdk.expose.module.camera.data.PanoramaModeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.PanoramaStatus
import com.ixteto.drone.sdk.expose.module.camera.data.PanoramaStatusEnum
import com.ixteto.drone.sdk.expose.module.camera.data.PhotoTakenSuccess
import com.ixteto.drone.sdk.expose.module.camera.data.StorageTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.TimeLapseTypeEnum
import com.ixteto.drone.sdk.expose.module.emergency.EmergencySerialization
import com.ixteto.drone.sdk.expose.module.flight.data.AuxiliaryLedState
import com.ixteto.drone.sdk.expose.module.flight.data.FlyMode
import com.ixteto.drone.sdk.expose.module.flight.data.VisualSettingSwitchblade
import com.ixteto.drone.sdk.expose.module.flight.data.VisualWarnState
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

/** Vision settings and warnings, and an intelligent mission, through the SDK against the simulated drone. */
@RunWith(RobolectricTestRunner::class)
class VisionAndMissionTest {

    /**
     * A new link per test instance, since JUnit builds one instance for each test.
     */
    private val link = SimDroneLink()

    /**
     * Reports the link gone and stops the simulated drone, so the next test starts without a
     * connected drone.
     */
    @After
    fun tearDown() = link.close()

    @Test
    fun visionSettingsAndWarnings() {
        val vision = link.open().flightController.visualController
        // The zoom command is only checked for a NORMAL acknowledgement; its value is not read
        // back.
        assertEquals(IxtetoError.NORMAL, result { vision.setting.setVisualDigitalZoom(2, it) })
        // Waits for a heartbeat with avoidance on, the starting state that the next command
        // switches off.
        link.await("the vision heartbeat") { vision.state.visualHeartInfo?.isAvoidanceEnable == true }
        assertEquals(IxtetoError.NORMAL, result { vision.setting.setVisualSettingSwitchblade(VisualSettingSwitchblade.AVOIDANCE_SYSTEM.cmdValue, false, it) })
        assertEquals(IxtetoError.NORMAL, result {
            vision.setting.setVisualSettingParams(VisualSettingSwitchblade.VISUAL_BOTTOM_LED.cmdValue, AuxiliaryLedState.ON.value, it)
        })
        // Both changes arrive through the next heartbeat. Before any heartbeat the let yields
        // null, and the comparison with true turns that into false.
        link.await("avoidance off and the bottom light on") {
            vision.state.visualHeartInfo?.let { !it.isAvoidanceEnable && it.visualLedState == AuxiliaryLedState.ON } == true
        }

        // Injects a vision warning with the safe-landing reason code and status 1 into the drone's
        // reports.
        link.sim.put("vision:warning", JsonObject().apply {
            addProperty("reasoncode", VisualWarnState.AVOID_SAFE_LANDING.value)
            addProperty("status", 1)
        })
        link.await("the warning") { vision.state.visualWarningInfoImpl?.warnState == VisualWarnState.AVOID_SAFE_LANDING }
        // The state is set just before the emergency is recorded, on the link's thread: wait for both.
        var emergency: EmergencySerialization? = null
        // The also captures the emergency seen by the check, so the assertion compares that same
        // value.
        link.await("the emergency") { vision.emergencyError()?.also { emergency = it } != null }
        assertEquals(EmergencySerialization.SafeToLand, emergency)
    }

    @Test
    fun timeLapseMissionFlies() {
        val drone = link.open()
        // Mission 1 of the motion-delay type, flown in free mode with a horizontal speed of 2
        // below.
        val mission = MissionSingleInfo().apply {
            missionId = 1
            missionType = MissionTypeEnum.MOTION_DELAY.value
        }
        val delay = MotionDelayInfo().apply { hSpeed = 2f }
        assertEquals(IxtetoError.NORMAL, result {
            drone.missionManager.timeLapseMission.startMission(TimeLapseTypeEnum.FREE, mission, delay, it)
        })
        val flight = drone.flightController
        // The mode changes only when the drone reports it, so a NORMAL result alone does not prove
        // the mission is running.
        link.await("the time-lapse mode") { flight.state.flyMode == FlyMode.MOTION_DELAY }
        assertTrue(FlyMode.isRunningDelayShotMission(flight.state.flyMode))
        link.await("the time-lapse status") { flight.state.timelapseMissionStatus?.missionType == MissionTypeEnum.MOTION_DELAY.value }
        assertEquals(IxtetoError.NORMAL, result { drone.missionManager.timeLapseMission.setFlyLock(true, it) })
        // The lock command's data0 must be 1 for true; get returns null if the command never
        // arrived, and the !! then fails the test.
        assertEquals(1, link.sim.get("flight:MAV_CMD_LOCK_MODE_ENABLE")!!.asJsonObject.get("data0").asInt)

        // Pause must move the mode to MOTION_DELAY_PAUSE, resume back to MOTION_DELAY, and stop to
        // GPS_FLIGHT, each awaited in turn.
        assertEquals(IxtetoError.NORMAL, result { flight.sendPauseMission(it) })
        link.await("the pause") { flight.state.flyMode == FlyMode.MOTION_DELAY_PAUSE }
        assertEquals(IxtetoError.NORMAL, result { flight.sendResumeMission(it) })
        link.await("the time-lapse again") { flight.state.flyMode == FlyMode.MOTION_DELAY }
        assertEquals(IxtetoError.NORMAL, result { drone.missionManager.timeLapseMission.stopMission(it) })
        link.await("hovering after the mission") { flight.state.flyMode == FlyMode.GPS_FLIGHT }
    }

    @Test
    fun panoramaShootsItsSeriesIntoTheAlbum() {
        val drone = link.open()
        val statuses = CopyOnWriteArrayList<PanoramaStatus>()
        val photos = CopyOnWriteArrayList<String>()
        drone.missionManager.panoramaMission.addPanoramaListener(object : PanoramaStatusListener {
            override fun onPanoramaStatus(status: PanoramaStatus) { statuses.add(status) }
            override fun onTakingSuccess(token: PhotoTakenSuccess) { photos.add(token.FilePath) }
        })
        assertEquals(IxtetoError.NORMAL, result { drone.missionManager.panoramaMission.start(PanoramaModeEnum.VERTICAL, it) })
        // Waits up to 30 seconds for the last reported status to be STOP.
        link.await("the series' end", 30) { statuses.lastOrNull()?.Status == PanoramaStatusEnum.STOP.value }
        // The shooting statuses must count steps 1 through 6 in order, with none repeated or
        // skipped, and six photo paths must arrive.
        assertEquals((1..6).toList(), statuses.filter { it.Status == PanoramaStatusEnum.SHOOTING.value }.map { it.CurrentStep })
        assertEquals(6, photos.size)
        // The first item the list call returns must have a path that contains the last photo's
        // file path.
        val newest = value<ArrayList<MediaInfo>> { drone.camera.albumManager.getMediaList(StorageTypeEnum.SDCARD, 0, 1, it) }
        assertTrue(newest[0].path!!.contains(photos.last()))
    }

    @Test
    fun eachFinishActionHasItsOwnCode() {
        val actions = MissionFinishedActionEnum.values().toList()
        // Each constant sent through find by its own value must come back as itself; two constants
        // sharing a code would map to the same one and fail.
        assertEquals(actions, actions.map { MissionFinishedActionEnum.find(it.value) })
    }
}

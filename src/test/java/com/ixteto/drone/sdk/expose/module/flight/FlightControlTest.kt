/*
 * Exercises the SDK's flight controller against the simulated drone. Commands go through result or
 * value, and their effects are checked in one of two places: the telemetry state that the
 * heartbeat updates, waited for with link.await, or what the simulator stored under a key such as
 * "flight:" plus the command name. Some tests seed simulator keys with put to make the drone
 * report a state, such as a go-home countdown or a report code. Each test opens its own link, and
 * tearDown closes it.
 */
package com.ixteto.drone.sdk.expose.module.flight

import com.ixteto.drone.sdk.expose.SimDroneLink
import com.ixteto.drone.sdk.expose.SimDroneLink.Companion.result
import com.ixteto.drone.sdk.expose.SimDroneLink.Companion.value
import com.ixteto.drone.sdk.expose.module.flight.common.CommodAckInfo
import com.ixteto.drone.sdk.expose.module.flight.common.DisplayParam
import com.ixteto.drone.sdk.expose.module.flight.common.GearModeEnum
import com.ixteto.drone.sdk.expose.module.flight.common.GearParamEnum
import com.ixteto.drone.sdk.expose.module.flight.common.IReportListener
import com.ixteto.drone.sdk.expose.module.flight.data.Report
import com.ixteto.drone.sdk.expose.module.gimbal.data.AllGearParam
import com.ixteto.drone.sdk.expose.module.flight.data.CalibrateCompassStatus
import com.ixteto.drone.sdk.expose.module.flight.data.FlyMode
import com.ixteto.drone.sdk.expose.module.flight.data.LedPilotLamp
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

/** Flight control and its telemetry, and the flight settings, through the SDK against the simulated drone. */
@RunWith(RobolectricTestRunner::class)
class FlightControlTest {

    private val link = SimDroneLink()

    @After
    fun tearDown() = link.close()

    @Test
    fun takeOffAndLandShowInTheTelemetry() {
        val flight = link.open().flightController
        // The first heartbeat sets flyMode to DISARM. Waiting for it makes sure telemetry is
        // flowing before take-off is commanded.
        link.await("the first heartbeat") { flight.state.flyMode == FlyMode.DISARM }

        assertEquals(IxtetoError.NORMAL, result { flight.takeOff(it) })
        // The altitude is compared as an exact float, so the simulated take-off must settle on
        // exactly 1.2 for altitude_2.
        link.await("flying") { FlyMode.isFlying(flight.state.flyMode) && flight.state.localCoordinate?.altitude_2 == 1.2f }
        // The battery percentage comes from the same telemetry, so it is read only after the
        // flying state has been seen.
        assertEquals(87, flight.state.batteryInfo!!.rsocRemainPercent)

        assertEquals(IxtetoError.NORMAL, result { flight.land(it) })
        link.await("landing") { FlyMode.isLanding(flight.state.flyMode) }
        // Disarming after landing must bring flyMode back to DISARM, the same value as before
        // take-off.
        assertEquals(IxtetoError.NORMAL, result { flight.turnDisarm(it) })
        link.await("the motors off") { flight.state.flyMode == FlyMode.DISARM }
    }

    @Test
    fun lowBatteryCountdownReturnsHomeAndCancellingHovers() {
        val flight = link.open().flightController
        // The test seeds GPS flight and a countdown of 2. It expects the countdown to appear in
        // the state and the mode then to turn to LOW_BATTERY_GO_HOME.
        link.sim.put("flight:FlyMode", JsonPrimitive(FlyMode.GPS_FLIGHT.value))
        link.sim.put("flight:goHomeCountdown", JsonPrimitive(2))
        link.await("the countdown") { flight.state.goHomeCountDown?.getCountDownTime() != null }
        link.await("the low-battery return") { flight.state.flyMode == FlyMode.LOW_BATTERY_GO_HOME }
        // Cancelling the low-battery landing must return the mode to GPS_FLIGHT, which is taken as
        // hovering.
        assertEquals(IxtetoError.NORMAL, result { flight.cancelLowBatteryLand(it) })
        link.await("hovering") { flight.state.flyMode == FlyMode.GPS_FLIGHT }
    }

    @Test
    fun magnetometerErrorIsReported() {
        val flight = link.open().flightController
        // A copy-on-write list lets the listener add reports while await reads the list.
        val reports = CopyOnWriteArrayList<Report>()
        flight.addReportListener(object : IReportListener {
            override fun onReport(report: Report) {
                reports.add(report)
            }
        })
        // A report stored in the simulator with RpCmd 1 must reach the listener as a Report whose
        // isMagError is true.
        link.sim.put("flight:report", JsonObject().apply { addProperty("RpCmd", 1) })
        link.await("the report") { reports.any { it.isMagError() } }
    }

    @Test
    fun lightsAndSpeakerAreSetOnTheDrone() {
        val flight = link.open().flightController
        assertEquals(IxtetoError.NORMAL, result { flight.adjustSlight(it, 3) })
        assertEquals(IxtetoError.NORMAL, result { flight.adjustNlight(it, 2) })
        assertEquals(IxtetoError.NORMAL, result { flight.adjustSpeakerVolume(it, 70) })
        // Reads data0 of the command stored in the simulator. The !! fails the test if that
        // command never arrived.
        fun held(command: String) = link.sim.get("flight:$command")!!.asJsonObject.get("data0").asInt
        // 3, 2 and 70 are the values passed to adjustSlight, adjustNlight and adjustSpeakerVolume
        // above, in that order.
        assertEquals(listOf(3, 2, 70), listOf("MAV_CMD_SLIGHT_CTRL", "MAV_CMD_NLIGHT_CTRL", "MAV_CMD_SPEAKER_CTRL").map { held(it) })
    }

    @Test
    fun phonePositionReachesTheDrone() {
        val flight = link.open().flightController
        assertEquals(IxtetoError.NORMAL, result { flight.sendAppLocation(22.61, 114.05, it) })
        // The longitude travels as a double, so it is compared with a tolerance of 1e-9.
        assertEquals(114.05, link.sim.get("FlightHandler:AppPhonePos")!!.asJsonObject.get("PhoneLon").asDouble, 1e-9)
    }

    @Test
    fun fourthAxisGimbalTurnReachesTheDrone() {
        val flight = link.open().flightController
        assertEquals(IxtetoError.NORMAL, result { flight.setGim4thManual(30, 1, 1, it) })
        // The safe calls keep the condition false, instead of throwing, until the simulator has
        // stored the command.
        link.await("the turn on the drone") { link.sim.get("flight:gim_4th_manual")?.asJsonObject?.get("rotate_speed")?.asInt == 30 }
    }

    @Test
    fun calibrationsRunTheirSteps() {
        val flight = link.open().flightController
        assertEquals(IxtetoError.NORMAL, result { flight.calibrationCompass(it) })
        val seen = mutableSetOf<CalibrateCompassStatus>()
        // Each poll records the current compass status. Intermediate steps such as START_VERTICAL
        // can be gone by the time SUCCESS shows, so they must be collected along the way.
        link.await("the compass calibration to succeed", 30) {
            flight.state.heartBeatInfo?.compassStatus?.let { seen.add(it) }
            CalibrateCompassStatus.SUCCESS in seen
        }
        assertTrue(CalibrateCompassStatus.START_VERTICAL in seen)

        assertEquals(IxtetoError.NORMAL, result { flight.calibrationIMU(it) })
        // A status of 5 is what this wait accepts as success. The step must then read 6.
        link.await("the IMU calibration to succeed", 30) { flight.state.imuCalibrationStateInfo?.status == 5 }
        assertEquals(6, flight.state.imuCalibrationStateInfo!!.step)
    }

    @Test
    fun forcedTakeoffStartsNoImuCalibration() {
        val flight = link.open().flightController
        assertEquals(IxtetoError.NORMAL, result { flight.setForeTakeoff(it) })
        // A forced take-off must leave the simulator's "flight:imu" key unset.
        assertEquals(null, link.sim.get("flight:imu"))
    }

    @Test
    fun flightSettingsKeepWhatWasSet() {
        val flight = link.open().flightController
        val setting = flight.flySetting
        // The setter returns the value the drone acknowledged. The query and the display
        // parameters must then report the same 80.
        assertEquals(80f, value<Float> { setting.setMaxHeight(80f, it) })
        assertEquals(80f, value<Float> { setting.queryMaxHeight(it) })
        assertEquals(80f, value<DisplayParam> { flight.getDisplayParams(it) }.MaxHeight)
    }

    @Test
    fun gearParametersAreReadAndReset() {
        val flight = link.open().flightController
        // The set's result is only waited for here; its effect is checked through getAllGearParam.
        value<Int> { flight.flySetting.setGearParam(GearModeEnum.SPORT_GEAR, GearParamEnum.YAW_RATE, 70, it) }
        // Only the third sport value changes, to the 70 set for YAW_RATE. After the reset it must
        // read 110 again while 80, 20 and 20 stay the same.
        assertEquals(listOf(80, 20, 70, 20), value<AllGearParam> { flight.getAllGearParam(it) }.sportParam)
        value<CommodAckInfo> { flight.resetAllGearParam(it) }
        assertEquals(listOf(80, 20, 110, 20), value<AllGearParam> { flight.getAllGearParam(it) }.sportParam)
    }

    @Test
    fun flyIncidenceAndNormalGearSmoothnessAreAcknowledged() {
        val setting = link.open().flightController.flySetting
        assertEquals(25f, value<Float> { setting.setFlyIncidence(25f, it) })
        // Both setters return the acknowledged value, which must equal the value sent.
        assertEquals(30, value<Int> { setting.setGearParam(GearModeEnum.NORMAL_GEAR, GearParamEnum.YAW_SMSS, 30, it) })
    }

    @Test
    fun armLampsAreSwitchedAndReportedBack() {
        val flight = link.open().flightController
        // The simulator's heartbeat starts with the lamps on. Waiting for that state makes the
        // later OFF a real change.
        link.await("the lamps on") { flight.state.ledPilotLamp == LedPilotLamp.ON }
        assertEquals(IxtetoError.NORMAL, result { flight.controlLedPilotLamp(it, LedPilotLamp.OFF) })
        link.await("the lamps off in the heartbeat") { flight.state.ledPilotLamp == LedPilotLamp.OFF }
    }
}

package com.ixteto.drone.sdk.expose.module.flight

import com.ixteto.drone.sdk.expose.SimDroneLink
import com.ixteto.drone.sdk.expose.SimDroneLink.Companion.result
import com.ixteto.drone.sdk.expose.SimDroneLink.Companion.value
import com.ixteto.drone.sdk.expose.module.flight.data.CalibrateCompassStatus
import com.ixteto.drone.sdk.expose.module.flight.data.FlyMode
import com.ixteto.drone.sdk.expose.module.flight.data.LedPilotLamp
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Flight control and its telemetry, and the flight settings, through the SDK against the simulated drone. */
@RunWith(RobolectricTestRunner::class)
class FlightControlTest {

    private val link = SimDroneLink()

    @After
    fun tearDown() = link.close()

    @Test
    fun takeOffAndLandShowInTheTelemetry() {
        val flight = link.open().flightController
        link.await("the first heartbeat") { flight.state.flyMode == FlyMode.DISARM }

        assertEquals(IxtetoError.NORMAL, result { flight.takeOff(it) })
        link.await("flying") { FlyMode.isFlying(flight.state.flyMode) && flight.state.localCoordinate?.altitude_2 == 1.2f }
        assertEquals(87, flight.state.batteryInfo!!.rsocRemainPercent)

        assertEquals(IxtetoError.NORMAL, result { flight.land(it) })
        link.await("landing") { FlyMode.isLanding(flight.state.flyMode) }
    }

    @Test
    fun calibrationsRunTheirSteps() {
        val flight = link.open().flightController
        assertEquals(IxtetoError.NORMAL, result { flight.calibrationCompass(it) })
        val seen = mutableSetOf<CalibrateCompassStatus>()
        link.await("the compass calibration to succeed", 12) {
            flight.state.heartBeatInfo?.compassStatus?.let { seen.add(it) }
            CalibrateCompassStatus.SUCCESS in seen
        }
        assertTrue(CalibrateCompassStatus.START_VERTICAL in seen)

        assertEquals(IxtetoError.NORMAL, result { flight.calibrationIMU(it) })
        link.await("the IMU calibration to succeed", 12) { flight.state.imuCalibrationStateInfo?.status == 5 }
        assertEquals(6, flight.state.imuCalibrationStateInfo!!.step)
    }

    @Test
    fun flightSettingsKeepWhatWasSet() {
        val setting = link.open().flightController.flySetting
        assertEquals(80f, value<Float> { setting.setMaxHeight(80f, it) })
        assertEquals(80f, value<Float> { setting.queryMaxHeight(it) })
    }

    @Test
    fun armLampsAreSwitchedAndReportedBack() {
        val flight = link.open().flightController
        link.await("the lamps on") { flight.state.ledPilotLamp == LedPilotLamp.ON }
        assertEquals(IxtetoError.NORMAL, result { flight.controlLedPilotLamp(it, LedPilotLamp.OFF) })
        link.await("the lamps off in the heartbeat") { flight.state.ledPilotLamp == LedPilotLamp.OFF }
    }
}

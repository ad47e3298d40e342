package com.ixteto.drone.sdk.expose.module.flight

import com.ixteto.drone.sdk.expose.SimDroneLink
import com.ixteto.drone.sdk.expose.SimDroneLink.Companion.result
import com.ixteto.drone.sdk.expose.SimDroneLink.Companion.value
import com.ixteto.drone.sdk.expose.module.flight.data.FlyMode
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import org.junit.After
import org.junit.Assert.assertEquals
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
    fun flightSettingsKeepWhatWasSet() {
        val setting = link.open().flightController.flySetting
        assertEquals(80f, value<Float> { setting.setMaxHeight(80f, it) })
        assertEquals(80f, value<Float> { setting.queryMaxHeight(it) })
    }
}

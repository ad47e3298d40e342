package com.ixteto.autelsky.util

import android.location.Address
import android.location.Geocoder
import com.google.gson.JsonParser
import com.ixteto.drone.sdk.expose.SimDroneLink
import com.ixteto.drone.sim.FlightHandler
import com.ixteto.drone.sim.LinkHandler
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Locale

/**
 * The app's heartbeat monitor, started with the app: the linked drone's position is kept, its
 * country found by the phone's geocoder among the areas of assets area/, and the drone's radio
 * band set for that country.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DroneHeartbeatMonitorTest.JapanGeocoder::class])
class DroneHeartbeatMonitorTest {

    /** The phone's geocoder, which places every position in Japan. */
    @Implements(Geocoder::class)
    class JapanGeocoder {
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
                listOf(Address(Locale.US).apply { countryCode = "JP" })
    }

    @Test
    fun theDronesPositionNamesItsCountryAndSetsTheRadioBandOnTheDrone() {
        val link = SimDroneLink()
        try {
            link.open()
            link.await("the drone's country and band") {
                DroneHeartbeatMonitor.currentCountry == "JP" && link.sim.get("LinkHandler:BandMode") != null
            }
            // Japan's band mode (1), not the 7 of the phone's own locale.
            assertEquals("1", link.sim.get("LinkHandler:BandMode")!!.asJsonObject.get("Mode").asString)
            val last = JsonParser.parseString(IxtetoStorageUtil.getInstance().getStringValue("KEY_DRONE_LAST_LOCATION")).asJsonObject
            assertEquals(FlightHandler.HOME_LAT, last.get("latitude").asDouble, 1e-6)
            // The drone took the band, so later heartbeats send it no more.
            val heartbeats = link.sim.receivedCount(LinkHandler.APP_HEARTBEAT)
            link.await("three more heartbeats") { link.sim.receivedCount(LinkHandler.APP_HEARTBEAT) >= heartbeats + 3 }
            assertEquals(1, link.sim.receivedCount(2066))
        } finally {
            link.close()
        }
    }
}

/*
 * Opens the flight map fragment in a bare activity before each test, with the stored route switch
 * on. Each test then drives it with the simulated link, the phone location client, a shadow
 * orientation sensor or the stub server's zone file. Positions are compared in metres with
 * Location.distanceBetween, and the lines drawn on the map are read from the Mapbox line manager
 * by reflection. Taps go to the pixel the map projects a coordinate to, and toasts are read from
 * their custom view. Waits use either link.await or the local await, which polls in real time
 * while idling the main looper.
 */
package com.ixteto.map.ixtetoMap.base

import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.ixteto.autelsky.main.fragment.IxtetoMapFragment
import com.ixteto.drone.sdk.expose.SimDroneLink
import com.ixteto.drone.sdk.expose.no_fly_area.viewmodel.NoFlyAreaViewModel
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.drone.sim.FlightHandler
import com.ixteto.map.ixtetoMap.location.LocationClientManager
import com.ixteto.map.ixtetoMap.map.enums.IxtetoMapType.MAPBOX
import com.ixteto.map.ixtetoMap.map.model.IxtetoCameraPosition
import com.ixteto.map.ixtetoMap.map.unit.data.IxtetoLatLng
import com.ixteto.stub.server.StubServer
import com.ixteto.ui.R
import com.mapbox.mapboxsdk.plugins.annotation.AnnotationManager
import com.mapbox.mapboxsdk.plugins.annotation.Line
import com.ixteto.map.ixtetoMap.map.enums.IxtetoMapStyle
import com.ixteto.map.ixtetoMap.widget.IxtetoSlidingSwitch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.io.File

/**
 * The flight screen's map fragment (IxtetoMapFragment over BaseMapFragment) with the
 * simulated drone: drone, home and phone markers, track, drone-home line and range circle; the zones
 * of the country where the map rests, from the server stand-in; the compass-turned map; find my drone (beep, last position, go-to chooser); the
 * map style, route and centre choices of its buttons.
 */
@RunWith(RobolectricTestRunner::class)
class FlightMapFragmentTest {

    /**
     * The simulator's home coordinates; both the drone and home markers are checked against this
     * point.
     */
    private val drone = IxtetoLatLng(FlightHandler.HOME_LAT, FlightHandler.HOME_LNG)
    private lateinit var activity: FragmentActivity
    private lateinit var map: IxtetoMapFragment

    companion object {
        /**
         * The zone and country look-ups of the map go to the server stand-in, never out. It serves
         * China's zones before a map asks it which countries have zones (a map asks once, as it opens).
         */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            StubServer.launch(File("target/stub-server-test"))
            // Until serveChinasZones rewrites it, the file lists CN as enabled but has no zones.
            File("target/stub-server-test/nfz/zones.json").writeText("""{"enabledCountries": ["CN"]}""")
        }
    }

    @Before
    fun openFlightMap() {
        // Stored before the fragment opens, so each test starts with the flight route shown; the
        // style test turns it off.
        IxtetoStorageUtil.getInstance().setBooleanValue("key_show_fly_route", true)
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        map = IxtetoMapFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, map).commitNow()
        // Two simulated seconds let the fragment's start-up callbacks on the main looper run.
        idle(2)
    }

    /**
     * Advances the main looper's clock by the given seconds and runs everything due in that span.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Returns the metres between two points, taken from the one-slot array that
     * Location.distanceBetween fills.
     */
    private fun distance(a: IxtetoLatLng, b: IxtetoLatLng) =
        FloatArray(1).also { Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, it) }[0]

    /**
     * Calls AnnotationManager's declared list method by reflection to get every line the map's
     * line manager holds, including circles drawn as lines.
     */
    @Suppress("UNCHECKED_CAST")
    private fun lines() = AnnotationManager::class.java.getDeclaredMethod("list").apply { isAccessible = true }
        .invoke(map.getIxtetoMap()!!.getLineManagerMapbox()) as List<Line>

    /**
     * The pixel comes from the map's own projection, so the tap hits the coordinate wherever the
     * camera is. The idle afterwards lets the click run.
     */
    private fun tap(at: IxtetoLatLng) {
        val p = map.getIxtetoMap()!!.toScreenLocation(at)
        val view = map.getMMapView()!!.getIxtetoMapView()
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0))
        idle(1)
    }

    /**
     * Reads the text of the latest toast's custom view, and a toast without a custom view fails on
     * the !!.
     */
    private fun toast() = ShadowToast.getLatestToast().view!!.findViewById<TextView>(com.ixteto.autelsky.R.id.tv_content).text.toString()

    @Test
    fun theDroneHomeAndPhoneAreMarkedWithTrackAndRangeCircleAndTheCompassTurnsTheMap() {
        val link = SimDroneLink()
        // Yaw 30 and the beginner-mode parameter are put into the simulator before the link opens.
        link.sim.put("flight:yaw", JsonPrimitive(30))
        link.sim.put("flight:param:SM_Beginner_Mode", JsonObject().apply {
            addProperty("ParamId", "SM_Beginner_Mode")
            addProperty("ParamValue", 1f)
        })
        try {
            link.open()
            link.await("the drone and home markers") { map.getMDroneMarker() != null && map.getMHomeMarker() != null }
            val phone = IxtetoLatLng(22.5400, 113.9400).apply { coordType = "gps" }
            // A fix with coordType "gps" pushed through the location client places the phone
            // marker.
            LocationClientManager.locationChange(phone)
            // The phone's fix asks the drone for beginner mode: a 100 m circle around the phone.
            link.await("the range circle") { lines().any { it.latLngs.size > 50 } }
            idle(2)

            assertEquals(0f, distance(drone, map.getMDroneMarker()!!.getLatLng(MAPBOX)), 0.5f)
            assertEquals(0f, distance(drone, map.getMHomeMarker()!!.getLatLng(MAPBOX)), 0.5f)
            assertEquals(0f, distance(phone, map.getMPhoneMarker()!!.getLatLng(MAPBOX)), 0.5f)
            // The drone icon's rotation equals the simulator's yaw of 30.
            assertEquals(30f, map.getMDroneMarker()!!.getIconRotate(MAPBOX), 0.5f)
            assertEquals(2, map.getMDroneToPhoneLine()!!.getLatLngs(MAPBOX).size)
            assertEquals(0f, distance(drone, map.getFlyRouteLine()!!.getLatLngs(MAPBOX)[0]), 0.5f)
            // Having more than 50 points picks the circle out from the two-point drone-to-phone
            // line.
            val circle = lines().single { it.latLngs.size > 50 }
            // Every point of the circle lies 100 m from the phone, give or take 2 m.
            circle.latLngs.forEach { assertEquals(100f, distance(phone, IxtetoLatLng(it.latitude, it.longitude)), 2f) }

            val sensors = activity.getSystemService(SensorManager::class.java)
            // A shadow orientation sensor is added before the compass click, and the event below
            // reaches whatever listeners are registered by then.
            val orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION)
            shadowOf(sensors).addSensor(orientation)
            map.requireView().findViewById<View>(R.id.compass_iv).performClick()
            shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(orientation).setValues(floatArrayOf(135f, 0f, 0f)).build())
            // An azimuth of 135 gives a camera bearing of 45, and the drone icon adds that to its
            // yaw: 30 + 45 = 75.
            assertEquals(45.0, map.getIxtetoMap()!!.getCameraPosition().bearing, 0.01)
            assertEquals(75f, map.getMDroneMarker()!!.getIconRotate(MAPBOX), 0.5f)
            // A second compass click turns the map back to a bearing of 0 and the icon back to the
            // bare yaw of 30.
            map.requireView().findViewById<View>(R.id.compass_iv).performClick()
            assertEquals(0.0, map.getIxtetoMap()!!.getCameraPosition().bearing, 0.01)
            assertEquals(30f, map.getMDroneMarker()!!.getIconRotate(MAPBOX), 0.5f)
        } finally {
            link.close()
        }
    }

    @Test
    fun findMyDroneBeepsWhileLinkedThenShowsTheLastPositionAndOffersNavigation() {
        val link = SimDroneLink()
        try {
            link.open()
            link.await("the drone marker") { map.getMDroneMarker() != null }
            // While the link is up, find my drone opens the lead panel, whose beep button commands
            // the drone.
            map.requireView().findViewById<View>(R.id.find_drone_layout).performClick()
            idle(1)
            assertEquals(View.VISIBLE, map.requireView().findViewById<View>(R.id.find_lead_layout_port).visibility)
            val beep = map.requireView().findViewById<Button>(R.id.port_warn_btn)
            beep.performClick()
            // The beep goes out as MAV_CMD_FIND_MY_AIRPLANE with data0 set to 1, and the button
            // then offers to stop it.
            link.await("the beep command") { link.sim.get("flight:MAV_CMD_FIND_MY_AIRPLANE")?.asJsonObject?.get("data0")?.asInt == 1 }
            assertEquals(activity.getString(R.string.ATMapCloseFlashingBeep), beep.text.toString())
        } finally {
            link.close()
        }
        // After the link closes, the presenter keeps the drone's last position within half a metre
        // of where the drone was.
        link.await("the saved drone position") { map.findPlanePresenter.getLastDroneLocation().let { distance(drone, it) < 0.5f } }
        val model = ViewModelProviders.of(activity)[com.ixteto.map.ixtetoMap.viewmodel.MapViewModel::class.java]
        // The find mode in the activity-scoped MapViewModel is set to false before the second find
        // click.
        model.findPlaneMode.value = false
        map.requireView().findViewById<View>(R.id.find_drone_layout).performClick()
        idle(1)
        // With no link, the find marker sits at the saved position and the camera centres on it.
        assertEquals(0f, distance(drone, map.getFindDroneMarker()!!.getLatLng(MAPBOX)), 0.5f)
        assertEquals(0f, distance(drone, map.getIxtetoMap()!!.getCameraPosition().target), 0.5f)
        map.requireView().findViewById<View>(R.id.port_goto_lead_btn).performClick()
        idle(1)
        // The go-to button shows the map chooser as a fragment tagged "chooseMap".
        assertTrue(activity.supportFragmentManager.findFragmentByTag("chooseMap") is ChooseMapDialog)
    }

    /** Waits in real time (the zone refresh is throttled on Rx's clock and fetched on workers), running the main looper. */
    private fun await(what: String, seconds: Int = 30, condition: () -> Boolean) {
        // Waits 30 seconds by default. Each round idles the main looper and sleeps 50 ms, and on
        // timeout it throws an AssertionError naming what it waited for.
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    /** The server's zones of China, a new version each time: a no-fly airport circle and a park square (south-west corner given) limited to 200 m. */
    private fun serveChinasZones(version: Int, parkLat: Double, parkLng: Double) {
        // Builds the corners of a 0.004° square in the order south-west, south-east, north-east,
        // north-west. The park's centre is the south-west corner plus 0.002° on each axis.
        val corners = listOf(0.0 to 0.0, 0.0 to 0.004, 0.004 to 0.004, 0.004 to 0.0)
            .joinToString { """{"latitude": ${parkLat + it.first}, "longitude": ${parkLng + it.second}}""" }
        // Each call replaces the whole file, so the server then serves only these two zones at
        // this version.
        File("target/stub-server-test/nfz/zones.json").writeText("""{"enabledCountries": ["CN"], "countries": {"CN": {"versionID": $version, "areas": [
            {"areaid": 1, "area_name": "Airport", "area_country": "CN", "area_color": "#FF0000", "area_shape": 0, "area_height": 0,
             "latitude": 22.5431, "longitude": 113.9344, "area_radius": 500, "level": 1, "sub_areas": [], "polygon_points": []},
            {"areaid": 2, "area_name": "Park", "area_country": "CN", "area_color": "#FFA500", "area_shape": 1, "area_height": 200,
             "latitude": ${parkLat + 0.002}, "longitude": ${parkLng + 0.002}, "area_radius": 0, "level": 2, "sub_areas": [],
             "polygon_points": [$corners]}]}}}""")
    }

    @Test
    fun theCountrysZonesOfTheServerReachTheMapWhereItRestsAndATapInsideNamesTheZone() {
        // A refresh before the countries with zones have reached the zone model fetches nothing.
        val model = ViewModelProviders.of(map)[NoFlyAreaViewModel::class.java]
        // Reads the model's private countrys field by reflection, so the test can wait until CN
        // has arrived.
        val countries = NoFlyAreaViewModel::class.java.getDeclaredField("countrys").apply { isAccessible = true }
        await("the countries with zones") { countries.get(model) == listOf("CN") }
        // Current seconds modulo 1,000,000,000 fit in an Int and change from run to run; e.g.
        // 1,700,000,123 s gives 700,000,123.
        val version = (System.currentTimeMillis() / 1000 % 1_000_000_000).toInt()
        serveChinasZones(version, 22.550, 113.950)
        // The map comes to rest over Shenzhen: the country of that point is looked up and its zones fetched.
        map.getIxtetoMap()!!.animateCamera(activity, IxtetoCameraPosition(IxtetoLatLng(22.548, 113.944), 14.0, 0.0, 0.0))
        // The zones the model holds for the map, keyed by an object with the zone's name and
        // centre, with its outline points as the value.
        val zones = model.fixedNoFlyArea
        fun park() = zones.value?.entries?.singleOrNull { it.key.name == "Park" }
        // Tells which version of the park is loaded by its centre latitude; with no park it reads
        // 0.0 and never matches.
        fun parkAt(lat: Double) = Math.abs((park()?.key?.lat ?: 0.0) - lat) < 1e-6
        // Waits for both zones, with the park centred at 22.550 + 0.002 = 22.552.
        await("the country's zones") { zones.value?.size == 2 && parkAt(22.552) }
        // The country looked up for the point where the map rests is stored under key_nfz_country.
        assertEquals("CN", IxtetoStorageUtil.getInstance().getStringValue("key_nfz_country"))

        tap(IxtetoLatLng(22.5431, 113.9344))
        assertEquals("${activity.getString(R.string.ATMapNoFlyZoneForbidArea)} Airport", toast())
        // There is exactly one toast so far, from the airport tap.
        assertEquals(1, ShadowToast.shownToastCount())
        tap(IxtetoLatLng(22.552, 113.952))
        assertEquals("${activity.getString(R.string.ATMapNoFlyZoneHeightLimitArea)} Park ${activity.getString(R.string.limit_height)}200m", toast())
        // The tap also places a marker within 5 m of the tapped point.
        assertEquals(0f, distance(IxtetoLatLng(22.552, 113.952), map.getNoFlyAreaClick()!!.getLatLng(MAPBOX)), 5f)
        // A point outside both zones adds no toast, so the count stays at the two from before.
        tap(IxtetoLatLng(22.540, 113.960))
        assertEquals(2, ShadowToast.shownToastCount())

        // The server's next version moves the park: the new outline replaces the old one.
        serveChinasZones(version + 1, 22.556, 113.950)
        // Moving the camera again brings the map to rest once more, which fetches the new version.
        map.getIxtetoMap()!!.animateCamera(activity, IxtetoCameraPosition(IxtetoLatLng(22.550, 113.944), 14.0, 0.0, 0.0))
        // The moved park's centre is 22.556 + 0.002 = 22.558.
        await("the new version") { parkAt(22.558) }
        // The moved park still has its four corners.
        assertEquals(4, park()!!.value.size)
        tap(IxtetoLatLng(22.558, 113.952))
        assertEquals(3, ShadowToast.shownToastCount())
        // The old park's centre is no longer inside any zone, so the count stays at 3.
        tap(IxtetoLatLng(22.552, 113.952))
        assertEquals(3, ShadowToast.shownToastCount())

        // The no-fly layer switched off: its zone is gone and a tap inside says nothing.
        map.requireView().findViewById<View>(R.id.fly_area_iv).performClick()
        // The layer dialog's no_fly_layout item switches the no-fly layer off.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.no_fly_layout).performClick()
        tap(IxtetoLatLng(22.5431, 113.9344))
        assertEquals(3, ShadowToast.shownToastCount())
    }

    @Test
    fun theStyleRouteAndCentreChoicesOfItsButtonsReachTheMap() {
        val link = SimDroneLink()
        try {
            link.open()
            // Waits for the route line and the drone marker, then closes the link; the rest of the
            // test runs without it.
            link.await("the flight route") { map.getFlyRouteLine() != null && map.getMDroneMarker() != null }
        } finally {
            link.close()
        }
        val view = map.requireView()
        view.findViewById<View>(R.id.map_type_change_iv).performClick()
        // The gps item in the style dialog selects the satellite style.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.gps).performClick()
        idle(1)
        assertEquals(IxtetoMapStyle.SATELLITE, map.getIxtetoMap()!!.getMapStyle())
        // The drone marker stays at its point across the style change.
        assertEquals(0f, distance(drone, map.getMDroneMarker()!!.getLatLng(MAPBOX)), 0.5f)

        view.findViewById<View>(R.id.map_type_change_iv).performClick()
        // The style dialog is kept in a variable because the clear-path confirmation becomes the
        // latest dialog next.
        val styles = ShadowDialog.getLatestDialog()
        styles.findViewById<View>(R.id.clear_fly_path_v).performClick()
        // Confirming empties the route line's points but keeps the line.
        ShadowDialog.getLatestDialog().findViewById<View>(com.ixteto.autelsky.R.id.tv_dialog_commit).performClick()
        assertTrue(map.getFlyRouteLine()!!.getLatLngs(MAPBOX).isEmpty())
        // Switching the route off removes the line and stores false under the key that was set to
        // true at opening.
        styles.findViewById<IxtetoSlidingSwitch>(R.id.show_flight_route_switch).performClick()
        assertNull(map.getFlyRouteLine())
        assertFalse(IxtetoStorageUtil.getInstance().getBooleanValue("key_show_fly_route"))

        val phone = IxtetoLatLng(22.5400, 113.9400).apply { coordType = "gps" }
        LocationClientManager.locationChange(phone)
        view.findViewById<View>(R.id.location_iv).performClick()
        // In the location dialog, the me item centres the camera on the phone's last fix.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.me).performClick()
        idle(1)
        assertEquals(0f, distance(phone, map.getIxtetoMap()!!.getCameraPosition().target), 0.5f)
    }
}

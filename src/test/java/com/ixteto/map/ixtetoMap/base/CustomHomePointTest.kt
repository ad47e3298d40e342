/*
 * Runs the custom home point flow against the simulated link. The settings host starts the
 * select-home screen, whose map fragment waits for its home marker. A tap at a chosen coordinate
 * fills the latitude field, and save sends the home to the simulator. A separate flight map
 * fragment must then show its home marker at the tapped coordinate.
 */
package com.ixteto.map.ixtetoMap.base

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonPrimitive
import com.ixteto.autelsky.R
import com.ixteto.autelsky.main.fragment.IxtetoMapFragment
import com.ixteto.autelsky.setting.activity.SelectHomeLocationActivity
import com.ixteto.autelsky.setting.fragment.SelectHomeLocationMapFragment
import com.ixteto.drone.sdk.expose.SimDroneLink
import com.ixteto.map.ixtetoMap.map.enums.IxtetoMapType.MAPBOX
import com.ixteto.map.ixtetoMap.map.unit.data.IxtetoLatLng
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The map toolkit in the custom home point screen: a point tapped on its map becomes the flying drone's home, shown on the flight map. */
@RunWith(RobolectricTestRunner::class)
class CustomHomePointTest {

    @Test
    fun aPointTappedOnTheMapIsSentToTheFlyingDroneAsItsHome() {
        val link = SimDroneLink()
        // The link is closed in finally, whatever fails in between.
        try {
            link.open()
            // The simulator's FlyMode is set to 4 after the link opens and before any screen is
            // built.
            link.sim.put("flight:FlyMode", JsonPrimitive(4))
            val settings = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            SelectHomeLocationActivity.goAty(settings)
            // goAty starts the screen from the host, and the started intent is taken from the
            // host's shadow to build it.
            val screen = Robolectric.buildActivity(SelectHomeLocationActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
            val map = screen.supportFragmentManager.findFragmentById(R.id.fragment_select_home_location) as SelectHomeLocationMapFragment
            link.await("the home marker") { map.getMHomeMarker() != null }

            val point = IxtetoLatLng(22.5450, 113.9420)
            // The tap goes to the pixel that the map itself projects the point to, so it lands on
            // the point wherever the camera is.
            val p = map.getIxtetoMap()!!.toScreenLocation(point)
            val view = map.getMMapView()!!.getIxtetoMapView()
            val t = SystemClock.uptimeMillis()
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0))
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // The field holds the tapped latitude as text, which is parsed here for the checks
            // below.
            val lat = screen.findViewById<EditText>(R.id.et_fragment_base_map_custom_home_point_lat).text.toString().toDouble()
            assertEquals(22.5450, lat, 1e-5)

            screen.findViewById<android.view.View>(R.id.tv_fragment_base_map_custom_home_point_save).performClick()
            // Waits for both conditions: the command recorded by the simulator and the screen
            // finishing after save.
            link.await("the new home on the drone") { link.sim.get("flight:MAV_CMD_DO_SET_HOME") != null && screen.isFinishing }
            // The command carries latitude in units of 1e-7 degrees, so 22.5450 becomes
            // 225,450,000, with a tolerance of one unit.
            assertEquals(lat * 1e7, link.sim.get("flight:MAV_CMD_DO_SET_HOME")!!.asJsonObject.get("Latitude").asDouble, 1.0)

            // The flight screen's map shows the drone's home there.
            val flight = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            val flightMap = IxtetoMapFragment()
            flight.supportFragmentManager.beginTransaction().add(android.R.id.content, flightMap).commitNow()
            // The home marker must come within 1e-5 degrees of the tapped point on both axes.
            link.await("the new home on the flight map") {
                flightMap.getMHomeMarker()?.getLatLng(MAPBOX)?.let { Math.abs(it.latitude - point.latitude) < 1e-5 && Math.abs(it.longitude - point.longitude) < 1e-5 } == true
            }
        } finally {
            link.close()
        }
    }
}

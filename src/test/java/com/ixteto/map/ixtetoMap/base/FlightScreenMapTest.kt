package com.ixteto.map.ixtetoMap.base

import android.app.Dialog
import android.graphics.Rect
import android.location.Location
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixteto.autelsky.IxtetoHomeActivity
import com.ixteto.autelsky.main.DroneActivity
import com.ixteto.autelsky.main.fragment.HelpFragment
import com.ixteto.autelsky.main.fragment.IxtetoMapFragment
import com.ixteto.autelsky.main.fragment.ShootMenuFragment
import com.ixteto.autelsky.widget.TransformViewGroup
import com.ixteto.drone.sdk.expose.SimDroneLink
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.drone.sim.FlightHandler
import com.ixteto.map.ixtetoMap.dialog.MapTypeChoiceDialog
import com.ixteto.map.ixtetoMap.dialog.MarkPositionDialog
import com.ixteto.map.ixtetoMap.dialog.NoFlyDialog
import com.ixteto.map.ixtetoMap.map.unit.data.IxtetoLatLng
import com.ixteto.ui.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The flight map as a pilot reaches it: home's start button, the flight screen, a tap on its small
 * map window, every tap sent to the whole window as a finger's is. The map fills the screen; its
 * buttons show their words inside the screen, clear of the flight screen's bar and panes above the
 * map, and do their jobs; find my drone's panel stays clear of the small video window; a tap on the
 * small video window brings the video back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w800dp-h400dp-land-mdpi")
class FlightScreenMapTest {
    private val app = RuntimeEnvironment.getApplication()
    private val link = SimDroneLink()

    @After
    fun tearDown() = link.close()

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun tap(root: View, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        idle(500)
    }

    private fun onScreen(view: View) = Rect().also { assertTrue(view.getGlobalVisibleRect(it)) }

    /** A finger on the middle of the view: the touch goes to the whole window the view shows in. */
    private fun tapOn(view: View) = onScreen(view).let { tap(view.rootView, it.exactCenterX(), it.exactCenterY()) }

    /** The word drawn on a button: its own text view, or the one laid over it. */
    private fun wordOn(button: View): String {
        val box = onScreen(button)
        fun find(v: View): TextView? = when {
            v is TextView && v.isShown && v.text.isNotEmpty() && Rect().also { v.getGlobalVisibleRect(it) } == box -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        return find(button.parent as View)!!.text.toString()
    }

    private fun metres(a: IxtetoLatLng, b: IxtetoLatLng) =
        FloatArray(1).also { Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, it) }[0]

    @Test
    fun aTapOnTheSmallWindowOpensTheMapWhoseButtonsTakeTapsThroughTheWindowAndTheVideoComesBack() {
        link.open()
        IxtetoStorageUtil.getInstance().setBooleanValue("AGREEMENT", true)
        IxtetoStorageUtil.getInstance().setBooleanValue("KEY_SHOW_HELP", false)
        val home = Robolectric.buildActivity(IxtetoHomeActivity::class.java).setup()
        home.get().findViewById<View>(com.ixteto.autelsky.R.id.start_camera_layout).performClick()
        val activity = Robolectric.buildActivity(DroneActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        fun view(id: Int) = activity.findViewById<View>(id)
        val fragments = activity.supportFragmentManager
        val map = fragments.findFragmentById(com.ixteto.autelsky.R.id.ixteto_map) as IxtetoMapFragment
        val views = view(com.ixteto.autelsky.R.id.viewGroup) as TransformViewGroup
        val smallMap = view(com.ixteto.autelsky.R.id.map_container_layout)
        val video = view(com.ixteto.autelsky.R.id.video_container_layout)
        val screen = onScreen(activity.window.decorView)
        // The first-run help lies over the screen until a tap closes it.
        tap(activity.window.decorView, screen.exactCenterX(), screen.exactCenterY())
        assertTrue(fragments.fragments.none { it is HelpFragment })
        // The small window takes the tap: the map's icon grows into the small map, then the map fills the screen.
        for (next in listOf(TransformViewGroup.MapType.MINI, TransformViewGroup.MapType.FULL)) {
            tapOn(smallMap)
            assertEquals(next, views.getMapType())
        }
        assertEquals(screen, onScreen(map.getMMapView()!!.getIxtetoMapView()))
        val buttons = mapOf(R.id.compass_iv to R.string.map_compass, R.id.map_type_change_iv to R.string.map_style,
            R.id.fly_area_iv to R.string.map_zones, R.id.location_iv to R.string.map_centre, R.id.find_drone_layout to R.string.map_find_drone)
        val boxes = buttons.map { (id, word) ->
            assertTrue(screen.contains(onScreen(view(id))))
            assertEquals(activity.getString(word), wordOn(view(id)))
            onScreen(view(id))
        }
        assertEquals(boxes.size, boxes.distinct().size)

        tapOn(view(R.id.compass_iv))
        assertTrue(view(R.id.compass_iv).isSelected)
        tapOn(view(R.id.compass_iv))
        assertFalse(view(R.id.compass_iv).isSelected)
        tapOn(view(R.id.map_type_change_iv))
        assertTrue(ShadowDialog.getLatestDialog().let { it is MapTypeChoiceDialog && it.isShowing })
        ShadowDialog.getLatestDialog().dismiss()
        tapOn(view(R.id.fly_area_iv))
        assertTrue(ShadowDialog.getLatestDialog().let { it is NoFlyDialog && it.isShowing })
        ShadowDialog.getLatestDialog().dismiss()
        // Centre, then Drone in its choice: the map moves to the drone.
        link.await("the drone on the map") { map.getMDroneMarker() != null }
        tapOn(view(R.id.location_iv))
        val centre = ShadowDialog.getLatestDialog() as Dialog
        assertTrue(centre is MarkPositionDialog)
        tapOn(centre.findViewById(R.id.drone))
        idle(1500)
        assertFalse(centre.isShowing)
        val drone = IxtetoLatLng(FlightHandler.HOME_LAT, FlightHandler.HOME_LNG)
        assertEquals(0f, metres(drone, map.getIxtetoMap()!!.getCameraPosition().target), 0.5f)

        // The small video window takes the tap back to the video and its shoot menu, and the small map the one back to the map.
        tapOn(video)
        assertEquals(TransformViewGroup.MapType.MINI, views.getMapType())
        assertTrue(fragments.fragments.single { it is ShootMenuFragment }.isVisible)
        tapOn(smallMap)
        assertEquals(TransformViewGroup.MapType.FULL, views.getMapType())

        tapOn(view(R.id.find_drone_layout))
        val panel = onScreen(view(R.id.find_lead_layout_land))
        assertFalse(Rect.intersects(panel, onScreen(video)))
        assertTrue(screen.contains(panel))
        assertEquals(activity.getString(R.string.ATMapGoToDrone), (view(R.id.land_goto_lead_btn) as TextView).text.toString())
        // Centring on me or on the drone takes the place of the centre and find buttons.
        assertTrue(screen.contains(onScreen(view(R.id.location_me))))
        assertTrue(screen.contains(onScreen(view(R.id.location_plane))))
    }
}

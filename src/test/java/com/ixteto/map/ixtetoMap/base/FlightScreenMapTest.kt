package com.ixteto.map.ixtetoMap.base

import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixteto.autelsky.IxtetoHomeActivity
import com.ixteto.autelsky.main.DroneActivity
import com.ixteto.autelsky.widget.TransformViewGroup
import com.ixteto.drone.sdk.expose.SimDroneLink
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.map.ixtetoMap.dialog.MapTypeChoiceDialog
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
 * map window. Its buttons show their words inside the screen and answer a tap on them; find my
 * drone's panel stays clear of the small video window.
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

    @Test
    fun aTapOnTheSmallWindowOpensTheMapWhoseButtonsShowTheirWordsAndFindMyDroneStaysClearOfTheVideo() {
        link.open()
        IxtetoStorageUtil.getInstance().setBooleanValue("AGREEMENT", true)
        IxtetoStorageUtil.getInstance().setBooleanValue("KEY_SHOW_HELP", false)
        val home = Robolectric.buildActivity(IxtetoHomeActivity::class.java).setup()
        home.get().findViewById<View>(com.ixteto.autelsky.R.id.start_camera_layout).performClick()
        val activity = Robolectric.buildActivity(DroneActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val views = activity.findViewById<TransformViewGroup>(com.ixteto.autelsky.R.id.viewGroup)
        // The small window takes the tap (the map's icon first grows into the small map).
        while (views.getMapType() != TransformViewGroup.MapType.FULL) {
            val small = onScreen(activity.findViewById(com.ixteto.autelsky.R.id.map_container_layout))
            val before = views.getMapType()
            tap(views, small.exactCenterX(), small.exactCenterY())
            assertTrue(views.getMapType() != before)
        }
        val screen = onScreen(activity.window.decorView)
        val buttons = mapOf(R.id.compass_iv to R.string.map_compass, R.id.map_type_change_iv to R.string.map_style,
            R.id.fly_area_iv to R.string.map_zones, R.id.location_iv to R.string.map_centre, R.id.find_drone_layout to R.string.map_find_drone)
        val boxes = buttons.map { (id, word) ->
            val button = activity.findViewById<View>(id)
            assertTrue(screen.contains(onScreen(button)))
            assertEquals(activity.getString(word), wordOn(button))
            onScreen(button)
        }
        assertEquals(boxes.size, boxes.distinct().size)

        // A tap on the style button's word opens the style choice (the map's own view takes the
        // tap: the flight screen's panes above it are the flight screen's).
        val map = activity.findViewById<View>(com.ixteto.autelsky.R.id.ixteto_map)
        fun tapOnMap(id: Int) {
            val box = onScreen(activity.findViewById(id))
            val origin = onScreen(map)
            tap(map, box.exactCenterX() - origin.left, box.exactCenterY() - origin.top)
        }
        tapOnMap(R.id.map_type_change_iv)
        assertTrue(ShadowDialog.getLatestDialog() is MapTypeChoiceDialog)
        ShadowDialog.getLatestDialog().dismiss()

        tapOnMap(R.id.find_drone_layout)
        val panel = onScreen(activity.findViewById(R.id.find_lead_layout_land))
        val video = onScreen(activity.findViewById(com.ixteto.autelsky.R.id.video_container_layout))
        assertFalse(Rect.intersects(panel, video))
        assertTrue(screen.contains(panel))
        assertEquals(activity.getString(R.string.ATMapGoToDrone), activity.findViewById<TextView>(R.id.land_goto_lead_btn).text.toString())
        // Centring on me or on the drone takes the place of the centre and find buttons.
        assertTrue(screen.contains(onScreen(activity.findViewById(R.id.location_me))))
        assertTrue(screen.contains(onScreen(activity.findViewById(R.id.location_plane))))
    }
}

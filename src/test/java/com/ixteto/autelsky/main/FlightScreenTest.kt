package com.ixteto.autelsky.main

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.ixteto.autelsky.IxtetoHomeActivity
import com.ixteto.autelsky.R
import com.ixteto.autelsky.main.fragment.BarFragment
import com.ixteto.autelsky.main.fragment.CodecFragment
import com.ixteto.autelsky.main.fragment.GestureFragment
import com.ixteto.autelsky.main.fragment.GimbalAdjustFragment
import com.ixteto.autelsky.main.fragment.HelpFragment
import com.ixteto.autelsky.main.dialog.LiveRoomDialog
import com.ixteto.autelsky.main.fragment.IxtetoMapFragment
import com.ixteto.autelsky.main.fragment.LiveStreamingFragment
import com.ixteto.autelsky.main.fragment.OperationTeachingFragment
import com.ixteto.autelsky.main.fragment.RadarFragment
import com.ixteto.autelsky.main.fragment.ShootMenuFragment
import com.ixteto.autelsky.warn.WarnFragment
import com.ixteto.autelsky.widget.TransformViewGroup
import com.ixteto.drone.sdk.expose.SimDroneLink
import com.ixteto.drone.sdk.expose.device.DroneDevice
import com.ixteto.drone.sdk.expose.module.flight.data.FlyMode
import com.ixteto.drone.sdk.expose.module.flight.data.VisualWarnState
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalAdjust
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.utils.IxtetoDirPathUtils
import com.ixteto.stub.server.StubServer
import com.ixteto.ui.widget.TakeOffAndLandingView
import com.ixteto.ui.widget.TakeOffAndLandingView.FlyStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * The flight screen as a user reaches it: home's start button with the simulated drone linked. Its
 * host, top bar, warning centre, take-off slider, gimbal fine adjust, live streaming and first-run
 * help, each checked on what reaches the drone (or the server stand-in) and what comes back on screen.
 */
@RunWith(RobolectricTestRunner::class)
class FlightScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val link = SimDroneLink()
    private lateinit var drone: DroneDevice
    private lateinit var screen: ActivityController<DroneActivity>
    private val activity get() = screen.get()

    @Before
    fun setUp() {
        drone = link.open()
        IxtetoStorageUtil.getInstance().setBooleanValue("AGREEMENT", true)
        IxtetoStorageUtil.getInstance().setBooleanValue("KEY_SHOW_HELP", false)
        val home = Robolectric.buildActivity(IxtetoHomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.start_camera_layout).performClick()
        screen = Robolectric.buildActivity(DroneActivity::class.java, shadowOf(app).nextStartedActivity).setup()
    }

    @After
    fun tearDown() = link.close()

    /** Waits on the app's main thread, its clock running, so the screen's one-second ticks go on. */
    private fun await(what: String, seconds: Int = 60, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun <T> fragment(id: Int) = activity.supportFragmentManager.findFragmentById(id) as T
    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
    private fun flyMode() = link.sim.get("flight:FlyMode")?.asInt ?: 0
    private fun commitLatestDialog() = ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_dialog_commit).performClick()

    @Test
    fun hostHoldsItsPanesAndSwapsToTheMapToFindThePlane() {
        assertTrue(fragment<Any>(R.id.fragment_bar) is BarFragment)
        assertTrue(fragment<Any>(R.id.warn_container) is WarnFragment)
        assertTrue(fragment<Any>(R.id.fragmetn_camera_setting) is ShootMenuFragment)
        assertTrue(fragment<Any>(R.id.fragment_codec) is CodecFragment)
        assertTrue(fragment<Any>(R.id.ixteto_map) is IxtetoMapFragment)
        assertTrue(fragment<Any>(R.id.fragment_radar) is RadarFragment)
        assertTrue(fragment<GimbalAdjustFragment>(R.id.gimbal_adjust).isHidden)
        val gesture = fragment<GestureFragment>(R.id.fragment_gesture)
        val views = activity.findViewById<TransformViewGroup>(R.id.viewGroup)

        // "Find the plane" (from the warnings or the settings) brings the map to the full screen.
        DroneActivity.findAir(activity)
        screen.newIntent(shadowOf(activity).nextStartedActivity)
        await("the map") { views.getMapType() == TransformViewGroup.MapType.FULL && gesture.isHidden }
        // The bar's home button leaves that mode, then leaves the screen.
        activity.findViewById<View>(R.id.home).performClick()
        await("the video") { views.getMapType() == TransformViewGroup.MapType.MINI && !gesture.isHidden }
        activity.findViewById<View>(R.id.home).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun barShowsTheBatteryAndCyclesTheGearOnTheDrone() {
        await("the drone's battery") { text(R.id.tv_battery) == "87%" }
        fun gear() = link.sim.get("flight:param:GEAR")?.asJsonObject?.get("ParamValue")?.asFloat?.toInt()
        activity.findViewById<View>(R.id.drone_mode).performClick()
        await("the smooth gear") { gear() == 1 && text(R.id.drone_mode) == app.getString(R.string.ATGearStable) }
        activity.findViewById<View>(R.id.drone_mode).performClick()
        await("the normal gear") { gear() == 2 && text(R.id.drone_mode) == app.getString(R.string.ATGearCommon) }
        // Sport asks first.
        activity.findViewById<View>(R.id.drone_mode).performClick()
        await("the sport tip") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(2, gear())
        commitLatestDialog()
        await("the sport gear") { gear() == 3 && text(R.id.drone_mode) == app.getString(R.string.ATGearSport) }
    }

    @Test
    fun aWarningOfTheDroneShowsAndItsActionLandsTheDrone() {
        val count = activity.findViewById<TextView>(R.id.tv_warn_num)
        link.sim.put("flight:FlyMode", JsonPrimitive(4))
        await("the app to see the drone flying") { FlyMode.isFlying(drone.flightController.state.flyMode) }
        val ticks = SystemClock.uptimeMillis() + 3000
        await("the in-flight checks") { SystemClock.uptimeMillis() >= ticks && text(R.id.tv_bar_status).isNotEmpty() }
        val before = if (count.visibility == View.VISIBLE) count.text.toString().toInt() else 0
        // Above 120 m: the warning is counted on the bar.
        link.sim.put("flight:height", JsonPrimitive(130))
        await("the warning count") { count.visibility == View.VISIBLE && count.text.toString().toInt() > before }
        assertEquals(app.getString(R.string.ATFlyRiskWarningLevel), text(R.id.tv_bar_status))
        // In the air the vision unit sees an obstacle below: landing is unsafe, the app offers to
        // land anyway.
        link.sim.put("vision:warning", JsonObject().apply {
            addProperty("reasoncode", VisualWarnState.AVOID_HAVE_BLOCK.value)
            addProperty("status", 1)
        })
        await("the warning's dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        commitLatestDialog()
        await("the drone to land") { flyMode() == 3 }
    }

    @Test
    fun takeOffSliderAndReturnDialogReachTheDrone() {
        val slider = activity.findViewById<TakeOffAndLandingView>(R.id.view_take_off)
        fun touch(view: View, action: Int, x: Float) {
            val event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action,
                    view.left + x, view.top + view.height / 2f, 0)
            view.dispatchTouchEvent(event)
        }
        fun slide(view: View) {
            touch(view, MotionEvent.ACTION_DOWN, 5f)
            touch(view, MotionEvent.ACTION_MOVE, view.width / 2f)
            touch(view, MotionEvent.ACTION_MOVE, view.width - 1f)
            touch(view, MotionEvent.ACTION_UP, view.width - 1f)
        }
        await("the take-off button") { slider.flyStatus == FlyStatus.TakeOff && slider.width > 0 }
        // A tap turns the button into a slider; sliding it to the end takes off.
        touch(slider, MotionEvent.ACTION_DOWN, 5f)
        touch(slider, MotionEvent.ACTION_UP, 5f)
        shadowOf(Looper.getMainLooper()).idle()
        slide(slider)
        await("the drone to take off") { flyMode() == 4 }

        // In the air the button offers landing; its dialog's slider sends the drone home.
        await("the landing button") { slider.flyStatus == FlyStatus.Landing }
        touch(slider, MotionEvent.ACTION_DOWN, 5f)
        touch(slider, MotionEvent.ACTION_UP, 5f)
        await("the landing dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val landing = ShadowDialog.getLatestDialog().findViewById<TakeOffAndLandingView>(com.ixteto.ui.R.id.landing)
        landing.layout(0, 0, 600, 100)
        slide(landing)
        await("the drone to return home") { flyMode() == 5 }
    }

    @Test
    fun gimbalFineAdjustSendsTheRollToTheDrone() {
        DroneActivity.jumpGimbalAdjust(activity)
        screen.newIntent(shadowOf(activity).nextStartedActivity)
        val adjust = fragment<GimbalAdjustFragment>(R.id.gimbal_adjust)
        await("the adjust panel") { !adjust.isHidden }
        activity.findViewById<View>(R.id.iv_gimbal_right).performClick()
        assertEquals("0.2", text(R.id.tv_value))
        val held = SimDroneLink.value<GimbalAdjust> { drone.gimbal.gimbalManager.getAdjustGimbalAngelData(it) }
        assertEquals(0.2f, held.roll, 0.001f)
    }

    @Test
    @ConscryptMode(ConscryptMode.Mode.OFF)
    fun liveStreamingSignsInAndOpensAYoutubeLiveRoomOnTheServer() {
        StubServer.launch(File("target/stub-server-flight"))
        shadowOf(AccountManager.get(app)).addAccount(Account("pilot@example.com", "com.google"))
        DroneActivity.liveStream(activity, LiveStreamingFragment.LIVE_YOUTUBE)
        screen.newIntent(shadowOf(activity).nextStartedActivity)
        await("the sign-in prompt") { ShadowDialog.getLatestDialog()?.isShowing == true }
        commitLatestDialog()
        // The phone's account picker answers with the chosen account.
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("authAccount", "pilot@example.com"))
        await("the live room dialog") { ShadowDialog.getLatestDialog() is LiveRoomDialog }
        val room = ShadowDialog.getLatestDialog()
        room.findViewById<EditText>(R.id.room_name).setText("Evening flight")
        room.findViewById<View>(R.id.login).performClick()
        // The room's broadcast is bound to a stream on the server; the app logs its RTMP address.
        val logs = File(IxtetoDirPathUtils.getLogCatPath())
        await("the live address") { logs.listFiles()?.any { it.readText().contains("rtmp://127.0.0.1/live2/") } == true }
    }

    @Test
    @Config(qualifiers = "land")
    fun firstFlightShowsTheHelpOnceThenTheStickTutorial() {
        await("the help") { activity.supportFragmentManager.fragments.any { it is HelpFragment } }
        val help = activity.supportFragmentManager.fragments.first { it is HelpFragment }
        help.requireView().performClick()
        await("the stick tutorial") {
            activity.supportFragmentManager.fragments.none { it is HelpFragment } &&
                    fragment<Any>(R.id.fragment_teaching) is OperationTeachingFragment
        }
        assertTrue(IxtetoStorageUtil.getInstance().getBooleanValue("KEY_SHOW_HELP", false))
    }
}

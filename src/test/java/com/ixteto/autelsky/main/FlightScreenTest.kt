package com.ixteto.autelsky.main

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.ixteto.autelsky.IxtetoHomeActivity
import com.ixteto.autelsky.R
import com.ixteto.autelsky.costomview.CameraSettingLevel2View
import com.ixteto.autelsky.costomview.IxtetoContainerView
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
import com.ixteto.autelsky.main.shoot.RealSleepClock
import com.ixteto.autelsky.main.shoot.ShootBaseFragment
import com.ixteto.autelsky.main.view.GuestureView
import com.ixteto.autelsky.main.view.IntelligenceCameraTipsView
import com.ixteto.autelsky.main.view.IxtetoCodecView
import com.ixteto.autelsky.main.view_model.DronePointModel
import com.ixteto.autelsky.main.view_model.MissionViewModel
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.setting.util.RemoteKeyMap
import com.ixteto.autelsky.warn.CheckInfo
import com.ixteto.autelsky.warn.WarnFragment
import com.ixteto.autelsky.widget.TransformViewGroup
import com.ixteto.drone.sdk.expose.SimDroneLink
import com.ixteto.drone.sdk.expose.device.DroneDevice
import com.ixteto.drone.sdk.expose.mission.model.MissionExecuteType
import com.ixteto.drone.sdk.expose.module.flight.data.FlyMode
import com.ixteto.drone.sdk.expose.module.flight.data.VisualSettingSwitchblade
import com.ixteto.drone.sdk.expose.module.flight.data.VisualTrackState
import com.ixteto.drone.sdk.expose.module.flight.data.VisualWarnState
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalAdjust
import com.ixteto.drone.sdk.expose.module.remoter.data.CustomBtnKeyEnum
import com.ixteto.drone.sdk.expose.module.remoter.data.RcButtonClickType
import com.ixteto.drone.sdk.expose.module.util.TransformUtils
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.drone.sim.SimFrame
import com.ixteto.map.ixtetoMap.map.unit.data.PhoneGPS
import com.ixteto.personal.WarrantyPageActivity
import com.ixteto.utils.IxtetoDirPathUtils
import com.ixteto.stub.server.StubServer
import com.ixteto.ui.widget.TakeOffAndLandingView
import com.ixteto.ui.widget.TakeOffAndLandingView.FlyStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * The flight screen as a user reaches it: home's start button with the simulated drone linked. Its
 * host, top bar, warning centre, take-off slider, gimbal fine adjust, live streaming and first-run
 * help, each checked on what reaches the drone (or the server stand-in) and what comes back on screen.
 */
@RunWith(RobolectricTestRunner::class)
// The panorama's downloads poll with SystemClock.sleep; the screen has the app's landscape size.
@Config(shadows = [RealSleepClock::class], qualifiers = "w800dp-h400dp-land-mdpi")
class FlightScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val link = SimDroneLink()
    private lateinit var drone: DroneDevice
    private lateinit var home: ActivityController<IxtetoHomeActivity>
    private lateinit var screen: ActivityController<DroneActivity>
    private val activity get() = screen.get()

    @Before
    fun setUp() {
        drone = link.open()
        IxtetoStorageUtil.getInstance().setBooleanValue("AGREEMENT", true)
        IxtetoStorageUtil.getInstance().setBooleanValue("KEY_SHOW_HELP", false)
        home = Robolectric.buildActivity(IxtetoHomeActivity::class.java).setup()
        home.get().findViewById<View>(R.id.start_camera_layout).performClick()
        screen = Robolectric.buildActivity(DroneActivity::class.java, shadowOf(app).nextStartedActivity).setup()
    }

    @After
    fun tearDown() {
        // The screen stays as the test left it, deaf to the link that the next test opens (no help shown twice).
        if (::screen.isInitialized) DroneProxy.get().removeConnectedListener(activity)
        link.close()
        PhoneGPS.setLatitude(0.0)
        PhoneGPS.setLongitude(0.0)
    }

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
    private fun texts(view: View): List<String> = if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else listOfNotNull((view as? TextView)?.text?.toString())
    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
    private fun flyMode() = link.sim.get("flight:FlyMode")?.asInt ?: 0
    private fun commitLatestDialog() = ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_dialog_commit).performClick()

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0))
    }
    private fun touch(view: View, action: Int, x: Float) {
        touch(view, action, view.left + x, view.top + view.height / 2f)
    }
    private fun slide(view: View) {
        touch(view, MotionEvent.ACTION_DOWN, 5f)
        touch(view, MotionEvent.ACTION_MOVE, view.width / 2f)
        touch(view, MotionEvent.ACTION_MOVE, view.width - 1f)
        touch(view, MotionEvent.ACTION_UP, view.width - 1f)
    }
    private fun idle(millis: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }
    /** A finger on the screen at (x from the view's left, else its centre) as it shows: the touch goes to whatever lies on top there. */
    private fun touchOnScreen(view: View, action: Int, x: Float? = null) {
        val box = Rect().also { assertTrue(view.getGlobalVisibleRect(it)) }
        touch(activity.window.decorView, action, if (x == null) box.exactCenterX() else box.left + x, box.exactCenterY())
    }
    private fun tapOnScreen(view: View, x: Float? = null) {
        touchOnScreen(view, MotionEvent.ACTION_DOWN, x)
        touchOnScreen(view, MotionEvent.ACTION_UP, x)
        idle(300)
    }
    /** The first flight's help lies over the screen until a tap takes it away. */
    private fun closeHelp() {
        await("the help") { activity.supportFragmentManager.fragments.any { it is HelpFragment } }
        val help = activity.supportFragmentManager.fragments.first { it is HelpFragment }.requireView()
        tapOnScreen(activity.window.decorView)
        await("the help gone") { !help.isAttachedToWindow }
    }
    private fun drag(view: View, x: Float, y: Float, dy: Float) {
        touch(view, MotionEvent.ACTION_DOWN, x, y)
        for (i in 1..5) touch(view, MotionEvent.ACTION_MOVE, x, y + dy * i / 5)
        touch(view, MotionEvent.ACTION_UP, x, y + dy)
    }
    /** Two fingers on a horizontal line through (x, y), their span going from one width to another. */
    private fun pinch(view: View, x: Float, y: Float, from: Float, to: Float) {
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, span: Float, count: Int) {
            val ids = Array(count) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
            val at = Array(count) { MotionEvent.PointerCoords().apply { this.x = x + (if (it == 0) -span else span) / 2; this.y = y; pressure = 1f; size = 1f } }
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, count, ids, at, 0, 0, 1f, 1f, 0, 0, 0, 0))
        }
        val second = 1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT
        send(MotionEvent.ACTION_DOWN, from, 1)
        send(MotionEvent.ACTION_POINTER_DOWN or second, from, 2)
        for (i in 1..5) send(MotionEvent.ACTION_MOVE, from + (to - from) * i / 5, 2)
        send(MotionEvent.ACTION_POINTER_UP or second, to, 2)
        send(MotionEvent.ACTION_UP, to, 1)
    }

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
    fun tapsOnTheSmallWindowBringTheMapUpAndTheVideoBack() {
        val views = activity.findViewById<TransformViewGroup>(R.id.viewGroup)
        closeHelp()
        fun tapSmall() {
            val small = activity.findViewById<View>(if (views.getMapType() == TransformViewGroup.MapType.FULL) R.id.video_container_layout else R.id.map_container_layout)
            await("the small window") { small.width > 0 }
            tapOnScreen(small)
        }
        while (views.getMapType() != TransformViewGroup.MapType.FULL) {
            val before = views.getMapType()
            tapSmall()
            assertTrue(views.getMapType() != before)
        }
        assertTrue(fragment<GestureFragment>(R.id.fragment_gesture).isHidden)
        tapSmall()
        assertEquals(TransformViewGroup.MapType.MINI, views.getMapType())
        // Back on the video, a finger on the middle of the shutter as it shows (its menu stands turned at the right) takes a photo.
        await("the shutter") { fragment<ShootMenuFragment>(R.id.fragmetn_camera_setting).cameraSettingView.isPrimaryEnable() }
        tapOnScreen(activity.findViewById(R.id.iv_camera_take_photo_bg))
        await("the photo") { link.sim.get("CameraHandler:StartTakePhotos") != null }
    }

    @Test
    fun theMapContainerLeavingItsIconShowsTheMapAtTheSizeItHadBeforeTheIcon() {
        val views = activity.findViewById<TransformViewGroup>(R.id.viewGroup)
        val map = activity.findViewById<IxtetoContainerView>(R.id.map_container_layout)
        val mapView = fragment<IxtetoMapFragment>(R.id.ixteto_map).requireView()
        // The screen opens with the map as its icon in the small window's place (160 x 90 dp).
        assertEquals(TransformViewGroup.MapType.LOGO, views.getMapType())
        val density = app.resources.displayMetrics.density
        val window = (160 * density).toInt() to (90 * density).toInt()
        map.setIsFull(true)
        assertEquals(View.VISIBLE, mapView.visibility)
        assertEquals(window, map.layoutParams.width to map.layoutParams.height)
        map.showMapIcon()
        map.showMiniMap()
        assertEquals(View.VISIBLE, mapView.visibility)
        assertEquals(window, map.layoutParams.width to map.layoutParams.height)
    }

    @Test
    fun theBarTheShootMenuAndTheFlightValuesShowInsideTheScreen() {
        val model = DronePointModel.model(activity)
        await("a drone ready to fly") { model.droneStatus.value!!.value > CheckInfo.Tag.NO_FLY.value && model.menuSelected.value in listOf(1, 5) }
        idle(500)
        val screen = activity.window.decorView
        val window = Rect(0, 0, screen.width, screen.height)
        fun seen(view: View, what: String) {
            val shown = Rect()
            assertTrue("$what is not shown", view.isShown && view.getGlobalVisibleRect(shown))
            assertTrue("$what at $shown is not inside $window", shown.width() > 0 && shown.height() > 0 && window.contains(shown))
        }
        mapOf(R.id.home to "home", R.id.tv_bar_status to "status", R.id.tv_battery to "battery", R.id.ic_btn_setting to "settings",
                R.id.iv_camera_take_photo_bg to "shutter", R.id.iv_camera_setting to "camera settings", R.id.iv_camera_album to "album",
                R.id.cb_menu_switch to "sub-mode switch", R.id.view_take_off to "take-off", R.id.tv_fly_h to "height",
                R.id.tv_args_wb to "white balance").forEach { (id, what) -> seen(activity.findViewById(id), what) }
        // Every mode has a tab with its name; the album, settings and shutter keep their words or art.
        val tabs = activity.findViewById<ViewGroup>(R.id.camera_indicator)
        assertTrue(texts(tabs).containsAll(listOf(R.string.ATConsoleCameraWorkModePhotoText, R.string.ATConsoleCameraWorkModePanoramicText,
                R.string.ATConsoleCameraWorkModeDelayShotText, R.string.ATConsoleCameraWorkModePortraitText,
                R.string.ATConsoleCameraWorkModeShortVideoText, R.string.ATConsoleCameraWorkModeFollowText).map { app.getString(it) }))
        seen(tabs.getChildAt(tabs.childCount / 2), "a mode tab")
        // The parameter panel's white-balance presets open from the value bar and show with their art.
        activity.findViewById<View>(R.id.tv_args_wb).performClick()
        idle(100)
        for (id in listOf(R.id.iv_pro_third_sunny, R.id.iv_pro_third_cloudy, R.id.iv_pro_third_light, R.id.iv_pro_third_nite)) {
            seen(activity.findViewById(id), "white-balance preset")
            assertTrue(activity.findViewById<android.widget.ImageView>(id).drawable != null)
        }
    }

    /** The video's bounds on the gesture layer, once the stream shows and the drone is ready to fly. */
    private fun videoOnScreen(): Rect {
        val layer = activity.findViewById<GuestureView>(R.id.layout_gesture)
        await("the gesture layer") { layer.width > 0 }
        // The host has no compositor: the codec view gets its surface as the system hands it.
        activity.findViewById<IxtetoCodecView>(R.id.codec_view).surfaceTextureListener!!
                .onSurfaceTextureAvailable(SurfaceTexture(0), layer.width, layer.height)
        val model = DronePointModel.model(activity)
        await("the video and a drone ready to fly") {
            model.dspBounds.value != null && model.droneStatus.value!!.value > CheckInfo.Tag.NO_FLY.value && model.menuSelected.value in listOf(1, 5)
        }
        return model.dspBounds.value!!
    }

    @Test
    fun gesturesOnTheVideoZoomFocusLockExposeTiltAndGoFullScreen() {
        val video = videoOnScreen()
        val layer = activity.findViewById<GuestureView>(R.id.layout_gesture)
        fun camera(key: String) = link.sim.get("CameraHandler:$key")?.asJsonObject
        val x = video.exactCenterX()
        val y = video.exactCenterY()

        pinch(layer, x, y, 200f, 400f)
        // The drone holds the zoom; its camera's reports bring it to the shoot menu's focus strip.
        val strip = activity.findViewById<View>(R.id.ll_focus)
        await("the drone's zoom on the focus strip") {
            val zoom = camera("ZoomFactor")?.get("ZoomValue")?.asInt ?: 100
            zoom > 100 && "${if (zoom % 100 == 0) zoom / 100 else zoom / 100f}x" in texts(strip)
        }
        // A tap sets the metering and the focus point, and rings it.
        touch(layer, MotionEvent.ACTION_DOWN, x, y)
        touch(layer, MotionEvent.ACTION_UP, x, y)
        idle(500)
        await("the focus point") { camera("LocationMeter") != null && camera("Focus") != null }
        // A long press on the ring locks the exposure, a drag up from it brightens.
        touch(layer, MotionEvent.ACTION_DOWN, x, y)
        idle(1000)
        touch(layer, MotionEvent.ACTION_UP, x, y)
        await("the exposure lock") { camera("AELock")?.get("Locked")?.asInt == 1 }
        drag(layer, x, y, -150f)
        await("the brighter exposure") { (camera("ImageExposure")?.get("Exposure")?.asFloat ?: 0f) >= 1f }
        // A drag up away from the ring tilts the gimbal down: it holds the speed and turns at it.
        val gimbal = drone.gimbal.gimbalManager.gimbalInfo
        drag(layer, video.left + 10f, video.bottom - 10f, -100f)
        await("the gimbal turning down") { gimbal.getPitchSpeed() < 0 && gimbal.getPitch() < 0 }
        // A double tap goes full screen: the bar leaves.
        touch(layer, MotionEvent.ACTION_DOWN, x, y)
        touch(layer, MotionEvent.ACTION_UP, x, y)
        idle(100)
        touch(layer, MotionEvent.ACTION_DOWN, x, y)
        touch(layer, MotionEvent.ACTION_UP, x, y)
        await("the full screen") { fragment<BarFragment>(R.id.fragment_bar).requireView().translationY < 0 }
    }

    private fun vision(command: VisualSettingSwitchblade) = link.sim.get("vision:command:${command.cmdValue}")?.asJsonArray?.firstOrNull()?.asInt

    /**
     * In the air, the shoot menu in [mode] until the drone's vision unit runs [search], then a box
     * drawn on the video: the layer drawn on and the box's right edge.
     */
    private fun boxDrawnInMode(mode: Int, search: VisualSettingSwitchblade): Pair<IntelligenceCameraTipsView, Float> {
        val video = videoOnScreen()
        link.sim.put("flight:FlyMode", JsonPrimitive(4))
        await("the app to see the drone flying") { FlyMode.isFlying(drone.flightController.state.flyMode) }
        fragment<ShootMenuFragment>(R.id.fragmetn_camera_setting).cameraSettingView.menuListener!!.onMenuChanged(mode)
        await("the drone's vision looking for a target") { vision(search) == 1 }
        val tips = activity.findViewById<IntelligenceCameraTipsView>(R.id.camara_mission_tip)
        val left = video.exactCenterX() - 100
        val top = video.exactCenterY() - 80
        touch(tips, MotionEvent.ACTION_DOWN, left, top)
        touch(tips, MotionEvent.ACTION_MOVE, left + 100, top + 80)
        touch(tips, MotionEvent.ACTION_UP, left + 200, top + 160)
        return tips to left + 200
    }

    @Test
    fun aBoxDrawnOnTheVideoInFollowModeIsTheDronesTargetAndItsLockShowsTheFollowButton() {
        // Following is for a drone in the air.
        val (tips, right) = boxDrawnInMode(8, VisualSettingSwitchblade.START_VISUAL_TRACKING_MODE)
        await("the target on the drone") { vision(VisualSettingSwitchblade.VISUAL_TRACKING_TARGET) != null }
        // The vision unit locks the box and reports it back: the follow button shows at its right.
        val follow = tips.getChildAt(0) as TextView
        await("the locked box's follow button") { follow.visibility == View.VISIBLE && follow.text == app.getString(R.string.ATFlyFollowFollow) }
        val beside = (follow.layoutParams as FrameLayout.LayoutParams).leftMargin - right
        assertTrue("follow button ${beside}px from the box", beside > 0 && beside < 40)
        follow.performClick()
        await("the drone following") { vision(VisualSettingSwitchblade.VISUAL_TRACKING_STATUS) == 1 }
        await("the drone's report of the followed box") { drone.flightController.visualController.state.visualHeartInfo?.trackState == VisualTrackState.FOLLOW }
        idle(500)
        await("the followed box's cancel button") { follow.visibility == View.VISIBLE && follow.text == app.getString(R.string.ATFlyAlertCancel) }
    }

    @Test
    fun aQuickShotLocksOnTheBoxDrawnAndIsFlownAndRecordedToItsEnd() {
        boxDrawnInMode(7, VisualSettingSwitchblade.VISUAL_STATE)
        val menu = fragment<ShootMenuFragment>(R.id.fragmetn_camera_setting).cameraSettingView
        // The vision unit locks the box, the drone holds on it, and the shutter is ready.
        await("the drone locked on the target") { flyMode() == FlyMode.FlightModeShotVideoTracking.value && menu.isPrimaryEnable() }
        val videos = { link.sim.album().file(0, "/DCIM/100MEDIA/IXT_0101.MP4") }
        activity.findViewById<View>(R.id.iv_camera_take_photo_bg).performClick()
        // After its countdown the quick shot flies, the camera records it, and it ends back in hover.
        val missions = ViewModelProviders.of(activity).get(MissionViewModel::class.java)
        await("the quick shot flying") { flyMode() == FlyMode.FlightModeShotVideoFlying.value && missions.executeType.value == MissionExecuteType.EXECUTING }
        await("the quick shot's end") { flyMode() == FlyMode.GPS_FLIGHT.value && missions.executeType.value == MissionExecuteType.INITIALIZED }
        await("its video on the drone") { videos() != null }
        screen.pause().stop().destroy() // its presenter leaves the drone's quick shots
    }

    @Test
    fun theRemotesCustomKeySetToTheViewSwapsVideoAndMap() {
        val views = activity.findViewById<TransformViewGroup>(R.id.viewGroup)
        // The pilot set the custom key's single press to the view swap in the settings, then came back.
        IxtetoStorageUtil.getInstance().setIntValue("custom_btn_click", RemoteKeyMap.KEY_MAP_IDX_FPV)
        screen.pause().resume()
        idle(100)
        fun press() = link.sim.send(SimFrame.json(1024, 0x0400, JsonObject().apply {
            addProperty("method", "RC_BUTTON")
            add("params", JsonObject().apply {
                add("KeyFree", JsonArray())
                addProperty("KeyId", CustomBtnKeyEnum.FUNA.value)
                addProperty("KeyTime", RcButtonClickType.SHORT_PRESS.value)
                addProperty("KeyValue", 1)
                addProperty("Status", 0)
            })
        }))
        press()
        await("the map in full") { views.getMapType() == TransformViewGroup.MapType.FULL }
        press()
        await("the video back") { views.getMapType() == TransformViewGroup.MapType.MINI }
    }

    @Test
    fun backDuringAPanoramaAsksFirstThenLeavesForHome() {
        link.sim.put("flight:FlyMode", JsonPrimitive(4))
        val menu = fragment<ShootMenuFragment>(R.id.fragmetn_camera_setting).cameraSettingView
        // The menu takes a mode only above NO_FLY, and the panorama resets on a change of status: seen flying, it stays SECURITY.
        val status = DronePointModel.model(activity).droneStatus
        await("the shutter of a drone seen flying") {
            menu.isPrimaryEnable() && FlyMode.isFlying(drone.flightController.state.flyMode) && status.value == CheckInfo.Tag.SECURITY
        }
        menu.menuListener!!.onMenuChanged(2)
        await("the panorama mode") {
            (activity.supportFragmentManager.findFragmentById(R.id.layout_camera_mode) as? ShootBaseFragment)?.cameraModeType() == 2 && menu.isPrimaryEnable()
        }
        activity.findViewById<CameraSettingLevel2View>(R.id.camera_setting_level2_view).setShootItemSelected(3)
        activity.findViewById<View>(R.id.iv_camera_take_photo_bg).performClick()
        val missions = ViewModelProviders.of(activity).get(MissionViewModel::class.java)
        await("the panorama shooting") { missions.executeType.value == MissionExecuteType.EXECUTING }
        activity.onBackPressed()
        await("the exit question") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertFalse(activity.isFinishing)
        commitLatestDialog()
        assertTrue(activity.isFinishing)
        assertFalse(home.get().isFinishing)
        screen.pause().stop().destroy() // ends the panorama's downloads
    }

    @Test
    fun aDroneThatIsNotActivatedClosesTheFlightScreenAndHomeOpensTheWarrantyPage() {
        home.pause()
        link.sim.put("flight:param:ACTIVATE_STA", JsonObject().apply { addProperty("ParamIntValue", 0) })
        await("the flight screen to close") { activity.isFinishing }
        screen.pause().stop()
        home.resume()
        val started = mutableListOf<String>()
        await("the warranty page") {
            generateSequence { shadowOf(app).nextStartedActivity }.forEach { started += it.component?.className.orEmpty() }
            WarrantyPageActivity::class.java.name in started
        }
    }

    @Test
    fun withoutAnSdCardTheBarFlashesAndTheWarningToastTellsIt() {
        val noSd = activity.findViewById<View>(R.id.iv_no_sd)
        await("the card's state") { noSd.visibility == View.INVISIBLE }
        link.sim.put("camera:SDCardStatus", JsonPrimitive("NoCard"))
        await("the missing card") {
            noSd.visibility == View.VISIBLE && ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tv_content)
                    ?.text?.toString() == app.getString(R.string.ATFlyRiskSDCardLost)
        }
    }

    @Test
    fun barShowsTheBatteryAndCyclesTheGearOnTheDrone() {
        await("the drone's battery") { text(R.id.tv_battery) == "87%" }
        fun gear() = link.sim.get("flight:param:GEAR")?.asJsonObject?.get("ParamValue")?.asFloat?.toInt() ?: 2
        // The drone starts in its factory gear, the normal one, and the bar names it before any tap.
        await("the normal gear") { gear() == 2 && text(R.id.drone_mode) == app.getString(R.string.ATGearCommon) }
        // Sport asks first.
        activity.findViewById<View>(R.id.drone_mode).performClick()
        await("the sport tip") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(2, gear())
        commitLatestDialog()
        await("the sport gear") { gear() == 3 && text(R.id.drone_mode) == app.getString(R.string.ATGearSport) }
        activity.findViewById<View>(R.id.drone_mode).performClick()
        await("the smooth gear") { gear() == 1 && text(R.id.drone_mode) == app.getString(R.string.ATGearStable) }
    }

    @Test
    fun theSportTipTickedThenUntickedAsksAgainOnTheNextSwitchToSport() {
        fun gear() = link.sim.get("flight:param:GEAR")?.asJsonObject?.get("ParamValue")?.asFloat?.toInt() ?: 2
        fun tapGear(what: String, value: Int, name: Int) {
            activity.findViewById<View>(R.id.drone_mode).performClick()
            await(what) { gear() == value && text(R.id.drone_mode) == app.getString(name) }
        }
        await("the normal gear") { gear() == 2 && text(R.id.drone_mode) == app.getString(R.string.ATGearCommon) }
        activity.findViewById<View>(R.id.drone_mode).performClick()
        await("the sport tip") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Not-show-again ticked, then unticked before the confirm.
        val tip = ShadowDialog.getLatestDialog()
        tip.findViewById<View>(R.id.ll_no_tips).performClick()
        tip.findViewById<View>(R.id.ll_no_tips).performClick()
        commitLatestDialog()
        await("the sport gear") { gear() == 3 && text(R.id.drone_mode) == app.getString(R.string.ATGearSport) }
        tapGear("the smooth gear", 1, R.string.ATGearStable)
        tapGear("the normal gear again", 2, R.string.ATGearCommon)
        activity.findViewById<View>(R.id.drone_mode).performClick()
        await("the sport tip again") { ShadowDialog.getLatestDialog().let { it !== tip && it.isShowing } }
        assertEquals(2, gear())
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
        // A tap on the status opens the list: one row a warning, each with its words.
        activity.findViewById<View>(R.id.tv_bar_status).performClick()
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.warn_list_v)
        await("the warning list") { list.isShown && list.childCount > 0 && list.childCount == list.adapter!!.itemCount }
        (0 until list.childCount).map { list.getChildAt(it) }.forEach { row ->
            assertTrue(row.height > 0 && row.findViewById<TextView>(R.id.tv_content).text.isNotEmpty())
        }
        activity.findViewById<View>(R.id.iv_warn_close).performClick()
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
        // Animation frames come as the clock moves on: the slider's shimmer never ends, and frames
        // that each moved the clock on would run it to the slider's 6 s time-out at the first idle.
        ShadowChoreographer.setPaused(true)
        closeHelp()
        val slider = activity.findViewById<TakeOffAndLandingView>(R.id.view_take_off)
        await("the take-off button") { slider.flyStatus == FlyStatus.TakeOff && slider.width > 0 }
        // A tap turns the button into a slider beside the radar; the small map window keeps its tap.
        tapOnScreen(slider, 5f)
        val views = activity.findViewById<TransformViewGroup>(R.id.viewGroup)
        tapOnScreen(activity.findViewById(R.id.map_container_layout))
        assertEquals(TransformViewGroup.MapType.MINI, views.getMapType())
        // Sliding it to the end takes off.
        touchOnScreen(slider, MotionEvent.ACTION_DOWN, 5f)
        touchOnScreen(slider, MotionEvent.ACTION_MOVE, slider.width / 2f)
        touchOnScreen(slider, MotionEvent.ACTION_MOVE, slider.width - 1f)
        touchOnScreen(slider, MotionEvent.ACTION_UP, slider.width - 1f)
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
    fun inFlightTheRadarShowsTheHeightAndTheLandingDialogReturnsTheDroneToThePhone() {
        link.sim.put("flight:FlyMode", JsonPrimitive(4))
        link.sim.put("flight:height", JsonPrimitive(30))
        // The radar shows while the vision unit finds too little room around the drone.
        link.sim.put("vision:warning", JsonObject().apply {
            addProperty("reasoncode", VisualWarnState.SAFE_SPACE_NOT_ENOUGH.value)
            addProperty("status", 1)
        })
        await("the height on the radar") { text(R.id.tv_fly_h) == TransformUtils.getDistanceValueWithm(30.0) }
        // With its radar map on, the vision unit's obstacle 1.5 m ahead shows on the radar.
        link.sim.put("vision:command:5", JsonArray().apply { add(1) })
        link.sim.put("vision:obstacles", JsonObject().apply { add("front", JsonArray().apply { listOf(150, 400, 400, 400, 400, 400).forEach { add(it) } }) })
        await("the obstacle ahead") {
            activity.findViewById<View>(R.id.frontRadar).visibility == View.VISIBLE && text(R.id.frontRadar) == app.getString(R.string.ATFlyDroneHead) + "  1.5m"
        }
        // Where the location services put the phone, 150 m from the drone.
        PhoneGPS.setLatitude(22.5445)
        PhoneGPS.setLongitude(113.9403)
        val slider = activity.findViewById<TakeOffAndLandingView>(R.id.view_take_off)
        await("the landing button") { slider.flyStatus == FlyStatus.Landing }
        touch(slider, MotionEvent.ACTION_DOWN, 5f)
        touch(slider, MotionEvent.ACTION_UP, 5f)
        await("the landing dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(com.ixteto.ui.R.id.tv_my_location) != null }
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(com.ixteto.ui.R.id.tv_my_location).performClick()
        val landing = dialog.findViewById<TakeOffAndLandingView>(com.ixteto.ui.R.id.landing)
        landing.layout(0, 0, 600, 100)
        slide(landing)
        await("the home at the phone and the return") { link.sim.get("flight:MAV_CMD_DO_SET_HOME") != null && flyMode() == 5 }
        assertEquals(22.5445e7, link.sim.get("flight:MAV_CMD_DO_SET_HOME")!!.asJsonObject.get("Latitude").asDouble, 1.0)
    }

    @Test
    fun inFlightTheAvoidanceLabelShowsTheNearestObstacleAhead() {
        link.sim.put("flight:FlyMode", JsonPrimitive(4))
        link.sim.put("vision:warning", JsonObject().apply {
            addProperty("reasoncode", VisualWarnState.SAFE_SPACE_NOT_ENOUGH.value)
            addProperty("status", 1)
        })
        link.sim.put("vision:obstacles", JsonObject().apply { add("front", JsonArray().apply { listOf(150, 400, 400, 400, 400, 400).forEach { add(it) } }) })
        // The label is refreshed with the flight values each second; it keeps the obstacle's distance.
        await("the obstacle's distance", 30) { activity.findViewById<View>(R.id.tv_distance).isShown && text(R.id.tv_distance) == "1.5m" }
    }

    @Test
    fun gimbalFineAdjustSendsTheRollToTheDrone() {
        closeHelp()
        DroneActivity.jumpGimbalAdjust(activity)
        screen.newIntent(shadowOf(activity).nextStartedActivity)
        val adjust = fragment<GimbalAdjustFragment>(R.id.gimbal_adjust)
        await("the adjust panel with the drone's roll") { !adjust.isHidden && text(R.id.tv_value) == "0.0" }
        // Taps on the panel's arrows and tabs where they show.
        fun held() = SimDroneLink.value<GimbalAdjust> { drone.gimbal.gimbalManager.getAdjustGimbalAngelData(it) }
        tapOnScreen(activity.findViewById(R.id.iv_gimbal_right))
        assertEquals("0.2", text(R.id.tv_value))
        assertEquals(0.2f, held().roll, 0.001f)
        // Its pitch tab, then a step down.
        tapOnScreen(activity.findViewById(R.id.tv_pitch))
        tapOnScreen(activity.findViewById(R.id.iv_gimbal_left))
        assertEquals("-0.2", text(R.id.tv_value))
        assertEquals(-0.2f, held().pitch, 0.001f)
        // OK closes the panel; opened again it reads the drone, which kept the roll beside the pitch.
        tapOnScreen(activity.findViewById(R.id.adjust_btn))
        await("the panel closed") { adjust.isHidden }
        DroneActivity.jumpGimbalAdjust(activity)
        screen.newIntent(shadowOf(activity).nextStartedActivity)
        await("the panel again") { !adjust.isHidden }
        assertEquals(0.2f, held().roll, 0.001f)
        idle(300)
        tapOnScreen(activity.findViewById(R.id.tv_horizontal))
        assertEquals("0.2", text(R.id.tv_value))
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
        // The app's storage lives on between tests: the tutorial is not seen yet.
        IxtetoStorageUtil.getInstance().setBooleanValue("key_teaching_main", false)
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

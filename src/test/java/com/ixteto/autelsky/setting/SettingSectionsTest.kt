/*
 * Opens SettingActivity at each section through settingsAt, as the flight screen does, and finds a
 * row with find once its fragment's view exists. Each test taps a control, then waits for the
 * result on the simulator (flight parameters, gimbal commands, camera configuration keys) or in
 * IxtetoStorageUtil. Most tests then close that screen and open a fresh one to see the drone's
 * value read back. choose and chosen work on CommonCheckView lists whose children alternate item
 * and separator, so item n is child 2n. settingsAt and find are internal so that SettingJobsTest
 * reuses them; each test opens the link in setUp and closes it in tearDown.
 */
package com.ixteto.autelsky.setting

import android.content.Intent
import com.google.gson.JsonObject
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ixteto.autelsky.R
import com.ixteto.autelsky.main.DroneActivity
import com.ixteto.autelsky.main.model.PanoramaModel
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.setting.activity.GoogleVRActivity
import com.ixteto.autelsky.setting.activity.OpenGLESNewsActivity
import com.ixteto.autelsky.setting.activity.SettingActivity
import com.ixteto.autelsky.setting.fragment.AboutFragment
import com.ixteto.autelsky.setting.fragment.AdvancedSettingsFragment
import com.ixteto.autelsky.setting.fragment.BatteryInfoFragment
import com.ixteto.autelsky.setting.fragment.ControlFragment
import com.ixteto.autelsky.setting.fragment.DisplayFragment
import com.ixteto.autelsky.setting.fragment.GearSettingFragment
import com.ixteto.autelsky.setting.fragment.LiveStreamingFragment
import com.ixteto.autelsky.setting.fragment.SafetyFragment
import com.ixteto.autelsky.setting.fragment.TakeFragment
import com.ixteto.autelsky.setting.fragment.TestFragment
import com.ixteto.drone.sdk.expose.SimDroneLink
import com.ixteto.drone.sdk.expose.module.camera.data.AntiFlickerEnum
import com.ixteto.drone.sdk.expose.module.camera.data.MediaInfo
import com.ixteto.drone.sdk.expose.module.camera.data.StorageTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.VideoEncoderEnum
import com.ixteto.drone.sim.CameraHandler
import com.ixteto.drone.sdk.expose.module.flight.common.GearModeEnum
import com.ixteto.drone.sdk.expose.module.flight.common.GearParamEnum
import com.ixteto.drone.sdk.expose.module.flight.common.RCLostActionEnum
import com.ixteto.drone.sdk.expose.module.flight.data.GimbalWorkMode
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalCmdType
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.remoteid.RemoteIdActivity
import com.ixteto.utils.IxtetoDirPathUtils
import com.ixteto.utils.NumberUtil
import com.ixteto.view.CommonCheckView
import com.ixteto.view.CommonItemView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/**
 * Each section of the settings screen as a user reaches it: SettingActivity opened at its
 * section (key_dst, as the flight screen and the warning centre open it), a row tapped, and the
 * result checked on the simulated drone and on a new settings screen that reads it back.
 */
/** The settings screen opened at its section [dst], as the flight screen and the warning centre open it. */
internal fun settingsAt(dst: Int): ActivityController<SettingActivity> = Robolectric.buildActivity(
    SettingActivity::class.java,
    Intent(RuntimeEnvironment.getApplication(), SettingActivity::class.java).putExtra(SettingActivity.KEY_DST, dst)
).setup()

/** The view [id] of the page [F] once that page is shown. */
internal inline fun <reified F : Fragment> ActivityController<SettingActivity>.find(link: SimDroneLink, id: Int): View {
    // The lambda writes here on each check, so the last successful lookup is what gets returned.
    var view: View? = null
    // Fragments attach after setup, so the lookup is repeated inside the await. Only fragments of
    // this activity's supportFragmentManager are searched, and the first of type F is taken.
    link.await("the ${F::class.simpleName} page") {
        view = get().supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull()?.view?.findViewById(id)
        view != null
    }
    return view!!
}

@RunWith(RobolectricTestRunner::class)
class SettingSectionsTest {

    /**
     * JUnit makes a fresh instance for each test, so each test has its own link.
     */
    private val link = SimDroneLink()
    /**
     * These are getters, so each use fetches the instance current at that moment.
     */
    private val storage get() = IxtetoStorageUtil.getInstance()
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        link.open()
    }

    @After
    fun tearDown() = link.close()

    private fun settings(dst: Int) = settingsAt(dst)

    /**
     * Binds this test's link, so tests write find<F>(id).
     */
    private inline fun <reified F : Fragment> ActivityController<SettingActivity>.find(id: Int) = find<F>(link, id)

    /**
     * Runs the screen through pause, stop and destroy before a second screen is opened to read a
     * value back.
     */
    private fun ActivityController<SettingActivity>.close() = pause().stop().destroy()

    /** Taps item [index] of a row's choice list (children alternate item and separator). */
    private fun View.choose(index: Int) = findViewById<CommonCheckView>(R.id.ccv_check).getChildAt(index * 2).performClick()

    /** The highlighted item of a row's choice list, -1 for none. */
    private fun View.chosen(): Int {
        // The items sit at even child indexes; separators sit at the odd ones between them.
        val list = findViewById<CommonCheckView>(R.id.ccv_check)
        // A text in either of these two colours counts as highlighted.
        val pressed = setOf(app.getColor(R.color.color_007AFF), app.getColor(R.color.color_FFFFFFFF))
        // For example, with five children (three items and two separators), if child 2 has a
        // highlighted colour, 2 div 2 gives item 1. When no even child matches, the result is -1.
        return (0 until list.childCount step 2).firstOrNull { (list.getChildAt(it) as TextView).currentTextColor in pressed }?.div(2) ?: -1
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The value the flight controller holds for a parameter. */
    private fun param(id: String) = link.sim.get("flight:param:$id")?.asJsonObject?.get("ParamValue")?.asFloat

    @Test
    fun safetyMaxHeightIsSentToTheDroneAndReadBack() {
        val flySetting = DroneProxy.get().drone!!.getFlightController().getFlySetting()
        // Puts 120 on the drone through the SDK before the screen opens, so the page starts from a
        // known value.
        SimDroneLink.value<Float> { flySetting.setMaxHeight(120f, it) }
        val screen = settings(SettingActivity.DST_SAFETY)
        val height = screen.find<SafetyFragment>(R.id.civ_flying_height)
        // A prefix match accepts whatever the field shows after the number.
        link.await("the drone's max height shown") { height.text(R.id.et_seek_value).startsWith("120") }
        // Ten metres down from the drone's value.
        height.findViewById<View>(R.id.iv_minus_ten).performClick()
        // 120 minus the ten-metre step gives 110, held as a float parameter.
        link.await("the max height on the drone") { param("SM_Max_Height") == 110f }
        screen.close()

        val again = settings(SettingActivity.DST_SAFETY).find<SafetyFragment>(R.id.civ_flying_height)
        link.await("the max height read back") { again.text(R.id.et_seek_value).startsWith("110") }
    }

    @Test
    fun safetyBeginnerModeIsSentToTheDroneAndReadBack() {
        val screen = settings(SettingActivity.DST_SAFETY)
        // The switch is tapped only after DroneProxy reports the link.
        link.await("the drone's link") { DroneProxy.get().isConnect() }
        screen.find<SafetyFragment>(R.id.civ_newer_mode).findViewById<View>(R.id.iv_switch).performClick()
        // The limits of the mode are shown first; the user agrees.
        confirm()
        // The parameter reads 1 when the mode is on.
        link.await("beginner mode on the drone") { param("SM_Beginner_Mode") == 1f }
        screen.close()

        // The cast gives access to getSwithStatus, the switch state as the row shows it.
        val again = settings(SettingActivity.DST_SAFETY).find<SafetyFragment>(R.id.civ_newer_mode) as CommonItemView
        link.await("beginner mode read back") { again.getSwithStatus() }
    }

    @Test
    fun advancedRcLostActionIsSentToTheDroneAndReadBack() {
        val screen = settings(SettingActivity.DST_SAFETY_ADVANCE)
        // Item 1 is child 2 of the row's list.
        screen.find<AdvancedSettingsFragment>(R.id.civ_plane_lost).choose(1)
        // Flight parameters are held as floats, so the enum's value is converted before comparing.
        link.await("hover on the drone") { param("RC_LOST_ACT") == RCLostActionEnum.LOST_HOVER.value.toFloat() }
        screen.close()

        val again = settings(SettingActivity.DST_SAFETY_ADVANCE).find<AdvancedSettingsFragment>(R.id.civ_plane_lost)
        link.await("hover read back") { again.chosen() == 1 }
    }

    @Test
    fun batteryInfoShowsTheDronesBattery() {
        val screen = settings(SettingActivity.DST_SAFETY_BATTERY)
        val cycles = screen.find<BatteryInfoFragment>(R.id.civ_number_of_discharges)
        // These values are the ones the simulated battery reports.
        link.await("the battery's discharge count") { cycles.text(R.id.tv_right) == "12" }
        val temperature = screen.find<BatteryInfoFragment>(R.id.civ_battery_temp)
        link.await("the battery's temperature") { temperature.text(R.id.tv_right).startsWith("31") }
        // A battery out of the box is in full health.
        val health = screen.find<BatteryInfoFragment>(R.id.civ_battery_health)
        link.await("the battery's health") { health.text(R.id.tv_right) == "100%" }
        // Out of the box the drone warns at 10 % (critical) and 25 % (low).
        val warnings = screen.find<BatteryInfoFragment>(R.id.batterySeekBar)
        link.await("the drone's battery warnings") {
            // The seek bar's two thresholds are read from its fields by reflection, under the
            // names as they stand.
            ReflectionHelpers.getField<Int>(warnings, "firstProgress") == 10 && ReflectionHelpers.getField<Int>(warnings, "secondProgress") == 25
        }
    }

    @Test
    fun controlGimbalModeIsSentToTheGimbalAndReadBack() {
        val screen = settings(SettingActivity.DST_CONTROL)
        val mode = screen.find<ControlFragment>(R.id.civ_gimbal_mode)
        // Item 0 must show first, so that the later read-back of item 1 reflects a change.
        link.await("the gimbal's mode shown") { mode.chosen() == 0 }
        mode.choose(1)
        link.await("FPV on the gimbal") {
            // The first element of the SET_MODE command's array is compared with FPV's g2.
            link.sim.get("gimbal:cmd:${GimbalCmdType.SET_MODE.value}")?.asJsonArray?.get(0)?.asInt == GimbalWorkMode.FPV.g2
        }
        screen.close()

        val again = settings(SettingActivity.DST_CONTROL).find<ControlFragment>(R.id.civ_gimbal_mode)
        link.await("FPV read back") { again.chosen() == 1 }
    }

    /** Opens the gear page from the control section. */
    private fun gearSportMode(screen: ActivityController<SettingActivity>): View {
        Thread.sleep(600) // the gear and feel rows share a half-second guard against double taps
        // Tapping the gear row opens GearSettingFragment, and find waits for that page before
        // returning its sport-mode row.
        screen.find<ControlFragment>(R.id.civ_gear_setting).performClick()
        return screen.find<GearSettingFragment>(R.id.civ_sport_mode)
    }

    @Test
    fun gearSportModeIsSentToTheDroneAndReadBack() {
        val screen = settings(SettingActivity.DST_CONTROL)
        gearSportMode(screen).choose(1)
        // The first sport-mode item gives VEL_PRIO 0, and item 1 gives 1.
        link.await("speed priority on the drone") { param("VEL_PRIO") == 1f }
        screen.close()

        val again = gearSportMode(settings(SettingActivity.DST_CONTROL))
        link.await("speed priority read back") { again.chosen() == 1 }
    }

    @Test
    fun gearPageShowsEachGearsValuesAndResetsThem() {
        val flySetting = DroneProxy.get().drone!!.getFlightController().getFlySetting()
        // The normal gear's GP_RATE is set to 20 first, so the page's first value differs from the
        // factory value.
        SimDroneLink.value<Int> { flySetting.setGearParam(GearModeEnum.NORMAL_GEAR, GearParamEnum.GP_RATE, 20, it) }
        val screen = settings(SettingActivity.DST_CONTROL)
        gearSportMode(screen)
        val rows = listOf(R.id.civ_pitch_speed, R.id.civ_pitch_smoothness, R.id.civ_aircraft_turning_speed, R.id.civ_aircraft_turn_smoothness)
        // Each call re-reads the four rows' left texts, so the awaits below see the page as it
        // updates.
        val shown = { rows.map { screen.find<GearSettingFragment>(it).text(R.id.tv_left_content_1) } }
        // The normal gear: the pitch speed set, the others as the drone came.
        link.await("the normal gear's values") { shown() == listOf("20", "40", "90", "40") }
        val reset = screen.find<GearSettingFragment>(R.id.tv_reset_all_param)
        // The reset is tapped only once it is enabled.
        link.await("the reset offered") { reset.isEnabled }
        reset.performClick()
        confirm()
        // Only the pitch speed changed from the factory values, going from 20 back to 60.
        link.await("the factory values back") { shown() == listOf("60", "40", "90", "40") }
        // Child 0 is the first gear item; the awaited values are those of the smooth gear.
        screen.find<GearSettingFragment>(R.id.ccv_gear).let { (it as CommonCheckView).getChildAt(0).performClick() }
        link.await("the smooth gear's values") { shown() == listOf("30", "60", "45", "60") }
    }

    @Test
    fun sportGearWarningComesBackWhenItsNoTipsBoxIsTickedThenUnticked() {
        val screen = settings(SettingActivity.DST_CONTROL)
        gearSportMode(screen)
        val gear = screen.find<GearSettingFragment>(R.id.ccv_gear) as CommonCheckView
        // Child 4 is the third gear item, which the drone holds as GEAR 3 once confirmed.
        gear.getChildAt(4).performClick()
        val noTips = ShadowDialog.getLatestDialog().findViewById<View>(R.id.ll_no_tips)
        // Two taps tick the box, then untick it, so it ends unticked.
        noTips.performClick()
        noTips.performClick()
        confirm()
        link.await("the sport gear on the drone") { param("GEAR") == 3f }
        // Child 2, the second item, is GEAR 2.
        gear.getChildAt(2).performClick()
        link.await("the normal gear on the drone") { param("GEAR") == 2f }
        // Sport again: the box was left unticked, so the warning shows again.
        gear.getChildAt(4).performClick()
        val warning = ShadowDialog.getLatestDialog()
        // The latest dialog must both be showing and still offer the no-tips row.
        assertTrue(warning.isShowing && warning.findViewById<View>(R.id.ll_no_tips)?.visibility == View.VISIBLE)
    }

    @Test
    fun shootingAntiFlickerIsSentToTheCameraAndReadBack() {
        val screen = settings(SettingActivity.DST_TAKE)
        // The row is chosen only after DroneProxy reports the camera's heartbeat.
        link.await("the camera's heartbeat") { DroneProxy.get().isConnectCamera }
        screen.find<TakeFragment>(R.id.civ_anti_flicker).choose(1)
        link.await("50 Hz on the camera") {
            // The camera's configuration holds AntiFlicker as a string, compared with the enum's
            // value.
            link.sim.get("CameraHandler:VideoSourceConfiguration")?.asJsonObject?.get("AntiFlicker")?.asString == AntiFlickerEnum.HZ_50.value
        }
        screen.close()

        val again = settings(SettingActivity.DST_TAKE).find<TakeFragment>(R.id.civ_anti_flicker)
        link.await("50 Hz read back") { again.chosen() == 1 }
    }

    /** Opens the live-streaming page from the shooting section and returns its switch row. */
    private fun liveStreaming(screen: ActivityController<SettingActivity>): CommonItemView {
        // The same row id exists on both pages; find tells them apart by fragment type.
        screen.find<TakeFragment>(R.id.civ_live_streaming).performClick()
        return screen.find<LiveStreamingFragment>(R.id.civ_live_streaming) as CommonItemView
    }

    @Test
    fun liveStreamingSwitchIsKeptAcrossScreens() {
        val screen = settings(SettingActivity.DST_TAKE)
        liveStreaming(screen).findViewById<View>(R.id.iv_switch).performClick()
        // This assertion follows the tap with no wait, so the value is expected in storage at
        // once.
        assertTrue(storage.getBooleanValue("live_streaming"))
        screen.close()

        val again = liveStreaming(settings(SettingActivity.DST_TAKE))
        link.await("the switch kept") { again.getSwithStatus() }
    }

    @Test
    fun displayBandIsSentToTheDroneAndKept() {
        val screen = settings(SettingActivity.DST_DISPLAY)
        screen.find<DisplayFragment>(R.id.civ_pic_trans_freq_band).choose(1)
        // The wait ends as soon as the link's band entry appears on the simulator.
        link.await("5.8 GHz on the link") { link.sim.get("LinkHandler:BandModeWidthInfo") != null }
        // The storage key is used as it stands.
        link.await("the accepted band kept") { storage.getIntValue("eky_trans_freq_band") == 1 }
        screen.close()

        val again = settings(SettingActivity.DST_DISPLAY).find<DisplayFragment>(R.id.civ_pic_trans_freq_band)
        link.await("5.8 GHz shown") { again.chosen() == 1 }
    }

    @Test
    fun aboutShowsTheDronesSerialsAndFirmware() {
        val screen = settings(SettingActivity.DST_ABOUT)
        val aircraft = screen.find<AboutFragment>(R.id.civ_flight_control_sn)
        // This await waits for the about page's data; the other serials below are then asserted
        // without waiting.
        link.await("the aircraft's serial") { aircraft.text(R.id.desc) == "1581F5FKD229400" }
        assertEquals("SN-DEV_GIMBAL", screen.find<AboutFragment>(R.id.civ_gimbal_sn).text(R.id.desc))
        assertEquals("SN-DEV_RC", screen.find<AboutFragment>(R.id.civ_remote_control_sn).text(R.id.desc))
        assertEquals("SN-DEV_BATTERY", screen.find<AboutFragment>(R.id.civ_battery_sn).text(R.id.desc))
        val firmware = screen.find<AboutFragment>(R.id.civ_aircraft_firmware)
        // Only the version's end is compared, so any text before it passes.
        link.await("the firmware version") { firmware.text(R.id.tv_right_desc).endsWith("1.0.0") }
    }

    /** The screen that the last tap started. */
    private fun started() = shadowOf(app).nextStartedActivity!!

    /**
     * Taps the commit button of the latest dialog, the confirmation a previous tap opened.
     */
    private fun confirm() = ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_dialog_commit).performClick()

    /**
     * Null when no toast has shown or it has no custom view; otherwise it is the text of its
     * content view.
     */
    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tv_content)?.text?.toString()

    @Test
    fun safetyOpensRemoteIdAndFindsTheDroneOnTheMap() {
        val screen = settings(SettingActivity.DST_SAFETY)
        link.await("the drone's link") { DroneProxy.get().isConnect() }
        screen.find<SafetyFragment>(R.id.civ_remote_id).performClick()
        // Each started() call takes the next started intent, so the two taps are checked in order.
        assertEquals(RemoteIdActivity::class.java.name, started().component!!.className)
        screen.find<SafetyFragment>(R.id.civ_find_plane).performClick()
        val flight = started()
        assertEquals(DroneActivity::class.java.name, flight.component!!.className)
        // The flight screen is told what to show through the drone_cmd extra.
        assertEquals("drone_cmd_map", flight.getStringExtra("drone_cmd"))
    }

    /** The custom button's single-click spinner of a control section. */
    private fun singleClick(screen: ActivityController<SettingActivity>) = screen.find<ControlFragment>(R.id.civ_custom_buttons).findViewById<View>(R.id.csv_single)

    @Test
    fun controlKeepsTheCustomButtonAndOpensTheGimbalFineTune() {
        val screen = settings(SettingActivity.DST_CONTROL)
        // The expected function is matched by its shown name, not its place in the list.
        val gear = app.getString(R.string.ATFlyRemoteCustomItem6)
        singleClick(screen).findViewById<View>(R.id.rl_container).performClick()
        // The spinner's choices open in a popup window, and its list is read from that popup's
        // content view.
        val list = shadowOf(app).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.rv_spinner)
        var item: View? = null
        link.await("the functions listed") {
            // Items are bound after layout, so the search is repeated until a child shows the gear
            // text.
            item = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.tv_spinner)?.text == gear }
            item != null
        }
        item!!.performClick()
        // The function's code is kept, not its place in the list: the gear switch is 4.
        assertEquals(4, storage.getIntValue("custom_btn_click"))
        screen.find<ControlFragment>(R.id.civ_gimbal_fine_tuning).performClick()
        // The fine-tune row opens the flight screen with its own drone_cmd.
        assertEquals("drone_cmd_gimbal", started().getStringExtra("drone_cmd"))
        screen.close()

        val again = singleClick(settings(SettingActivity.DST_CONTROL))
        // The new screen shows the function whose code was kept in storage.
        link.await("the kept function shown") { again.findViewById<TextView>(R.id.tv_spinner).text == gear }
    }

    @Test
    fun shootingFormatsTheSdCardAndResetsTheCamera() {
        // Turns the simulated camera's eMMC on, so that the eMMC row has space to show.
        CameraHandler.setEmmc(link.sim, true)
        val screen = settings(SettingActivity.DST_TAKE)
        link.await("the camera's heartbeat") { DroneProxy.get().isConnectCamera }
        val card = screen.find<TakeFragment>(R.id.civ_sdcard)
        // The card's row must show free space: neither the not-available text nor an empty string.
        link.await("the card's free space") { card.text(R.id.message) != app.getString(R.string.ATSDCardNotAvailable) && card.text(R.id.message).isNotEmpty() }
        card.findViewById<View>(R.id.format).performClick()
        confirm()
        link.await("the drone's card formatted") { toast() == app.getString(R.string.ATFormattingSucess) }

        // Without this reset, the eMMC wait below could match the earlier card-format toast.
        ShadowToast.reset()
        val emmc = screen.find<TakeFragment>(R.id.civ_mmc)
        // The eMMC's space as the camera's status gives it.
        val status = { DroneProxy.get().drone!!.camera.cameraStatus!! }
        link.await("the eMMC's free space") {
            // A total above zero shows that the status has arrived. The expected text is built
            // with the same formatter the page uses for the free and total space.
            status().mmcTotalSpace > 0 && emmc.text(R.id.message) == app.getString(R.string.ATSDCardAvailable,
                NumberUtil.formatStoreDataKb(status().mmcFreeSpace.toDouble()), NumberUtil.formatStoreDataKb(status().mmcTotalSpace.toDouble()))
        }
        emmc.findViewById<View>(R.id.format).performClick()
        confirm()
        link.await("the drone's eMMC formatted") { toast() == app.getString(R.string.ATFormattingSucess) }
        val album = DroneProxy.get().drone!!.camera.albumManager
        // After formatting, the album's EMMC list, requested with 0 and 10, is empty.
        assertEquals(0, SimDroneLink.value<ArrayList<MediaInfo>> { album.getMediaList(StorageTypeEnum.EMMC, 0, 10, it) }.size)

        // A setting changed, then the camera's factory settings restored and read back.
        val encode = screen.find<TakeFragment>(R.id.civ_video_encode)
        link.await("H.264 shown") { encode.chosen() == 0 }
        encode.choose(1)
        val encoding = { link.sim.get("CameraHandler:VideoEncoderConfiguration")?.asJsonObject?.get("Encoding")?.asString }
        link.await("H.265 on the camera") { encoding() == VideoEncoderEnum.H265.value }
        // The reset is started from the row's right-hand text.
        screen.find<TakeFragment>(R.id.civ_reset_camera).findViewById<View>(R.id.tv_right).performClick()
        confirm()
        link.await("the camera reset") { toast() == app.getString(R.string.ATCameraResetSucess) }
        // Both the camera's key and the page must be back at H.264.
        link.await("H.264 restored and shown") { encoding() == VideoEncoderEnum.H264.value && encode.chosen() == 0 }
    }

    @Test
    fun testSectionStitchesAPanoramaAndOpensTheViewers() {
        // The 26 photos of a global panorama, as the drone's album left them.
        val photos = File(PanoramaModel.PANORAMA_PATH_TEMP, "135PANOR").apply { mkdirs() }
        (336..361).forEach { ImageIO.write(BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "jpg", File(photos, "MAX_0$it.JPG")) }
        val sky = File(IxtetoDirPathUtils.getSkyPath())
        // Clears the sky folder, so only a newly stitched panorama can satisfy the wait below.
        sky.listFiles()?.forEach { it.delete() }

        val screen = settings(SettingActivity.DST_SAFETY)
        // Opens the test page from the section's slv_test entry.
        screen.get().findViewById<View>(R.id.slv_test).performClick()
        screen.find<TestFragment>(R.id.tv_init).performClick()
        screen.find<TestFragment>(R.id.tv_add_1).performClick()
        // The photos are added on a thread of their own: "stitch" makes the panorama once all are in.
        val stitch = screen.find<TestFragment>(R.id.tv_add_all)
        // Each check that finds no PANOR_GLOBAL_ file taps stitch again, until one appears.
        link.await("the stitched panorama") { sky.list()!!.any { it.startsWith("PANOR_GLOBAL_") }.also { if (!it) stitch.performClick() } }

        screen.find<TestFragment>(R.id.tv_show1).performClick()
        assertEquals(OpenGLESNewsActivity::class.java.name, started().component!!.className)
        screen.find<TestFragment>(R.id.tv_show2).performClick()
        // The second viewer is started for real, so that its panorama view can be checked as
        // shown.
        val vr = Robolectric.buildActivity(GoogleVRActivity::class.java, started()).setup().get()
        assertTrue(vr.findViewById<View>(R.id.mGLPanorama).isShown)
    }
}

package com.ixteto.autelsky.setting

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import android.widget.TextView
import com.ixteto.autelsky.R
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.setting.activity.CompassCalActivity
import com.ixteto.autelsky.setting.activity.GimbalCalActivity
import com.ixteto.autelsky.setting.activity.IMUCalibrationActivity
import com.ixteto.autelsky.setting.activity.JoystickModeActivity
import com.ixteto.autelsky.setting.activity.RemoteControlCalActivity
import com.ixteto.autelsky.setting.activity.SettingActivity
import com.ixteto.autelsky.setting.fragment.ControlFragment
import com.ixteto.autelsky.setting.fragment.SafetyFragment
import com.ixteto.autelsky.util.DroneHeartbeatMonitor
import com.ixteto.drone.sdk.expose.module.camera.data.CameraWorkState
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalCmdType
import com.ixteto.drone.sdk.expose.SimDroneLink
import com.ixteto.drone.sdk.expose.module.remoter.data.RemoteControllerCommandStickMode
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.view.CommonCheckView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The calibration and joystick screens as a user reaches them, from their rows on the settings
 * screen, run against the simulated drone: a value changed and confirmed, the drone holding it,
 * and a screen opened afresh showing what the drone reports; a calibration run to its end.
 */
@RunWith(RobolectricTestRunner::class)
class SettingJobsTest {

    private val link = SimDroneLink()
    private val storage get() = IxtetoStorageUtil.getInstance()

    @Before
    fun setUp() {
        link.open()
    }

    @After
    fun tearDown() = link.close()

    /** Confirms the dialog the last tap opened. */
    private fun confirm() = ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_dialog_commit).performClick()

    /**
     * Taps the row [row] (its part [part], else the whole row) of the page [F] of the settings
     * section [dst], as the user opens a calibration, and starts the screen [A] it opens.
     */
    private inline fun <reified F : Fragment, reified A : Activity> fromSettings(dst: Int, row: Int, part: Int = View.NO_ID): ActivityController<A> {
        val settings = settingsAt(dst)
        // The rows open nothing while the camera is busy.
        link.await("the camera idle") { DroneHeartbeatMonitor.cameraSystemStatus.value == CameraWorkState.IDLE.value }
        val view = settings.find<F>(link, row)
        Thread.sleep(1100) // the jumps share a one-second guard against double taps
        (if (part == View.NO_ID) view else view.findViewById(part)).performClick()
        val intent = shadowOf(settings.get()).nextStartedActivity
        assertEquals(A::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(A::class.java, intent).setup()
    }

    @Test
    fun joystickModeIsSetOnTheControllerAndReadBack() {
        val china = RemoteControllerCommandStickMode.CHINA.value
        val screen = fromSettings<ControlFragment, JoystickModeActivity>(SettingActivity.DST_CONTROL, R.id.civ_joystick_mode)
        // Children alternate item and separator: the second mode (China) is child 2.
        screen.get().findViewById<CommonCheckView>(R.id.ccv_check).getChildAt(2).performClick()
        confirm()
        link.await("the stick mode on the controller") { link.sim.get("rc:18")?.asJsonArray?.get(0)?.asInt == china }
        link.await("the acknowledged mode kept") { storage.getIntValue("joystick_mode") == china }
        screen.pause().stop().destroy()

        storage.setIntValue("joystick_mode", RemoteControllerCommandStickMode.USA.value)
        fromSettings<ControlFragment, JoystickModeActivity>(SettingActivity.DST_CONTROL, R.id.civ_joystick_mode)
        link.await("the controller's mode read back") { storage.getIntValue("joystick_mode") == china }
    }

    /** Starts a calibration from its screen and waits for the drone's steps to end in success. */
    private fun calibrates(screen: Activity, status: () -> CharSequence?, key: String, success: Int = R.string.ATCalibrationSucess) {
        link.await("the flight state on the screen") { DroneProxy.get().isConnectRC() && DroneProxy.get().drone?.flightController?.state?.gpsInfo != null }
        screen.findViewById<View>(R.id.btn_start).performClick()
        link.await("the command on the drone") { link.sim.get(key) != null }
        link.await("the drone's steps to end in success", 30) { status() == screen.getString(success) }
    }

    @Test
    fun compassAndImuCalibrationsRunTheDronesSteps() {
        val compass = fromSettings<SafetyFragment, CompassCalActivity>(SettingActivity.DST_SAFETY, R.id.civ_compass_cal, R.id.tv_right).get()
        calibrates(compass, { compass.findViewById<TextView>(R.id.tv_status).text }, "flight:compass")
        val imu = fromSettings<SafetyFragment, IMUCalibrationActivity>(SettingActivity.DST_SAFETY, R.id.civ_imu_cal, R.id.tv_right).get()
        val steps = mutableListOf<String>()
        calibrates(imu, {
            imu.findViewById<TextView>(R.id.tv_step).text.toString().let { if (steps.lastOrNull() != it) steps += it }
            imu.findViewById<TextView>(R.id.tv_status).text
        }, "flight:imu")
        // The aircraft and its gimbal step together: each of the six steps is shown in turn.
        assertEquals((1..6).map { "$it/6" }, steps)
        // The gimbal's IMU is calibrated with the aircraft's.
        assertTrue(link.sim.get("gimbal:cmd:${GimbalCmdType.CMD_CALIBRATION_IMU.value}") != null)
    }

    @Test
    fun gimbalAndStickCalibrationsRunTheDronesSteps() {
        val gimbal = fromSettings<ControlFragment, GimbalCalActivity>(SettingActivity.DST_CONTROL, R.id.civ_gimbal_cal).get()
        calibrates(gimbal, {
            // The page animates its progress to the end before it shows the result: its clock moves on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            gimbal.findViewById<TextView>(R.id.tv_status).text
        }, "gimbal:cmd:6", R.string.ATSettingCalibrationSucessRestart)
        val sticks = fromSettings<ControlFragment, RemoteControlCalActivity>(SettingActivity.DST_CONTROL, R.id.civ_remote_control_cal).get()
        calibrates(sticks, { sticks.findViewById<TextView>(R.id.tv_status).text }, "rc:13", R.string.ATRCCalibrateSuccess)
    }
}

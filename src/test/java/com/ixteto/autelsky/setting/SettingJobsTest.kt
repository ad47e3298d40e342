package com.ixteto.autelsky.setting

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.ixteto.autelsky.R
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.setting.activity.CompassCalActivity
import com.ixteto.autelsky.setting.activity.IMUCalibrationActivity
import com.ixteto.autelsky.setting.activity.JoystickModeActivity
import com.ixteto.drone.sdk.expose.SimDroneLink
import com.ixteto.drone.sdk.expose.module.remoter.data.RemoteControllerCommandStickMode
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.view.CommonCheckView
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The settings jobs as a user runs them against the simulated drone: a screen opened, a value
 * changed and confirmed, the drone holding it, and a screen opened afresh showing what the drone
 * reports.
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

    @Test
    fun joystickModeIsSetOnTheControllerAndReadBack() {
        val china = RemoteControllerCommandStickMode.CHINA.value
        val screen = Robolectric.buildActivity(JoystickModeActivity::class.java).setup()
        // Children alternate item and separator: the second mode (China) is child 2.
        screen.get().findViewById<CommonCheckView>(R.id.ccv_check).getChildAt(2).performClick()
        confirm()
        link.await("the stick mode on the controller") { link.sim.get("rc:18")?.asJsonArray?.get(0)?.asInt == china }
        link.await("the acknowledged mode kept") { storage.getIntValue("joystick_mode") == china }
        screen.pause().stop().destroy()

        storage.setIntValue("joystick_mode", RemoteControllerCommandStickMode.USA.value)
        Robolectric.buildActivity(JoystickModeActivity::class.java).setup()
        link.await("the controller's mode read back") { storage.getIntValue("joystick_mode") == china }
    }

    /** Starts a calibration from its screen and waits for the drone's steps to end in success. */
    private fun calibrates(screen: Activity, start: View, status: () -> CharSequence?, key: String) {
        link.await("the flight state on the screen") { DroneProxy.get().isConnectRC() && DroneProxy.get().drone?.flightController?.state?.gpsInfo != null }
        start.performClick()
        link.await("the command on the drone") { link.sim.get(key) != null }
        link.await("the drone's steps to end in success", 15) { status() == screen.getString(R.string.ATCalibrationSucess) }
    }

    @Test
    fun compassAndImuCalibrationsRunTheDronesSteps() {
        val compass = Robolectric.buildActivity(CompassCalActivity::class.java).setup().get()
        calibrates(compass, compass.findViewById(R.id.btn_start), { compass.findViewById<TextView>(R.id.tv_status).text }, "flight:compass")
        val imu = Robolectric.buildActivity(IMUCalibrationActivity::class.java).setup().get()
        calibrates(imu, imu.findViewById(R.id.btn_start), { imu.findViewById<TextView>(R.id.tv_status).text }, "flight:imu")
    }
}

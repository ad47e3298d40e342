package com.ixteto.autelsky.pair

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixteto.autelsky.R
import com.ixteto.autelsky.main.DroneActivity
import com.ixteto.autelsky.pair.fragment.ConnectRemoterFragment
import com.ixteto.autelsky.pair.fragment.ConnectRemoterManualFragment
import com.ixteto.autelsky.pair.fragment.OpenDroneFragment
import com.ixteto.autelsky.pair.fragment.OpenRemoterFragment
import com.ixteto.drone.sdk.expose.SimDroneLink
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.drone.sdk.expose.module.dsp.data.AirRemoteBindingInfo
import com.ixteto.drone.sdk.expose.module.dsp.data.AircraftRole
import com.ixteto.drone.sdk.expose.module.dsp.data.DeviceTypeEnum
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowScanResult
import java.time.Duration

/**
 * The pairing screens: the remote controller pairing wizard (the connect-controller step while no
 * link is up, the connect-drone step once the link comes, "go to pair" when no drone answers, the
 * choice of method and the button pairing sent to the simulated drone), Wi-Fi pairing and the
 * personal centre's "connect new drone" wizard, each to the drone's pairing answer.
 */
@RunWith(RobolectricTestRunner::class)
class PairingWizardTest {

    private val link = SimDroneLink()
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = link.close()

    @Test
    fun wizardLeadsToButtonPairingThatTheDroneAnswers() {
        val app = RuntimeEnvironment.getApplication()
        val wizard = Robolectric.buildActivity(RemoteControlPairActivity::class.java,
            Intent(app, RemoteControlPairActivity::class.java).putExtra(TYPE, DroneType.Lite.deviceName)).setup()
        val pair = wizard.get()
        val tips = pair.findViewById<TextView>(R.id.tips1)
        link.await("the connect-controller step") { tips.text == pair.getString(R.string.connect_remote_control_tips1) }

        link.open()
        link.await("the connect-drone step") { tips.text == pair.getString(R.string.connect_drone_tips1) }
        // Three seconds without a match report: the wizard offers pairing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        link.await("the go-to-pair entry") { pair.findViewById<View>(R.id.iv_to_pair).visibility == View.VISIBLE }
        pair.findViewById<View>(R.id.ll_go_to_pair).performClick()

        // Each screen opened goes over the one before, which leaves the front.
        wizard.pause().stop()
        val choice = Robolectric.buildActivity(SelectPairActivity::class.java, shadowOf(pair).nextStartedActivity).setup()
        val select = choice.get()
        select.findViewById<View>(R.id.iv_key_pair).performClick()
        choice.pause().stop()
        val button = Robolectric.buildActivity(ButtonPairActivity::class.java, shadowOf(select).nextStartedActivity).setup().get()
        button.findViewById<View>(R.id.btn_connect).performClick()
        link.await("the binding request on the drone") { link.sim.receivedCount(0x000A) > 0 }
        // The drone reports the match under way, then done: the flight screen opens.
        link.await("the pairing shown") { button.findViewById<TextView>(R.id.tv_connect).text == button.getString(R.string.ATHomeDronePairing) }
        link.await("the flight screen once paired") { flightScreenStarted() }
        // One flight screen, and Back from it leaves the pairing: its screens are closed.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(flightScreenStarted())
        assertTrue(pair.isFinishing && select.isFinishing && button.isFinishing)
    }

    @Test
    fun wizardFollowsTheDronesPairingReportsToTheFlightScreen() {
        val pair = Robolectric.buildActivity(RemoteControlPairActivity::class.java,
            Intent(app, RemoteControlPairActivity::class.java).putExtra(TYPE, DroneType.Lite.deviceName)).setup().get()
        val tips = pair.findViewById<TextView>(R.id.tips1)
        link.open()
        link.await("the connect-drone step") { tips.text == pair.getString(R.string.connect_drone_tips1) }
        // The controller is set pairing (as its own pairing button does): the drone reports
        // matching, then success, and the wizard leads to the flight screen.
        DroneProxy.get().drone!!.dspController!!.dspControllerManager!!.bingAircraftToRemote(
            AirRemoteBindingInfo(AircraftRole.MASTER, DeviceTypeEnum.COMMON), object : CallbackWithNoParam {
                override fun onResult(error: IxtetoError) {}
            })
        link.await("the flight screen once paired") { flightScreenStarted() }
        assertTrue(pair.isFinishing)
    }

    private fun flightScreenStarted() = generateSequence { shadowOf(app).nextStartedActivity }.any { it.component?.className == DroneActivity::class.java.name }

    /** The system's answer to the page's last permission request: granted. */
    private fun grantRequested(page: Activity) {
        val request = shadowOf(page).lastRequestedPermission
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
    }

    @Test
    fun wifiPairingAsksForTheCameraThenListsTheNearbyNetworks() {
        val select = Robolectric.buildActivity(SelectPairActivity::class.java,
            Intent(app, SelectPairActivity::class.java).putExtra(TYPE, DroneType.Lite.deviceName)).setup().get()
        select.findViewById<View>(R.id.iv_wifi_pair).performClick()
        // The page tells why it needs the camera; agreeing asks the system.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_dialog_commit).performClick()
        assertEquals(Manifest.permission.CAMERA, shadowOf(select).lastRequestedPermission.requestedPermissions.single())
        grantRequested(select)
        val pair = Robolectric.buildActivity(WifiPairActivity::class.java, shadowOf(select).nextStartedActivity).setup().get()

        val wifi = app.getSystemService(WifiManager::class.java)
        wifi.setWifiEnabled(true)
        shadowOf(wifi).setScanResults(listOf(
            ShadowScanResult.newInstance("Home", "00:00:00:00:00:01", "[WPA2-PSK-CCMP]", -70, 2412),
            ShadowScanResult.newInstance("IXT-XL720", "00:00:00:00:00:02", "[WPA2-PSK-CCMP]", -40, 5745),
            ShadowScanResult.newInstance("Home", "00:00:00:00:00:03", "[WPA2-PSK-CCMP]", -50, 5180),
            ShadowScanResult.newInstance("", "00:00:00:00:00:04", "[ESS]", -30, 2437)))
        // Typing the network in: the Wi-Fi icon lists the networks around, strongest first, each once.
        pair.findViewById<View>(R.id.tv_change_connect).performClick()
        // The list opens over the name field, once the field is laid out and shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        pair.findViewById<View>(R.id.iv_wifi).performClick()
        grantRequested(pair)
        val list = shadowOf(app).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.rv_wifi)
        link.await("the networks listed") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            list.childCount == 2
        }
        assertEquals(listOf("IXT-XL720", "Home"), (0..1).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_wifi_name).text.toString() })
    }

    @Test
    fun connectNewDroneWizardFollowsTheControllerToThePairedDrone() {
        val wizard = Robolectric.buildActivity(ConnectDroneActivity::class.java).setup().get()
        fun page() = wizard.supportFragmentManager.findFragmentById(R.id.v_container)
        // The steps check the link every 200 ms: the page's clock moves on.
        fun step(what: String, condition: () -> Boolean) = link.await(what) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            condition()
        }
        step("the open-controller step") { page() is OpenRemoterFragment }
        page()!!.requireView().findViewById<View>(R.id.tv_next).performClick()
        step("the connect-controller step") { page() is ConnectRemoterFragment }

        link.open()
        step("the open-drone step, once the controller is linked") { page() is OpenDroneFragment }
        page()!!.requireView().findViewById<View>(R.id.tv_next).performClick()
        step("the connect step") { page() is ConnectRemoterManualFragment }
        link.await("the binding request on the drone") { link.sim.receivedCount(0x000A) > 0 }
        // Paired: the step shows the batteries and leads to the flight screen.
        val connect = page()!!.requireView()
        link.await("the paired state") { connect.findViewById<View>(R.id.ll_pair_success).visibility == View.VISIBLE }
        link.await("the drone's battery") { connect.findViewById<TextView>(R.id.tv_drone_battery).text == "${wizard.getString(R.string.ATSettingDrone)} 87%" }
        connect.findViewById<View>(R.id.btn_to_fly).performClick()
        assertTrue(flightScreenStarted())
    }
}

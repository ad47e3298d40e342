package com.ixteto.autelsky.userinfo

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.ixteto.autelsky.R
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.started
import com.ixteto.drone.sdk.expose.SimDroneLink
import com.ixteto.personal.AccountJobsTest
import com.ixteto.stub.server.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * The device manager from the personal centre: the connected drone is bound to the logged-in
 * account and renamed on the community server; the re-binding page moves it to another account.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceManagerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        StubServer.launch(AccountJobsTest.DATA)
    }

    private fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()

    private fun product(sn: String): JsonObject? = try {
        JsonParser.parseString(File(AccountJobsTest.DATA, "community.json").readText()).asJsonObject
            .getAsJsonObject("products")?.getAsJsonObject(sn)
    } catch (e: Exception) {
        null // not written yet, or being written
    }

    @Test
    fun theDroneIsBoundRenamedAndMovedToAnotherAccount() {
        val buyer = AccountJobsTest.registerAndLogIn()
        val owner = AccountJobsTest.registerAndLogIn()
        val link = SimDroneLink()
        val sn = "SN" + System.nanoTime()
        link.sim.put("upgrade:sn", JsonPrimitive(sn))
        try {
            link.open()
            link.await("the drone's serial number", 60) { DroneProxy.get().drone?.serialNumber() == sn }
            val centre = open(Intent(app, PersonalCenterActivity::class.java))
            Thread.sleep(1100) // the centre's jumps ignore a second tap within a second
            centre.findViewById<View>(R.id.cciv_device_manager).performClick()
            val page = open(started(10)!!)
            val action = page.findViewById<TextView>(R.id.tv_action)
            val status = page.findViewById<TextView>(R.id.tv_status)
            link.await("the bind offer", 60) { action.isShown && action.text.toString() == page.getString(R.string.ATEQBind) }
            action.performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_dialog_commit).performClick()
            link.await("the binding", 60) { product(sn)?.get("ixtetoId")?.asString == owner }
            link.await("the bound state", 60) { status.text.toString() == page.getString(R.string.ATAccountAssociatedAready) }

            link.await("the rename offer", 60) { page.findViewById<View>(R.id.fl_edit).isEnabled }
            page.findViewById<View>(R.id.fl_edit).performClick()
            ShadowDialog.getLatestDialog().apply {
                findViewById<EditText>(R.id.et_content).setText("My drone")
                findViewById<View>(R.id.tv_dialog_commit).performClick()
            }
            link.await("the new name", 60) { page.findViewById<TextView>(R.id.tv_device_name).text.toString() == "My drone" }
            assertEquals("My drone", product(sn)!!.get("deviceAlias").asString)

            val change = open(Intent(app, ChangeBindAccountActivity::class.java))
            val confirm = change.findViewById<View>(R.id.tv_confirm)
            change.findViewById<EditText>(R.id.et_change_reason).setText("sold")
            change.findViewById<EditText>(R.id.et_input_email).setText(buyer)
            change.findViewById<EditText>(R.id.et_input_email_again).setText(buyer)
            assertTrue(confirm.isEnabled)
            confirm.performClick()
            link.await("the move", 60) { product(sn)?.get("ixtetoId")?.asString == buyer }
            link.await("the page to close", 60) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); change.isFinishing }
        } finally {
            link.close()
        }
    }
}

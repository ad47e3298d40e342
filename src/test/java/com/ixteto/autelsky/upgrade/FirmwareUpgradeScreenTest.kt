package com.ixteto.autelsky.upgrade

import android.widget.TextView
import com.ixteto.autelsky.R
import com.ixteto.drone.sdk.expose.SimDroneLink
import com.ixteto.personal.AccountJobsTest
import com.ixteto.stub.server.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The firmware upgrade page with the simulated drone: the drone's check finds the server's newer package, shown with its notes. */
@RunWith(RobolectricTestRunner::class)
class FirmwareUpgradeScreenTest {

    private val link = SimDroneLink()

    @After
    fun tearDown() = link.close()

    @Test
    fun theServersNewerFirmwareIsShownWithItsNotes() {
        StubServer.launch(AccountJobsTest.DATA)
        val firmware = File(AccountJobsTest.DATA, "upgrade/firmware").apply { mkdirs() }
        firmware.listFiles { f -> f.name.startsWith("DEV_UAV-") }?.forEach { it.delete() }
        File(firmware, "DEV_UAV-1.2.0.bin").writeBytes(ByteArray(40_000))
        File(firmware, "DEV_UAV-1.2.0.bin.txt").writeText("Steadier hover")

        val drone = link.open()
        link.await("the camera status") { drone.camera.cameraStatus != null }
        val page = Robolectric.buildActivity(UpgradeActivity::class.java).setup().get()
        link.await("the check") { page.findViewById<TextView>(R.id.tv_upgrade_version).text.toString() == "1.2.0" }
        assertEquals("Steadier hover", page.findViewById<TextView>(R.id.tv_upgrade_instr).text.toString())
    }
}

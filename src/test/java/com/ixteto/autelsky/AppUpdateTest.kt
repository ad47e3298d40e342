package com.ixteto.autelsky

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.ixteto.autelsky.main.UpgradeHelper
import com.ixteto.drone.sdk.expose.SimDroneLink
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.stub.server.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import java.util.Random

/**
 * Home's app update check in a fresh process (the app checks once per process): the app check finds
 * a newer package on the server stand-in, the update prompt offers it, declined it shows as home's
 * banner, and the banner's "go to update" downloads it, checks size and MD5 and asks the system to
 * install it. With the drone linked and no newer app, the server's newer firmware is offered instead.
 */
@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {
    private val app = RuntimeEnvironment.getApplication()
    private val data = File("target/stub-server-update")

    @Before
    fun server() {
        StubServer.launch(data)
        // The update checks' process-wide state as a fresh process has it (tests share one process).
        UpgradeHelper.appCheckStatus = UpgradeHelper.CHECK_STATUS_NO
        UpgradeHelper.mAppUpgrade = null
        UpgradeHelper.isFristLanch = true
    }

    @Test
    fun withTheDroneLinkedAndNoNewerAppHomeOffersTheServersNewerFirmware() {
        File(data, "upgrade/app").listFiles()?.forEach { it.delete() }
        File(data, "upgrade/firmware").listFiles()?.forEach { it.delete() }
        File(data, "upgrade/firmware/DEV_UAV-9.0.0.bin").writeBytes(ByteArray(1000))
        IxtetoStorageUtil.getInstance().setBooleanValue("AGREEMENT", true)
        val link = SimDroneLink()
        try {
            val drone = link.open()
            link.await("the camera status") { drone.camera.cameraStatus != null }
            val home = Robolectric.buildActivity(IxtetoHomeActivity::class.java).setup().get()
            // The app check answers "no new version"; home checks the firmware 10 s after the link.
            link.await("the firmware prompt") {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_dialog_title)?.text == home.getString(R.string.ATFirmwarHaveUpdate)
            }
            assertEquals(UpgradeHelper.CHECK_STATUS_FINISH, UpgradeHelper.appCheckStatus)
        } finally {
            link.close()
        }
    }

    @Test
    fun declinedUpdateDialogLeavesTheBannerWhichDownloadsTheNewAppAndAsksToInstallIt() {
        File(data, "upgrade/app").listFiles()?.forEach { it.delete() }
        val apk = File(data, "upgrade/app/ixteto-99.0.1.apk")
        apk.writeBytes(ByteArray(50_000).also { Random(5).nextBytes(it) })
        IxtetoStorageUtil.getInstance().setBooleanValue("AGREEMENT", true)
        val home = Robolectric.buildActivity(IxtetoHomeActivity::class.java).setup()
        // On the first launch the optional update is offered in a dialog; declined, it comes back
        // as home's banner when home is shown again, and the banner's "go to update" downloads it.
        await(60) { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_dialog_cancel).performClick()
        home.pause().resume()
        // With no drone, resuming reports the link down at once; the banner stays for the app update.
        shadowOf(Looper.getMainLooper()).idle()
        val banner = home.get().findViewById<View>(R.id.ll_ota_layout)
        assertEquals(View.VISIBLE, banner.visibility)
        assertTrue(home.get().findViewById<TextView>(R.id.tv_ota_desc).text.contains("99.0.1"))
        home.get().findViewById<View>(R.id.tv_ota_btn).performClick()
        var install: Intent? = null
        await(20) { started(0)?.also { install = it } != null }
        assertEquals(Intent.ACTION_VIEW, install!!.action)
        assertEquals("application/vnd.android.package-archive", install!!.type)
        assertTrue(install!!.data.toString().endsWith(apk.name))
    }
}

/*
 * Runs the drone-log screens against a simulated drone and a local stub server that stands in for
 * the log server. The first test opens the drone log list through ARouter, selects the whole
 * session and downloads it. It then opens the local list from the intent the download started and
 * uploads from there, checking the file names that reach the server. The second test seeds a
 * session directly on disk and in the database, then goes through privacy, agree, upload, QR code
 * and delete. Waits go through link.await, which idles the main looper on each try.
 */
package com.ixteto.log.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.ixteto.ROUTE_LOG_DRONE
import com.ixteto.autelsky.userinfo.UserAgreementActivity
import com.ixteto.drone.sdk.expose.SimDroneLink
import com.ixteto.drone.sim.LogHandler
import com.ixteto.log.R
import com.ixteto.log.data.db.LogDatabase
import com.ixteto.log.data.db.entity.LOG_TYPE_DRONE
import com.ixteto.log.data.db.entity.LogEntity
import com.ixteto.log.data.db.entity.LogFileEntity
import com.ixteto.log.dialog.QRCodeDialog
import com.ixteto.stub.server.StubServer
import com.ixteto.utils.IxtetoDirPathUtils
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
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.concurrent.thread

/**
 * The drone's logs: listed under their components and downloaded over the drone's Wi-Fi (the
 * drone's fixed address is routed to the simulated drone), then uploaded under their components;
 * and the local list's select, upload with its QR code, and delete.
 */
@RunWith(RobolectricTestRunner::class)
class DroneLogJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The stub server's data directory; uploaded files end up under its "logs" folder.
     */
    private val data = File("target/stub-server-test")
    private val link = SimDroneLink()

    /**
     * Waits up to 20 for the list's adapter to hold exactly the given number of rows, running the
     * main looper on each try.
     */
    private fun awaitRows(list: RecyclerView, rows: Int) =
        link.await("$rows rows", 20) { shadowOf(Looper.getMainLooper()).idle(); list.adapter?.itemCount == rows }

    /**
     * Robolectric lays out nothing by itself, so the list is measured and laid out at 800 by 1200
     * to bind its first row's view holder before it is read.
     */
    private fun firstRow(list: RecyclerView): View {
        awaitRows(list, 1)
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 800, 1200)
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    /** The row's first chip is its "select all" box. */
    private fun selectAll(row: View) = (row.findViewById<ViewGroup>(R.id.item).getChildAt(0))
        .findViewById<View>(R.id.check_box).performClick()

    @Test
    fun droneSessionIsListedOverItsWifiAndDownloaded() {
        // Starts the stub server on the data directory.
        StubServer.launch(data)
        // Sends requests for the drone's fixed address and log port to the simulated drone's log
        // handler.
        StubServer.route(data, "192.168.1.1:${LogHandler.DRONE_PORT}", LogHandler.DRONE_PORT)
        link.open()
        try {
            // The route starts the activity through the application, so the intent is taken from
            // nextStartedActivity and built by Robolectric.
            ARouter.getInstance().build(ROUTE_LOG_DRONE).withInt("logType", 1).navigation()
            val screen = Robolectric.buildActivity(DroneLogActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            val row = firstRow(screen.findViewById(R.id.log_list))
            // The aircraft's logs under their components: flight control, image transmission, vision, and the camera's.
            val item = row.findViewById<ViewGroup>(R.id.item)
            // The row's QR mark is hidden because this session has not been uploaded.
            assertEquals(View.GONE, row.findViewById<View>(R.id.qrcode).visibility)
            // Labels are compared as sets, so the order of the chips doesn't matter: select all
            // plus four components.
            assertEquals(setOf(R.string.ATAlbumSelectAll, R.string.ATFlyControll, R.string.ATSettingsDSP, R.string.ATVisualModel, R.string.ATFlyCamera)
                .map(app::getString).toSet(),
                (0 until item.childCount).map { item.getChildAt(it).findViewById<TextView>(R.id.check_box).text.toString() }.toSet())
            selectAll(row)
            screen.findViewById<View>(R.id.download).performClick()

            // The download screen finishes when the download is done and starts the local list.
            link.await("the download") { shadowOf(Looper.getMainLooper()).idle(); screen.isFinishing }
            val next = shadowOf(app).nextStartedActivity
            assertEquals(LocalLogActivity::class.java.name, next.component!!.className)
            assertEquals(1, next.getIntExtra("logType", 0))
            val logs = File(IxtetoDirPathUtils.getDroneLogCatPath()).walk()
            // Both files must exist, and not be empty, somewhere below the drone log directory.
            assertTrue(listOf("fc_0001.log", "camera_0001.log").all { name -> logs.any { it.name == name && it.length() > 0 } })

            // Uploaded from the local list, each component's logs go to the server under its own name.
            File(data, "logs").deleteRecursively()
            // Built from the intent the download screen started, so it carries logType 1.
            val local = Robolectric.buildActivity(LocalLogActivity::class.java, next).setup().get()
            selectAll(firstRow(local.findViewById(R.id.log_list)))
            // Upload stays disabled until agree is clicked.
            local.findViewById<View>(R.id.agree).performClick()
            local.findViewById<View>(R.id.upload).performClick()
            link.await("the upload's QR code", 30) { shadowOf(Looper.getMainLooper()).idle(); ShadowDialog.getLatestDialog() is QRCodeDialog }
            // The part after the last underscore is the component's name, as in "x_Vision.zip"
            // giving "Vision.zip".
            val uploaded = File(data, "logs").walk().filter { it.isFile }.map { it.name.substringAfterLast('_') }.toSet()
            assertEquals(setOf("FlightControl.zip", "ImageTransmission.zip", "Vision.zip", "Camera.zip"), uploaded)
        } finally {
            // The link is closed even when an assertion fails.
            link.close()
        }
    }

    @Test
    fun localDroneLogIsUploadedWithItsQrCodeThenDeleted() {
        StubServer.launch(data)
        // Seconds; they are multiplied by 1000 for the folder's date, and the folder ends in "_2".
        val time = 1765800000L
        val folder = File(IxtetoDirPathUtils.getDroneLogCatPath(),
            "SN9/" + SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(time * 1000) + "_2")
        // The log file sits under 1/node inside the session folder, and the file record points at
        // its path.
        val log = File(folder, "1/node/fc.log").apply { parentFile!!.mkdirs(); writeText("flight controller log\n") }
        // The two inserts run on a separate thread, and join waits for them before the screen is
        // built.
        thread {
            val dao = LogDatabase.get().logDao
            // The record's id "SN9_<time>_2" is the key the file entry below refers to.
            dao.insert(LogEntity("SN9_${time}_2", "SN9", time, 2, 1, 1, 1, time + 900, time, LOG_TYPE_DRONE, 0L))
            dao.insert(LogFileEntity(0, "SN9_${time}_2", "SN9", "node", 1, "127.0.0.1", 8085, "fc.log", "/logs/", log.path, "127.0.0.1", 8085))
        }.join()
        val screen = Robolectric.buildActivity(LocalLogActivity::class.java, Intent().putExtra("logType", 1)).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.log_list)
        val upload = screen.findViewById<View>(R.id.upload)
        selectAll(firstRow(list))
        // Once the row is selected the upload button shows, but stays disabled until agree is
        // clicked.
        assertEquals(View.VISIBLE, upload.visibility)
        assertFalse(upload.isEnabled)
        // The privacy link opens the user agreement screen.
        screen.findViewById<View>(R.id.privacy).performClick()
        assertEquals(UserAgreementActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        screen.findViewById<View>(R.id.agree).performClick()
        upload.performClick()
        link.await("the upload's QR code", 20) { shadowOf(Looper.getMainLooper()).idle(); ShadowDialog.getLatestDialog() is QRCodeDialog }
        var stored: String? = null
        // The QR code stored with the uploaded record joins serial, time and the trailing number
        // with commas.
        thread { stored = LogDatabase.get().logDao.queryLogRecord(LOG_TYPE_DRONE).single().log.qrCode }.join()
        assertEquals("SN9,$time,2", stored)
        // After the upload the row shows its QR mark.
        link.await("the row's QR mark") { firstRow(list).findViewById<View>(R.id.qrcode).visibility == View.VISIBLE }

        firstRow(list).findViewById<View>(R.id.delete).performClick()
        // The delete asks first; the dialog's commit button confirms it.
        ShadowDialog.getLatestDialog().findViewById<View>(com.ixteto.common.R.id.tv_dialog_commit).performClick()
        awaitRows(list, 0)
        // Deleting the record also removes its folder from disk.
        assertFalse(folder.exists())
    }
}

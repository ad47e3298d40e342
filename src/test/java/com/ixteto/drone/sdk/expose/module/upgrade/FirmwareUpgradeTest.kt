/*
 * Walks a full firmware upgrade. A local StubServer serves a generated DEV_UAV package, and the
 * firmware check answers with that package's OTA info. OkHttpManager downloads the package, which
 * must match the MD5, and startUpgrade pushes it to the simulated drone. Progress arrives through
 * the UpgradeListener as UpgradeStatus values queued for the test. After the upload succeeds, the
 * aircraft disconnects and reconnects, and upgrade success appears only after queryUpgradeResult
 * on the reconnected drone's controller, after which a new check finds no upgrade.
 */
package com.ixteto.drone.sdk.expose.module.upgrade

import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.drone.sdk.expose.SimDroneLink
import com.ixteto.drone.sdk.expose.SimDroneLink.Companion.value
import com.ixteto.drone.sdk.expose.activate.utils.IxtetoMD5Util
import com.ixteto.drone.sdk.expose.module.upgrade.data.UpgradeBean
import com.ixteto.drone.sdk.expose.module.upgrade.data.UpgradeStatus
import com.ixteto.drone.sdk.http.OkHttpManager
import com.ixteto.drone.sdk.http.ResponseCallBack
import com.ixteto.stub.server.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.Random
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Firmware upgrade: the drone's components are checked against the upgrade server (stand-in), the
 * newer package is downloaded and pushed to the drone, whose progress comes back; the drone restarts
 * and then answers the result query and runs the new version.
 */
@RunWith(RobolectricTestRunner::class)
class FirmwareUpgradeTest {

    private val link = SimDroneLink()

    @After
    fun tearDown() = link.close()

    @Test
    fun newerFirmwareIsDownloadedPushedAndInstalled() {
        val data = File("target/stub-server-test")
        StubServer.launch(data)
        val firmwareDir = File(data, "upgrade/firmware").apply { mkdirs() }
        // Removes DEV_UAV packages left by earlier runs so the server offers only the version
        // written next.
        firmwareDir.listFiles { f -> f.name.startsWith("DEV_UAV-") }?.forEach { it.delete() }
        val version = "1.1.0"
        // Seeding Random with 7 makes the 50,000 package bytes identical on every run.
        File(firmwareDir, "DEV_UAV-$version.bin").writeBytes(ByteArray(50_000).also { Random(7).nextBytes(it) })

        val drone = link.open()
        link.await("the camera status") { drone.camera.cameraStatus != null }
        val firmware = drone.firmwareController
        // 1.0.0 is older than the 1.1.0 package just written, so the check must answer
        // CODE_UPGRADE.
        val check = value<UpgradeBean> { firmware.checkFirmwareUpdate("1.0.0", "en", it) }
        assertEquals(UpgradeBean.CODE_UPGRADE, check.code)
        val ota = check.otaInfo!!
        assertEquals(version, ota.package_version)

        val saved = ArrayBlockingQueue<Any>(1)
        // The download is saved under target/firmware-download, named by the OTA header_info.
        val path = File("target/firmware-download", ota.header_info).apply { parentFile!!.mkdirs() }.path
        OkHttpManager.getDownloadManager().download(ota.itemurl, path, object : ResponseCallBack<File>() {
            override fun onSuccess(file: File) {
                saved.add(file)
            }

            override fun onFailure(e: Throwable?) {
                // A null error is replaced so the queue always receives an item. A failure then
                // makes the cast to File below throw instead of passing.
                saved.add(e ?: Exception("download failed"))
            }
        })
        val file = saved.poll(20, TimeUnit.SECONDS) as File
        // The downloaded file's MD5 must equal the itemmd5 in the OTA info.
        assertEquals(ota.itemmd5, IxtetoMD5Util.getFileMD5(file))

        val statuses = LinkedBlockingQueue<UpgradeStatus>()
        val listener = object : FirmwareController.UpgradeListener {
            override fun onProgress(p: UpgradeStatus?) {
                p?.let { statuses.add(it) }
            }
        }
        firmware.addProgressListener(listener)
        // startUpgrade must return 0, and the first status queued must be an upload in progress.
        assertEquals(0, firmware.startUpgrade(file.path))
        assertTrue(statuses.poll(8, TimeUnit.SECONDS)!!.isUploading())
        link.await("the package installed") { statuses.any { it.isUploadSuc() } }

        // The aircraft restarts to run it; back, it answers the result query with the install's result.
        val aircraft = DroneProxy.get().drone!!.flightController
        // Both waits are needed: the restart must first be seen as a disconnect, then the
        // reconnect.
        link.await("the aircraft to restart") { !aircraft.isConnected }
        link.await("the aircraft to come back") { aircraft.isConnected }
        // The controller is fetched again through DroneProxy after the reconnect, and the result
        // query goes to that controller.
        val back = DroneProxy.get().drone!!.firmwareController
        // Install success must not arrive on its own; it may appear only in answer to the query
        // below.
        assertTrue(statuses.none { it.isUpgradeSuc() })
        back.queryUpgradeResult()
        link.await("the upgrade result") { statuses.any { it.isUpgradeSuc() } }
        // Once the package is installed, the same check must report no upgrade.
        assertEquals(UpgradeBean.CODE_NO_UPGRADE, value<UpgradeBean> { back.checkFirmwareUpdate("1.0.0", "en", it) }.code)
    }
}

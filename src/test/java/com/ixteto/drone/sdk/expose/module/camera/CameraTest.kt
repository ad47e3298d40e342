/*
 * Checks the camera setting managers against the simulated drone. The tests set and read back the
 * camera mode over the link and over HTTP, read SD card space and format the card, query Wi-Fi,
 * detect a fitted eMMC and choose storage, relay factory-reset reports, and check the work modes a
 * camera support class builds. Changes the drone pushes reach the tests either through
 * ReportedListener callbacks or through cameraState fields polled with link.await. HTTP mode is a
 * process-wide SDK switch, so tearDown turns it off before closing the link.
 */
package com.ixteto.drone.sdk.expose.module.camera

import com.google.gson.JsonObject
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.drone.sdk.IxtetoSDKManager
import com.ixteto.drone.sdk.expose.SimDroneLink
import com.ixteto.drone.sdk.expose.SimDroneLink.Companion.result
import com.ixteto.drone.sdk.expose.SimDroneLink.Companion.value
import com.ixteto.drone.sdk.expose.device.IProtocol
import com.ixteto.drone.sdk.expose.module.camera.data.CameraModeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.CardStatusEnum
import com.ixteto.drone.sdk.expose.module.camera.data.MMCStatus
import com.ixteto.drone.sdk.expose.module.camera.data.SDCardStatus
import com.ixteto.drone.sdk.expose.module.camera.data.StorageTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.WifiConfig
import com.ixteto.drone.sdk.expose.module.camera.data.WorkModeEnum
import com.ixteto.drone.sdk.expose.module.camera.infc.ReportedListener
import com.ixteto.drone.sdk.expose.module.camera.manager.CameraSupport_XT705
import com.ixteto.drone.sdk.expose.module.flight.data.ProductType
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sim.CameraHandler
import com.ixteto.drone.sim.SimFrame
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

/** The camera's settings through the SDK's managers, over the link and over HTTP. */
@RunWith(RobolectricTestRunner::class)
class CameraTest {

    private val link = SimDroneLink()

    @After
    fun tearDown() {
        // cameraModeOverHttp turns this switch on. Without resetting it, later tests in the same
        // process would also run over HTTP.
        IxtetoSDKManager.get().changeCameraHttp(false)
        link.close()
    }

    /**
     * Sets the mode and reads it back through the same change manager. The read must return the
     * mode just set, whichever transport is active.
     */
    private fun modeRoundTrip(mode: CameraModeEnum) {
        val change = link.open().camera.cameraSettingManager.cameraChangeManager
        assertEquals(IxtetoError.NORMAL, result { change.setCameraMode(mode, it) })
        assertEquals(mode, value<CameraModeEnum> { change.getCameraMode(it) })
    }

    @Test
    fun cameraModeOverTheLink() = modeRoundTrip(CameraModeEnum.RECORD)

    @Test
    fun cameraModeOverHttp() {
        IxtetoSDKManager.get().changeCameraHttp(true)
        modeRoundTrip(CameraModeEnum.SINGLE)
        // While HTTP is on, the simulator must have counted no messages under 1548.
        assertEquals(0, link.sim.receivedCount(1548))
    }

    @Test
    fun sdCardReportsItsSpaceAndFormats() {
        val camera = link.open().camera
        val store = camera.cameraSettingManager.storeDeviceManager
        val card = value<SDCardStatus> { store.getSDCardStatus(it) }
        assertEquals(CardStatusEnum.READY.value, card.cardStatus)
        // The card already holds media, so free space must be at least 1 and below the total.
        // After formatting it must equal the total.
        assertTrue("the card's media take room", card.freeSpace in 1 until card.totalSpace)
        // A copy-on-write list lets the listener add entries while await reads them from the test
        // thread.
        val reported = CopyOnWriteArrayList<CardStatusEnum>()
        camera.reportedManager.addReportedListener(object : ReportedListener() {
            override fun onSDCardStatus(cardStatus: CardStatusEnum) {
                reported.add(cardStatus)
            }
        })
        assertEquals(IxtetoError.NORMAL, result { store.startFormatSDCard(it) })
        // Formatting can take longer, so this wait gets the larger limit of 30.
        link.await("the format's end", 30) { CardStatusEnum.FORMAT_SUCCESS in reported }
        // FORMATTING must also have been reported, not only the final success.
        assertTrue(CardStatusEnum.FORMATTING in reported)
        assertEquals(card.totalSpace, value<SDCardStatus> { store.getSDCardStatus(it) }.freeSpace)
    }

    @Test
    fun wifiConfigIsQueriedAndTheWifiSwitchedOn() {
        val system = link.open().camera.cameraSettingManager.systemConfigManager
        assertEquals("IXT-XL720", value<WifiConfig> { system.queryWifiInfo(it) }.ssid)
        assertEquals(IxtetoError.NORMAL, result { system.switchWifi(true, it) })
    }

    @Test
    fun emmcIsReportedWhenFittedAndTheStorageChosen() {
        val drone = link.open()
        val state = drone.camera.cameraState
        // The simulator's camera starts with SD storage and no eMMC. The product type is awaited
        // next so that hasEmmc is read only once the product is known.
        link.await("the factory camera: SD only") { state.storageType == StorageTypeEnum.SDCARD && state.emmcStatus == CardStatusEnum.NO_CARD }
        link.await("the product") { drone.flightController.state.productType == ProductType.EVO_NANO }
        assertEquals(false, DroneProxy.get().hasEmmc())

        // Fitting the eMMC in the simulator must switch the reported storage to EMMC with status
        // READY, and DroneProxy must then report eMMC as well.
        CameraHandler.setEmmc(link.sim, true)
        link.await("the eMMC in the camera's status") { state.storageType == StorageTypeEnum.EMMC && state.emmcStatus == CardStatusEnum.READY }
        link.await("a product with eMMC") { DroneProxy.get().hasEmmc() }
        val store = drone.camera.cameraSettingManager.storeDeviceManager
        assertEquals(CardStatusEnum.READY.value, value<MMCStatus> { store.getMMCStatus(it) }.mmcStatus)
        // setStorageType takes the enum's raw type value rather than the enum itself.
        assertEquals(IxtetoError.NORMAL, result { store.setStorageType(StorageTypeEnum.SDCARD.type, it) })
        link.await("the SD card chosen") { state.storageType == StorageTypeEnum.SDCARD }
    }

    @Test
    fun factoryResetDoneIsReportedAsSuch() {
        val camera = link.open().camera
        val done = CopyOnWriteArrayList<String>()
        camera.reportedManager.addReportedListener(object : ReportedListener() {
            override fun onFactoryResetDone(status: String) {
                done.add(status)
            }
        })
        // Pushes a camera report frame straight from the simulator. The SDK must pass its
        // Data.Status string, here Success, to onFactoryResetDone.
        link.sim.send(SimFrame.json(CameraHandler.REPORT, 2, JsonObject().apply {
            addProperty("Type", "FactoryResetDone")
            add("Data", JsonObject().apply { addProperty("Status", "Success") })
        }))
        link.await("the factory reset's report", 10) { "Success" in done }
    }

    @Test
    fun theXt705OffersEachWorkModeItBuilds() {
        // The opened drone is cast to IProtocol for the support class. Its list must hold P, A, S
        // and M in exactly that order.
        val modes = CameraSupport_XT705(link.open() as IProtocol).workModeList.map { it.workMode }
        assertEquals(listOf(WorkModeEnum.P, WorkModeEnum.A, WorkModeEnum.S, WorkModeEnum.M), modes)
    }
}

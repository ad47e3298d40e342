/*
 * Each test opens a SimDroneLink and drives one SDK component against the simulated drone.
 * Commands are set and then read back through the blocking result and value helpers; value throws
 * when the callback reports failure. Changes carried by later reports, such as gimbal pitch,
 * pairing status and the emergency list, are polled with link.await. The link is closed after
 * every test.
 */
package com.ixteto.drone.sdk.expose.module

import com.google.gson.JsonPrimitive
import com.ixteto.autelsky.warn.WarnModel
import com.ixteto.drone.sdk.expose.SimDroneLink
import com.ixteto.drone.sdk.expose.SimDroneLink.Companion.result
import com.ixteto.drone.sdk.expose.SimDroneLink.Companion.value
import com.ixteto.drone.sdk.expose.module.battery.data.BatteryInfo
import com.ixteto.drone.sdk.expose.module.dsp.data.AirRemoteBindingInfo
import com.ixteto.drone.sdk.expose.module.dsp.data.AircraftRole
import com.ixteto.drone.sdk.expose.module.dsp.data.BandMode
import com.ixteto.drone.sdk.expose.module.dsp.data.BandModeWidthInfo
import com.ixteto.drone.sdk.expose.module.dsp.data.DeviceTypeEnum
import com.ixteto.drone.sdk.expose.module.dsp.data.MatchFreqStatusReport
import com.ixteto.drone.sdk.expose.module.dsp.data.MatchStatusEnum
import com.ixteto.drone.sdk.expose.module.dsp.data.SetBandModeWidthInfo
import com.ixteto.drone.sdk.expose.module.dsp.listener.MatchStatusReportListener
import com.ixteto.drone.sdk.expose.module.emergency.EmergencySerialization
import com.ixteto.drone.sdk.expose.module.flight.common.RemoteIdMarketRegion
import com.ixteto.drone.sdk.expose.module.flight.common.RemoteIdUAVId
import com.ixteto.drone.sdk.expose.module.flight.data.GimbalWorkMode
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalAngleSetInfo
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalCmdAckInfo
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalInfo
import com.ixteto.drone.sdk.expose.module.gimbal.listener.GimbalAngleListener
import com.ixteto.drone.sdk.expose.module.realtime.TransfMode
import com.ixteto.drone.sdk.expose.module.realtime.TransferModeEnum
import com.ixteto.drone.sdk.expose.module.remoter.data.RemoteControllerAckData
import com.ixteto.drone.sdk.expose.module.remoter.data.RemoteControllerCommandStickMode
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Gimbal, remote controller, data link, video transfer, battery, remote ID and the emergency list
 * through the SDK.
 */
@RunWith(RobolectricTestRunner::class)
class ComponentsTest {

    /**
     * A new link per test instance, since JUnit builds one instance for each test.
     */
    private val link = SimDroneLink()

    /**
     * Reports the link gone and stops the simulated drone after each test.
     */
    @After
    fun tearDown() = link.close()

    @Test
    fun gimbalKeepsItsModeAndAngle() {
        val gimbal = link.open().gimbal.gimbalManager
        // The acknowledgement is not inspected; value throws on failure, so reaching the next line
        // means the set succeeded.
        value<GimbalCmdAckInfo> { gimbal.setGimbalWorkMode(GimbalWorkMode.FPV, it) }
        // The query's first data byte must equal FPV's g2 code.
        assertEquals(GimbalWorkMode.FPV.g2, value<GimbalCmdAckInfo> { gimbal.queryGimbalWorkMode(it) }.data[0])

        var pitch = 0f
        gimbal.addGimbalAngleListener(object : GimbalAngleListener() {
            override fun onGimbalAngle(gimbalInfo: GimbalInfo) {
                pitch = gimbalInfo.getPitch()
            }
        })
        // The first argument is what the listener later reports as pitch: -30 is set, and the
        // await polls until -30f arrives.
        assertEquals(IxtetoError.NORMAL, result { gimbal.setGimbalAngle(GimbalAngleSetInfo(-30, 0, 0), it) })
        link.await("the new pitch") { pitch == -30f }
    }

    @Test
    fun remoteControllerStickMode() {
        val remoter = link.open().remoteController.remoterManager
        value<RemoteControllerAckData> { remoter.setRCCommandStickMode(RemoteControllerCommandStickMode.JAPAN, it) }
        // The query's result type is nullable, so a missing answer compares as null against
        // JAPAN's value and fails.
        assertEquals(RemoteControllerCommandStickMode.JAPAN.value, value<Int?> { remoter.queryRCCommandStickMode(it) })
    }

    @Test
    fun dataLinkBandMode() {
        val signal = link.open().dspController.signalChangeManager
        // The set call itself answers with the band info, so the mode is checked on its reply
        // without a separate query.
        val info = value<BandModeWidthInfo> { signal.setBandModeWidthInfo(SetBandModeWidthInfo(BandMode.MODE_5_8G.value), it) }
        assertEquals(BandMode.MODE_5_8G.value, info.bandMode)
    }

    @Test
    fun buttonPairingReportsMatchingThenSuccess() {
        val dsp = link.open().dspController.dspControllerManager
        val reports = CopyOnWriteArrayList<MatchFreqStatusReport>()
        dsp.registerMatchStatusReportListener(object : MatchStatusReportListener() {
            override fun onMatchStatusChange(matchStatus: MatchFreqStatusReport) {
                reports.add(matchStatus)
            }
        })
        val master = AirRemoteBindingInfo(AircraftRole.MASTER, DeviceTypeEnum.COMMON)
        assertEquals(IxtetoError.NORMAL, result { dsp.bingAircraftToRemote(master, it) })
        // Pairing is done once the last report says SUCCESS; earlier reports are kept in order for
        // the checks below.
        link.await("pairing to succeed") { reports.lastOrNull()?.status == MatchStatusEnum.SUCCESS.value }
        // The first report must be MATCHING and the last must carry the MASTER role, showing the
        // order MATCHING then SUCCESS.
        assertEquals(MatchStatusEnum.MATCHING.value, reports.first().status)
        assertEquals(AircraftRole.MASTER.value, reports.last().Role)
    }

    /** The warning centre's checks leave their findings in the drone's emergency list, each pass anew. */
    @Test
    fun emergencyListHoldsTheLastWarningCheck() {
        val drone = link.open()
        // Fly mode and height values are put into the drone's reports so the warning centre's
        // check sees a height that triggers the warning.
        link.sim.put("flight:FlyMode", JsonPrimitive(4))
        link.sim.put("flight:height", JsonPrimitive(130))
        val warnings = WarnModel()
        link.await("the height warning in the list") {
            // The check runs again on every poll, because one pass can run before the new height
            // has been reported.
            warnings.check(true)
            EmergencySerialization.HeightOverWarn in drone.emergencyManager.currentEmergencies()
        }
        // With the height lowered, a later pass must drop the warning, so the list reflects only
        // the last pass and does not accumulate.
        link.sim.put("flight:height", JsonPrimitive(10))
        link.await("the list to drop it") {
            warnings.check(true)
            EmergencySerialization.HeightOverWarn !in drone.emergencyManager.currentEmergencies()
        }
    }

    @Test
    fun videoTransferMode() {
        val realtime = link.open().realtimeDsp
        // Sets the transfer mode and reads it back; the reply's transfMode must equal
        // HIGH_DEFINITION's value.
        assertEquals(IxtetoError.NORMAL, result { realtime.setAuVideoTransferMode(TransferModeEnum.HIGH_DEFINITION, it) })
        assertEquals(TransferModeEnum.HIGH_DEFINITION.value, value<TransfMode> { realtime.getAuVideoTransferMode(it) }.transfMode)
    }

    @Test
    fun batteryDischargeDays() {
        val battery = link.open().battery
        assertEquals(IxtetoError.NORMAL, result { battery.setBatteryDisCharge(5, it) })
        // The discharge days set to 5 must come back as 5 in the queried battery info.
        assertEquals(5, value<BatteryInfo> { battery.queryBatteryInfo(it) }.getDischargeDays())
    }

    @Test
    fun remoteIdDataBlocks() {
        val rid = link.open().remoteIdManager
        assertTrue(value<Boolean> { rid.setupUAVId(RemoteIdMarketRegion.US, RemoteIdUAVId.US, "1581F5FKD229400", it) })
        // The block status is 2 after the UAV id is set and 3 once the operator id is set too.
        assertEquals(2, value<Int> { rid.getDataBlockStatus(it) })
        assertTrue(value<Boolean> { rid.setupOpertatorId(1, "USA-OP-0001", it) })
        assertEquals(3, value<Int> { rid.getDataBlockStatus(it) })
    }
}

/*
 * Runs the drone log lifecycle through LogManagerImpl over USB. The power-on sessions are loaded,
 * the single session's seq selects its file list, and the file with componentId 1 is downloaded,
 * packed and deleted. Each later call reuses the LogFileParams found in that listing, and a final
 * listing by the same seq must no longer contain it. The link is opened so the simulator answers,
 * while LogManagerImpl is created on its own.
 */
package com.ixteto.drone.sdk.expose.module.log

import com.ixteto.drone.sdk.expose.SimDroneLink
import com.ixteto.drone.sdk.expose.SimDroneLink.Companion.result
import com.ixteto.drone.sdk.expose.SimDroneLink.Companion.value
import com.ixteto.drone.sdk.expose.module.log.data.LogFileParams
import com.ixteto.drone.sdk.expose.module.log.data.LogFileRecordParams
import com.ixteto.drone.sdk.expose.module.log.data.LogInfo
import com.ixteto.drone.sdk.expose.module.log.infc.DownloadListener
import com.ixteto.drone.sdk.expose.module.log.manager.LogManagerImpl
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

/** The drone's logs over the SDK's HTTP ports: list, download, pack and delete. */
@RunWith(RobolectricTestRunner::class)
class DeviceLogTest {

    private val link = SimDroneLink()

    @After
    fun tearDown() = link.close()

    @Test
    fun droneLogsAreListedDownloadedPackedAndDeleted() {
        link.open()
        val logs = LogManagerImpl()
        val sessions = value<LogInfo<LogFileRecordParams>> { logs.loadLog(GetLogMethod.USB, LogType.Drone, it) }
        // single() fails unless exactly one power-on session is reported. Its seq is passed on as
        // a string.
        val seq = sessions.params.poweronlist.single().seq.toString()
        val file = value<LogInfo<LogFileParams>> { logs.getLogFromSeq(GetLogMethod.USB, LogType.Drone, seq, it) }
                .params.dataList.single { it.componentId == 1 } // the flight controller's log

        val content = ByteArrayOutputStream()
        // Holds one outcome: true from onCompleted, false from onFailure.
        val done = ArrayBlockingQueue<Boolean>(1)
        logs.downloadLog(file, object : DownloadListener {
            override fun onStart(logName: String) {}
            override fun onCompleted(logName: String) { done.add(true) }
            override fun onProgressUpdate(logName: String, buff: ByteArray, len: Int, progress: Int, speed: Float, totalLength: Long) {
                // Only the first len bytes of each buffer are data.
                content.write(buff, 0, len)
            }
            override fun onFailure(logName: String, error: IxtetoError) { done.add(false) }
            override fun isCancel() = false
        })
        // On a timeout poll returns null, which !! turns into a failure, and a false from
        // onFailure fails the assertion.
        assertTrue(done.poll(8, TimeUnit.SECONDS)!!)
        // The download is read as text and must begin with the simulator's flight controller log
        // header.
        assertTrue(content.toString().startsWith("flight controller log"))

        assertEquals(IxtetoError.NORMAL, result { logs.packLogFile(file, it) })
        assertEquals(IxtetoError.NORMAL, result { logs.deleteLogFile(file, it) })
        // Listing by the same seq after the delete must show no file with that log name.
        assertTrue(value<LogInfo<LogFileParams>> { logs.getLogFromSeq(GetLogMethod.USB, LogType.Drone, seq, it) }.params.dataList.none { it.logName == file.logName })
    }
}

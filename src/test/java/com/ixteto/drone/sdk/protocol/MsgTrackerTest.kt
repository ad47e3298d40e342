/*
 * Plugs a recording logger into IxtetoLog and then checks which messages reach it under different
 * tracker switches. MsgTracker.track adds a line only while tracing is on and the message's type
 * is in the filter. UsbDataTracker reads a raw USB buffer, skips each 8-byte head, decodes the
 * frame behind it and logs it through the same logger. At the end the test turns everything off
 * and puts the global logger back.
 */
package com.ixteto.drone.sdk.protocol

import com.ixteto.drone.sdk.linkage.debug.UsbDataTracker
import com.ixteto.drone.sdk.log.ILog
import com.ixteto.drone.sdk.log.IxtetoLog
import com.ixteto.drone.sdk.protocol.interaction.msg.AppHeartMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.CommandRequestMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.MsgTracker
import com.ixteto.drone.sdk.protocol.interaction.msg.MsgType
import com.ixteto.drone.sim.SimFrame
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Message tracing: the dispatch log follows the switches and the type filter, and the USB tracker
 * walks the frames behind their 8-byte USB heads.
 */
@RunWith(RobolectricTestRunner::class)
class MsgTrackerTest {

    /**
     * Every debug or info line the logger receives, as "tag message".
     */
    private val lines = mutableListOf<String>()

    /**
     * Only d and i are recorded; warnings and errors are dropped, so the counts below cover only
     * those two levels.
     */
    private val log = object : ILog {
        override fun d(tag: String?, msg: String, throwable: Throwable?) {
            lines.add("$tag $msg")
        }

        override fun i(tag: String?, msg: String, throwable: Throwable?) {
            lines.add("$tag $msg")
        }

        override fun w(tag: String?, msg: String, throwable: Throwable?) {}
        override fun e(tag: String?, msg: String, throwable: Throwable?) {}
    }

    @Test
    fun tracesOnlyWhatIsSwitchedOn() {
        IxtetoLog.init(true, log)
        val tracker = MsgTracker.get()
        tracker.enable(true, false, true)
        // Only the FMU command type passes the filter, so the heartbeat tracked below is left out.
        tracker.setMsgTypes(shortArrayOf(MsgType.AU_MAV_FMU_COMMAND))

        tracker.track("T", CommandRequestMsg("MAV_CMD_NAV_TAKEOFF", null))
        tracker.track("T", AppHeartMsg("0"))
        // One line, the takeoff command; the heartbeat added nothing.
        assertEquals(1, lines.size)
        assertTrue(lines[0].contains("MAV_CMD_NAV_TAKEOFF"))

        val frame = SimFrame.json(MsgType.AU_MAV_FMU_COMMAND.toInt(), 8, JsonObject().apply { addProperty("command", "X") }).encode()
        // Two copies of the frame, each behind its own 8-byte head: for a 30-byte frame the buffer
        // is 76 bytes, with frames at 8 and 46.
        val usb = ByteArray(16 + frame.size * 2)
        System.arraycopy(frame, 0, usb, 8, frame.size)
        System.arraycopy(frame, 0, usb, 16 + frame.size, frame.size)
        lines.clear()
        // Walks the whole buffer from offset 0.
        UsbDataTracker.get().trackUsbReceiveData("usb", usb, 0, usb.size)
        // One line per frame, so exactly two carry the message type.
        assertEquals(2, lines.count { it.contains("msgType:0x106") })

        // With every switch off, the landing command leaves the count at two.
        tracker.enable(false, false, false)
        tracker.track("T", CommandRequestMsg("MAV_CMD_NAV_LAND", null))
        assertEquals(2, lines.size)
        // Puts the global logger back so other tests don't write into this list.
        IxtetoLog.init(false, null)
    }
}

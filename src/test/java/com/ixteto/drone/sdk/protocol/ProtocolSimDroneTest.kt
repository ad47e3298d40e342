/*
 * Runs the app's Protocol on a fake USB device that is always enabled, against a SimDrone started
 * in the same process. Each test opens the protocol and waits for the link state it reports. It
 * then sends messages whose replies come back through MsgSendMonitor callbacks, collects them in
 * blocking queues and checks them. The shared protocol field lets the teardown release whatever a
 * test left open. The last two tests silence the drone to drive a request into the ack timeout or
 * into a link that closes.
 */
package com.ixteto.drone.sdk.protocol

import com.google.gson.JsonObject
import com.ixteto.drone.sdk.expose.device.ConfigFactory
import com.ixteto.drone.sdk.expose.module.ComponentMsgType
import com.ixteto.drone.sdk.expose.module.flight.data.HeartBeatInfo
import com.ixteto.drone.sdk.linkage.common.IDevice
import com.ixteto.drone.sdk.linkage.common.Type
import com.ixteto.drone.sdk.protocol.interaction.IConnectListener
import com.ixteto.drone.sdk.protocol.interaction.MsgSendMonitor
import com.ixteto.drone.sdk.protocol.interaction.OnMsgReceiveListener
import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMethodMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.CameraAckMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.CameraMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.CommandAckMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.CommandRequestMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.AlbumMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.MethodMsg
import com.ixteto.drone.sdk.expose.module.dsp.data.MissionFileInfo
import java.io.ByteArrayOutputStream
import kotlin.random.Random
import com.ixteto.drone.sim.SimDrone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The message stack (framing, codec registry, heartbeats, link states, ack matching) against the
 * simulated drone, over the UDP ports the app uses.
 */
@RunWith(RobolectricTestRunner::class)
class ProtocolSimDroneTest {

    /**
     * A fresh simulated drone for each test, stopped in tearDown.
     */
    private val drone = SimDrone()
    /**
     * Nullable, so a test that releases the protocol itself sets it to null and tearDown doesn't
     * release it a second time.
     */
    private var protocol: Protocol? = null

    /**
     * Reports itself as a USB accessory and always enabled; ConfigFactory builds the protocol's
     * config from this device.
     */
    private val usbLink = object : IDevice {
        override fun type() = Type.DEV_USB_ACCESSORY
        override fun isEnabled() = true
    }

    @After
    fun tearDown() {
        protocol?.release()
        drone.stop()
    }

    /**
     * Waits up to six seconds; poll returns null on a timeout, which is turned into a test
     * failure.
     */
    private fun <T> ArrayBlockingQueue<T>.next(): T = poll(6, TimeUnit.SECONDS) ?: throw AssertionError("nothing arrived")

    /**
     * Sends msg and blocks until onSuccess hands over the reply, which it returns; a request with
     * no reply within six seconds fails the test.
     */
    private fun ack(p: Protocol, msg: BaseMsg): BaseMsg {
        val acks = ArrayBlockingQueue<BaseMsg>(1)
        p.sendMsg(msg, object : MsgSendMonitor() {
            override fun onSuccess(src: BaseMsg, dst: BaseMsg?) {
                acks.add(dst)
            }
        })
        return acks.next()
    }

    /** The drone running and the app's protocol on the USB link, its link states in a queue. */
    private fun protocolWithLinkStates(): Pair<Protocol, ArrayBlockingQueue<Int>> {
        drone.start()
        // ComponentMsgType gives the protocol the table of component message types used to decode
        // replies.
        val p = Protocol(usbLink, ConfigFactory.buildConfig(usbLink), ComponentMsgType)
        protocol = p
        val link = ArrayBlockingQueue<Int>(4)
        // Every link status change goes into the queue in the order it is reported.
        p.setConnectListener(object : IConnectListener {
            override fun onConnectChanged(status: Int, deviceId: String, msg: BaseMsg?, p: Protocol) {
                link.add(status)
            }
        })
        return p to link
    }

    @Test
    fun linkHeartbeatsAndAcksAgainstTheSimulatedDrone() {
        val (p, link) = protocolWithLinkStates()
        val flight = ArrayBlockingQueue<Int>(4)
        val beats = ArrayBlockingQueue<Any>(8)
        // Status changes of the component with id "0" and type 256.
        p.addComponentConnectListener(object : IConnectListener {
            override fun onConnectChanged(status: Int, deviceId: String, msg: BaseMsg?, p: Protocol) {
                flight.add(status)
            }
        }, "0", 256)
        // The type-256 messages from component "0" are the drone's heartbeats; their decoded
        // params are queued.
        p.addMsgReceiveListener(256, "0", object : OnMsgReceiveListener {
            override fun onReceive(msg: BaseMsg) {
                beats.add((msg as MethodMsg<*>).params!!)
            }
        })
        p.open()

        // The link reports 2 first, then the component reports 2, then a heartbeat arrives,
        // decoded to HeartBeatInfo.
        assertEquals(2, link.next())
        assertEquals(2, flight.next())
        assertTrue(beats.next() is HeartBeatInfo)

        // A set followed by a get: the drone keeps the value it was sent, so the get reply reads
        // back "Pip".
        val set = JsonObject().apply { addProperty("DisplayMode", "Pip") }
        val setAck = ack(p, CameraMsg("SetDisplayMode", set)) as CameraAckMsg
        assertEquals("SetDisplayMode", setAck.method)
        val getAck = ack(p, CameraMsg("GetDisplayMode", null)) as CameraAckMsg
        assertEquals("Pip", getAck.result!!.get("DisplayMode").asString)

        // a type that the components' table names too (2066, set band mode) decodes as its callers read it
        assertTrue(ack(p, BaseMethodMsg(2066, 2066, 1024, "SetBandMode", set)) is BaseMethodMsg<*>)
        val commandAck = ack(p, CommandRequestMsg("MAV_CMD_NAV_TAKEOFF", null)) as CommandAckMsg
        assertEquals("MAV_CMD_NAV_TAKEOFF", commandAck.command)

        // Polls every 100 ms for up to six seconds until the drone has counted at least one
        // message of type 20.
        val end = System.currentTimeMillis() + 6000
        while (drone.receivedCount(20) == 0 && System.currentTimeMillis() < end) Thread.sleep(100)
        assertTrue(drone.receivedCount(20) > 0)

        // Released here, not in tearDown, so the link's closing status (4) can still be read from
        // the queue.
        p.release()
        protocol = null
        assertEquals(4, link.next())
    }

    @Test
    fun filesGoUpAndComeDownInPackets() {
        val (p, link) = protocolWithLinkStates()
        p.open()
        assertEquals(2, link.next())
        val done = ArrayBlockingQueue<Any>(2)

        // A seeded random generator, so the 5000 bytes are the same on every run.
        val upload = Random(1).nextBytes(5000)
        val source = upload.inputStream()
        val info = MissionFileInfo().apply { filename = "nfz.bin"; filesize = upload.size.toLong() }
        // A type-816 message whose ack is also type 816, with file number 7.
        val put = MethodMsg<MissionFileInfo>("transferfile_info", 816).apply { ackMsgType = 816; params = info; fileNo(7) }
        p.sendMsg(put, object : MsgSendMonitor() {
            // The protocol asks for each chunk through this callback; the stream fills the array
            // and the count read is returned.
            override fun onUpdateProgress(array: ByteArray, offset: Int, len: Int, process: Int, speed: Float) =
                    source.read(array, offset, len)

            override fun onSuccess(src: BaseMsg, dst: BaseMsg?) {
                done.add("up")
            }
        })
        assertEquals("up", done.next())
        // The bytes the drone stored under the file name must equal the upload exactly.
        assertTrue(upload.contentEquals(drone.files().file("nfz.bin")!!))

        // 20000 seeded bytes put into the drone's album, to be fetched back.
        val photo = Random(2).nextBytes(20000)
        drone.album().putFile("/DCIM/1.jpg", photo)
        val received = ByteArrayOutputStream()
        // The file number 9 appears both in the JSON request and on the message.
        val request = JsonObject().apply { addProperty("path", "/DCIM/1.jpg"); addProperty("fileno", 9) }
        val get = AlbumMsg("RequestFile", request).apply { fileNo(9) }
        p.sendMsg(get, object : MsgSendMonitor() {
            // Each received chunk is appended, and returning len reports that all of it was taken.
            override fun onUpdateProgress(array: ByteArray, offset: Int, len: Int, process: Int, speed: Float): Int {
                received.write(array, offset, len)
                return len
            }

            override fun onSuccess(src: BaseMsg, dst: BaseMsg?) {
                done.add("down")
            }
        })
        assertEquals("down", done.next())
        // The chunks joined in arrival order must equal the photo.
        assertTrue(photo.contentEquals(received.toByteArray()))
    }

    /** An open protocol whose drone has gone silent (restarting), and the failures of a request sent to it. */
    private fun requestToASilentDrone(): Pair<Protocol, ArrayBlockingQueue<Int>> {
        val (p, link) = protocolWithLinkStates()
        p.open()
        assertEquals(2, link.next())
        // The drone restarts and stays silent while the request below goes out.
        drone.restart(4)
        // Room for the one failure reason the monitor reports.
        val failed = ArrayBlockingQueue<Int>(1)
        p.sendMsg(CameraMsg("GetDisplayMode", null), object : MsgSendMonitor() {
            override fun onFailed(msg: BaseMsg, reason: Int) {
                failed.add(reason)
            }
        })
        return p to failed
    }

    /** A request that the silent (restarting) drone never answers fails on the ack timeout and frees its type. */
    @Test
    fun anUnansweredRequestTimesOutAndItsTypeGoesOn() {
        val (p, failed) = requestToASilentDrone()
        // Waits up to sixty seconds for the failure; if poll returns null, the assertion fails.
        assertEquals(MsgSendMonitor.REASON_TIME_OUT_ACK, failed.poll(60, TimeUnit.SECONDS))
        // A second request of the same type gets its reply, so the timed-out one no longer holds
        // the type.
        assertEquals("GetDisplayMode", (ack(p, CameraMsg("GetDisplayMode", null)) as CameraAckMsg).method)
    }

    /** A request still awaiting its reply when the link closes fails as disconnected. */
    @Test
    fun aRequestInFlightFailsWhenTheLinkCloses() {
        val (p, failed) = requestToASilentDrone()
        // Gives the request half a second to go out before the link is released under it.
        Thread.sleep(500)
        p.release()
        protocol = null
        assertEquals(MsgSendMonitor.REASON_DISCONNECT, failed.poll(2, TimeUnit.SECONDS))
    }
}

/*
 * Receive worker: each doWhileWork call blocks reading the accessory input stream into the shared
 * buffer, then hands the bytes to the native proxy and the debug tracker. It returns true when
 * bytes arrived and false otherwise.
 */
package com.ixteto.drone.sdk.linkage.usb.accessory

import com.ixteto.drone.sdk.linkage.debug.UsbDataTracker
import com.ixteto.drone.sdk.linkage.usb.ChannelCloseListener
import com.ixteto.drone.sdk.linkage.usb.UsbRunnable
import com.ixteto.video.NetWorkProxyJni

import java.io.FileInputStream

/**
 * UsbAccessorydevice-receive
 *
 */
class UsbAccessoryReceive(
    tag: String, bufferSize: Int, listener: ChannelCloseListener?,
    device: UsbAccessoryDevice, private val mInputStream: FileInputStream
) :
    UsbRunnable(tag, bufferSize, listener, device) {

    override fun doWhileWork(name: String, buffer: ByteArray): Boolean {
        // read returns -1 at end of stream, which falls through to false.
        val received = mInputStream.read(buffer)
        if (received > 0) {
            // Only the first received bytes of the buffer are valid, so that count is passed
            // along.
            NetWorkProxyJni.writeProxyData(buffer, received)
            UsbDataTracker.get().trackUsbReceiveData("UsbAccessoryReceive", buffer, 0, received)
            return true
        }

        return false
    }
}

/*
 * Performs one step of the send loop. It waits up to 500 ms for outgoing bytes from the native
 * proxy and zero-pads them to a multiple of 4. It then bulk-writes them to the OUT endpoint in
 * pieces of at most 512 bytes, each with a 1 s timeout. It returns false when the proxy gives no
 * data.
 */
package com.ixteto.drone.sdk.linkage.usb.host

import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import com.ixteto.drone.sdk.linkage.usb.ChannelCloseListener
import com.ixteto.drone.sdk.linkage.usb.UsbRunnable
import com.ixteto.video.NetWorkProxyJni

class UsbHostSend(tag: String, bufferSize: Int, listener: ChannelCloseListener?, device: UsbHostDevice,private val
mEndpoint: UsbEndpoint, private val mConnection: UsbDeviceConnection) : UsbRunnable(tag, bufferSize,
        listener, device) {
    private val usbWriteMaxLen = 512
    override fun doWhileWork(name: String, buffer: ByteArray): Boolean {
        var length = NetWorkProxyJni.readProxyData(buffer, mBufferSize, 500)
        if (length > 0) {
            // Pad the data with zeros to a multiple of 4 bytes
            if (length % 4 != 0) {
                // Example: 10 bytes gives pad 2, so 12 bytes are sent with the last two set to
                // zero.
                val pad = 4 - length % 4
                (0 until pad).forEach {
                    buffer[length + it] = 0
                }
                length += pad
            }

            if (length <= usbWriteMaxLen) {
                mConnection.bulkTransfer(mEndpoint, buffer, length, 1000)
            } else {
                // Example: 1300 bytes go out as 512, 512 and 276 bytes at offsets 0, 512 and 1024.
                var index = 0
                while (index < length) {
                    val tmpLength = Math.min(usbWriteMaxLen, length - index)
                    mConnection.bulkTransfer(mEndpoint, buffer, index, tmpLength, 1000)
                    index += tmpLength
                }
            }
        } else {
            return false
        }
        return true
    }

}

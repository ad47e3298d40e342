package com.ixteto.drone.sdk.linkage.usb.accessory

import com.ixteto.drone.sdk.linkage.debug.UsbDataTracker
import com.ixteto.drone.sdk.linkage.usb.ChannelCloseListener
import com.ixteto.drone.sdk.linkage.usb.UsbRunnable
import com.ixteto.video.NetWorkProxyJni

import java.io.FileOutputStream

/**
 * UsbAccessorydevice-send
 *
 */
class UsbAccessorySend(
    tag: String, bufferSize: Int, listener: ChannelCloseListener?,
    device: UsbAccessoryDevice, private val mOutputStream: FileOutputStream
) : UsbRunnable(tag, bufferSize, listener, device) {

    override fun doWhileWork(name: String, buffer: ByteArray): Boolean {
        val read = NetWorkProxyJni.readProxyData(buffer, mBufferSize, 500)
        if (read > 0) {
            UsbDataTracker.get().trackUsbSendData("UsbAccessorySend", buffer, 0, read)
            // Pads the frame with zeros to a multiple of 4. For example, read 10 gives remainder 2,
            // two zero bytes, and 12 bytes written.
            val remainder = read % 4
            var pos = read
            if (remainder != 0) {
                (0 until (4 - remainder)).forEach { index ->
                    buffer[pos + index] = 0x0
                }
                pos += (4 - remainder)// mod4不为0，添加 n 个字节 0,以填充交流协议
            }
            mOutputStream.write(buffer, 0, pos)
            return true
        }

        return false
    }

}

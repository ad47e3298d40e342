/*
 * Performs one step of a receive loop. It bulk-reads up to mBufferSize bytes from the IN endpoint
 * with a 20 ms timeout and passes the bytes read to the native proxy. It returns false when the
 * read times out, fails or yields nothing.
 */
package com.ixteto.drone.sdk.linkage.usb.host

import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import com.ixteto.drone.sdk.linkage.usb.ChannelCloseListener
import com.ixteto.drone.sdk.linkage.usb.UsbRunnable
import com.ixteto.video.NetWorkProxyJni

class UsbHostReceive(tag: String, bufferSize: Int, listener: ChannelCloseListener?, device: UsbHostDevice,private
 val mEndpoint:UsbEndpoint,private val mConnection:UsbDeviceConnection) : UsbRunnable(tag, bufferSize, listener, device) {

    override fun doWhileWork(name: String, buffer: ByteArray): Boolean {
        val length = mConnection.bulkTransfer(mEndpoint, buffer, mBufferSize, 20)
        if (length > 0) {
            // The data and video receive threads share this connection object, so the lock keeps
            // their writeProxyData calls from overlapping.
            synchronized(mConnection) {
                NetWorkProxyJni.writeProxyData(buffer, length)
            }
        } else {
            return false
        }
        return true
    }

}

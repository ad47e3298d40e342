/*
 * Opens one USB device and claims its interfaces. It keeps three bulk endpoints, chosen by
 * endpoint number: IN 4 or 8 for data, IN 6 for video and OUT 3 for output. startWork runs one
 * thread per endpoint, two UsbHostReceive and one UsbHostSend, and all three share the single
 * connection. stopWork cancels and interrupts those threads. release then gives back the claimed
 * interfaces, closes the connection and makes isEnabled false. Callers construct it, call
 * startWork, and later call stopWork before release.
 */
package com.ixteto.drone.sdk.linkage.usb.host

import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import com.ixteto.drone.sdk.linkage.common.IDevice
import com.ixteto.drone.sdk.linkage.common.Type
import com.ixteto.drone.sdk.linkage.usb.ChannelCloseListener
import com.ixteto.drone.sdk.linkage.usb.UsbRunnable
import com.ixteto.drone.sdk.linkage.usb.accessory.UsbAccessoryDevice
import com.ixteto.drone.sdk.log.IxtetoLog

class UsbHostDevice(private val mUsbManager: UsbManager, private val mUsbDevice: UsbDevice, private val mListener: ChannelCloseListener?) :
        IDevice {
    companion object {
        val TAG: String = UsbHostDevice::class.java.simpleName
    }

    /**
     * Interfaces that supplied a kept endpoint, filled from index 0; mOpenedInterfaceCount is the
     * fill level that release walks.
     */
    private val mOpenedInterfaces = arrayOfNulls<UsbInterface>(5)
    private var mOpenedInterfaceCount = 0
    /**
     * Property initializers run before the init block, which needs this connection. The declared
     * non-null type makes a null from openDevice throw during construction.
     */
    private val connection: UsbDeviceConnection = mUsbManager.openDevice(mUsbDevice)
    /**
     * The next three arrays are parallel by index: 0 data receive (96 KiB), 1 video receive (8
     * KiB), 2 send (64 KiB).
     */
    private val usbThreadNames = arrayOf("UsbHostReceiveThread", "UsbHostVideoReceiveThread", "UsbHostSendThread")
    private var epIn: UsbEndpoint? = null
    private var epInVideo: UsbEndpoint? = null
    private var epOut: UsbEndpoint? = null
    private val usbBufferSize = arrayOf(1024 * 96, 1024 * 8, 1024 * 64)
    private val usbRunnables = arrayOfNulls<UsbRunnable>(3)
    private val usbThreads = arrayOfNulls<Thread>(3)
    private var mReleased = false

    init {
        for (index in 0 until mUsbDevice.interfaceCount) {
            val usbInterface = mUsbDevice.getInterface(index)
            // claimInterface with force true asks Android to detach any kernel driver bound to the
            // interface.
            if (connection.claimInterface(usbInterface, true)) {
                for (index in 0 until usbInterface.endpointCount) {
                    val endpoint = usbInterface.getEndpoint(index)
                    if (endpoint.direction == UsbConstants.USB_DIR_IN) {
                        when (endpoint.endpointNumber) {
                            4 ,8->{
                                // When both endpoint 4 and 8 are present, the one scanned later
                                // wins.
                                epIn = endpoint
                                // Comparing with the last entry alone avoids duplicates, because
                                // all endpoints of one interface are scanned in a row.
                                if (mOpenedInterfaceCount == 0 || mOpenedInterfaces[mOpenedInterfaceCount - 1] != usbInterface) {
                                    mOpenedInterfaces[mOpenedInterfaceCount++] = usbInterface
                                }
                            }

                            6 -> {
                                epInVideo = endpoint
                                if (mOpenedInterfaceCount == 0 || mOpenedInterfaces[mOpenedInterfaceCount - 1] != usbInterface) {
                                    mOpenedInterfaces[mOpenedInterfaceCount++] = usbInterface
                                }
                            }
                        }
                    } else if (endpoint.direction == UsbConstants.USB_DIR_OUT && endpoint.endpointNumber ==3) {
                        epOut = endpoint
                        if (mOpenedInterfaceCount == 0 || mOpenedInterfaces[mOpenedInterfaceCount - 1] != usbInterface) {
                            mOpenedInterfaces[mOpenedInterfaceCount++] = usbInterface
                        }
                    }
                }
            }
            // Releases a claimed interface that contributed no endpoint.
            if (mOpenedInterfaceCount == 0 || mOpenedInterfaces[mOpenedInterfaceCount - 1] != usbInterface) {
                connection.releaseInterface(usbInterface)
            }
        }
        IxtetoLog.i(TAG, "Usb Host Device init found EndPoint epIn:$epIn,epInVideo:$epInVideo,epOut:$epOut")

    }

    override fun type(): Type {
        return Type.DEV_USB_HOST
    }

    override fun isEnabled(): Boolean {
        return !mReleased
    }

    fun equalUsbDevice(device: UsbDevice?): Boolean {
        // Compares model ids only, not the device instance, so two identical units are equal; null
        // is never equal.
        return device != null && mUsbDevice.vendorId == device.vendorId && mUsbDevice.productId== device.productId
    }

    fun startWork() {
        IxtetoLog.i(UsbAccessoryDevice.TAG, "Usb Host start work")
        // All three endpoints must have been found; otherwise the device is released before any
        // thread starts.
        val inEp = epIn
        val videoEp = epInVideo
        val outEp = epOut
        if (inEp == null || videoEp == null || outEp == null) {
            IxtetoLog.i(TAG, "Usb Host missing EndPoint, releasing device")
            release()
            return
        }
        // Order matches the index layout above, so index 0 gets epIn with a 96 KiB buffer and
        // index 2 gets epOut.
        val endpoints = arrayOf(inEp, videoEp, outEp)
        (0 until usbRunnables.size).forEach { index ->
            usbRunnables[index] = buildRunnable(index, endpoints[index])
            usbThreads[index] = Thread(usbRunnables[index], usbThreadNames[index])
            usbThreads[index]?.start()
        }
    }

    private fun buildRunnable(index: Int, ep: UsbEndpoint): UsbRunnable {
        // Indices 0 and 1 read from the device; index 2 writes to it.
        return when (index) {
            0,1 -> UsbHostReceive(usbThreadNames[index], usbBufferSize[index], mListener, this, ep, connection)
            2 -> UsbHostSend(usbThreadNames[index], usbBufferSize[index], mListener, this, ep, connection)
            else -> throw IllegalArgumentException("index must be below 3!!!")
        }
    }

    /**
     * Each runnable is cancelled first. A thread whose state is in INTERRUPT_STATE is then
     * interrupted and given 200 ms to leave, so a stop can take about 600 ms. Only the thread
     * slots are cleared.
     */
    fun stopWork() {
        IxtetoLog.i(TAG, "Usb Host stop work")
        usbRunnables.indices.forEach { i ->
            usbRunnables[i]?.cancel()
            if (UsbRunnable.INTERRUPT_STATE.contains(usbThreads[i]?.state)) {
                usbThreads[i]?.interrupt()
                try {
                    usbThreads[i]?.interrupt()
                    Thread.sleep(200)
                } catch (ignore: Exception) {
                }
            }
            usbThreads[i] = null
        }
    }

    fun release() {
        // Set first, so isEnabled reports false while interfaces are still being released.
        mReleased = true
        (0 until mOpenedInterfaceCount).forEach {
            connection.releaseInterface(mOpenedInterfaces[it])
        }
        connection.close()
    }

}

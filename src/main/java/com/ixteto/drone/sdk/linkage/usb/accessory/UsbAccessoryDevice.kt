/*
 * Opens a USB accessory through UsbManager and moves bytes over it with two worker threads, one
 * reading and one writing. The constructor opens the descriptor and wraps it in an input and an
 * output stream. startWork builds a receive and a send runnable over those streams and starts a
 * named thread for each. stopWork cancels the runnables and drops the thread references, and
 * release closes the streams and descriptor and makes isEnabled false.
 */
package com.ixteto.drone.sdk.linkage.usb.accessory

import android.hardware.usb.UsbAccessory
import android.hardware.usb.UsbManager
import android.os.ParcelFileDescriptor

import com.ixteto.drone.sdk.linkage.common.IDevice
import com.ixteto.drone.sdk.linkage.common.Type
import com.ixteto.drone.sdk.linkage.usb.ChannelCloseListener
import com.ixteto.drone.sdk.linkage.usb.UsbRunnable
import com.ixteto.drone.sdk.log.IxtetoLog

import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * UsbAccessoryDevice
 *
 */
class UsbAccessoryDevice constructor(
    private val mAccessoryDevice: UsbAccessory,
    usbManager: UsbManager,
    private val mListener: ChannelCloseListener?,
) : IDevice {
    companion object {
        var TAG = "UsbAccessoryDevice"
    }

    private val mFileDescriptor: ParcelFileDescriptor
    private val mInputStream: FileInputStream
    private val mOutputStream: FileOutputStream

    /**
     * Set only by release, so the device reports enabled from construction until release.
     */
    private var mClosed: Boolean = false

    override fun type(): Type {
        return Type.DEV_USB_ACCESSORY
    }

    override fun isEnabled(): Boolean {
        return !mClosed
    }

    /**
     * 是否匹配usb accessory
     */
    fun equalAccessory(usbAccessory: UsbAccessory?): Boolean {
        // Compares manufacturer and model only, so another accessory with the same pair also
        // matches; a null argument yields false unless both stored values are null.
        return mAccessoryDevice.manufacturer == usbAccessory?.manufacturer
                && mAccessoryDevice.model == usbAccessory?.model
    }

    init {
        try {
            mFileDescriptor = usbManager.openAccessory(mAccessoryDevice)
            mInputStream = FileInputStream(mFileDescriptor.fileDescriptor)
            mOutputStream = FileOutputStream(mFileDescriptor.fileDescriptor)
            IxtetoLog.d(
                TAG,
                "init fileDescriptor:$mFileDescriptor,inputStream:$mInputStream ,outputStream:$mOutputStream"
            )
        } catch (e: Exception) {
            IxtetoLog.e(TAG, "open stream error," + e.message)
            // Any failure while opening is logged and rethrown, so no instance exists with unset
            // streams.
            throw IllegalStateException(e.message)
        }
    }

    private val mThreadNames = arrayOf(
        "UsbAccessoryReceiveThread",
        "UsbAccessorySendThread",
    )
    /**
     * Index 0 holds the receive worker and index 1 the send worker, lined up with mThreadNames.
     */
    private val mUsbRunnables: Array<UsbRunnable?> = arrayOfNulls(2)
    private val mUsbThreads: Array<Thread?> = arrayOfNulls(2)

    /**
     * 开始处理
     */
    fun startWork() {
        IxtetoLog.i(TAG, "Usb Accessory start work")
        mUsbRunnables[0] =
            UsbAccessoryReceive(
                mThreadNames[0],
                98304,
                mListener,
                this,
                mInputStream
            )
        mUsbRunnables[1] =
            UsbAccessorySend(
                mThreadNames[1],
                16384,
                mListener,
                this,
                mOutputStream
            )

        mUsbRunnables.forEachIndexed { index, usbRunnable ->
            mUsbThreads[index] = Thread(usbRunnable, mThreadNames[index])
            mUsbThreads[index]?.start()
        }
    }

    /**
     * 停止处理
     */
    fun stopWork() {
        IxtetoLog.i(TAG, "Usb Accessory stop work")
        mUsbRunnables.forEachIndexed { index, usbRunnable ->
            usbRunnable?.cancel()
            // Only threads in the listed states are interrupted, each followed by a 200 ms wait
            // run through safeClose, so an interruption of the caller is logged rather than
            // thrown.
            if (mUsbThreads[index]?.state in UsbRunnable.INTERRUPT_STATE) {
                mUsbThreads[index]?.interrupt()
                safeClose {
                    Thread.sleep(200)
                }
            }
            mUsbThreads[index] = null
        }
    }

    fun release() {
        mClosed = true
        // Each close is wrapped on its own, so one failure does not skip the others.
        safeClose {
            mInputStream.close()
        }
        safeClose {
            mOutputStream.close()
        }
        safeClose {
            mFileDescriptor.close()
        }
    }

    private fun safeClose(block: () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            IxtetoLog.w(TAG, "Usb Accessory close error ", e)
        }
    }

}

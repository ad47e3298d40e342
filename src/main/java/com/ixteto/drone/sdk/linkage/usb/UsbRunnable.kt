/*
 * Base worker loop for a USB channel: run() calls the subclass's doWhileWork again and again with
 * one reused buffer until cancel() clears the volatile flag. When doWhileWork returns true and
 * mSleepTime is positive, the loop sleeps before the next call. Each exception raises a counter
 * that the next clean iteration resets. An exception whose message contains ENODEV closes the
 * device through the listener and ends the loop. Any other exception is only logged, and the loop
 * tries again.
 */
package com.ixteto.drone.sdk.linkage.usb

import com.ixteto.drone.sdk.linkage.common.IDevice
import com.ixteto.drone.sdk.log.IxtetoLog
import java.io.IOException

abstract class UsbRunnable(private val mTag: String, val mBufferSize: Int, val mListener: ChannelCloseListener?, val mDevice: IDevice, val mSleepTime: Long = 0, @Volatile var mRunnable: Boolean = true) :
        Runnable {

    companion object {
        val TAG = UsbRunnable::class.java.simpleName
        val INTERRUPT_STATE = arrayOf(Thread.State.RUNNABLE, Thread.State.BLOCKED, Thread.State.WAITING, Thread.State.TIMED_WAITING, Thread.State.RUNNABLE)

        /**
         * Zero means the first ENODEV exception already meets the limit, because the counter is at
         * least 1 when it is compared.
         */
        const val RETRY_MAX = 0
    }

    /**
     * Counts exceptions in a row, of any kind; a later iteration that completes without throwing
     * sets it back to 0.
     */
    private var mRetryTimes = 0
    /**
     * Read on the calling thread, so run() reads it once at the start to tag its logs with the
     * worker thread's id.
     */
    val name: String
        get() = "$mTag[" + Thread.currentThread().id + "]"

    /**
     * Takes effect only at the next check of the loop condition; a doWhileWork call already in
     * progress runs to its end.
     */
    fun cancel() {
        mRunnable = false
    }

    override fun run() {
        val name = name
        IxtetoLog.i(TAG, "$name begin to run")
        // Allocated once for each run() and handed to every doWhileWork call, so subclasses must
        // not keep references to its contents between calls.
        val buffer = ByteArray(mBufferSize)
        while (mRunnable) {
            try {
                if (doWhileWork(name, buffer)) {
                    if (mSleepTime > 0) {
                        try {
                            Thread.sleep(mSleepTime)
                        } catch (ignored: Exception) {
                        }
                    }
                }
                if (mRetryTimes > 0) {
                    IxtetoLog.i(TAG, "recovery from io exception,retry time $mRetryTimes")
                    mRetryTimes = 0
                }
            } catch (e: Exception) {
                // Returns true only for ENODEV; that case closes the device and stops the loop,
                // and everything else is retried straight away.
                if (!checkCloseFromException(e)) {
                    IxtetoLog.w(TAG, "read exception $e")
                } else {
                    cancel()
                    break
                }
            }
        }
        IxtetoLog.i(TAG, "$name finish to end")
    }

    private fun checkCloseFromException(e: Exception): Boolean {
        val isUsbIO = e.message?.contains("ENODEV") ?: false
        mRetryTimes++
        if (isUsbIO && mRetryTimes >= RETRY_MAX) {
            IxtetoLog.w(TAG, "will be close by usb io exception,retry times $mRetryTimes")
            // The listener's Boolean result is ignored, and the loop ends whatever it returns.
            mListener?.closeDevice(mDevice)
            return true
        }
        return false
    }

    @Throws(IOException::class)
    abstract fun doWhileWork(name: String, buffer: ByteArray): Boolean
}

/*
 * Runs USB device detection on one background HandlerThread. initLinkage must run first: it stores
 * the application context and the listener, creates the accessory and host detectors, and calls
 * attach. attach starts the native proxy and each detector. run then rescans every two seconds for
 * as long as the device-to-detector map, which deviceChanged keeps and closeDevice reads, is
 * empty.
 */
package com.ixteto.drone.sdk.linkage

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import com.ixteto.drone.sdk.linkage.common.IDevice
import com.ixteto.drone.sdk.linkage.common.IDevicesDetector
import com.ixteto.drone.sdk.linkage.common.OnDeviceChangedListener
import com.ixteto.drone.sdk.linkage.usb.ChannelCloseListener
import com.ixteto.drone.sdk.linkage.usb.accessory.UsbAccessoryDetector
import com.ixteto.drone.sdk.linkage.usb.host.UsbHostDetector
import com.ixteto.drone.sdk.log.IxtetoLog
import com.ixteto.video.NetWorkProxyJni

/**
 * Linkage style device manager
 *
 */
class LinkageManager private constructor() : ChannelCloseListener, Runnable {

    companion object {
        private var instance: LinkageManager? = null
        private val currentInstance: LinkageManager
            get() {
                if (instance == null)
                    instance = LinkageManager()
                return instance!!
            }

        const val TIME_SCAN_GAP = 2000L
        var TAG = "LinkageManager"

        fun get(): LinkageManager {
            return currentInstance
        }
    }

    private lateinit var mCtx: Context
    private val mDetectors: ArrayList<IDevicesDetector> = ArrayList(5)
    private var mDevicesMap = HashMap<IDevice, IDevicesDetector?>()
    private var mOnDeviceChangedListener: OnDeviceChangedListener? = null

    /**
     * Tasks from scan, attach, detach, closeDevice and run are all posted here and run in post
     * order, so the detector methods this class calls never run at the same time.
     */
    private val mThreadHandler: Handler = Handler(HandlerThread("Linkage Scan Thread").also {
        it.start()
    }.looper)

    fun initLinkage(ctx: Context, listener: OnDeviceChangedListener) {
        this.mCtx = ctx.applicationContext
        mOnDeviceChangedListener = listener
        IxtetoLog.i(TAG, "LinkageManger init")
        initDetectors()
        attach()
    }

    fun scan() {
        submit {
            innerScan()
        }
    }

    private fun innerScan() {
        IxtetoLog.d(TAG, "Linkage Start Scan")
        for (detector in mDetectors) {
            detector.doWork()
        }
    }

    fun attach() {
        submit {
            NetWorkProxyJni.startProxy()
            for (detector in mDetectors) {
                detector.attach()
                detector.detect()
                mThreadHandler.postDelayed(this, TIME_SCAN_GAP)
            }
        }
    }

    fun detach() {
        submit {
            for (detector in mDetectors) {
                detector.detach()
            }
            NetWorkProxyJni.stopProxy()
            mThreadHandler.removeCallbacks(this)
            // quitSafely lets messages that are already due finish and then ends the thread. Tasks
            // posted to this handler after that are not run, and the singleton keeps this same
            // handler.
            mThreadHandler.looper.quitSafely()
        }
    }

    fun submit(runnable: Runnable) {
        mThreadHandler.post(runnable)
    }

    override fun closeDevice(device: IDevice): Boolean {
        // The lookup happens later on the scan thread. A device with no recorded detector is
        // ignored, but true is returned at once in either case.
        submit { mDevicesMap[device]?.stopDevice(device) }
        return true
    }

    /**
     * One device state changed: records or removes the device's detector
     * and notifies the listener if one is set.
     */
    fun deviceChanged(device: IDevice, detector: IDevicesDetector) {
        // An enabled device is mapped to its detector and a disabled one is dropped. The restart
        // below pushes the next run a full two seconds out.
        if (device.isEnabled())
            mDevicesMap[device] = detector
        else
            mDevicesMap.remove(device)
        mOnDeviceChangedListener?.onChanged(device)
        // Re-call when changed
        mThreadHandler.removeCallbacks(this)
        mThreadHandler.postDelayed(this, TIME_SCAN_GAP)
    }

    override fun run() {
        // For example, once an enabled device is recorded the map is non-empty, so run returns
        // without posting itself. Scanning then pauses until a deviceChanged call that removes the
        // device posts run again.
        if (!mDevicesMap.isEmpty())
            return
        innerScan()
        mThreadHandler.postDelayed(this, TIME_SCAN_GAP)
    }

    private fun initDetectors() {
        mDetectors.add(UsbAccessoryDetector(mCtx, this))
        mDetectors.add(UsbHostDetector(mCtx, this))
    }

}

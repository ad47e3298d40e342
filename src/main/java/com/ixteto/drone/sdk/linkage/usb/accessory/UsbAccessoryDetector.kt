/*
 * Listens for Android USB accessory broadcasts and keeps at most one UsbAccessoryDevice open, for
 * an accessory whose manufacturer and model match the constants. attach() registers the receiver
 * for the permission, state, attach and detach actions. onReceive does no device work itself: it
 * submits startIfNeed or stopIfNeed to the LinkageManager. startIfNeed scans, and when the match
 * differs from the open device it stops the old one, starts the new one and reports each change
 * through deviceChanged. A missing permission is requested on the main thread after a delay, and a
 * flag suppresses repeat requests until a permission result arrives.
 */
package com.ixteto.drone.sdk.linkage.usb.accessory

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbAccessory
import android.hardware.usb.UsbManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.ixteto.drone.sdk.linkage.LinkageManager
import com.ixteto.drone.sdk.linkage.common.IDevice
import com.ixteto.drone.sdk.linkage.common.IDevicesDetector
import com.ixteto.drone.sdk.log.IxtetoLog

class UsbAccessoryDetector(private val mCtx: Context, private val mLinkageManager: LinkageManager) : BroadcastReceiver(), IDevicesDetector {

    companion object {
        val TAG = UsbAccessoryDetector::class.java.simpleName
        const val USB_ACTION_PERMISSION = "com.ixteto.usb.accessory.Permission"
        const val USB_ACTION_STATE = "android.hardware.usb.action.USB_STATE"
        const val IXTETO_MANUFACTURER = "com.ixteto"
        const val IXTETO_MODEL = "IxtetoSky"

        /**
         * Lives in the companion, so all instances share it; its only use is to post the delayed
         * permission request onto the main thread.
         */
        val mUiHandler = Handler(Looper.getMainLooper())
    }

    /**
     * The broadcast this fires reaches onReceive under USB_ACTION_PERMISSION, carrying the
     * accessory and the grant result.
     */
    private val usbPermission: PendingIntent = PendingIntent.getBroadcast(
            mCtx, 0,
            Intent(USB_ACTION_PERMISSION), 0
    )

    /**
     * The open device, or null when none is open; startWork sets it and stopWork clears it.
     */
    private var mAccessoryDevice: UsbAccessoryDevice? = null

    /**
     * Set when a request is sent and cleared by any permission broadcast, so repeated scans don't
     * stack permission dialogs.
     */
    private var needBlockPermissionRequest = false

    override fun attach() {
        val filter = IntentFilter(USB_ACTION_PERMISSION)
        filter.addAction(USB_ACTION_STATE)
        filter.addAction(UsbManager.ACTION_USB_ACCESSORY_ATTACHED)
        filter.addAction(UsbManager.ACTION_USB_ACCESSORY_DETACHED)
        mCtx.registerReceiver(this, filter)
    }

    override fun detach() {
        mCtx.unregisterReceiver(this)
    }

    override fun detect() {
        startIfNeed()
    }

    override fun doWork() {
        startIfNeed()
    }

    /**
     * Returns the first accessory matching both constants, but only if permission is already held.
     * Otherwise it schedules a permission request and returns null, and the device starts when the
     * permission broadcast triggers another scan. Accessories that don't match are logged and
     * skipped.
     */
    private fun scan(): UsbAccessory? {
        IxtetoLog.d(TAG, "scan begin")
        val usbManager = mCtx.getSystemService(Context.USB_SERVICE) as UsbManager?
        if (usbManager != null) {
            IxtetoLog.d(TAG, "scan begin inner")
            val found = usbManager.accessoryList
            IxtetoLog.d(TAG, "Usb Accessory Found device ${found?.size ?: 0} empty:${found?.isEmpty()}")
            if (found != null && found.isNotEmpty()) {
                for (accessory in found) {
                    IxtetoLog.d(TAG, "Usb Accessory Info manufacturer:${accessory.manufacturer} model:${accessory.model} description:${accessory.description} version:${accessory.version}")
                    if (IXTETO_MANUFACTURER == accessory.manufacturer && IXTETO_MODEL == accessory.model) {
                        if (!usbManager.hasPermission(accessory)) {
                            // The flag is checked inside the posted block, so three scans within
                            // the 2000 ms window post three blocks, but only the first block sends
                            // a request.
                            mUiHandler.postDelayed({
                                IxtetoLog.i(TAG, "Usb Accessory ${Thread.currentThread().name} ${accessory.manufacturer} request permission,block:$needBlockPermissionRequest")
                                if (!needBlockPermissionRequest) {
                                    needBlockPermissionRequest = true
                                    usbManager.requestPermission(accessory, usbPermission)
                                }
                            }, 2000)
                            // Returning here ends the scan, so any accessories later in the list
                            // are not examined.
                            return null
                        }
                        IxtetoLog.i(TAG, "Usb Accessory scan match one device")
                        return accessory
                    }
                    IxtetoLog.w(TAG, "Usb Accessory not match manufacturer:${accessory.manufacturer} model:${accessory.model} description:${accessory.description}")
                }
            }
        }
        return null
    }

    /**
     * Ignores the argument and stops whichever device is currently open.
     */
    override fun stopDevice(device: IDevice) {
        stopWork()
    }

    /**
     * Exceptions from building or starting the device are logged and swallowed, so callers get no
     * failure signal.
     */
    private fun startWork(device: UsbAccessory) {
        try {
            mAccessoryDevice = UsbAccessoryDevice(device, mCtx.getSystemService(Context.USB_SERVICE) as UsbManager,
                    mLinkageManager)
            IxtetoLog.i(TAG, "startWork")
            mAccessoryDevice?.startWork()
            mLinkageManager.deviceChanged(mAccessoryDevice!!, this)
        } catch (e: Exception) {
            IxtetoLog.e(TAG, "startWork error,message:${Log.getStackTraceString(e)}")
        }
    }

    /**
     * Stops the worker, releases it, then reports the stopped device before clearing the field;
     * does nothing when no device is open.
     */
    private fun stopWork() {
        mAccessoryDevice?.stopWork()
        mAccessoryDevice?.release()
        mAccessoryDevice?.let {
            mLinkageManager.deviceChanged(it, this)
        }
        mAccessoryDevice = null
    }

    /**
     * Every call in this class omits the argument, so a scan always runs. A null current device
     * never counts as equal, so the first match starts a device, while the same accessory found
     * again leaves the running one untouched.
     */
    private fun startIfNeed(accessory: UsbAccessory? = null) {
        IxtetoLog.d(TAG, "startIfNeed $accessory")
        val found = accessory ?: scan()
        if (found != null) {
            val old = mAccessoryDevice
            //found new device or last removed
            if (mAccessoryDevice?.equalAccessory(found) != true) {
                IxtetoLog.i(TAG, "found different device $found，old:$old")
                stopWork()
                startWork(found)
            }
        }
    }

    /**
     * Stops the open device unless it reports itself equal to the fresh scan result; a null
     * result, which includes a permission loss, stops it.
     */
    private fun stopIfNeed() {
        val found = scan()
        if (mAccessoryDevice?.equalAccessory(found) != true) {
            //last removed
            stopWork()
        }
    }

    /**
     * Registered without a handler, so this runs on the main thread.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        IxtetoLog.d(TAG, "onReceive $intent")
        when (intent?.action) {
            USB_ACTION_STATE -> {
                // Read by its literal key, since this action name is also a literal string rather
                // than a UsbManager constant.
                val connected = intent.getBooleanExtra("connected", false)
                IxtetoLog.i(TAG, "onReceive usb state changed $connected device:${intent.getBooleanExtra(UsbManager.EXTRA_ACCESSORY, false)}")
                mLinkageManager.submit(if (connected) Runnable { startIfNeed() } else Runnable { stopIfNeed() })
            }
            UsbManager.ACTION_USB_ACCESSORY_ATTACHED -> {
                mLinkageManager.submit(Runnable { startIfNeed() })
            }
            UsbManager.ACTION_USB_ACCESSORY_DETACHED -> {
                mLinkageManager.submit(Runnable { stopIfNeed() })
            }
            USB_ACTION_PERMISSION -> {
                val usbAccessory = intent.getParcelableExtra<UsbAccessory>(UsbManager.EXTRA_ACCESSORY)
                val granted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)
                IxtetoLog.i(TAG, "onReceive usb permission $granted device:$usbAccessory,block:$needBlockPermissionRequest")
                // Cleared whether or not permission was granted, so a later scan can ask again.
                needBlockPermissionRequest = false
                if (granted && usbAccessory != null) {
                    // Rescans instead of using usbAccessory, so the matching rules and permission
                    // check in scan still apply.
                    mLinkageManager.submit(Runnable { startIfNeed() })
                }
            }
        }
    }

    override fun type(): Int = 0
}

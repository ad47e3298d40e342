/*
 * Watches USB host broadcasts and keeps at most one running UsbHostDevice, held in mUsbDevice, for
 * a connected device whose vendor id is in vendorIds. detect, doWork and the attach,
 * permission-grant and host-connected broadcasts all lead to startIfNeed. It scans the
 * UsbManager's device list and replaces the current device only when the one found has a different
 * vendor or product id. Detach and host-disconnect broadcasts lead to stopIfNeed. Every start and
 * stop is reported to LinkageManager.deviceChanged with the device object. attach must run before
 * any broadcast is delivered, and detach must follow it.
 */
package com.ixteto.drone.sdk.linkage.usb.host

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import com.ixteto.drone.sdk.linkage.LinkageManager
import com.ixteto.drone.sdk.linkage.common.IDevice
import com.ixteto.drone.sdk.linkage.common.IDevicesDetector
import com.ixteto.drone.sdk.log.IxtetoLog

/**
 * Acts as its own BroadcastReceiver, so attach and detach register and unregister this same
 * instance.
 */
class UsbHostDetector(private val mCtx: Context, private val mLinkageManager: LinkageManager) : BroadcastReceiver(), IDevicesDetector {
    companion object {
        val TAG: String = UsbHostDetector::class.java.simpleName
        const val USB_ACTION_PERMISSION = "com.ixteto.usb.host.Permission"
        const val USB_ACTION_STATE = "android.hardware.usb.action.USB_STATE"
        // Vendor ids of the USB devices this detector connects to
        val vendorIds = arrayOf(0x00, 0x04b4, 0x0951, 0x0483, 0xaaaa)
    }

    /**
     * The system fires this broadcast with the result of requestPermission in scan; attach
     * registers USB_ACTION_PERMISSION, so the result arrives in onReceive.
     */
    private val userPermission = PendingIntent.getBroadcast(mCtx, 0, Intent(USB_ACTION_PERMISSION), 0)
    /**
     * The only device this detector drives; null while nothing is running.
     */
    private var mUsbDevice: UsbHostDevice? = null
    override fun type(): Int {
        return 0
    }

    override fun attach() {
        val filter = IntentFilter(USB_ACTION_PERMISSION)
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        // A second attach without detach registers the same receiver again; detach on an
        // unregistered receiver makes Android throw IllegalArgumentException.
        mCtx.registerReceiver(this, filter)
    }

    override fun detach() {
        mCtx.unregisterReceiver(this)
    }

    /**
     * Opens and closes at once, only to prove the device can be opened; UsbHostDevice later opens
     * its own connection.
     */
    private fun testConnect(usbManager: UsbManager, device: UsbDevice): Boolean {
        val connection = usbManager.openDevice(device)
        return if (connection != null) {
            connection.close()
            true
        } else false
    }

    override fun detect() {
        startIfNeed()
    }

    override fun doWork() {
        startIfNeed()
    }

    /**
     * The UsbHostDevice constructor opens the device and claims interfaces, so startWork here only
     * starts threads. The change is reported even when startWork released the device for missing
     * endpoints, in which case its isEnabled returns false.
     */
    private fun startWork(device: UsbDevice) {
        IxtetoLog.i(TAG, "startWork")
        val usbManager = mCtx.getSystemService(Context.USB_SERVICE) as UsbManager
        mUsbDevice = UsbHostDevice(usbManager,device,mLinkageManager)
        mUsbDevice!!.startWork()
        mLinkageManager.deviceChanged(mUsbDevice!!, this)
    }

    override fun stopDevice(device: IDevice) {
        stopWork()
    }

    /**
     * Stops threads, frees interfaces and the connection, then reports the same object again so
     * the manager sees it go away; mUsbDevice is cleared in every case.
     */
    fun stopWork() {
        mUsbDevice?.let {
            IxtetoLog.i(TAG, "stopWork")
            it.stopWork()
            it.release()
            mLinkageManager.deviceChanged(it, this)
        }
        mUsbDevice = null
    }

    /**
     * Returns the first matching device, in map order, that has permission and opens. A matching
     * device without permission makes it request permission and return null at once. Example: two
     * matching devices, the first not yet permitted, gives null; the grant broadcast then triggers
     * another scan.
     */
    private fun scan(): UsbDevice? {
        val usbManager = mCtx.getSystemService(Context.USB_SERVICE) as UsbManager? ?: return null
        val deviceList = usbManager.deviceList ?: return null
        IxtetoLog.d(TAG, "Usb Host Found device ${deviceList.size}")
        for (key in deviceList.keys) {
            val device = deviceList[key]
            if (vendorIds.contains(device?.vendorId)) {
                if (!usbManager.hasPermission(device)) {
                    usbManager.requestPermission(device, userPermission)
                    IxtetoLog.i(TAG, "Usb Host[$key:${device?.vendorId}] request permission")
                    return null
                } else if (testConnect(usbManager, device!!)) {
                    IxtetoLog.i(TAG, "Usb host scan found device")
                    return device
                }
            }
        }
        return null
    }

    private fun startIfNeed() {
        // Nothing changes when scan finds no usable device.
        val device = scan() ?: return
        // Vendor and product id decide equality, so a device of the same model keeps the current
        // worker running.
        if (mUsbDevice == null || !mUsbDevice!!.equalUsbDevice(device)) {
            stopWork()
            startWork(device)
        }
    }

    /**
     * Stops unless the scan still finds a device equal to the current one; a null scan result
     * always compares unequal and stops it.
     */
    private fun stopIfNeed() {
        val device = scan()
        if (mUsbDevice == null || !mUsbDevice!!.equalUsbDevice(device)) {
            stopWork()
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // These two extras are only logged here.
        val connected = intent?.getBooleanExtra("connected",false)
        val hostConnected = intent?.getBooleanExtra("host_connected",false)
        IxtetoLog.d(TAG, "connected : $connected -host Connected:$hostConnected")
        when (intent?.action) {
            UsbManager.ACTION_USB_DEVICE_ATTACHED -> startIfNeed()
            UsbManager.ACTION_USB_DEVICE_DETACHED -> stopIfNeed()
            USB_ACTION_PERMISSION ->{
                val device = intent.getParcelableExtra<UsbDevice>("device")
                val permission = intent.getBooleanExtra("permission", false)
                IxtetoLog.i(TAG, "Usb Host permission granted $permission device:$device")
                // A denied request, or a broadcast with no device, is ignored; on a grant the list
                // is scanned again rather than using the extra device.
                if (!permission || device == null) {
                    return
                } else {
                    startIfNeed()
                }
            }
            USB_ACTION_STATE->{
                val connected = intent.getBooleanExtra("host_connected",false)
                if(connected){
                    startIfNeed()
                }else{
                    stopIfNeed()
                }
            }
        }
    }

}

/*
 * Each test builds the Android objects for the case with Robolectric's shadow of the USB service
 * and feeds the app the broadcasts the system would send: permission, attach and detach, for an
 * accessory and for host devices. The app's linkage code reports each change to a listener that
 * pushes it into a bounded queue. The test thread polls that queue after running the main looper,
 * so every step waits for its own report before the next one starts. The second test checks only
 * the manifest's intent filter and the activity it starts.
 */
package com.ixteto.drone.sdk.linkage

import android.content.Context
import android.content.Intent
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbAccessory
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.os.Looper
import android.os.Parcelable
import com.ixteto.drone.sdk.linkage.common.IDevice
import com.ixteto.drone.sdk.linkage.common.OnDeviceChangedListener
import com.ixteto.drone.sdk.linkage.common.Type
import com.ixteto.drone.sdk.linkage.usb.accessory.UsbAccessoryDetector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The remote controller attached as a USB accessory the way the host does it: detected, permission
 * asked and granted, streams opened, the link reported; detached, the link reported closed; then
 * the same as a USB device (USB host). The manifest's accessory filter starts UsbStartActivity,
 * which opens the splash screen.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class UsbAccessoryLinkTest {

    /**
     * Robolectric's application context, from which the shadowed USB service is taken.
     */
    private val ctx: Context = RuntimeEnvironment.getApplication()
    private val usbManager = ctx.getSystemService(Context.USB_SERVICE) as UsbManager
    /**
     * The accessory handed to the shadow as attached; the permission grant and the accessory
     * broadcasts name the same object.
     */
    private val accessory = UsbAccessory("com.ixteto", "IxtetoSky", "remote controller", "1.0", null, "RC1")

    @Test
    fun accessoryAndUsbDeviceAreDetectedOpenedAndClosed() {
        // The listener may be called off the test thread, so changes go through a blocking queue
        // that is drained one report per step; add throws IllegalStateException once all four
        // slots are full.
        val changes = ArrayBlockingQueue<IDevice>(4)
        // Made attached before initLinkage, so the detector finds an accessory as soon as it
        // starts.
        shadowOf(usbManager).setAttachedUsbAccessory(accessory)
        LinkageManager.get().initLinkage(ctx, object : OnDeviceChangedListener {
            override fun onChanged(device: IDevice) {
                changes.add(device)
            }
        })
        // Without permission the detector only asks for it, two seconds later, on the main thread.
        Thread.sleep(500)
        // Advances the main looper's clock three seconds, past the two-second delay, so the
        // delayed permission request actually runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // No permission has been granted yet, so nothing is reported within the 300 ms wait.
        assertNull(changes.poll(300, TimeUnit.MILLISECONDS))

        // The user grants it: the system answers through the detector's permission broadcast.
        shadowOf(usbManager).grantPermission(accessory)
        // The extras match the ones the system puts on a permission reply: the accessory and the
        // granted flag.
        ctx.sendBroadcast(Intent(UsbAccessoryDetector.USB_ACTION_PERMISSION)
                .putExtra(UsbManager.EXTRA_ACCESSORY, accessory)
                .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true))
        // Runs the broadcast receiver, which is delivered on the main looper.
        shadowOf(Looper.getMainLooper()).idle()
        // Waits up to five seconds for the opened link; !! fails the test if poll returns null.
        val opened = changes.poll(5, TimeUnit.SECONDS)!!
        assertEquals(Type.DEV_USB_ACCESSORY, opened.type())
        assertTrue(opened.isEnabled())

        // Clears the shadow's attached accessory before the detach broadcast, as it is when a
        // cable is really pulled.
        shadowOf(usbManager).setAttachedUsbAccessory(null)
        ctx.sendBroadcast(Intent(UsbManager.ACTION_USB_ACCESSORY_DETACHED))
        shadowOf(Looper.getMainLooper()).idle()
        val closed = changes.poll(5, TimeUnit.SECONDS)!!
        assertFalse(closed.isEnabled())

        // A device of a listed vendor (0x0483) with the link's endpoints: IN 4 data, IN 6 video, OUT 3.
        val link = UsbInterface(0, 0, "link", 255, 0, 0).apply {
            // In USB endpoint addresses the high bit marks IN, so 0x84 is IN 4 and 0x03 is OUT 3;
            // type 2 is bulk, with 512-byte packets.
            setEndpoints(arrayOf<Parcelable>(UsbEndpoint(0x84, 2, 512, 0), UsbEndpoint(0x86, 2, 512, 0), UsbEndpoint(0x03, 2, 512, 0)))
        }
        val config = UsbConfiguration(1, "link", 0, 0).apply { setInterfaces(arrayOf<Parcelable>(link)) }
        // Built through the platform builder, with a serial reader that answers the device's
        // serial number.
        val device = UsbDevice.Builder("/dev/bus/usb/001/002", 0x0483, 1, 0, 0, 0, "com.ixteto", "IxtetoSky", "1.0",
                arrayOf(config), "RC1", false, false, false, false, false).build(object : IUsbSerialReader.Stub() {
                    override fun getSerial(packageName: String?) = "RC1"
                })
        // The true argument also grants permission for the device, so no permission round trip is
        // needed here.
        shadowOf(usbManager).addOrUpdateUsbDevice(device, true)
        ctx.sendBroadcast(Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device))
        shadowOf(Looper.getMainLooper()).idle()
        val host = changes.poll(5, TimeUnit.SECONDS)!!
        assertEquals(Type.DEV_USB_HOST, host.type())
        assertTrue(host.isEnabled())

        shadowOf(usbManager).removeUsbDevice(device)
        ctx.sendBroadcast(Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, device))
        shadowOf(Looper.getMainLooper()).idle()
        // The detach broadcast has to yield one more report, this one disabled.
        assertFalse(changes.poll(5, TimeUnit.SECONDS)!!.isEnabled())

        // A listed vendor's device without the link's endpoints (a USB stick: IN 1, OUT 2) is closed again, not started.
        val storage = UsbInterface(0, 0, "storage", 8, 6, 80).apply {
            setEndpoints(arrayOf<Parcelable>(UsbEndpoint(0x81, 2, 512, 0), UsbEndpoint(0x02, 2, 512, 0)))
        }
        // A second device under a different path and vendor id, whose only interface has endpoints
        // 0x81 (IN 1) and 0x02 (OUT 2).
        val stick = UsbDevice.Builder("/dev/bus/usb/001/003", 0x0951, 2, 0, 0, 0, "stick", "stick", "1.0",
                arrayOf(UsbConfiguration(1, "storage", 0, 0).apply { setInterfaces(arrayOf<Parcelable>(storage)) }), "S1",
                false, false, false, false, false).build(object : IUsbSerialReader.Stub() {
                    override fun getSerial(packageName: String?) = "S1"
                })
        shadowOf(usbManager).addOrUpdateUsbDevice(stick, true)
        ctx.sendBroadcast(Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, stick))
        shadowOf(Looper.getMainLooper()).idle()
        // The single report for the stick is already disabled.
        assertFalse(changes.poll(5, TimeUnit.SECONDS)!!.isEnabled())
        // Ends the linkage work begun by initLinkage.
        LinkageManager.get().detach()
    }

    /**
     * Checks that an accessory-attached intent resolves to UsbStartActivity and that this activity
     * hands off to the splash screen and finishes.
     */
    @Test
    fun accessoryFilterStartsTheSplashScreen() {
        // setPackage restricts the query to this app's own manifest.
        val attached = Intent(UsbManager.ACTION_USB_ACCESSORY_ATTACHED).setPackage(ctx.packageName)
        // single() fails if no activity or more than one matches the filter.
        val match = ctx.packageManager.queryIntentActivities(attached, 0).single()
        assertEquals(UsbStartActivity::class.java.name, match.activityInfo.name)

        // setup() runs create, start and resume, so the forwarding in onCreate has happened before
        // the checks.
        val activity = Robolectric.buildActivity(UsbStartActivity::class.java, attached).setup().get()
        assertTrue(activity.isFinishing)
        // nextStartedActivity is the intent the activity started, read from its shadow.
        assertEquals("com.ixteto.autelsky.SplashActivity", shadowOf(activity).nextStartedActivity.component!!.className)
    }
}

package com.ixteto.drone.sim;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowUsbManager;

/**
 * Part of the simulated drone: plugs the remote controller into the phone under Robolectric, as
 * the host does: the accessory "com.ixteto"/"IxtetoSky" appears in the UsbManager with the user's
 * permission and the attach broadcast goes out; detach() pulls it out again. Pair it with the
 * drone: drone.addStopListener(() -> SimUsbAccessory.detach(ctx)).
 */
public class SimUsbAccessory {

    public static final UsbAccessory REMOTE_CONTROLLER =
            new UsbAccessory("com.ixteto", "IxtetoSky", "remote controller", "1.0", null, "SIM-RC");

    public static void attach(Context context) {
        ShadowUsbManager usb = Shadows.shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE));
        usb.setAttachedUsbAccessory(REMOTE_CONTROLLER);
        usb.grantPermission(REMOTE_CONTROLLER);
        context.sendBroadcast(new Intent(UsbManager.ACTION_USB_ACCESSORY_ATTACHED)
                .putExtra(UsbManager.EXTRA_ACCESSORY, REMOTE_CONTROLLER));
    }

    public static void detach(Context context) {
        ShadowUsbManager usb = Shadows.shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE));
        usb.setAttachedUsbAccessory(null);
        context.sendBroadcast(new Intent(UsbManager.ACTION_USB_ACCESSORY_DETACHED)
                .putExtra(UsbManager.EXTRA_ACCESSORY, REMOTE_CONTROLLER));
    }
}

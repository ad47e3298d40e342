package com.ixteto.drone.sdk.expose.device;

import android.content.Context;

import java.util.List;

/**
 * The drone registry. Declared in Java so that Kotlin callers may use both defaultDrone and
 * getDefaultDrone().
 */
public interface DeviceManager {

    void init(Context ctx);

    void setDroneListener(DroneListener listener);

    List<DroneDevice> getDroneDevices();

    DroneDevice getDroneById(String deviceId);

    /**
     * Null when no drone is connected, otherwise the first drone added.
     */
    DroneDevice getDefaultDrone();
}

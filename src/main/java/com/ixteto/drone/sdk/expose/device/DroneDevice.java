/*
 * Interface for one connected drone, through which callers reach each of its parts: flight
 * control, remote, gimbal, firmware, camera, the two DSP interfaces, battery, emergency handling,
 * Remote ID and the intelligent missions. It declares no state of its own; each part is reached
 * through its own getter.
 */
package com.ixteto.drone.sdk.expose.device;

import com.ixteto.drone.sdk.expose.mission.infc.MissionManager;
import com.ixteto.drone.sdk.expose.module.battery.Battery;
import com.ixteto.drone.sdk.expose.module.camera.Camera;
import com.ixteto.drone.sdk.expose.module.dsp.DspController;
import com.ixteto.drone.sdk.expose.module.emergency.EmergencyManager;
import com.ixteto.drone.sdk.expose.module.flight.FlyController;
import com.ixteto.drone.sdk.expose.module.gimbal.GimbalController;
import com.ixteto.drone.sdk.expose.module.realtime.RealtimeDsp;
import com.ixteto.drone.sdk.expose.module.remoteid.infc.RemoteIdManager;
import com.ixteto.drone.sdk.expose.module.remoter.RemoteController;
import com.ixteto.drone.sdk.expose.module.upgrade.FirmwareController;

/**
 * One connected drone. Each getter returns the same component instance on every call.
 * Declared in Java so that Kotlin callers may use both drone.camera and drone.getCamera().
 */
public interface DroneDevice {

    FlyController getFlightController();

    RemoteController getRemoteController();

    GimbalController getGimbal();

    FirmwareController getFirmwareController();

    Camera getCamera();

    RealtimeDsp getRealtimeDsp();

    DspController getDspController();

    Battery getBattery();

    /**
     * deviceNumber() and serialNumber() have no get prefix, so Kotlin sees them only as method
     * calls, not as properties.
     */
    String deviceNumber();

    String serialNumber();

    EmergencyManager getEmergencyManager();

    /**
     * The MissionManager hands out the portrait, one-shot video, time-lapse, tracking and panorama
     * mission interfaces.
     */
    MissionManager getMissionManager();

    RemoteIdManager getRemoteIdManager();
}

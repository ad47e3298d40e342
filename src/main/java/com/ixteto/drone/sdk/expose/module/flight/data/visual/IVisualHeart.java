/*
 * Read-only snapshot of vision-system state: avoidance and radar flags, per-side stereo
 * calibration, Wi-Fi flags, work mode, ambient light, tracking state and auxiliary LED state.
 */
package com.ixteto.drone.sdk.expose.module.flight.data.visual;

import com.ixteto.drone.sdk.expose.module.flight.data.AuxiliaryLedState;
import com.ixteto.drone.sdk.expose.module.flight.data.VisualTrackState;

public interface IVisualHeart {
    boolean isAvoidanceEnable();

    boolean isShowRadar();

    /**
     * Despite the is prefix, these three return a StereoCaliSate for the bottom, head and rear
     * sides, not a boolean.
     */
    StereoCaliSate isStereoCalibBottomError();

    StereoCaliSate isStereoCalibHeadError();

    StereoCaliSate isStereoCalibRearError();

    boolean getWifiKeyEnabled();

    boolean getWifiStatusEnabled();

    int getWorkModeInt();

    EnvironmentLight getEnvironmentLight();

    StereoCaliSate getStereoCalib();

    VisualTrackState getTrackState();

    AuxiliaryLedState getVisualLedState();
}

/*
 * Vision component built on BaseComponent. It exposes its state and setting interfaces, reports
 * the current emergency error, and clears emergencies.
 */
package com.ixteto.drone.sdk.expose.module.flight;

import com.ixteto.drone.sdk.expose.module.BaseComponent;
import com.ixteto.drone.sdk.expose.module.emergency.EmergencySerialization;

public interface VisualController extends BaseComponent {
    VisualState getState();

    VisualControllerSetting getSetting();

    EmergencySerialization emergencyError();

    void emergeciesClean();
}

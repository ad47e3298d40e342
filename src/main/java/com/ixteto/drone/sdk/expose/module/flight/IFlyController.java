package com.ixteto.drone.sdk.expose.module.flight;

/**
 * The flight controller's state, settings and vision controller. Declared in Java so that Kotlin
 * callers may read them as properties (state) or call the getters (getState()).
 */
public interface IFlyController {
    FlyControllerState getState();

    FlySetting getFlySetting();

    VisualController getVisualController();
}

/*
 * Controls that every intelligent mission shares: flight-state and vision-state listeners that can
 * be added and removed, and start and stop, each reporting back through a callback.
 */
package com.ixteto.drone.sdk.expose.mission.infc;

import com.ixteto.drone.sdk.expose.mission.FlyStateChangeListener;
import com.ixteto.drone.sdk.expose.mission.VisionChangeListener;
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam;

public interface Mission {
    void addFlyStateListener(FlyStateChangeListener listener);

    void removeFlyStateListener(FlyStateChangeListener listener);

    void addVisionStateListener(VisionChangeListener listener);

    void removeVisionStateListener(VisionChangeListener listener);

    /**
     * Start mission.
     */
    void start(CallbackWithNoParam callback);

    /**
     * Stop mission.
     */
    void stop(CallbackWithNoParam callback);

    /**
     * Forwards a null callback, for a start whose result is not needed; stop() below does the
     * same.
     */
    default void start() {
        start(null);
    }

    default void stop() {
        stop(null);
    }
}

/*
 * Entry point to a drone's intelligent missions: one getter for each mission kind, plus a stop
 * that is not tied to any one kind.
 */
package com.ixteto.drone.sdk.expose.mission.infc;

import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam;

public interface MissionManager {
    PortraitMission getPortraitMission();

    OneShortVideoMission getOneShortVideoMission();

    TimeLapseMission getTimeLapseMission();

    TrackingMission getTrackingMission();

    PanoramaMission getPanoramaMission();

    /***
     * Stop the mission.
     */
    void stopMission(CallbackWithNoParam callback);

    /**
     * The same stop, with a null callback.
     */
    default void stopMission() {
        stopMission(null);
    }
}

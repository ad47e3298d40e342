package com.ixteto.drone.sim;

/**
 * Part of the simulated drone: one drone component. Each second it may send its heartbeat or
 * telemetry; each app frame is offered to the handlers in turn until one answers it.
 * One file per component; SimDrone adds each with addHandler.
 */
public interface SimHandler {

    /** Called once a second while the drone runs. */
    void tick(SimDrone drone);

    /** Answers the app's frame; false when the frame is not this component's. */
    boolean handle(SimDrone drone, SimFrame request);

    /** True for the remote controller's own parts, which run on while the aircraft restarts. */
    default boolean onController() {
        return false;
    }
}

package com.ixteto.drone.sim;

import com.google.gson.JsonObject;

/**
 * Part of the simulated drone: the vision unit. Sends its heartbeat each second (type 2311) and
 * answers vision settings (0x900 -> 0x901 with the method echoed).
 */
public class VisionHandler extends SimComponent {

    public static final int HEARTBEAT = 2311;

    public VisionHandler() {
        super(8);
        answer(0x0900, 0x0901);
    }

    @Override
    public void tick(SimDrone drone) {
        drone.send(SimFrame.json(HEARTBEAT, mNode, method("VISUAL_HEART", new JsonObject())));
    }
}

package com.ixteto.drone.sim;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the simulated drone: the gimbal. Sends its angle each second (type 323, its heartbeat)
 * and answers gimbal commands (0x14A -> 0x14B with the command's data echoed).
 */
public class GimbalHandler extends SimComponent {

    public static final int ANGLE = 323;

    public GimbalHandler() {
        super(4);
        answer(0x014A, 0x014B);
    }

    @Override
    public void tick(SimDrone drone) {
        JsonElement angle = drone.get("gimbal:angle");
        drone.send(SimFrame.json(ANGLE, mNode, method("GIMBAL_ANGLE",
                angle == null ? new JsonObject() : angle.getAsJsonObject())));
    }
}

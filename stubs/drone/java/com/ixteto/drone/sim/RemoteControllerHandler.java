package com.ixteto.drone.sim;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Part of the simulated drone: the remote controller. Sends its state each second (type 1027,
 * Type 15: battery, signal, DSP, stick calibration) and answers its settings (1026 -> 1027, custom
 * keys 1030 and 1031).
 */
public class RemoteControllerHandler extends SimComponent {

    public static final int STATE = 1027;

    public RemoteControllerHandler() {
        super(0x0400);
        answer(1026, 1027);
        answer(1030, 1030);
        answer(1031, 1031);
    }

    @Override
    public void tick(SimDrone drone) {
        JsonArray data = new JsonArray();
        data.add(90);
        data.add(100);
        data.add(100);
        data.add(0);
        JsonObject result = new JsonObject();
        result.add("Data", data);
        result.addProperty("Length", data.size());
        result.addProperty("Type", 15);
        JsonObject body = new JsonObject();
        body.addProperty("status", 0);
        body.add("result", result);
        drone.send(SimFrame.json(STATE, mNode, body));
    }
}

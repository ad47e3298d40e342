package com.ixteto.drone.sim;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the simulated drone: the radio link and DSP of the remote controller. Each second it
 * sends the link frame (type 2048, signal strength), the first frame of which makes the app create
 * the drone; it takes the app's heartbeat (type 20) and answers the DSP and video-link requests.
 */
public class LinkHandler extends SimComponent {

    public static final int LINK_REPORT = 2048;
    public static final int APP_HEARTBEAT = 20;

    public LinkHandler() {
        super(1);
        answer(2050, 2050);
        answer(2058, 2060);
        answer(2066, 2066);
        answer(72, 72);
        answer(0x0004, 0x0004);
        answer(0x0035, 0x0035);
        answer(0x0036, 0x0036);
        answer(0x004A, 0x004A);
        answer(0x002A, 0x002B);
        answer(512, 513);
        answer(516, 517);
        answer(526, 527);
        answer(528, 529);
    }

    @Override
    public void tick(SimDrone drone) {
        JsonObject signal = new JsonObject();
        signal.addProperty("ConnectStatus", 1);
        signal.addProperty("CurrentFrequencyChannel", 1);
        signal.addProperty("MCS", 5);
        drone.send(SimFrame.json(LINK_REPORT, mNode, method("SignalQuery", signal)));
    }

    @Override
    public boolean handle(SimDrone drone, SimFrame request) {
        return request.type == APP_HEARTBEAT || super.handle(drone, request);
    }

    /** The video transfer mode query (526) carries no method: it returns what SetVideoTransferMode set. */
    @Override
    protected JsonObject reply(SimDrone drone, SimFrame request) {
        if (request.type != 526) {
            return super.reply(drone, request);
        }
        JsonElement mode = drone.get(stateKey(request.type, "SetVideoTransferMode"));
        JsonObject out = new JsonObject();
        out.addProperty("status", 0);
        out.add("result", mode != null ? mode : new JsonObject());
        return out;
    }
}

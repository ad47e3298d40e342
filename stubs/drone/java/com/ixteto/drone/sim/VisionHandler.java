package com.ixteto.drone.sim;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the simulated drone: the vision unit. Sends its heartbeat each second (type 2311: avoidance
 * switch and work mode as last set) and, while the unit holds a warning (state key
 * "vision:warning", {reasoncode, status}), the warning (type 2306); answers vision settings
 * (0x900 -> 0x901 with the Command echoed and Ack 0), keeping each command's data.
 */
public class VisionHandler extends SimComponent {

    public static final int HEARTBEAT = 2311;
    public static final int WARNING = 2306;

    public VisionHandler() {
        super(8);
        answer(0x0900, 0x0901);
    }

    @Override
    public void tick(SimDrone drone) {
        JsonObject heart = new JsonObject();
        heart.addProperty("DetailsInfo", 1 << 14);
        heart.addProperty("WorkMode", 0);
        heart.addProperty("WorkStatus", 0);
        drone.send(SimFrame.json(HEARTBEAT, mNode, method("VISUAL_HEART", heart)));
        JsonElement warning = drone.get("vision:warning");
        if (warning != null && warning.isJsonObject()) {
            drone.send(SimFrame.json(WARNING, mNode, method("VISUAL_EVENT", warning.getAsJsonObject())));
        }
    }

    @Override
    protected JsonObject reply(SimDrone drone, SimFrame request) {
        JsonObject in = request.jsonBody();
        JsonObject setting = in.has("params") && in.get("params").isJsonObject() ? in.getAsJsonObject("params") : new JsonObject();
        int command = setting.has("Command") ? setting.get("Command").getAsInt() : -1;
        if (setting.has("Data")) {
            drone.put("vision:command:" + command, setting.get("Data"));
        }
        JsonObject ack = new JsonObject();
        ack.addProperty("Command", command);
        ack.addProperty("Ack", 0);
        return method(in.has("method") ? in.get("method").getAsString() : "", ack);
    }
}

package com.ixteto.drone.sim;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the simulated drone: the vision unit. Sends its heartbeat each second (type 2311: avoidance
 * switch, radar map and bottom LED as last set) and, while the unit holds a warning (state key
 * "vision:warning", {reasoncode, status}), the warning (type 2306); answers vision settings
 * (0x900 -> 0x901 with the Command echoed and Ack 0), keeping each command's data. While the unit
 * sees obstacles (state key "vision:obstacles": per side, front/rear/left/right/top/bottom, its
 * six distances in cm), it reports them each second (type 2307, the radar).
 */
public class VisionHandler extends SimComponent {

    public static final int HEARTBEAT = 2311;
    public static final int WARNING = 2306;
    public static final int RADAR = 2307;

    public VisionHandler() {
        super(8);
        answer(0x0900, 0x0901);
    }

    @Override
    public void tick(SimDrone drone) {
        JsonObject heart = new JsonObject();
        // Avoidance (command 1, on until set) is bit 14, the radar map (command 5) bit 6; the bottom
        // LED (command 29, AuxiliaryLedState) bits 32-34 of DeviceInfo.
        heart.addProperty("DetailsInfo", (long) command(drone, 1, 1) << 14 | (long) command(drone, 5, 0) << 6);
        heart.addProperty("DeviceInfo", (long) command(drone, 29, 0) << 32);
        heart.addProperty("WorkMode", 0);
        heart.addProperty("WorkStatus", 0);
        drone.send(SimFrame.json(HEARTBEAT, mNode, method("VISUAL_HEART", heart)));
        JsonElement warning = drone.get("vision:warning");
        if (warning != null && warning.isJsonObject()) {
            drone.send(SimFrame.json(WARNING, mNode, method("VISUAL_EVENT", warning.getAsJsonObject())));
        }
        JsonElement obstacles = drone.get("vision:obstacles");
        if (obstacles != null && obstacles.isJsonObject()) {
            JsonObject radar = obstacles.getAsJsonObject().deepCopy();
            radar.addProperty("TimeStamp", System.currentTimeMillis());
            drone.send(SimFrame.json(RADAR, mNode, method("VISUAL_RADAR", radar)));
        }
    }

    /** The value (first data slot) that a vision command last set, or the given value before any. */
    private static int command(SimDrone drone, int command, int unset) {
        JsonElement data = drone.get("vision:command:" + command);
        return data != null && data.isJsonArray() && data.getAsJsonArray().size() > 0 ? data.getAsJsonArray().get(0).getAsInt() : unset;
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

package com.ixteto.drone.sim;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the simulated drone: the vision unit. Sends its heartbeat each second (type 2311: avoidance
 * switch, radar map and bottom LED as last set) and, while the unit holds a warning (state key
 * "vision:warning", {reasoncode, status}), the warning (type 2306); answers vision settings
 * (0x900 -> 0x901 with the Command echoed and Ack 0), keeping each command's data. While the unit
 * sees obstacles (state key "vision:obstacles": per side, front/rear/left/right/top/bottom, its
 * six distances in cm), it reports them each second (type 2307, the radar). While tracking
 * mode (command 46) or the quick shots' detection (VISUAL_STATE 42: work mode 8, track state
 * DETECTION) is on, the target the app chose (command 47, or VISUAL_TARGET 43: x, y, width, height
 * as frame ratios in float bits, then the type) is reported back each second (type 2316) with the
 * track state in the heartbeat: locked (box status 1, state TRACKING) or, once tracking starts
 * (command 50), followed (status 3, state FOLLOW). The mode off drops its target.
 */
public class VisionHandler extends SimComponent {

    public static final int HEARTBEAT = 2311;
    public static final int WARNING = 2306;
    public static final int RADAR = 2307;
    public static final int GOAL_AREA = 2316;
    /** The command that chooses the quick shots' target (VISUAL_TARGET). */
    static final int QUICK_SHOT_TARGET = 43;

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
        int[] mode = mode(drone);
        heart.addProperty("WorkMode", mode == null ? 0 : mode[2]);
        JsonObject target = mode == null ? null : target(drone, mode[1]);
        boolean following = command(drone, 50, 0) == 1;
        heart.addProperty("WorkStatus", target == null ? (mode == null ? 0 : mode[3]) : following ? 3 : 2);
        if (target != null) {
            target.addProperty("status", following ? 3 : 1);
            JsonArray boxes = new JsonArray();
            boxes.add(target);
            JsonObject area = new JsonObject();
            area.addProperty("total", 1);
            area.addProperty("count", 1);
            area.add("arealist", boxes);
            drone.send(SimFrame.json(GOAL_AREA, mNode, method("GOAL_AREA", area)));
        }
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

    /**
     * The modes in which the unit looks for a target: the command that turns it on, the command
     * that chooses the target, the work mode reported and the track state while no target is
     * chosen. Tracking (46, 47: work mode 0, idle) and quick shots (VISUAL_STATE 42, VISUAL_TARGET
     * 43: one-shot video 8, detecting).
     */
    private static final int[][] MODES = {{46, 47, 0, 0}, {42, 43, 8, 1}};

    /** The mode that is on, null when none. */
    static int[] mode(SimDrone drone) {
        for (int[] mode : MODES) {
            if (command(drone, mode[0], 0) == 1) {
                return mode;
            }
        }
        return null;
    }

    /** The box of the target that the command chose, null when none. */
    static JsonObject target(SimDrone drone, int targetCommand) {
        JsonElement data = drone.get("vision:command:" + targetCommand);
        if (data == null || !data.isJsonArray() || data.getAsJsonArray().size() < 20) {
            return null;
        }
        JsonArray bytes = data.getAsJsonArray();
        String[] fields = {"startX", "startY", "width", "height"};
        JsonObject box = new JsonObject();
        box.addProperty("objId", 1);
        for (int i = 0; i < fields.length; i++) {
            box.addProperty(fields[i], Float.intBitsToFloat(word(bytes, 4 * i)));
        }
        box.addProperty("targetType", word(bytes, 16));
        return box;
    }

    /** The little-endian 32-bit word at byte index from. */
    private static int word(JsonArray bytes, int from) {
        int value = 0;
        for (int b = 3; b >= 0; b--) {
            value = value << 8 | (bytes.get(from + b).getAsInt() & 0xff);
        }
        return value;
    }

    @Override
    protected JsonObject reply(SimDrone drone, SimFrame request) {
        JsonObject in = request.jsonBody();
        JsonObject setting = in.has("params") && in.get("params").isJsonObject() ? in.getAsJsonObject("params") : new JsonObject();
        int command = setting.has("Command") ? setting.get("Command").getAsInt() : -1;
        if (setting.has("Data")) {
            drone.put("vision:command:" + command, setting.get("Data"));
            for (int[] mode : MODES) {
                if (command == mode[0] && command(drone, command, 0) == 0) {
                    drone.put("vision:command:" + mode[1], new JsonArray());
                    drone.put("vision:command:50", new JsonArray());
                }
            }
        }
        JsonObject ack = new JsonObject();
        ack.addProperty("Command", command);
        ack.addProperty("Ack", 0);
        return method(in.has("method") ? in.get("method").getAsString() : "", ack);
    }
}

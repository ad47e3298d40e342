package com.ixteto.drone.sim;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the simulated drone: the flight controller. Sends its heartbeat (type 256) each second;
 * answers commands (262 -> 263 with the command echoed), parameter reads and writes (264/268 -> 267
 * with the ParamId echoed and the value the drone holds), missions (350 -> 351), timelapse settings
 * (363 -> 363).
 */
public class FlightHandler extends SimComponent {

    public static final int HEARTBEAT = 256;

    public FlightHandler() {
        super(8);
        answer(262, 263);
        answer(264, 267);
        answer(268, 267);
        answer(350, 351);
        answer(363, 363);
    }

    @Override
    public void tick(SimDrone drone) {
        JsonObject heart = new JsonObject();
        JsonElement flyMode = drone.get("flight:FlyMode");
        heart.addProperty("FlyMode", flyMode == null ? 0 : flyMode.getAsInt());
        heart.addProperty("MainFlyState", 0);
        heart.addProperty("BatteryWarning", 0);
        drone.send(SimFrame.json(HEARTBEAT, mNode, method("HEARTBEAT", heart)));
    }

    @Override
    protected JsonObject reply(SimDrone drone, SimFrame request) {
        switch (request.type) {
            case 262:
                return command(drone, request.jsonBody());
            case 264:
            case 268:
                return param(drone, request.type == 268, request.jsonBody());
            case 350:
            case 363: {
                JsonObject ack = new JsonObject();
                ack.addProperty("status", 0);
                return ack;
            }
            default:
                return super.reply(drone, request);
        }
    }

    /** A GET command returns what the matching SET command stored. */
    private JsonObject command(SimDrone drone, JsonObject in) {
        String command = in.has("command") ? in.get("command").getAsString() : "";
        String key = "flight:" + command.replace("_GET_", "_SET_");
        JsonElement params = in.get("params");
        JsonElement value;
        if (command.contains("_GET_") || params == null || params.isJsonNull()) {
            value = drone.get(key);
        } else {
            drone.put(key, params);
            value = params;
        }
        JsonObject out = new JsonObject();
        out.addProperty("method", "COMMON_COMMAND_ACK");
        out.addProperty("command", command);
        if (in.has("id")) {
            out.add("id", in.get("id"));
        }
        out.add("params", value == null || !value.isJsonObject() ? new JsonObject() : value);
        return out;
    }

    private JsonObject param(SimDrone drone, boolean set, JsonObject in) {
        JsonObject arg = in.has("params") && in.get("params").isJsonObject() ? in.getAsJsonObject("params") : new JsonObject();
        String id = arg.has("ParamId") ? arg.get("ParamId").getAsString() : "";
        String key = "flight:param:" + id;
        if (set) {
            drone.put(key, arg);
        } else if (drone.get(key) != null) {
            arg = drone.get(key).getAsJsonObject();
        } else {
            arg.addProperty("ParamValue", 0f);
            arg.addProperty("ParamIntValue", 0);
        }
        return method(in.has("method") ? in.get("method").getAsString() : "", arg);
    }
}

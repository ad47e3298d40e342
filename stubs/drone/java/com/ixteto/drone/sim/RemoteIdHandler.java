package com.ixteto.drone.sim;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * Part of the simulated drone: the remote ID module. Sends its heartbeat each second (type 4361)
 * and answers its settings (0x110A, 0x110C, 0x110E, 0x1110 -> the next type). The data block
 * status it reports has bit 0 set once an operator ID was set and bit 1 once a UAV ID was set;
 * a data block deletion (action 0) clears both.
 */
public class RemoteIdHandler extends SimComponent {

    public static final int HEARTBEAT = 4361;

    public RemoteIdHandler() {
        super(8);
        answer(0x110A, 0x110B);
        answer(0x110C, 0x110D);
        answer(0x110E, 0x110F);
        answer(0x1110, 0x1111);
    }

    @Override
    public void tick(SimDrone drone) {
        drone.send(SimFrame.json(HEARTBEAT, mNode, method("RID_HEART", new JsonObject())));
    }

    @Override
    protected JsonObject reply(SimDrone drone, SimFrame request) {
        JsonObject out = new JsonObject();
        out.addProperty("status", 0);
        switch (request.type) {
            case 0x110A:
                drone.put("rid:uav", request.jsonBody().get("params"));
                break;
            case 0x110C:
                drone.put("rid:operator", request.jsonBody().get("params"));
                break;
            case 0x110E: {
                JsonObject block = request.jsonBody().getAsJsonObject("params");
                if (block != null && block.has("action") && block.get("action").getAsInt() == 0) {
                    drone.put("rid:uav", JsonNull.INSTANCE);
                    drone.put("rid:operator", JsonNull.INSTANCE);
                }
                break;
            }
            case 0x1110:
                out.addProperty("DataBlockStatus", (set(drone, "rid:operator") ? 1 : 0) | (set(drone, "rid:uav") ? 2 : 0));
                break;
            default:
                return super.reply(drone, request);
        }
        return out;
    }

    private static boolean set(SimDrone drone, String key) {
        return drone.get(key) != null && !drone.get(key).isJsonNull();
    }
}

package com.ixteto.drone.sim;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the simulated drone: the remote controller. Sends its state each second (type 1027,
 * Type 15: battery, signal, DSP, stick calibration) and answers its settings (1026 -> 1027, custom
 * keys 1030 and 1031). A setting (a Type with Data) is kept under its Type; a query (a Type
 * without Data) returns the Data its setting Type holds, e.g. stick mode 18/19, length unit 17/20.
 */
public class RemoteControllerHandler extends SimComponent {

    public static final int STATE = 1027;
    /** Query Type -> the setting Type whose Data it returns. */
    private static final int[][] QUERY_OF = {{19, 18}, {20, 17}};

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

    @Override
    protected JsonObject reply(SimDrone drone, SimFrame request) {
        if (request.type != 1026) {
            return super.reply(drone, request);
        }
        JsonObject in = request.jsonBody();
        JsonObject setting = in.has("params") && in.get("params").isJsonObject() ? in.getAsJsonObject("params") : new JsonObject();
        int type = setting.has("Type") ? setting.get("Type").getAsInt() : 0;
        JsonArray data;
        if (setting.has("Data")) {
            data = setting.getAsJsonArray("Data");
            drone.put("rc:" + type, data);
        } else {
            int from = type;
            for (int[] pair : QUERY_OF) {
                if (pair[0] == type) {
                    from = pair[1];
                }
            }
            JsonElement stored = drone.get("rc:" + from);
            data = stored != null ? stored.getAsJsonArray() : new JsonArray();
            if (data.size() == 0) {
                data.add(0);
            }
        }
        JsonObject result = new JsonObject();
        result.add("Data", data);
        result.addProperty("Length", data.size());
        result.addProperty("Type", type);
        JsonObject body = new JsonObject();
        body.addProperty("method", in.has("method") ? in.get("method").getAsString() : "");
        body.addProperty("status", 0);
        body.add("result", result);
        return body;
    }
}

package com.ixteto.drone.sim;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Part of the simulated drone: the common answer of a drone component. A request type listed with
 * answer(requestType, ackType) is answered with ackType, the request's method echoed, status 0,
 * and the value that the component's state holds for the method: a "Set..." request (or any other
 * request with parameters) stores its parameters (an object's fields merged into the object stored), a "Get..."/"Query..." request (or one without
 * parameters) returns what was stored, so what was set is what a later query returns.
 */
public abstract class SimComponent implements SimHandler {

    /** The component's node id, the src of its frames. */
    protected final int mNode;
    private final Map<Short, Short> mAnswers = new HashMap<>();

    protected SimComponent(int node) {
        mNode = node;
    }

    protected void answer(int requestType, int ackType) {
        mAnswers.put((short) requestType, (short) ackType);
    }

    @Override
    public boolean handle(SimDrone drone, SimFrame request) {
        Short ack = mAnswers.get(request.type);
        if (ack == null) {
            return false;
        }
        drone.send(SimFrame.json(ack, mNode, reply(drone, request)));
        return true;
    }

    /** The body of the answer; components override it for their own shapes. */
    protected JsonObject reply(SimDrone drone, SimFrame request) {
        JsonObject in = request.jsonBody();
        String method = in.has("method") ? in.get("method").getAsString() : "";
        JsonElement value = exchange(drone, stateKey(request.type, method), in.get("params"), method);
        JsonObject out = new JsonObject();
        out.addProperty("method", method);
        out.addProperty("status", 0);
        out.add("params", value);
        out.add("result", value);
        return out;
    }

    /** Stores params under key, or returns what key holds (an empty object when nothing). */
    protected JsonElement exchange(SimDrone drone, String key, JsonElement params, String method) {
        boolean query = method.startsWith("Get") || method.startsWith("Query") || method.startsWith("GET")
                || params == null || params.isJsonNull();
        if (!query) {
            JsonElement stored = drone.get(key);
            if (params.isJsonObject() && stored != null && stored.isJsonObject()) {
                JsonObject merged = stored.getAsJsonObject().deepCopy();
                params.getAsJsonObject().entrySet().forEach(field -> merged.add(field.getKey(), field.getValue()));
                params = merged;
            }
            drone.put(key, params);
            return params;
        }
        JsonElement stored = drone.get(key);
        return stored == null ? new JsonObject() : stored;
    }

    /** Set and get of one value share the key: the method without its Get/Set/Query prefix. */
    protected String stateKey(short type, String method) {
        String name = method.replaceFirst("^(Get|Set|Query|GET_|SET_)", "");
        return getClass().getSimpleName() + ":" + name;
    }

    protected static JsonObject method(String method, JsonObject params) {
        JsonObject body = new JsonObject();
        body.addProperty("method", method);
        body.add("params", params);
        return body;
    }
}

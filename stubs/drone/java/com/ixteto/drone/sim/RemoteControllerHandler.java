package com.ixteto.drone.sim;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the simulated drone: the remote controller. Sends its state each second (type 1027,
 * Type 15: battery, signal, DSP, stick calibration), also while the aircraft restarts, and answers its settings (1026 -> 1027, custom
 * keys 1030 and 1031). A setting (a Type with Data) is kept under its Type; a query (a Type
 * without Data) returns the Data its setting Type holds, e.g. stick mode 18/19, length unit 17/20.
 * A stick calibration (Type 13 with START) runs in the state's calibration step: start, two ticks of
 * calibrating in which the sticks' calibrated directions are reported (Type 25: right stick, left
 * stick, right and left roll words, little-endian, two bits a direction, 2 = calibrated), then
 * complete; Type 13 with another step (e.g. NO_CALIBRATE) ends it.
 */
public class RemoteControllerHandler extends SimComponent {

    public static final int STATE = 1027;
    /** Query Type -> the setting Type whose Data it returns. */
    private static final int[][] QUERY_OF = {{19, 18}, {20, 17}};
    private static final int CALIBRATION = 13;
    private static final int CAL_CALIBRATING = 1;
    private static final int CAL_START = 2;
    private static final int CAL_COMPLETE = 3;
    /** Every stick direction calibrated (nine two-bit fields) and every roll direction (three). */
    private static final int STICK_CALIBRATED = 0x2AAAA;
    private static final int ROLL_CALIBRATED = 0x2A;
    /** Ticks since the app started a stick calibration. */
    private final java.util.concurrent.atomic.AtomicInteger mCalibrationTicks = new java.util.concurrent.atomic.AtomicInteger();

    public RemoteControllerHandler() {
        super(0x0400);
        answer(1026, 1027);
        answer(1030, 1030);
        answer(1031, 1031);
    }

    /** The controller runs on while the aircraft restarts. */
    @Override
    public boolean onController() {
        return true;
    }

    @Override
    public void tick(SimDrone drone) {
        JsonArray data = new JsonArray();
        data.add(90);
        data.add(100);
        data.add(100);
        data.add(calibrationStep(drone));
        report(drone, 15, data);
    }

    /** The calibration step to report; while calibrating, the sticks' directions go first (Type 25). */
    private int calibrationStep(SimDrone drone) {
        JsonElement stored = drone.get("rc:" + CALIBRATION);
        int step = stored == null || stored.getAsJsonArray().size() == 0 ? 0 : stored.getAsJsonArray().get(0).getAsInt();
        if (step != CAL_START) {
            return step;
        }
        int tick = mCalibrationTicks.getAndIncrement();
        if (tick == 0) {
            return CAL_START;
        }
        if (tick > 2) {
            JsonArray complete = new JsonArray();
            complete.add(CAL_COMPLETE);
            drone.put("rc:" + CALIBRATION, complete);
            return CAL_COMPLETE;
        }
        // The right stick is done first, then the left stick and the roll wheel.
        int[] words = {STICK_CALIBRATED, tick == 2 ? STICK_CALIBRATED : 0, tick == 2 ? ROLL_CALIBRATED : 0, 0};
        JsonArray directions = new JsonArray();
        for (int word : words) {
            for (int b = 0; b < 4; b++) {
                directions.add(word >>> (8 * b) & 0xff);
            }
        }
        report(drone, 25, directions);
        return CAL_CALIBRATING;
    }

    private void report(SimDrone drone, int type, JsonArray data) {
        JsonObject result = new JsonObject();
        result.add("Data", data);
        result.addProperty("Length", data.size());
        result.addProperty("Type", type);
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
            if (type == CALIBRATION) {
                mCalibrationTicks.set(0);
            }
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

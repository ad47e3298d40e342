package com.ixteto.drone.sim;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the simulated drone: the gimbal. Sends its angle each second (type 323, its heartbeat),
 * takes the angles the app sets (0x146, in hundredths of a degree) and answers gimbal commands
 * (0x14A -> 0x14B): a setting command (work mode, adjustment, upward pitch limit) stores its data,
 * the matching query returns it, other commands are echoed. An adjustment (trim) sets one axis, Data[3]
 * (0 roll, 1 pitch, 2 yaw), from its slot; the gimbal keeps the three apart and its query returns them
 * all (roll, pitch, yaw in slots 0-2). The calibration command (6) runs a
 * calibration that the angle reports show in the state word's calibration field (bits 10-13): start,
 * calibrating for three seconds, then valid (the calibration is kept); after an IMU calibration command (7)
 * it reports the flight controller's IMU calibration step (bits 15-17). The angle speed the app
 * sets (0x148, hundredths of a degree per second) is held and reported with the angle; the gimbal
 * turns its pitch at that speed each second, between straight down (-90°) and level (0°), until an
 * angle is set.
 */
public class GimbalHandler extends SimComponent {

    public static final int ANGLE = 323;
    public static final int SET_ANGLE = 0x0146;
    public static final int SET_ANGLE_SPEED = 0x0148;
    private static final String[] SPEEDS = {"PitchSpeed", "YawSpeed", "RollSpeed"};
    /** Query command -> the setting command whose data it returns (GimbalCmdType values). */
    private static final int[][] QUERY_OF = {{2, 1}, {5, 4}, {10, 9}};
    private static final int CMD_ADJUSTMENT = 4, CMD_CALIBRATION = 6, CMD_CALIBRATION_IMU = 7;
    /** The calibration field each tick of a calibration reports: start, calibrating x3, valid. */
    private static final int[] CALIBRATION_STEPS = {1, 2, 2, 2, 6};
    /** Ticks since the calibration started, -1 when none runs. */
    private final java.util.concurrent.atomic.AtomicInteger mCalibration = new java.util.concurrent.atomic.AtomicInteger(-1);

    public GimbalHandler() {
        super(4);
        answer(0x014A, 0x014B);
    }

    @Override
    public void tick(SimDrone drone) {
        JsonElement stored = drone.get("gimbal:angle");
        if (stored == null) {
            stored = new JsonObject();
            stored.getAsJsonObject().addProperty("Pitch", 0f);
            drone.put("gimbal:angle", stored);
        }
        JsonObject angle = stored.getAsJsonObject().deepCopy();
        int step = mCalibration.getAndUpdate(n -> n < 0 || n + 1 >= CALIBRATION_STEPS.length ? -1 : n + 1);
        // An IMU calibration (7) sent to the gimbal: its step (bits 15-17) follows the flight controller's.
        int imu = drone.get("gimbal:cmd:" + CMD_CALIBRATION_IMU) == null ? 0 : FlightHandler.imuStep(drone);
        angle.addProperty("GimbalState", (step < 0 ? 0 : CALIBRATION_STEPS[step] << 10) | imu << 15);
        JsonElement speed = drone.get("gimbal:speed");
        for (String axis : SPEEDS) {
            angle.addProperty(axis, speed != null && speed.isJsonObject() && speed.getAsJsonObject().has(axis) ? speed.getAsJsonObject().get(axis).getAsFloat() : 0f);
        }
        float pitchSpeed = angle.get("PitchSpeed").getAsFloat();
        if (pitchSpeed != 0) {
            float pitch = Math.max(-9000f, Math.min(0f, angle.get("Pitch").getAsFloat() + pitchSpeed));
            angle.addProperty("Pitch", pitch);
            stored.getAsJsonObject().addProperty("Pitch", pitch);
        }
        drone.send(SimFrame.json(ANGLE, mNode, method("GIMBAL_ANGLE", angle)));
    }

    @Override
    public boolean handle(SimDrone drone, SimFrame request) {
        if (request.type == SET_ANGLE_SPEED) {
            drone.put("gimbal:speed", request.jsonBody().getAsJsonObject("params"));
            return true;
        }
        if (request.type != SET_ANGLE) {
            return super.handle(drone, request);
        }
        JsonObject set = request.jsonBody().getAsJsonObject("params");
        JsonObject angle = new JsonObject();
        for (String axis : new String[]{"Pitch", "Yaw", "Roll"}) {
            angle.addProperty(axis, set != null && set.has(axis) ? set.get(axis).getAsFloat() : 0f);
        }
        drone.put("gimbal:angle", angle);
        drone.put("gimbal:speed", com.google.gson.JsonNull.INSTANCE);
        return true;
    }

    @Override
    protected JsonObject reply(SimDrone drone, SimFrame request) {
        JsonObject in = request.jsonBody();
        JsonObject cmd = in.has("params") && in.get("params").isJsonObject() ? in.getAsJsonObject("params") : new JsonObject();
        int code = cmd.has("Cmd") ? cmd.get("Cmd").getAsInt() : 0;
        JsonElement data = cmd.has("Data") ? cmd.get("Data") : new JsonArray();
        int setting = code;
        for (int[] pair : QUERY_OF) {
            if (pair[0] == code) {
                setting = pair[1];
                JsonElement stored = drone.get("gimbal:cmd:" + setting);
                data = stored != null ? stored : zeros();
            }
        }
        if (code == CMD_ADJUSTMENT) {
            JsonElement stored = drone.get("gimbal:cmd:" + code);
            JsonArray trims = stored != null ? stored.getAsJsonArray().deepCopy() : zeros();
            int axis = data.getAsJsonArray().get(3).getAsInt();
            trims.set(axis, data.getAsJsonArray().get(axis));
            drone.put("gimbal:cmd:" + code, trims);
        } else if (setting == code) {
            drone.put("gimbal:cmd:" + code, data);
        }
        if (code == CMD_CALIBRATION) {
            mCalibration.set(0);
        }
        JsonObject ack = new JsonObject();
        ack.addProperty("Ack", 0);
        ack.add("Data", data);
        return method(in.has("method") ? in.get("method").getAsString() : "", ack);
    }

    private static JsonArray zeros() {
        JsonArray zeros = new JsonArray();
        for (int i = 0; i < 4; i++) {
            zeros.add(0);
        }
        return zeros;
    }
}

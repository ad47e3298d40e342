package com.ixteto.drone.sim;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Part of the simulated drone: the flight controller. Sends its heartbeat (type 256) and its
 * telemetry (GPS 274, attitude 292, position 294, battery 308) each second from its own state;
 * answers commands (262 -> 263 with the command echoed; take-off, landing, return home and disarm
 * change the fly mode and height the telemetry reports; a compass calibration runs its steps in the
 * heartbeat's CompassStatus and an IMU calibration reports its six steps (395), each for two seconds; the
 * heartbeat reports the arm lamps that MAV_CMD_CONTROL_LED last set, and FIRMWARE_NOT_ACTIVATE while
 * the ACTIVATE_STA parameter is set to 0; a time-lapse reports its status (397), a return-home
 * countdown (402) and a system report (417) are sent from the state), parameter reads and writes (264/268 -> 267
 * with the ParamId echoed and the value the drone holds), missions (350 -> 351; a panorama mission has
 * the camera shoot its series; a time-lapse pauses and resumes; a quick shot, locked on the vision
 * unit's target (MAV_CMD_LOCK_MODE_ENABLE), is calculated, flown and flown back, see shotStep), timelapse settings (363 -> 363), the
 * phone's position (401 -> 401, kept) and the 4th-axis gimbal's turn (418, no answer, kept). Cancelling
 * a return home hovers; the display and gear parameter reads answer from the parameters held (a gear
 * reset brings back their factory values). LOCAL_POSITION reports the home point the app set.
 */
public class FlightHandler extends SimComponent {

    public static final int HEARTBEAT = 256;
    public static final double HOME_LAT = 22.5431;
    public static final double HOME_LNG = 113.9403;
    /** FlyMode values the commands switch to (the SDK's FlyMode numbering). */
    static final int DISARM = 0, GPS_FLIGHT = 4, LANDING = 3, NORMAL_GO_HOME = 5, MOTION_DELAY = 21, MOTION_DELAY_PAUSE = 22,
            LOW_BATTERY_GO_HOME = 7, EXCEED_RANGE_GO_HOME = 9, SHOT_VIDEO_CALCULATING = 25, SHOT_VIDEO_FLYING = 26,
            SHOT_VIDEO_TRACKING = 27, SHOT_VIDEO_GO_HOME = 28;
    /** The mission types (MissionTypeEnum) of a panorama and a quick shot. */
    static final int PANORAMA = 2, ONE_SHORT_VIDEO = 4;

    public FlightHandler() {
        super(8);
        answer(262, 263);
        answer(264, 267);
        answer(268, 267);
        answer(350, 351);
        answer(363, 363);
        answer(401, 401);
    }

    /** The 4th-axis gimbal's manual turn (418) has no answer: the drone keeps it. */
    @Override
    public boolean handle(SimDrone drone, SimFrame request) {
        if (request.type == 418) {
            drone.put("flight:gim_4th_manual", request.jsonBody().get("params"));
            return true;
        }
        return super.handle(drone, request);
    }

    @Override
    public void tick(SimDrone drone) {
        JsonObject heart = new JsonObject();
        JsonElement flyMode = drone.get("flight:FlyMode");
        heart.addProperty("FlyMode", flyMode == null ? 0 : flyMode.getAsInt());
        heart.addProperty("MainFlyState", 0);
        heart.addProperty("BatteryWarning", 0);
        // Not activated (FIRMWARE_NOT_ACTIVATE, 13) while the ACTIVATE_STA parameter holds 0; activation writes 1.
        JsonElement activated = drone.get("flight:param:ACTIVATE_STA");
        boolean inactive = activated != null && activated.getAsJsonObject().has("ParamIntValue")
                && activated.getAsJsonObject().get("ParamIntValue").getAsLong() == 0;
        heart.addProperty("ArmErrorCode", inactive ? 13 : 0);
        heart.addProperty("Type", 1);
        heart.addProperty("VersionId", 1);
        heart.addProperty("CompassStatus", calibrationStep(drone, "flight:compass", COMPASS_STEPS));
        // The arm lamps: on until MAV_CMD_CONTROL_LED sets them (data0, LedPilotLamp).
        JsonElement led = drone.get("flight:MAV_CMD_CONTROL_LED");
        heart.addProperty("LedPilotLampStatus", led != null && led.isJsonObject() ? led.getAsJsonObject().get("data0").getAsInt() : 1);
        // A drone whose camera has eMMC (CameraHandler.setEmmc) is a Lite (Type 2): the app counts every
        // product but the Nano (1) as having it.
        JsonElement emmc = drone.get("camera:emmc");
        if (emmc != null && emmc.getAsBoolean()) {
            heart.addProperty("Type", 2);
        }
        drone.send(SimFrame.json(HEARTBEAT, mNode, method("HEARTBEAT", heart)));

        double height = number(drone, "flight:height");
        JsonObject gps = new JsonObject();
        gps.addProperty("FixType", 3);
        gps.addProperty("SatellitesVisible", 14);
        gps.addProperty("HorizontalAccuracy", 600);
        gps.addProperty("Latitude", (int) (HOME_LAT * 1e7));
        gps.addProperty("Longitude", (int) (HOME_LNG * 1e7));
        drone.send(SimFrame.json(274, mNode, method("GPS_RAW_INT", gps)));
        JsonObject attitude = new JsonObject();
        attitude.addProperty("Yaw", Math.toRadians(number(drone, "flight:yaw")));
        drone.send(SimFrame.json(292, mNode, method("ATTITUDE", attitude)));
        JsonObject position = new JsonObject();
        position.addProperty("Latitude", HOME_LAT);
        position.addProperty("Longitude", HOME_LNG);
        position.addProperty("Altitude", height);
        // The home the app set (MAV_CMD_DO_SET_HOME: data0 1 a given point, in 1e-7 degrees), else where it took off.
        JsonElement home = drone.get("flight:MAV_CMD_DO_SET_HOME");
        boolean given = home != null && home.isJsonObject() && home.getAsJsonObject().has("Latitude")
                && home.getAsJsonObject().get("data0").getAsInt() == 1;
        position.addProperty("HomeLatitude", given ? home.getAsJsonObject().get("Latitude").getAsDouble() / 1e7 : HOME_LAT);
        position.addProperty("HomeLongitude", given ? home.getAsJsonObject().get("Longitude").getAsDouble() / 1e7 : HOME_LNG);
        drone.send(SimFrame.json(294, mNode, method("LOCAL_POSITION", position)));
        JsonObject battery = new JsonObject();
        battery.addProperty("RemainPercent", 87);
        battery.addProperty("Voltage", 15.4f);
        battery.addProperty("CellNumber", 4);
        battery.addProperty("Temperature", 31f);
        battery.addProperty("ResidualTime", 1500);
        // Its health in %: a battery out of the box.
        battery.addProperty("Error", 100);
        drone.send(SimFrame.json(308, mNode, method("BATTERY", battery)));

        // A running time-lapse reports its status (397: the mission type, no cruise control in DataU8).
        if (number(drone, "flight:FlyMode") == MOTION_DELAY || number(drone, "flight:FlyMode") == MOTION_DELAY_PAUSE) {
            JsonObject timelapse = new JsonObject();
            timelapse.addProperty("MissionType", 1);
            drone.send(SimFrame.json(397, mNode, method("MISSION_STATUS", timelapse)));
        }
        // A return-home countdown (the state "flight:goHomeCountdown", seconds, as a low battery starts
        // it) is reported (402) and counts down each second; at 0 the drone returns home for its battery.
        JsonElement countdown = drone.get("flight:goHomeCountdown");
        if (countdown != null && countdown.isJsonPrimitive()) {
            int left = countdown.getAsInt();
            JsonObject down = new JsonObject();
            down.addProperty("Countdown", left);
            drone.send(SimFrame.json(402, mNode, method("GO_HOME_COUNTDOWN", down)));
            drone.put("flight:goHomeCountdown", left > 0 ? new JsonPrimitive(left - 1) : JsonNull.INSTANCE);
            if (left == 0) {
                drone.put("flight:FlyMode", new JsonPrimitive(LOW_BATTERY_GO_HOME));
            }
        }
        // A system report the drone holds (the state "flight:report", a Report: RpCmd 1 a magnetometer
        // error) is sent once (417).
        JsonElement report = drone.get("flight:report");
        if (report != null && report.isJsonObject()) {
            drone.put("flight:report", JsonNull.INSTANCE);
            drone.send(SimFrame.json(417, mNode, method("UAV_SYS_REPORT", report.getAsJsonObject())));
        }

        shotStep(drone);

        if (drone.get("flight:imu") != null) {
            boolean done = drone.get("flight:imu").getAsInt() >= IMU_STEPS.length;
            int step = calibrationStep(drone, "flight:imu", IMU_STEPS);
            JsonObject imu = new JsonObject();
            imu.addProperty("Step", step);
            imu.addProperty("Status", done ? 5 : 1);
            drone.send(SimFrame.json(395, mNode, method("IMU_CALIBRATION", imu)));
        }
    }

    /**
     * A quick shot's next second: calculated in one, then flown for the seconds its distance takes
     * at its speed (the camera records it meanwhile); at its end it reports its normal finish (397:
     * no mission, DataU32[0] 1), the vision unit lets go of the target, and the drone flies back
     * for as long, then hovers.
     */
    private static void shotStep(SimDrone drone) {
        int mode = (int) number(drone, "flight:FlyMode");
        if (mode == SHOT_VIDEO_CALCULATING) {
            drone.put("flight:FlyMode", new JsonPrimitive(SHOT_VIDEO_FLYING));
            return;
        }
        if (mode != SHOT_VIDEO_FLYING && mode != SHOT_VIDEO_GO_HOME) {
            return;
        }
        int left = (int) number(drone, "flight:shotLeft") - 1;
        drone.put("flight:shotLeft", new JsonPrimitive(left));
        if (left > 0) {
            return;
        }
        if (mode == SHOT_VIDEO_GO_HOME) {
            drone.put("flight:FlyMode", new JsonPrimitive(GPS_FLIGHT));
            return;
        }
        JsonObject finish = new JsonObject();
        finish.addProperty("MissionType", 0);
        com.google.gson.JsonArray data = new com.google.gson.JsonArray();
        for (int value : new int[] {1, 0, 0, 0}) {
            data.add(value);
        }
        finish.add("DataU32", data);
        drone.send(SimFrame.json(397, 8, method("MISSION_STATUS", finish)));
        drone.put("vision:command:" + VisionHandler.QUICK_SHOT_TARGET, new com.google.gson.JsonArray());
        drone.put("flight:shotLeft", new JsonPrimitive(shotSeconds(drone)));
        drone.put("flight:FlyMode", new JsonPrimitive(SHOT_VIDEO_GO_HOME));
    }

    /** The seconds the uploaded quick shot flies: its distance at its speed. */
    private static int shotSeconds(SimDrone drone) {
        JsonElement mission = drone.get("flight:mission");
        JsonObject shot = mission != null && mission.isJsonObject() ? mission.getAsJsonObject().getAsJsonObject("OneShotVideo") : null;
        return shot == null ? 1 : Math.max(1, (int) Math.ceil(shot.get("MoveDistance").getAsDouble() / Math.max(1, shot.get("MoveSpeed").getAsInt())));
    }

    /** Compass statuses a calibration goes through (CalibrateCompassStatus values), then NORMAL. */
    private static final int[] COMPASS_STEPS = {1, 2, 3, 4, 6, 0};
    /** IMU calibration steps 1 to 6, each for two seconds; the last one, reported once more, reports success. */
    private static final int[] IMU_STEPS = {1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6};

    /** The IMU calibration step last reported, 0 when none runs; the gimbal reports it with its own. */
    static int imuStep(SimDrone drone) {
        JsonElement index = drone.get("flight:imu");
        return index == null || index.getAsInt() == 0 ? 0 : IMU_STEPS[Math.min(index.getAsInt(), IMU_STEPS.length) - 1];
    }

    /** The running calibration's current step, advanced once a second until its last step. */
    private static int calibrationStep(SimDrone drone, String key, int[] steps) {
        JsonElement index = drone.get(key);
        if (index == null) {
            return 0;
        }
        int i = Math.min(index.getAsInt(), steps.length - 1);
        drone.put(key, new JsonPrimitive(i + 1));
        return steps[i];
    }

    /** The battery's identity and the self-discharge days last set (10 until then). */
    private static JsonObject battery(SimDrone drone) {
        JsonElement discharge = drone.get("flight:MAV_CMD_SET_BATTERY_DISCHARGE");
        JsonObject info = new JsonObject();
        info.addProperty("Version", "1.2.0");
        info.addProperty("LoopTimes", 12);
        info.addProperty("DischargeDays", discharge != null && discharge.isJsonObject()
                ? discharge.getAsJsonObject().get("data0").getAsInt() : 10);
        info.addProperty("MaxVoltage", 4400);
        info.addProperty("MinVoltage", 3500);
        info.addProperty("Ack", 0);
        return info;
    }

    /** A mission upload is deflated JSON ({"params": MissionAllInternal, ...}); its params are kept. */
    private static JsonElement mission(byte[] body) {
        Inflater inflater = new Inflater();
        inflater.setInput(body);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(buffer, 0, n);
            }
        } catch (DataFormatException e) {
            return JsonNull.INSTANCE;
        } finally {
            inflater.end();
        }
        JsonObject msg = JsonParser.parseString(out.toString(StandardCharsets.UTF_8)).getAsJsonObject();
        return msg.has("params") ? msg.get("params") : JsonNull.INSTANCE;
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static double number(SimDrone drone, String key) {
        JsonElement value = drone.get(key);
        return value == null ? 0 : value.getAsDouble();
    }

    /** Take-off, landing, return home and disarm change what the heartbeat and position report. */
    private static void fly(SimDrone drone, String command, JsonElement params) {
        switch (command) {
            case "MAV_CMD_NAV_TAKEOFF":
                drone.put("flight:FlyMode", new JsonPrimitive(GPS_FLIGHT));
                drone.put("flight:height", new JsonPrimitive(1.2));
                break;
            case "MAV_CMD_NAV_LAND":
                drone.put("flight:FlyMode", new JsonPrimitive(LANDING));
                break;
            case "MAV_CMD_NAV_RETURN_TO_LAUNCH":
                drone.put("flight:FlyMode", new JsonPrimitive(NORMAL_GO_HOME));
                break;
            case "MAV_CMD_COMPASS_CALIBRATION":
                drone.put("flight:compass", new JsonPrimitive(0));
                break;
            case "MAV_CMD_IMU_USER_CALIBRATION":
                drone.put("flight:imu", new JsonPrimitive(0));
                break;
            case "MAV_CMD_MISSION_START": {
                // The uploaded mission's type decides the mode: time-lapse flies MOTION_DELAY.
                JsonElement mission = drone.get("flight:mission");
                int type = mission != null && mission.isJsonObject() && mission.getAsJsonObject().has("FMUMissionInfo")
                        ? mission.getAsJsonObject().getAsJsonObject("FMUMissionInfo").get("MissionType").getAsInt() : 0;
                drone.put("flight:FlyMode", new JsonPrimitive(type == 1 ? MOTION_DELAY : type == ONE_SHORT_VIDEO ? SHOT_VIDEO_CALCULATING : GPS_FLIGHT));
                drone.put("flight:shotLeft", new JsonPrimitive(shotSeconds(drone)));
                // A panorama mission has the camera shoot its photos (CameraHandler), one a second.
                if (type == PANORAMA) {
                    JsonObject panorama = new JsonObject();
                    JsonObject info = mission.getAsJsonObject().getAsJsonObject("PanoramaInfo");
                    panorama.addProperty("Type", info != null && info.has("PanoramaMode") ? info.get("PanoramaMode").getAsInt() : 0);
                    panorama.addProperty("CurrentStep", 0);
                    drone.put("camera:panorama", panorama);
                }
                break;
            }
            case "MAV_CMD_MISSION_STOP":
                drone.put("flight:FlyMode", new JsonPrimitive(GPS_FLIGHT));
                if (drone.get("camera:panorama") != null && drone.get("camera:panorama").isJsonObject()) {
                    drone.get("camera:panorama").getAsJsonObject().addProperty("Stop", true);
                }
                break;
            case "MAV_CMD_CANCEL_GOING_HOME":
                // A return home (normal, mission, low battery, signal lost, range) or its countdown
                // stops: it hovers.
                drone.put("flight:goHomeCountdown", JsonNull.INSTANCE);
                if (number(drone, "flight:FlyMode") >= NORMAL_GO_HOME && number(drone, "flight:FlyMode") <= EXCEED_RANGE_GO_HOME) {
                    drone.put("flight:FlyMode", new JsonPrimitive(GPS_FLIGHT));
                }
                break;
            case "MAV_CMD_LOCK_MODE_ENABLE": {
                // A quick shot's lock: hovering with the vision unit's quick-shot target locked, the
                // drone holds on it (ShotVideoTracking); unlocked, it hovers free again.
                boolean lock = params != null && params.isJsonObject() && params.getAsJsonObject().get("data0").getAsInt() == 1;
                int[] vision = VisionHandler.mode(drone);
                if (lock && number(drone, "flight:FlyMode") == GPS_FLIGHT && vision != null
                        && vision[1] == VisionHandler.QUICK_SHOT_TARGET && VisionHandler.target(drone, vision[1]) != null) {
                    drone.put("flight:FlyMode", new JsonPrimitive(SHOT_VIDEO_TRACKING));
                } else if (!lock && number(drone, "flight:FlyMode") == SHOT_VIDEO_TRACKING) {
                    drone.put("flight:FlyMode", new JsonPrimitive(GPS_FLIGHT));
                }
                break;
            }
            case "MAV_CMD_MISSION_PAUSE":
                if (number(drone, "flight:FlyMode") == MOTION_DELAY) {
                    drone.put("flight:FlyMode", new JsonPrimitive(MOTION_DELAY_PAUSE));
                }
                break;
            case "MAV_CMD_MISSION_CONTINUE":
                if (number(drone, "flight:FlyMode") == MOTION_DELAY_PAUSE) {
                    drone.put("flight:FlyMode", new JsonPrimitive(MOTION_DELAY));
                }
                break;
            case "MAV_CMD_RESET_ALL_GEAR_PARAM":
                // Back to the values the drone came with (factory).
                for (String gear : GEARS) {
                    for (String param : GEAR_PARAMS) {
                        drone.put("flight:param:" + gear + param, JsonNull.INSTANCE);
                    }
                }
                break;
            case "MAV_CMD_COMPONENT_ARM_DISARM":
                drone.put("flight:FlyMode", new JsonPrimitive(DISARM));
                drone.put("flight:height", new JsonPrimitive(0));
                break;
            default:
        }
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
                drone.put("flight:mission", mission(request.body));
                // fall through: acknowledged with status 0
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
        fly(drone, command, in.get("params"));
        String key = "flight:" + command.replace("_GET_", "_SET_");
        JsonElement params = in.get("params");
        JsonElement value;
        if (command.equals("MAV_CMD_GET_BATTERY_ALL_INFO")) {
            value = battery(drone);
        } else if (command.equals("MAV_CMD_CHECK_NFZ_DIGEST")) {
            // command_ack 1: the drone lacks this zone file (another digest or none) and needs it.
            JsonObject check = params.getAsJsonObject();
            byte[] held = drone.files().file(check.get("country").getAsString());
            JsonObject ack = new JsonObject();
            ack.addProperty("command_ack", held != null && md5(held).equals(check.get("digest").getAsString()) ? 0 : 1);
            value = ack;
        } else if (command.equals("MAV_CMD_GET_APP_DISPLAY_PARAM")) {
            JsonObject display = new JsonObject();
            display.addProperty("BeginnerMode", (int) paramValue(drone, "SM_Beginner_Mode"));
            display.addProperty("Gear", (int) paramValue(drone, "GEAR"));
            display.addProperty("MaxHeight", paramValue(drone, "SM_Max_Height"));
            display.addProperty("MaxRange", paramValue(drone, "SM_Max_Range"));
            display.addProperty("RthHeight", paramValue(drone, "SM_RTH_Height"));
            display.addProperty("AttiAllowFly", (int) paramValue(drone, "SM_EN_ATT_MODE"));
            value = display;
        } else if (command.equals("MAV_CMD_GET_ALL_GEAR_PARAM")) {
            JsonObject gears = new JsonObject();
            gears.addProperty("Gear", (int) paramValue(drone, "GEAR"));
            String[] names = {"SmoothParam", "NormalParam", "SportParam"};
            for (int g = 0; g < GEARS.length; g++) {
                com.google.gson.JsonArray values = new com.google.gson.JsonArray();
                for (String param : GEAR_PARAMS) {
                    values.add((int) paramValue(drone, GEARS[g] + param));
                }
                gears.add(names[g], values);
            }
            value = gears;
        } else if (command.contains("_GET_") || params == null || params.isJsonNull()) {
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

    /** The gears' parameter prefixes (smooth, normal, sport) and their parameters, in GearParamEnum order. */
    private static final String[] GEARS = {"SM_", "NO_", "SP_"};
    private static final String[] GEAR_PARAMS = {"GP_RATE", "GP_SMSS", "YAW_RATE", "YAW_SMSS"};

    /**
     * A parameter's value as the drone holds it; never set, its factory value (the normal gear, 120 m high, 500 m far,
     * home at 30 m, battery warnings at 10 % and 25 % (as fractions), each gear's speeds and smoothness), else 0.
     */
    private static float paramValue(SimDrone drone, String id) {
        JsonElement held = drone.get("flight:param:" + id);
        return held != null && held.isJsonObject() ? held.getAsJsonObject().get("ParamValue").getAsFloat() : factory(id);
    }

    private static float factory(String id) {
        switch (id) {
            case "GEAR": return 2f;
            case "SM_Max_Height": return 120f;
            case "SM_Max_Range": return 500f;
            case "SM_RTH_Height": return 30f;
            case "SM_THR_ONE": return 0.1f;
            case "SM_THR_TWO": return 0.25f;
            default:
        }
        for (int g = 0; g < GEARS.length; g++) {
            for (int p = 0; p < GEAR_PARAMS.length; p++) {
                if (id.equals(GEARS[g] + GEAR_PARAMS[p])) {
                    return GEAR_FACTORY[g][p];
                }
            }
        }
        return 0f;
    }

    /** Each gear's factory pitch speed, pitch smoothness, turning speed and turn smoothness (GEARS x GEAR_PARAMS). */
    private static final float[][] GEAR_FACTORY = {{30, 60, 45, 60}, {60, 40, 90, 40}, {80, 20, 110, 20}};

    private JsonObject param(SimDrone drone, boolean set, JsonObject in) {
        JsonObject arg = in.has("params") && in.get("params").isJsonObject() ? in.getAsJsonObject("params") : new JsonObject();
        String id = arg.has("ParamId") ? arg.get("ParamId").getAsString() : "";
        String key = "flight:param:" + id;
        if (set) {
            // Integer parameters (ParamType 6) are kept as integers.
            if (arg.has("ParamType") && arg.get("ParamType").getAsInt() == 6 && arg.has("ParamValue")) {
                arg.addProperty("ParamIntValue", (long) arg.get("ParamValue").getAsFloat());
            }
            drone.put(key, arg);
        } else if (drone.get(key) != null && drone.get(key).isJsonObject()) {
            arg = drone.get(key).getAsJsonObject();
        } else {
            arg.addProperty("ParamValue", factory(id));
            arg.addProperty("ParamIntValue", (long) factory(id));
        }
        return method(in.has("method") ? in.get("method").getAsString() : "", arg);
    }
}

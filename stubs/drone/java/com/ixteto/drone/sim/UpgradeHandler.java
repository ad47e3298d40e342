package com.ixteto.drone.sim;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;

/**
 * Part of the simulated drone: its upgrade service. Reports the firmware of each component that the
 * app lists (0x300 -> 0x301: aircraft, camera, gimbal, image transmission, package, battery, ESC,
 * remote controller and its image transmission, sonar, vision), the version it holds (1.0.0 until a
 * package is installed) and its serial number, and takes a firmware package pushed by the link proxy, one file a
 * request (HTTP POST 127.0.0.1:8087/upgrade?package=&file=&part=&parts= with the file; a package
 * named "<component>-<version>" or "<component>-<version>.bin"): it reports the upload in upgrade
 * status frames (776: uploading with the share of the files received), then the upgrade (upgrading
 * once all have come; failed when the package is empty or its name holds no version). An installed
 * package makes the aircraft restart (silent for RESTART_SECONDS, its controller still linked) and then run the new version
 * of that component; the result query (789, no body) is answered with the last install's result
 * (776: success 3 or failed 4), and the component firmware query (0x300) reports the version installed.
 * A battery package ("DEV_BATTERY-<version>") is not installed at once: the drone holds it and reports
 * it each second as a single-device upgrade waiting (776: uploaded, 100 %, device 10) until the app's
 * single-upgrade request (AU_UPGRADE_SINGLE_REQ 0x302, {"Cancel":0}) starts it (upgrading 0-100 % over
 * a few seconds, then success 3 and the battery runs the version) or cancels it ({"Cancel":1}).
 */
public class UpgradeHandler extends SimComponent {

    public static final int PUSH_PORT = 8087;
    public static final int STATUS = 776;
    public static final int RESULT_QUERY = 789;
    public static final int SINGLE_REQ = 0x302;
    /** The component upgraded on its own once the user agrees, and its device number in the status. */
    private static final String SINGLE = "DEV_BATTERY";
    private static final int SINGLE_DEV = 10;
    /** Seconds that the aircraft takes to restart after an install (longer than the app's 5 s heartbeat timeout). */
    public static final int RESTART_SECONDS = 8;
    private static final String[] COMPONENTS = {"DEV_UAV", "DEV_CAMERA", "DEV_GIMBAL", "DEV_DSP", "DEV_PACKAGE",
            "DEV_BATTERY", "DEV_ESC1", "DEV_RC", "DEV_DSP_RC", "DEV_SONAR", "DEV_MOVIDIUS_1"};

    public UpgradeHandler() {
        super(0x400);
        answer(0x0300, 0x0301);
    }

    @Override
    public void tick(SimDrone drone) {
        if (mRestartAt > 0 && System.currentTimeMillis() >= mRestartAt) {
            mRestartAt = 0;
            drone.restart(RESTART_SECONDS);
        }
        SimHttp.serve(drone, PUSH_PORT, "/upgrade", exchange -> {
            java.util.Map<String, String> query = new java.util.HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : (raw == null ? "" : raw).split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? java.net.URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            byte[] file = SimHttp.body(exchange);
            SimHttp.reply(exchange, 200, "{\"result\":0}".getBytes(StandardCharsets.UTF_8));
            int part = Integer.parseInt(query.getOrDefault("part", "0"));
            int parts = Integer.parseInt(query.getOrDefault("parts", "1"));
            mReceived = part == 0 ? file.length : mReceived + file.length;
            status(drone, 1, 100 * (part + 1) / parts);
            if (part + 1 == parts) {
                install(drone, query.getOrDefault("package", ""), mReceived);
            }
        });
        String single = mSingle;
        if (single == null) {
            return;
        }
        int step = mSingleStep;
        if (step < 0) {
            status(drone, 1, 100, SINGLE_DEV);
        } else if (step <= 100) {
            status(drone, 2, step, SINGLE_DEV);
            mSingleStep = step + 25;
        } else {
            drone.put("upgrade:" + SINGLE, new JsonPrimitive(single));
            drone.put("upgrade:result", new JsonPrimitive(3));
            mSingle = null;
            mSingleStep = -1;
            status(drone, 3, 100, SINGLE_DEV);
        }
    }

    /** The version of the single-device package waiting for the user's answer or being installed, null when none. */
    private volatile String mSingle;

    /** The single upgrade's progress in percent, -1 while it waits to be started. */
    private volatile int mSingleStep = -1;

    /** When the drone restarts to run an installed package (a second after its upgrading status), 0 when none waits. */
    private volatile long mRestartAt;

    /** Bytes of the package received so far. */
    private long mReceived;

    private void install(SimDrone drone, String name, long size) {
        String base = name.replaceFirst("\\.[A-Za-z]+$", "");
        int dash = base.lastIndexOf('-');
        if (size > 0 && dash > 0 && base.substring(0, dash).equals(SINGLE)) {
            mSingleStep = -1;
            mSingle = base.substring(dash + 1);
            return;
        }
        status(drone, 2, 100);
        if (size > 0 && dash > 0) {
            drone.put("upgrade:" + base.substring(0, dash), new JsonPrimitive(base.substring(dash + 1)));
            drone.put("upgrade:result", new JsonPrimitive(3));
            mRestartAt = System.currentTimeMillis() + 1000;
        } else {
            drone.put("upgrade:result", new JsonPrimitive(4));
            status(drone, 4, 0);
        }
    }

    /**
     * The result query has no answer of its own: the last install's result comes as a status frame.
     * The single-upgrade request starts the waiting package (answered by its first upgrading status) or drops it.
     */
    @Override
    public boolean handle(SimDrone drone, SimFrame request) {
        if (request.type == SINGLE_REQ) {
            JsonObject in = request.jsonBody();
            if (in.has("Cancel") && in.get("Cancel").getAsInt() == 1) {
                mSingle = null;
            } else if (mSingle != null && mSingleStep < 0) {
                status(drone, 2, 0, SINGLE_DEV);
                mSingleStep = 25;
            }
            return true;
        }
        if (request.type != RESULT_QUERY) {
            return super.handle(drone, request);
        }
        JsonElement result = drone.get("upgrade:result");
        if (result != null) {
            status(drone, result.getAsInt(), 100);
        }
        return true;
    }

    /** enUpdateSts 1 uploading, 2 upgrading, 3 success, 4 failed; of the whole drone (enUpdateDev 3). */
    private void status(SimDrone drone, int state, int percent) {
        status(drone, state, percent, 3);
    }

    private void status(SimDrone drone, int state, int percent, int device) {
        JsonObject status = new JsonObject();
        status.addProperty("UpdateReq", 0);
        status.addProperty("ucPercent", percent);
        status.addProperty("enUpdateSts", state);
        status.addProperty("enUpdateDev", device);
        drone.send(SimFrame.json(STATUS, mNode, method("UPGRADE_STATUS", status)));
    }

    @Override
    protected JsonObject reply(SimDrone drone, SimFrame request) {
        JsonArray versions = new JsonArray();
        for (String component : COMPONENTS) {
            JsonElement version = drone.get("upgrade:" + component);
            JsonObject bean = new JsonObject();
            bean.addProperty("ComponetName", component);
            bean.addProperty("Software", version == null ? "1.0.0" : version.getAsString());
            bean.addProperty("Hardware", "H1");
            bean.addProperty("Bootloader", "B1");
            JsonElement sn = drone.get("upgrade:sn"); // a test may give the drone its own serial number
            bean.addProperty("SerialNumber", component.equals("DEV_UAV") ? (sn == null ? "1581F5FKD229400" : sn.getAsString()) : "SN-" + component);
            versions.add(bean);
        }
        JsonObject info = new JsonObject();
        info.addProperty("TotalComponet", versions.size());
        info.add("Version", versions);
        JsonObject in = request.jsonBody();
        return method(in.has("method") ? in.get("method").getAsString() : "", info);
    }
}

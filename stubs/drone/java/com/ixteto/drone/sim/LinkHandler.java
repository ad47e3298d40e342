package com.ixteto.drone.sim;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Part of the simulated drone: the radio link and DSP of the remote controller. Each second it
 * sends the link frame (type 2048, signal strength), the first frame of which makes the app create
 * the drone; it takes the app's heartbeat (type 20) and answers the DSP and video-link requests.
 * A pairing request (AirRemoteBinding, 0x000A, sent without an ack) starts the button pairing:
 * each second a match status report (0x080D) for the role that asked says matching, the third
 * says success.
 */
public class LinkHandler extends SimComponent {

    public static final int LINK_REPORT = 2048;
    public static final int APP_HEARTBEAT = 20;
    public static final int AIR_REMOTE_BINDING = 0x000A;
    public static final int MATCH_STATUS_REPORT = 0x080D;
    /** Match statuses of the report: 1 matching, 2 success. */
    private static final int MATCHING = 1;
    private static final int SUCCESS = 2;
    private static final int PAIRING_SECONDS = 3;

    /** Seconds of pairing left; 0 when the drone is not pairing. */
    private final AtomicInteger mPairingLeft = new AtomicInteger();
    private volatile int mPairingRole;

    public LinkHandler() {
        super(1);
        answer(2050, 2050);
        answer(2058, 2060);
        answer(2066, 2066);
        answer(72, 72);
        answer(0x0004, 0x0004);
        answer(0x0035, 0x0035);
        answer(0x0036, 0x0036);
        answer(0x004A, 0x004A);
        answer(0x002A, 0x002B);
        answer(512, 513);
        answer(516, 517);
        answer(526, 527);
        answer(528, 529);
    }

    @Override
    public void tick(SimDrone drone) {
        JsonObject signal = new JsonObject();
        signal.addProperty("ConnectStatus", 1);
        signal.addProperty("CurrentFrequencyChannel", 1);
        signal.addProperty("MCS", 5);
        drone.send(SimFrame.json(LINK_REPORT, mNode, method("SignalQuery", signal)));
        int left = mPairingLeft.getAndUpdate(n -> Math.max(0, n - 1));
        if (left == 1) {
            matchStatus(drone, SUCCESS);
        } else if (left > 1) {
            matchStatus(drone, MATCHING);
        }
    }

    @Override
    public boolean handle(SimDrone drone, SimFrame request) {
        if (request.type == AIR_REMOTE_BINDING) {
            JsonObject params = request.jsonBody().getAsJsonObject("params");
            mPairingRole = params != null && params.has("Role") ? params.get("Role").getAsInt() : 0;
            mPairingLeft.set(PAIRING_SECONDS);
            matchStatus(drone, MATCHING);
            return true;
        }
        return request.type == APP_HEARTBEAT || super.handle(drone, request);
    }

    private void matchStatus(SimDrone drone, int status) {
        JsonObject report = new JsonObject();
        report.addProperty("Role", mPairingRole);
        report.addProperty("Status", status);
        drone.send(SimFrame.json(MATCH_STATUS_REPORT, mNode, method("MatchFreqStatusReport", report)));
    }

    /** The video transfer mode query (526) carries no method: it returns what SetVideoTransferMode set. */
    @Override
    protected JsonObject reply(SimDrone drone, SimFrame request) {
        if (request.type != 526) {
            return super.reply(drone, request);
        }
        JsonElement mode = drone.get(stateKey(request.type, "SetVideoTransferMode"));
        JsonObject out = new JsonObject();
        out.addProperty("status", 0);
        out.add("result", mode != null ? mode : new JsonObject());
        return out;
    }
}

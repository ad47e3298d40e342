package com.ixteto.drone.sim;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the simulated drone: the receiving end of the app's file upload (FileUdp). Accepts the
 * file announced by 0x330 (0x331), stores the data packets 0x332 by package id and reports its
 * progress (0x333: highest contiguous id, percent, missing ids) on acceptance, after each packet,
 * once a second and on the app's request 0x336. A complete file is kept under its name (see file()).
 */
public class FileHandler implements SimHandler {

    private static final int INFO_REQ = 0x330;
    private static final int INFO_RSP = 0x331;
    private static final int DATA = 0x332;
    private static final int PROGRESS = 0x333;
    private static final int PROGRESS_REQ = 0x336;

    private final Map<String, byte[]> mFiles = new ConcurrentHashMap<>();
    private final TreeMap<Integer, byte[]> mPackets = new TreeMap<>();
    private String mName;
    private long mSize;
    private int mType;

    /** A file that was uploaded completely, or null. */
    public byte[] file(String name) {
        return mFiles.get(name);
    }

    /** While a file comes in, its progress is also reported once a second. */
    @Override
    public synchronized void tick(SimDrone drone) {
        if (mName != null) {
            progress(drone);
        }
    }

    @Override
    public synchronized boolean handle(SimDrone drone, SimFrame request) {
        switch (request.type) {
            case INFO_REQ: {
                JsonObject params = request.jsonBody().getAsJsonObject("params");
                mName = params.get("filename").getAsString();
                mSize = params.get("filesize").getAsLong();
                mType = params.has("filetype") ? params.get("filetype").getAsInt() : 0;
                mPackets.clear();
                JsonObject ack = new JsonObject();
                ack.addProperty("status", 0);
                drone.send(SimFrame.json(INFO_RSP, 8, ack));
                progress(drone);
                return true;
            }
            case DATA:
                if (mName != null) {
                    mPackets.put(request.packageId & 0xffff, request.body);
                    progress(drone);
                }
                return true;
            case PROGRESS_REQ:
                if (mName != null) {
                    progress(drone);
                }
                return true;
            default:
                return false;
        }
    }

    private void progress(SimDrone drone) {
        int contiguous = -1;
        long received = 0;
        JsonArray missing = new JsonArray();
        for (Map.Entry<Integer, byte[]> packet : mPackets.entrySet()) {
            while (contiguous + 1 < packet.getKey()) {
                missing.add(++contiguous);
            }
            contiguous = packet.getKey();
            received += packet.getValue().length;
        }
        JsonObject progress = new JsonObject();
        progress.addProperty("status", missing.size() > 0 ? 1 : 0);
        progress.addProperty("acktype", INFO_RSP);
        progress.addProperty("filetype", mType);
        progress.addProperty("percent", (int) (100 * received / Math.max(1, mSize)));
        progress.addProperty("id", missing.size() > 0 ? missing.get(0).getAsInt() - 1 : contiguous);
        progress.add("repeat_id", missing);
        progress.addProperty("speed", 100000);
        // a complete file is kept before its last report goes out, so the app finds it once told
        if (missing.size() == 0 && received >= mSize) {
            ByteArrayOutputStream file = new ByteArrayOutputStream();
            mPackets.values().forEach(p -> file.write(p, 0, p.length));
            mFiles.put(mName, file.toByteArray());
            mName = null;
        }
        drone.send(SimFrame.json(PROGRESS, 8, progress));
    }
}

package com.ixteto.drone.sim;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Part of the simulated drone: its file receiver (no-fly-zone and authorisation files). Takes a
 * file announcement (0x330, answered 0x331 status 0), the file's 1 KiB packets (0x332, by packet
 * id) and progress requests (0x336); reports progress (0x333) and, once all bytes arrived, keeps
 * the file's MD5 under "file:<name>" for the no-fly-zone digest check.
 */
public class FileHandler implements SimHandler {

    private static final int INFO_REQ = 0x330, INFO_RSP = 0x331, DATA = 0x332, PROGRESS = 0x333, PROGRESS_REQ = 0x336;
    private static final int NODE = 8;

    private String mName;
    private long mSize;
    private final Map<Integer, byte[]> mPackets = new TreeMap<>();

    @Override
    public void tick(SimDrone drone) {
    }

    @Override
    public synchronized boolean handle(SimDrone drone, SimFrame request) {
        switch (request.type) {
            case INFO_REQ: {
                JsonObject file = request.jsonBody().getAsJsonObject("params");
                mName = file.get("filename").getAsString();
                mSize = file.get("filesize").getAsLong();
                mPackets.clear();
                JsonObject ack = new JsonObject();
                ack.addProperty("status", 0);
                drone.send(SimFrame.json(INFO_RSP, NODE, ack));
                return true;
            }
            case DATA:
                if (mName == null) {
                    return true;
                }
                mPackets.put(request.packageId & 0xffff, request.body);
                if (received() >= mSize) {
                    keep(drone);
                    progress(drone);
                }
                return true;
            case PROGRESS_REQ:
                progress(drone);
                return true;
            default:
                return false;
        }
    }

    private long received() {
        long total = 0;
        for (byte[] packet : mPackets.values()) {
            total += packet.length;
        }
        return total;
    }

    /** The last packet id received without a gap before it. */
    private int lastId() {
        int id = -1;
        while (mPackets.containsKey(id + 1)) {
            id++;
        }
        return id;
    }

    private void progress(SimDrone drone) {
        JsonObject progress = new JsonObject();
        progress.addProperty("status", 0);
        progress.addProperty("percent", mSize == 0 ? 100 : (int) Math.min(100, received() * 100 / mSize));
        progress.addProperty("id", lastId());
        progress.addProperty("speed", 100);
        drone.send(SimFrame.json(PROGRESS, NODE, progress));
    }

    private void keep(SimDrone drone) {
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        for (byte[] packet : mPackets.values()) {
            file.write(packet, 0, packet.length);
        }
        byte[] bytes = file.toByteArray();
        drone.put("file:" + mName, new JsonPrimitive(md5(bytes, (int) Math.min(bytes.length, mSize))));
    }

    static String md5(byte[] bytes, int len) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(bytes, 0, len);
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

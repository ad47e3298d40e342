package com.ixteto.drone.sim;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the simulated drone: the sending end of the camera album download (AlbumUdp). Answers
 * "RequestFile" (1556) with the file info (1557: size, file number, window, last package id), then
 * sends the file a window at a time: data packets 1555 ([sum][fileNo][data]) followed by a window
 * packet 1555 with the reply flag; the app's "ReportFile" (1556) confirms a window, asks for lost
 * packets again, or ends the download. Files are put with putFile(storage, path, bytes); a request
 * names the storage it asks (storagetype, the SD card when it names none). A thumbnail or preview
 * (type 0, 1) of a DNG photo is its picture as a JPEG (see thumbnail).
 */
public class AlbumHandler implements SimHandler {

    private static final int REQUEST = 1556;
    private static final int PACKET = 1555;
    private static final int RESPONSE = 1557;
    private static final int PACKAGE_SIZE = 1024;
    private static final int WINDOW = 8;

    private final Map<String, byte[]> mFiles = new ConcurrentHashMap<>();
    private byte[] mFile;
    private int mFileNo;
    private int mWindowStart;

    /** A file on the SD card. */
    public void putFile(String path, byte[] content) {
        putFile(0, path, content);
    }

    /** A file on a storage (album storage type: 0 SD card, 1 eMMC). */
    public void putFile(int storage, String path, byte[] content) {
        mFiles.put(storage + ":" + path, content);
    }

    /** The content of a storage's file, null when it holds none. */
    public byte[] file(int storage, String path) {
        return mFiles.get(storage + ":" + path);
    }

    @Override
    public void tick(SimDrone drone) {
    }

    @Override
    public synchronized boolean handle(SimDrone drone, SimFrame request) {
        if (request.type != REQUEST) {
            return false;
        }
        JsonObject body = request.jsonBody();
        JsonObject params = body.getAsJsonObject("params");
        String method = body.has("method") ? body.get("method").getAsString() : "";
        if ("RequestFile".equals(method)) {
            byte[] file = file(params.has("storagetype") ? params.get("storagetype").getAsInt() : 0, params.get("path").getAsString());
            if (params.has("type") && params.get("type").getAsInt() < 2) {
                file = thumbnail(params.get("path").getAsString(), file);
            }
            JsonObject info = new JsonObject();
            info.addProperty("fileno", params.get("fileno").getAsInt());
            info.addProperty("status", file == null ? 1 : 0);
            info.addProperty("size", file == null ? 0 : file.length);
            info.addProperty("window", WINDOW);
            info.addProperty("packageNum", file == null ? 0 : lastId(file));
            drone.send(SimFrame.json(RESPONSE, 2, info));
            if (file != null) {
                mFile = file;
                mFileNo = params.get("fileno").getAsInt();
                mWindowStart = 0;
                sendWindow(drone, null);
            }
        } else if ("ReportFile".equals(method) && mFile != null && params.get("fileno").getAsInt() == mFileNo) {
            JsonArray ids = params.has("packageid") ? params.getAsJsonArray("packageid") : null;
            int complete = params.has("complete") ? params.get("complete").getAsInt() : -1;
            if (complete == 2) {
                mWindowStart += WINDOW;
                if (mWindowStart <= lastId(mFile)) {
                    sendWindow(drone, null);
                }
            } else if (complete == 0 || complete == 1) {
                mFile = null;
            } else if (ids != null) {
                sendWindow(drone, ids);
            }
        }
        return true;
    }

    /** A thumbnail or preview of a file: a DNG photo's picture as a JPEG (the app decodes no raw photo), any other file as it is. */
    static byte[] thumbnail(String path, byte[] file) {
        if (file == null || !path.endsWith(".DNG")) {
            return file;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(javax.imageio.ImageIO.read(new ByteArrayInputStream(file)), "jpg", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static int lastId(byte[] file) {
        return Math.max(0, (file.length + PACKAGE_SIZE - 1) / PACKAGE_SIZE - 1);
    }

    /** The window's packets (or only the lost ones), then the window packet. */
    private void sendWindow(SimDrone drone, JsonArray only) {
        int end = Math.min(mWindowStart + WINDOW - 1, lastId(mFile));
        for (int id = mWindowStart; id <= end; id++) {
            if (only == null || only.contains(new com.google.gson.JsonPrimitive(id))) {
                drone.send(packet(id));
            }
        }
        SimFrame window = new SimFrame((short) PACKET, (short) 2, SimFrame.APP_NODE, (short) end,
                ByteBuffer.allocate(4).putInt(mFileNo).array());
        window.flag = (byte) 0xD0;
        drone.send(window);
    }

    private SimFrame packet(int id) {
        int from = id * PACKAGE_SIZE;
        int len = Math.min(PACKAGE_SIZE, mFile.length - from);
        ByteBuffer b = ByteBuffer.allocate(8 + len);
        b.putInt(0).putInt(mFileNo).put(mFile, from, len);
        int sum = 0;
        for (int i = 4; i + 4 <= b.capacity(); i += 4) {
            sum += b.getInt(i);
        }
        b.putInt(0, sum);
        return new SimFrame((short) PACKET, (short) 2, SimFrame.APP_NODE, (short) id, b.array());
    }
}

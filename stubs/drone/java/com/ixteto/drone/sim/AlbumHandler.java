package com.ixteto.drone.sim;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the simulated drone: the sending end of the camera album download (AlbumUdp). Answers
 * "RequestFile" (1556) with the file info (1557: size, file number, window, last package id), then
 * sends the file a window at a time: data packets 1555 ([sum][fileNo][data]) followed by a window
 * packet 1555 with the reply flag; the app's "ReportFile" (1556) confirms a window, asks for lost
 * packets again, or ends the download. Each file number is a transfer of its own, so the app's
 * several requests at once (the album's tiles) go side by side. Files are put with putFile(storage,
 * path, bytes); a request names the storage it asks (storagetype, the SD card when it names none). A
 * thumbnail or preview (type 0, 1) of a DNG photo or a video is a JPEG picture of it (see thumbnail).
 */
public class AlbumHandler implements SimHandler {

    private static final int REQUEST = 1556;
    private static final int PACKET = 1555;
    private static final int RESPONSE = 1557;
    private static final int PACKAGE_SIZE = 1024;
    private static final int WINDOW = 8;

    private final Map<String, byte[]> mFiles = new ConcurrentHashMap<>();
    /** The transfers in flight by file number. */
    private final Map<Integer, Transfer> mTransfers = new ConcurrentHashMap<>();

    /** A file on its way to the app: its file number, its bytes and the first package of the window being sent. */
    private static final class Transfer {
        final int fileNo;
        final byte[] file;
        int windowStart;

        Transfer(int fileNo, byte[] file) {
            this.fileNo = fileNo;
            this.file = file;
        }
    }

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
                Transfer transfer = new Transfer(params.get("fileno").getAsInt(), file);
                mTransfers.put(transfer.fileNo, transfer);
                sendWindow(drone, transfer, null);
            }
        } else if ("ReportFile".equals(method) && mTransfers.containsKey(params.get("fileno").getAsInt())) {
            Transfer transfer = mTransfers.get(params.get("fileno").getAsInt());
            JsonArray ids = params.has("packageid") ? params.getAsJsonArray("packageid") : null;
            int complete = params.has("complete") ? params.get("complete").getAsInt() : -1;
            if (complete == 2) {
                transfer.windowStart += WINDOW;
                if (transfer.windowStart <= lastId(transfer.file)) {
                    sendWindow(drone, transfer, null);
                }
            } else if (complete == 0 || complete == 1) {
                mTransfers.remove(transfer.fileNo);
            } else if (ids != null) {
                sendWindow(drone, transfer, ids);
            }
        }
        return true;
    }

    /**
     * A thumbnail or preview of a file: a DNG photo's picture as a JPEG (the app decodes no raw photo), a
     * video's first frame as a JPEG (taken by the machine's ffmpeg, which makes the camera's videos; none
     * when it can't take one), any other file as it is.
     */
    static byte[] thumbnail(String path, byte[] file) {
        if (file != null && (path.endsWith(".MP4") || path.endsWith(".MOV"))) {
            return frame(file);
        }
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

    /** The video's first frame as a JPEG, null when ffmpeg finds none. */
    private static byte[] frame(byte[] video) {
        try {
            File in = File.createTempFile("simdrone-video", ".bin");
            File out = File.createTempFile("simdrone-frame", ".jpg");
            try {
                Files.write(in.toPath(), video);
                Process ffmpeg = new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-y", "-i", in.getPath(),
                        "-frames:v", "1", "-f", "image2", out.getPath()).inheritIO().start();
                return ffmpeg.waitFor() == 0 && out.length() > 0 ? Files.readAllBytes(out.toPath()) : null;
            } finally {
                in.delete();
                out.delete();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    private static int lastId(byte[] file) {
        return Math.max(0, (file.length + PACKAGE_SIZE - 1) / PACKAGE_SIZE - 1);
    }

    /** The window's packets (or only the lost ones), then the window packet. */
    private void sendWindow(SimDrone drone, Transfer transfer, JsonArray only) {
        int end = Math.min(transfer.windowStart + WINDOW - 1, lastId(transfer.file));
        for (int id = transfer.windowStart; id <= end; id++) {
            if (only == null || only.contains(new com.google.gson.JsonPrimitive(id))) {
                drone.send(packet(transfer, id));
            }
        }
        SimFrame window = new SimFrame((short) PACKET, (short) 2, SimFrame.APP_NODE, (short) end,
                ByteBuffer.allocate(4).putInt(transfer.fileNo).array());
        window.flag = (byte) 0xD0;
        drone.send(window);
    }

    private static SimFrame packet(Transfer transfer, int id) {
        int from = id * PACKAGE_SIZE;
        int len = Math.min(PACKAGE_SIZE, transfer.file.length - from);
        ByteBuffer b = ByteBuffer.allocate(8 + len);
        b.putInt(0).putInt(transfer.fileNo).put(transfer.file, from, len);
        int sum = 0;
        for (int i = 4; i + 4 <= b.capacity(); i += 4) {
            sum += b.getInt(i);
        }
        b.putInt(0, sum);
        return new SimFrame((short) PACKET, (short) 2, SimFrame.APP_NODE, (short) id, b.array());
    }
}

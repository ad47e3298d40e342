package com.ixteto.drone.sim;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the simulated drone: the camera's album. Holds the media on each storage (SD card 0,
 * internal memory 1) and answers the album list requests (1552 -> 1553): "GetFileInfo" lists a
 * page of the storage's files, newest first, as "path|size|time", "DelInfo" deletes one. The
 * media's content is what the album download (AlbumHandler) sends; the camera adds the photos it
 * takes (add).
 */
public class AlbumListHandler extends SimComponent {

    /** storage type -> media paths, newest first. */
    private final Map<Integer, List<String>> mMedia = new ConcurrentHashMap<>();

    public AlbumListHandler() {
        super(2);
        answer(1552, 1553);
        List<String> sd = new ArrayList<>();
        sd.add("DCIM/100MEDIA/IXT_0002.MP4|8192|2026-12-15 10:05:00");
        sd.add("DCIM/100MEDIA/IXT_0001.JPG|2048|2026-12-15 10:00:00");
        mMedia.put(0, sd);
        mMedia.put(1, new ArrayList<>());
    }

    private boolean mStored;

    /** A new file on the SD card, listed first, with the content the album download sends. */
    public synchronized void add(SimDrone drone, String path, byte[] content) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        mMedia.get(0).add(0, path + "|" + content.length + "|" + time);
        drone.album().putFile("/" + path, content);
    }

    /** The media's content (its bytes 0, 1, 2, ... up to the listed size) goes to the album download. */
    @Override
    public synchronized void tick(SimDrone drone) {
        if (mStored) {
            return;
        }
        mStored = true;
        for (List<String> files : mMedia.values()) {
            for (String file : files) {
                String[] parts = file.split("\\|");
                byte[] content = new byte[Integer.parseInt(parts[1])];
                for (int i = 0; i < content.length; i++) {
                    content[i] = (byte) i;
                }
                drone.album().putFile("/" + parts[0], content);
            }
        }
    }

    @Override
    protected synchronized JsonObject reply(SimDrone drone, SimFrame request) {
        JsonObject in = request.jsonBody();
        JsonObject params = in.has("params") ? in.getAsJsonObject("params") : new JsonObject();
        List<String> files = mMedia.get(params.has("storagetype") ? params.get("storagetype").getAsInt() : 0);
        JsonObject out = new JsonObject();
        out.addProperty("method", in.has("method") ? in.get("method").getAsString() : "");
        out.addProperty("status", 0);
        if ("DelInfo".equals(in.get("method").getAsString())) {
            String path = params.has("path") ? params.get("path").getAsString().replaceFirst("^/", "") : "";
            boolean deleted = files != null && files.removeIf(f -> f.startsWith(path + "|"));
            out.addProperty("status", deleted ? 0 : 1);
            return out;
        }
        int offset = params.has("offset") ? params.get("offset").getAsInt() : 0;
        int count = params.has("count") ? params.get("count").getAsInt() : Integer.MAX_VALUE;
        JsonArray page = new JsonArray();
        for (int i = offset; files != null && i < files.size() && page.size() < count; i++) {
            JsonObject file = new JsonObject();
            file.addProperty("index", i);
            file.addProperty("path", files.get(i));
            boolean video = files.get(i).contains(".MP4|");
            file.addProperty("file_type", video ? 0 : -1);
            if (video) {
                file.addProperty("coding_type", "H264");
                file.addProperty("resolution", "2160p30");
                file.addProperty("duration", 5);
            }
            page.add(file);
        }
        out.addProperty("result", page.size());
        out.add("pathlist", page);
        return out;
    }
}

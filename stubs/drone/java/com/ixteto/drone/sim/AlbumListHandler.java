package com.ixteto.drone.sim;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the simulated drone: the camera's album. Holds the media on each storage (SD card 0,
 * internal memory (eMMC) 1), each with its own files, and answers the album list requests
 * (1552 -> 1553): "GetFileInfo" lists a page of the storage's files, newest first, as
 * "path|size|time", "DelInfo" deletes one. The media's content is what the album download
 * (AlbumHandler) sends; the camera adds the media it takes to the storage it uses (add). The same
 * media are served over the camera's Wi-Fi on its HTTP port (see serveWifi), and each video's play
 * copy, which the album plays before a download, on the link proxy's HTTP port too (PLAY_PORT, see playCopy).
 */
public class AlbumListHandler extends SimComponent {

    /** The link proxy's HTTP port (127.0.0.1) that serves the videos' play copies. */
    public static final int PLAY_PORT = 8080;
    /** A video's play copy: [emmc/]MISC/THM/<nnn>/<name>_THM.<ext>. */
    private static final Pattern PLAY = Pattern.compile("/(emmc/)?MISC/THM/(\\w+)/(.+)_THM(\\.\\w+)");

    /** storage type -> media paths, newest first. */
    private final Map<Integer, List<String>> mMedia = new ConcurrentHashMap<>();
    private final AlbumHandler mAlbum;

    /**
     * The media's content goes to the album download: a photo's is a picture as the camera takes it, each of
     * its own colour, the video's a video of the listed 5 s as the camera records it; each is listed at its size.
     */
    public AlbumListHandler(AlbumHandler album) {
        super(2);
        mAlbum = album;
        answer(1552, 1553);
        byte[] video = CameraHandler.video(5, "MP4");
        byte[] photo = CameraHandler.image(new Color(0x3C8DDC), "jpg");
        byte[] emmcPhoto = CameraHandler.image(new Color(0xE0913C), "jpg");
        List<String> sd = new ArrayList<>();
        sd.add("DCIM/100MEDIA/IXT_0002.MP4|" + video.length + "|2026-12-15 10:05:00");
        sd.add("DCIM/100MEDIA/IXT_0001.JPG|" + photo.length + "|2026-12-15 10:00:00");
        mMedia.put(0, sd);
        List<String> emmc = new ArrayList<>();
        emmc.add("DCIM/100MEDIA/IXT_0100.JPG|" + emmcPhoto.length + "|2026-12-14 18:00:00");
        mMedia.put(1, emmc);
        album.putFile(0, "/DCIM/100MEDIA/IXT_0002.MP4", video);
        album.putFile(0, "/DCIM/100MEDIA/IXT_0001.JPG", photo);
        album.putFile(1, "/DCIM/100MEDIA/IXT_0100.JPG", emmcPhoto);
    }

    /** A new file on the storage the camera uses, listed first, with the content the album download sends. */
    public synchronized void add(SimDrone drone, String path, byte[] content) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        int storage = CameraHandler.storage(drone);
        mMedia.get(storage).add(0, path + "|" + content.length + "|" + time);
        mAlbum.putFile(storage, "/" + path, content);
    }

    @Override
    public void tick(SimDrone drone) {
        SimHttp.serve(drone, CameraHandler.HTTP_PORT, "/", this::serveWifi);
        SimHttp.serve(drone, PLAY_PORT, "/", exchange -> {
            byte[] video = playCopy(exchange.getRequestURI().getPath());
            SimHttp.reply(exchange, video == null ? 404 : 200, video == null ? new byte[0] : video);
        });
    }

    /**
     * The play copy at a path (the album names DCIM/<nnn>MEDIA/<name>.<ext>, or a LAPSE or FTASK
     * folder's, so, on the eMMC under emmc/): the video itself; null when the storage holds none.
     */
    private byte[] playCopy(String path) {
        Matcher play = PLAY.matcher(path);
        if (!play.matches()) {
            return null;
        }
        for (String folder : new String[] {"MEDIA", "LAPSE", "FTASK"}) {
            byte[] video = mAlbum.file(play.group(1) == null ? 0 : 1, "/DCIM/" + play.group(2) + folder + "/" + play.group(3) + play.group(4));
            if (video != null) {
                return video;
            }
        }
        return null;
    }

    /**
     * The camera's Wi-Fi album on its HTTP port: GET /sdscan or /mmcscan?offset=&count= lists a
     * page of the SD card's or the eMMC's media as the album list does; POST to the same path with
     * DelInfo={"pathlist":[{"path":...}]} deletes them (the answer lists those not deleted); GET
     * /thumbnail or /mmcthumbnail?type=&path= (a DNG's as a JPEG), and /SD0<path> or /emmc<path>?type=, send a file;
     * GET a video's play copy (/[emmc/]MISC/THM/...) sends the video.
     */
    private void serveWifi(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getQuery();
        for (String pair : (raw == null ? "" : raw).split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        int storage = path.startsWith("/mmc") || path.startsWith("/emmc") ? 1 : 0;
        JsonObject out;
        if ((path.equals("/sdscan") || path.equals("/mmcscan")) && "POST".equals(exchange.getRequestMethod())) {
            String body = new String(SimHttp.body(exchange), StandardCharsets.UTF_8);
            JsonObject del = JsonParser.parseString(body.substring(body.indexOf('=') + 1)).getAsJsonObject();
            JsonArray left = new JsonArray();
            for (JsonElement entry : del.getAsJsonArray("pathlist")) {
                String file = entry.getAsJsonObject().get("path").getAsString();
                if (!delete(storage, file)) {
                    JsonObject kept = new JsonObject();
                    kept.addProperty("path", file + "|0|");
                    left.add(kept);
                }
            }
            out = new JsonObject();
            out.addProperty("status", left.size() == 0 ? 0 : 1);
            out.addProperty("result", left.size());
            out.add("pathlist", left);
        } else if (path.equals("/sdscan") || path.equals("/mmcscan")) {
            out = list(storage, Integer.parseInt(query.getOrDefault("offset", "0")),
                    Integer.parseInt(query.getOrDefault("count", String.valueOf(Integer.MAX_VALUE))));
        } else {
            String file = path.endsWith("thumbnail") ? query.get("path")
                    : path.startsWith("/SD0") ? path.substring(4) : path.startsWith("/emmc") ? path.substring(5) : null;
            byte[] content = PLAY.matcher(path).matches() ? playCopy(path) : file == null ? null : mAlbum.file(storage, file);
            content = path.endsWith("thumbnail") ? AlbumHandler.thumbnail(file, content) : content;
            SimHttp.reply(exchange, content == null ? 404 : 200, content == null ? new byte[0] : content);
            return;
        }
        SimHttp.reply(exchange, 200, out.toString().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    protected synchronized JsonObject reply(SimDrone drone, SimFrame request) {
        JsonObject in = request.jsonBody();
        JsonObject params = in.has("params") ? in.getAsJsonObject("params") : new JsonObject();
        int storage = params.has("storagetype") ? params.get("storagetype").getAsInt() : 0;
        String method = in.has("method") ? in.get("method").getAsString() : "";
        JsonObject out;
        if ("DelInfo".equals(method)) {
            out = new JsonObject();
            out.addProperty("status", delete(storage, params.has("path") ? params.get("path").getAsString() : "") ? 0 : 1);
        } else {
            out = list(storage, params.has("offset") ? params.get("offset").getAsInt() : 0,
                    params.has("count") ? params.get("count").getAsInt() : Integer.MAX_VALUE);
        }
        out.addProperty("method", method);
        return out;
    }

    /** Deletes a storage's file (its path with or without the leading slash); false when it holds none. */
    private synchronized boolean delete(int storage, String path) {
        String name = path.replaceFirst("^/", "");
        List<String> files = mMedia.get(storage);
        return files != null && files.removeIf(f -> f.startsWith(name + "|"));
    }

    /** A page of a storage's media, newest first, as the album list answers it. */
    private synchronized JsonObject list(int storage, int offset, int count) {
        List<String> files = mMedia.get(storage);
        JsonObject out = new JsonObject();
        out.addProperty("status", 0);
        JsonArray page = new JsonArray();
        for (int i = offset; files != null && i < files.size() && page.size() < count; i++) {
            JsonObject file = new JsonObject();
            file.addProperty("index", i);
            file.addProperty("path", files.get(i));
            boolean video = files.get(i).contains(".MP4|") || files.get(i).contains(".MOV|");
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

/*
 * Part of the server stand-in (see StubServer): the flight-record cloud, "personal_center/?a=..."
 * on the flight-record and drone-service hosts. Upload tasks get ids, uploaded record zips are kept
 * per account, listed page by page (optionally favourites only), downloadable, markable as
 * favourite and deletable; the account's totals come from what is stored. "_sign" is checked.
 */
package com.ixteto.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FlightRecordHandler implements StubServer.Handler {
    private static final long QUOTA = 1024L * 1024 * 1024;
    private final StubServer server;
    public final Store store;

    FlightRecordHandler(StubServer server) throws Exception {
        this.server = server;
        store = new Store(server.dataDir, "flight-records");
    }

    @Override
    public boolean handle(Exchange ex) throws Exception {
        String action = ex.param("a");
        if (action == null || !ex.path.startsWith("/personal_center")) {
            return false;
        }
        switch (action) {
            case "fetchUserRecordsInfo": case "fetchFlyrecord": case "reqUploadFlyrecordTask": case "uploadFlyRecord":
            case "downloadFlyrecordFile": case "markFlyidFavorite": case "unmarkFlyidFavorite": case "delFlyrecordIdAllFiles":
                break;
            default:
                return false;
        }
        JsonObject user = server.accounts.userByCode(ex.param("userCode"));
        if (!ex.signed() || user == null || !user.get("actCode").getAsString().equals(ex.param("actCode"))) {
            ex.json(Exchange.obj("code", 0, "data", Exchange.obj("status", "error", "msg", "bad _sign or account")));
            return true;
        }
        synchronized (store) {
            answer(action, ex, store.table(user.get("code").getAsString()), user.get("ixtetoId").getAsString());
            store.save();
        }
        return true;
    }

    private void answer(String action, Exchange ex, JsonObject records, String ixtetoId) throws Exception {
        String id = ex.param("flyrecordId");
        JsonObject record = id != null && records.has(id) ? records.getAsJsonObject(id) : null;
        switch (action) {
            case "reqUploadFlyrecordTask": {
                String newId = String.valueOf(System.currentTimeMillis()) + records.size();
                JsonObject r = new JsonObject();
                r.addProperty("ixtetoId", ixtetoId);
                r.addProperty("flyrecordId", newId);
                r.addProperty("flyrecordIdCreateTime", String.valueOf(System.currentTimeMillis() / 1000));
                r.addProperty("isFavorite", false);
                r.add("files", new JsonArray());
                for (String f : new String[]{"firewareInfo", "locationName", "proSN", "takeoffTime"}) {
                    r.addProperty(f, "");
                }
                for (String f : new String[]{"flyDistance", "flyMaxAltitude", "flyTimeDuration", "imageCount", "videoCount", "videoTimeDuration"}) {
                    r.addProperty(f, 0);
                }
                records.add(newId, r);
                ex.json(Exchange.obj("code", 1, "data", Exchange.obj("action", action, "flyrecordId", newId,
                        "flyrecordIdCreateTime", r.get("flyrecordIdCreateTime").getAsString(), "msg", "", "status", "ok")));
                return;
            }
            case "uploadFlyRecord": {
                Exchange.Part file = ex.parts.get("userfile");
                if (record == null || file == null) {
                    ex.json(Exchange.obj("code", 0, "data", Exchange.obj("action", action, "status", "error", "uploadfile", new JsonArray())));
                    return;
                }
                String uniq = id + "_" + record.getAsJsonArray("files").size() + "_" + new File(String.valueOf(file.fileName)).getName();
                File stored = new File(server.dataDir, "flight-records/" + uniq);
                stored.getParentFile().mkdirs();
                Files.write(stored.toPath(), file.data);
                String md5 = LogUploadHandler.md5(file.data);
                String time = String.valueOf(System.currentTimeMillis() / 1000);
                JsonObject f = new JsonObject();
                f.addProperty("filemd5", md5);
                f.addProperty("filesize", file.data.length);
                f.addProperty("filetype", "zip");
                f.addProperty("oriFilename", file.fileName);
                f.addProperty("uniqFilename", uniq);
                f.addProperty("uploadTime", time);
                record.getAsJsonArray("files").add(f);
                record.addProperty("isFavorite", Boolean.parseBoolean(ex.param("favorite")));
                ex.json(Exchange.obj("code", 1, "data", Exchange.obj("action", action, "status", "ok",
                        "uploadfile", new Object[]{Exchange.obj("belong2FlyrecordId", id, "filemd5", md5, "filesize", file.data.length,
                                "msg", "", "newFilename", uniq, "oldFilename", file.fileName, "status", "ok", "uploadTime", time)})));
                return;
            }
            case "fetchFlyrecord": {
                boolean favouritesOnly = Boolean.parseBoolean(ex.param("searchFavorited"));
                List<JsonElement> all = new ArrayList<>();
                for (Map.Entry<String, JsonElement> e : records.entrySet()) {
                    if (!favouritesOnly || e.getValue().getAsJsonObject().get("isFavorite").getAsBoolean()) {
                        all.add(e.getValue());
                    }
                }
                int offset = parse(ex.param("idOffset"), 0);
                int count = parse(ex.param("idCount"), 100);
                JsonArray page = new JsonArray();
                for (int i = offset; i < Math.min(all.size(), offset + count); i++) {
                    page.add(all.get(i));
                }
                ex.json(Exchange.obj("code", 1, "data", Exchange.obj("action", action, "flyreIdAmount", all.size(),
                        "flyrecordIds", page, "itemCounts", page.size(), "itemOffset", offset, "msg", "", "status", "ok")));
                return;
            }
            case "downloadFlyrecordFile": {
                File stored = new File(server.dataDir, "flight-records/" + new File(String.valueOf(ex.param("uniqFilename"))).getName());
                if (record == null || !stored.isFile()) {
                    ex.send(404, "text/plain", "no such file".getBytes());
                } else {
                    ex.send(200, "application/zip", Files.readAllBytes(stored.toPath()));
                }
                return;
            }
            case "markFlyidFavorite":
            case "unmarkFlyidFavorite":
                for (String one : String.valueOf(ex.param("flyrecordIds")).split(",")) {
                    if (records.has(one)) {
                        records.getAsJsonObject(one).addProperty("isFavorite", action.equals("markFlyidFavorite"));
                    }
                }
                ex.json(Exchange.obj("code", 1, "data", Exchange.obj("action", action, "status", "ok")));
                return;
            case "delFlyrecordIdAllFiles":
                if (record != null) {
                    for (JsonElement f : record.getAsJsonArray("files")) {
                        new File(server.dataDir, "flight-records/" + f.getAsJsonObject().get("uniqFilename").getAsString()).delete();
                    }
                    records.remove(id);
                }
                ex.json(Exchange.obj("code", record != null ? 1 : 0, "data", Exchange.obj("action", action, "status", record != null ? "ok" : "error")));
                return;
            case "fetchUserRecordsInfo": {
                long used = 0;
                float distance = 0;
                int duration = 0;
                for (Map.Entry<String, JsonElement> e : records.entrySet()) {
                    JsonObject r = e.getValue().getAsJsonObject();
                    distance += r.get("flyDistance").getAsFloat();
                    duration += r.get("flyTimeDuration").getAsInt();
                    for (JsonElement f : r.getAsJsonArray("files")) {
                        used += f.getAsJsonObject().get("filesize").getAsLong();
                    }
                }
                String info = Exchange.GSON.toJson(Exchange.obj("ixtetoId", ixtetoId, "spaceInUse", used, "spaceQuota", QUOTA,
                        "total_flights", records.size(), "total_flyDistance", (int) distance, "total_flyTimeDuration", duration));
                ex.json(Exchange.obj("code", 1, "data", Exchange.obj("action", action, "status", "ok", "msg", "", "UserRecordsInfo", info)));
                return;
            }
            default:
        }
    }

    private static int parse(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}

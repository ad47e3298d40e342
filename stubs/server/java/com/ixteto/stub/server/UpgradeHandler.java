/*
 * Part of the server stand-in (see StubServer): app update and firmware checks. Packages are the
 * files placed in the data folder: upgrade/app/<name>-<version>.apk for the app and
 * upgrade/firmware/<device>-<version>.bin for each drone component (an optional "<file>.txt" beside
 * one holds its release notes). Answers carry size and MD5 computed from the files, and
 * https://upgrade.example/packages/... serves them (with Range requests).
 */
package com.ixteto.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class UpgradeHandler implements StubServer.Handler {
    private final File root;

    UpgradeHandler(StubServer server) {
        root = new File(server.dataDir, "upgrade");
        new File(root, "app").mkdirs();
        new File(root, "firmware").mkdirs();
    }

    @Override
    public boolean handle(Exchange ex) throws Exception {
        if (ex.path.startsWith("/packages/")) {
            return serve(ex);
        }
        if (ex.path.endsWith("/Utils/checkforAppUpdates")) {
            JsonObject body = ex.json();
            File apk = newest(new File(root, "app"), null, body.get("PackageVersion").getAsString());
            if (apk == null) {
                ex.json(Exchange.obj("code", 2, "data", Exchange.obj("status", "ok", "downloadItems", new Object[0])));
            } else {
                ex.json(Exchange.obj("code", 1, "data", Exchange.obj("status", "ok", "downloadItems", new Object[]{Exchange.obj(
                        "ItemName", apk.getName(), "ItemSize", apk.length(), "ItemVersion", version(apk),
                        "ItemMd5", md5(apk), "ItemUrl", url("app", apk), "Release_notes", notes(apk), "tips_level", 2)})));
            }
            return true;
        }
        boolean check = ex.path.endsWith("/Utils/checkUpgrade");
        if (!check && !ex.path.endsWith("/Utils/fetchNewestUavFirmwareDetails")) {
            return false;
        }
        JsonObject body = ex.json();
        List<Object> newer = new ArrayList<>();
        List<Object> current = new ArrayList<>();
        List<Object> details = new ArrayList<>();
        int endpoint = 0;
        for (JsonElement e : body.getAsJsonArray("list")) {
            JsonObject device = e.getAsJsonObject();
            String name = device.get("devices").getAsString();
            String have = device.has("appCode") ? device.get("appCode").getAsString() : "0";
            File pack = newest(new File(root, "firmware"), name, "0");
            endpoint++;
            if (pack == null) {
                continue;
            }
            boolean upToDate = compare(version(pack), have) <= 0;
            Map<String, Object> item = Exchange.obj("endpoint", endpoint, "itemsize", pack.length(), "itemurl", url("firmware", pack),
                    "itemmd5", md5(pack), "release_notes", notes(pack), "header_info", pack.getName(), "package_version", version(pack));
            (upToDate ? current : newer).add(item);
            details.add(Exchange.obj("Item", name, "SoftwareVersion", version(pack), "match", upToDate));
        }
        if (check) {
            ex.json(newer.isEmpty() ? Exchange.obj("code", 3, "data", Exchange.obj("tips_level", 0, "uptodateItems", current))
                    : Exchange.obj("code", 1, "data", Exchange.obj("tips_level", 2, "downloadItems", newer)));
        } else {
            ex.json(Exchange.obj("code", 1, "data", Exchange.obj("details", Exchange.obj("sub_firmwares", details))));
        }
        return true;
    }

    private boolean serve(Exchange ex) throws Exception {
        String[] parts = ex.path.split("/");
        File file = parts.length == 4 ? new File(new File(root, parts[2]), parts[3]) : null;
        if (file == null || !file.isFile() || !file.getParentFile().getParentFile().equals(root)) {
            ex.send(404, "text/plain", "no such package".getBytes(StandardCharsets.UTF_8));
            return true;
        }
        String range = ex.header("Range");
        long from = range != null && range.startsWith("bytes=") ? Long.parseLong(range.substring(6, range.indexOf('-'))) : 0;
        byte[] data = new byte[(int) Math.max(0, file.length() - from)];
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            in.seek(from);
            in.readFully(data);
        }
        ex.send(from > 0 ? 206 : 200, "application/octet-stream", data);
        return true;
    }

    private static String url(String kind, File file) {
        return "https://upgrade.example/packages/" + kind + "/" + file.getName();
    }

    /** The newest package (optionally of one device) whose version is above the given one. */
    private static File newest(File dir, String device, String above) {
        File best = null;
        File[] files = dir.listFiles((d, n) -> !n.endsWith(".txt") && (device == null || n.startsWith(device + "-")));
        for (File f : files == null ? new File[0] : files) {
            if (compare(version(f), above) > 0 && (best == null || compare(version(f), version(best)) > 0)) {
                best = f;
            }
        }
        return best;
    }

    static String version(File file) {
        String name = file.getName().replaceFirst("\\.[A-Za-z]+$", "");
        return name.substring(name.lastIndexOf('-') + 1);
    }

    static int compare(String a, String b) {
        String[] x = a.replaceAll("[^0-9.]", "").split("\\.");
        String[] y = b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                return Long.compare(p, q);
            }
        }
        return 0;
    }

    private static String notes(File file) throws Exception {
        File txt = new File(file.getPath() + ".txt");
        return txt.isFile() ? new String(Files.readAllBytes(txt.toPath()), StandardCharsets.UTF_8).trim() : "";
    }

    private static String md5(File file) throws Exception {
        return LogUploadHandler.md5(Files.readAllBytes(file.toPath()));
    }
}

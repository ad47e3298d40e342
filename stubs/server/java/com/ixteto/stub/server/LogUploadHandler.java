/*
 * Part of the server stand-in (see StubServer): the log server. POST /uav/log/upload takes one
 * multipart part of a zipped log at a time, checks its MD5, writes it at its offset into the stored
 * file, and checks the whole file's MD5 once all bytes are in. Answers {"code":200} per good part.
 */
package com.ixteto.stub.server;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.RandomAccessFile;
import java.security.MessageDigest;

public final class LogUploadHandler implements StubServer.Handler {
    private final StubServer server;
    public final Store store;

    LogUploadHandler(StubServer server) throws Exception {
        this.server = server;
        store = new Store(server.dataDir, "log-uploads");
    }

    @Override
    public boolean handle(Exchange ex) throws Exception {
        if (!ex.host.startsWith("logs-") || !ex.path.equals("/uav/log/upload")) {
            return false;
        }
        Exchange.Part file = ex.parts.get("file");
        if (file == null || ex.param("fileOffset") == null || ex.param("fileSize") == null) {
            ex.json(Exchange.obj("code", 400, "msg", "missing file, fileOffset or fileSize"));
            return true;
        }
        if (!md5(file.data).equalsIgnoreCase(String.valueOf(ex.param("subMd5")))) {
            ex.json(Exchange.obj("code", 401, "msg", "part md5 mismatch"));
            return true;
        }
        String owner = ex.param("serialNumber") != null ? ex.param("serialNumber") : String.valueOf(ex.param("createdBy"));
        String key = owner + "/" + ex.param("logCreatedAt") + "_" + ex.param("fileName");
        File stored = new File(server.dataDir, "logs/" + key.replaceAll("[^A-Za-z0-9_./-]", "_") + ".zip");
        stored.getParentFile().mkdirs();
        long size = Long.parseLong(ex.param("fileSize"));
        synchronized (store) {
            long offset = Long.parseLong(ex.param("fileOffset"));
            try (RandomAccessFile out = new RandomAccessFile(stored, "rw")) {
                if (offset == 0) {
                    out.setLength(0);
                    store.table("uploads").remove(key);
                }
                out.seek(offset);
                out.write(file.data);
            }
            JsonObject upload = store.table("uploads").has(key) ? store.table("uploads").getAsJsonObject(key) : new JsonObject();
            upload.addProperty("file", stored.getPath());
            upload.addProperty("logType", ex.param("logType"));
            upload.addProperty("componentId", ex.param("componentId"));
            upload.addProperty("type", ex.param("type"));
            upload.addProperty("totalPart", ex.param("totalPart"));
            upload.addProperty("partsReceived", (upload.has("partsReceived") ? upload.get("partsReceived").getAsInt() : 0) + 1);
            boolean complete = stored.length() == size && md5(java.nio.file.Files.readAllBytes(stored.toPath()))
                    .equalsIgnoreCase(String.valueOf(ex.param("totalMd5")));
            upload.addProperty("complete", complete);
            store.table("uploads").add(key, upload);
            store.save();
        }
        server.log("log upload " + key + " part " + ex.param("partNumber") + "/" + ex.param("totalPart"));
        ex.json(Exchange.obj("code", 200, "msg", "success"));
        return true;
    }

    static String md5(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}

/*
 * Part of the server stand-in (see StubServer): the YouTube Data API v3 calls of a live broadcast
 * (liveBroadcasts insert/bind/transition/list, liveStreams insert/list) on youtube.googleapis.com
 * and www.googleapis.com. Broadcasts and streams are kept with ids; a stream's ingestion address
 * is an rtmp URL on 127.0.0.1.
 */
package com.ixteto.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class YoutubeHandler implements StubServer.Handler {
    private static final String PATH = "/youtube/v3/";
    public final Store store;

    YoutubeHandler(StubServer server) throws Exception {
        store = new Store(server.dataDir, "youtube");
    }

    @Override
    public boolean handle(Exchange ex) throws Exception {
        // Requests are answered without checking any OAuth authorization, and the part parameter
        // is ignored, whereas the YouTube Data API requires both and returns only the requested
        // parts.
        if (!ex.host.endsWith("googleapis.com") || !ex.path.startsWith(PATH)) {
            return false;
        }
        String call = ex.path.substring(PATH.length());
        synchronized (store) {
            JsonObject broadcasts = store.table("liveBroadcasts");
            JsonObject streams = store.table("liveStreams");
            switch (ex.method + " " + call) {
                case "POST liveBroadcasts": {
                    JsonObject b = ex.json();
                    String id = "b" + (broadcasts.size() + 1) + Long.toHexString(System.nanoTime() & 0xffff);
                    b.addProperty("kind", "youtube#liveBroadcast");
                    b.addProperty("id", id);
                    JsonObject status = b.has("status") ? b.getAsJsonObject("status") : new JsonObject();
                    status.addProperty("lifeCycleStatus", "created");
                    b.add("status", status);
                    broadcasts.add(id, b);
                    ex.json(b);
                    break;
                }
                case "POST liveStreams": {
                    JsonObject s = ex.json();
                    String id = "s" + (streams.size() + 1) + Long.toHexString(System.nanoTime() & 0xffff);
                    s.addProperty("kind", "youtube#liveStream");
                    s.addProperty("id", id);
                    JsonObject cdn = s.has("cdn") ? s.getAsJsonObject("cdn") : new JsonObject();
                    JsonObject ingestion = new JsonObject();
                    ingestion.addProperty("ingestionAddress", "rtmp://127.0.0.1/live2");
                    ingestion.addProperty("streamName", id + "-key");
                    cdn.add("ingestionInfo", ingestion);
                    s.add("cdn", cdn);
                    JsonObject status = new JsonObject();
                    status.addProperty("streamStatus", "ready");
                    s.add("status", status);
                    streams.add(id, s);
                    ex.json(s);
                    break;
                }
                case "POST liveBroadcasts/bind": {
                    JsonObject b = (JsonObject) broadcasts.get(ex.param("id"));
                    // An omitted or unknown streamId gives 404 here, while the YouTube API removes
                    // the existing binding when streamId is omitted.
                    if (b == null || !streams.has(ex.param("streamId"))) {
                        ex.send(404, "application/json", "{\"error\":{\"code\":404,\"message\":\"not found\"}}".getBytes());
                        break;
                    }
                    JsonObject details = b.has("contentDetails") ? b.getAsJsonObject("contentDetails") : new JsonObject();
                    details.addProperty("boundStreamId", ex.param("streamId"));
                    b.add("contentDetails", details);
                    ex.json(b);
                    break;
                }
                case "POST liveBroadcasts/transition": {
                    JsonObject b = (JsonObject) broadcasts.get(ex.param("id"));
                    if (b == null) {
                        ex.send(404, "application/json", "{\"error\":{\"code\":404,\"message\":\"not found\"}}".getBytes());
                        break;
                    }
                    // Any broadcastStatus is stored as the life cycle status without checks,
                    // whereas the YouTube API rejects invalid or redundant transitions.
                    b.getAsJsonObject("status").addProperty("lifeCycleStatus", ex.param("broadcastStatus"));
                    ex.json(b);
                    break;
                }
                case "GET liveBroadcasts":
                case "GET liveStreams": {
                    JsonObject table = call.equals("liveStreams") ? streams : broadcasts;
                    JsonArray items = new JsonArray();
                    for (String id : String.valueOf(ex.param("id")).split(",")) {
                        if (table.has(id)) {
                            items.add(table.get(id));
                        }
                    }
                    ex.json(Exchange.obj("kind", "youtube#" + call.substring(0, call.length() - 1) + "ListResponse", "items", items));
                    break;
                }
                default:
                    return false;
            }
            store.save();
        }
        return true;
    }
}

package com.ixteto.drone.sim;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the simulated drone: the log service of each node, on the HTTP ports the link proxy opens
 * (drone 8085, camera 8082, remote controller 8088). Each node keeps the logs of its power-on
 * sessions; the app lists the sessions (/log/, with the node's device name), a session's files
 * (/log/poweron/n, each with the id and name of the component that wrote it and the address of the
 * node that holds it; the aircraft's list also names the camera's files), downloads a file (/logs/name), packs it (/packing) and deletes it (/delete?filepath=/logs/name).
 */
public class LogHandler implements SimHandler {

    public static final int DRONE_PORT = 8085;
    public static final int CAMERA_PORT = 8082;
    public static final int RC_PORT = 8088;
    private static final String DIR = "/logs/";
    private static final long POWER_ON = 1765800000L;

    /** port -> log name -> content; one power-on session (seq 1) per node. */
    private final Map<Integer, Map<String, byte[]>> mLogs = new ConcurrentHashMap<>();
    /** log name -> the id of the component that wrote it, the component's name and the port of the node holding it. */
    private final Map<String, Object[]> mComponents = new ConcurrentHashMap<>();

    /**
     * The aircraft's node holds the logs of its flight control (component 1), image transmission
     * (2) and vision (25), the camera's its own (33), the remote controller's its image
     * transmission's (3).
     */
    public LogHandler() {
        add(DRONE_PORT, 1, "fc", "fc_0001.log", "flight controller log, power-on 1\n");
        add(DRONE_PORT, 2, "dsp", "dsp_0001.log", "image transmission log, power-on 1\n");
        add(DRONE_PORT, 25, "vision", "vision_0001.log", "vision log, power-on 1\n");
        add(CAMERA_PORT, 33, "camera", "camera_0001.log", "camera log, power-on 1\n");
        add(RC_PORT, 3, "rc_dsp", "rc_0001.log", "remote controller log, power-on 1\n");
    }

    private void add(int port, int component, String componentName, String name, String content) {
        mLogs.computeIfAbsent(port, p -> new TreeMap<>()).put(name, content.getBytes(StandardCharsets.UTF_8));
        mComponents.put(name, new Object[] {component, componentName, port});
    }

    @Override
    public void tick(SimDrone drone) {
        for (int port : mLogs.keySet()) {
            SimHttp.serve(drone, port, "/", exchange -> serve(port, exchange));
        }
    }

    @Override
    public boolean handle(SimDrone drone, SimFrame request) {
        return false;
    }

    private void serve(int port, HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        Map<String, byte[]> logs = mLogs.get(port);
        if (path.equals("/log/")) {
            JsonObject session = new JsonObject();
            session.addProperty("seq", 1);
            session.addProperty("time", POWER_ON);
            session.addProperty("flycount", 1);
            session.addProperty("powerseq", 1);
            JsonArray sessions = new JsonArray();
            sessions.add(session);
            JsonObject params = new JsonObject();
            params.add("poweronlist", sessions);
            params.addProperty("total", 1);
            json(exchange, "GetPowerOnList", params, port == RC_PORT ? "evo_rc" : "evo_drone");
        } else if (path.startsWith("/log/poweron/")) {
            JsonArray files = new JsonArray();
            Map<String, byte[]> listed = new TreeMap<>(logs);
            if (port == DRONE_PORT) {
                listed.putAll(mLogs.get(CAMERA_PORT));
            }
            for (String name : listed.keySet()) {
                int holder = (Integer) mComponents.get(name)[2];
                JsonObject file = new JsonObject();
                file.addProperty("name", (String) mComponents.get(name)[1]);
                file.addProperty("ip", "127.0.0.1");
                file.addProperty("log_name", name);
                file.addProperty("url", DIR);
                file.addProperty("port", holder);
                file.addProperty("component_id", (Integer) mComponents.get(name)[0]);
                file.addProperty("packing_ip", "127.0.0.1");
                file.addProperty("packing_port", holder);
                files.add(file);
            }
            JsonObject params = new JsonObject();
            params.addProperty("total", files.size());
            params.addProperty("seq", Integer.parseInt(path.substring("/log/poweron/".length())));
            params.addProperty("poweron_time", POWER_ON);
            params.addProperty("poweroff_time", POWER_ON + 900);
            params.addProperty("local_sn", "SIM" + port);
            params.add("datalist", files);
            json(exchange, "GetPowerOnLogs", params, null);
        } else if (path.startsWith(DIR)) {
            byte[] content = logs.get(path.substring(DIR.length()));
            SimHttp.reply(exchange, content == null ? 404 : 200, content == null ? new byte[0] : content);
        } else if (path.equals("/packing")) {
            result(exchange, logs.containsKey(query(uri, "filename")));
        } else if (path.equals("/delete")) {
            String file = query(uri, "filepath");
            result(exchange, file != null && file.startsWith(DIR) && logs.remove(file.substring(DIR.length())) != null);
        } else {
            SimHttp.reply(exchange, 404, new byte[0]);
        }
    }

    private static String query(URI uri, String key) {
        String query = uri.getQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(key + "=")) {
                    return pair.substring(key.length() + 1);
                }
            }
        }
        return null;
    }

    /** A reply; the session list names the node's device (devName), the remote controller's is "evo_rc". */
    private static void json(HttpExchange exchange, String method, JsonObject params, String devName) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("method", method);
        if (devName != null) {
            body.addProperty("dev_name", devName);
        }
        body.add("params", params);
        SimHttp.reply(exchange, 200, body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void result(HttpExchange exchange, boolean done) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("result", done ? 0 : -1);
        SimHttp.reply(exchange, 200, body.toString().getBytes(StandardCharsets.UTF_8));
    }
}

package com.ixteto.drone.sim;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the simulated drone: the HTTP ports that the drone's link proxy opens on 127.0.0.1
 * (videos' play copies on 8080, camera commands on 8081, logs on 8082/8085/8088, firmware push). A component calls serve() from
 * its tick; the servers start with the drone's first tick and close when it stops.
 */
public final class SimHttp {
    private static final Map<Integer, HttpServer> SERVERS = new ConcurrentHashMap<>();

    private SimHttp() {
    }

    /** Serves path on port (once per port and path) until the drone stops. */
    public static synchronized void serve(SimDrone drone, int port, String path, HttpHandler handler) {
        HttpServer server = SERVERS.get(port);
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            } catch (IOException e) {
                System.err.println("SimHttp port " + port + ": " + e);
                return;
            }
            server.start();
            SERVERS.put(port, server);
            HttpServer started = server;
            drone.addStopListener(() -> {
                started.stop(0);
                SERVERS.remove(port, started);
            });
        }
        try {
            server.createContext(path, handler);
        } catch (IllegalArgumentException alreadyServed) {
            // the path is served already
        }
    }

    public static byte[] body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return in.readAllBytes();
        }
    }

    public static void reply(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

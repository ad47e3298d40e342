/*
 * Server stand-in for the app's HTTP APIs (the maker's servers can't be had here). One small
 * server with one handler per API group: accounts, flight-record cloud, app update and firmware,
 * no-fly zones, log upload, community, YouTube live, the plain web pages the app opens and Mapbox's
 * reverse geocoding. Each handler works from its own stored state in the data folder (JSON files
 * and uploaded files).
 *
 * The app's host names stay as written: start() points the JVM's proxy settings (http(s).proxyHost
 * and Port; local addresses stay direct) at a front port on 127.0.0.1 that passes plain requests to
 * the HTTP listener and CONNECT tunnels to the HTTPS listener, whose certificate (made at start
 * with keytool, for every host name below) goes into the JVM's trust store setting. Start it before
 * the app builds its first HTTP client. From a test or the host runner: StubServer.launch(dir) (its
 * own process); from a shell: java -cp ... com.ixteto.stub.server.StubServer [dataDir], which prints
 * the proxy port to set as http(s).proxyHost/Port. route(dir, "192.168.1.11:80", port) sends plain
 * HTTP for a fixed address the app names (the drone's Wi-Fi camera) to a local stand-in's port.
 */
package com.ixteto.stub.server;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class StubServer {
    static final List<String> HOSTS = Arrays.asList("app.example", "app-cn.example", "app.account-center.example",
            "app-cn.account-center.example", "app.vendor.example", "www.vendor.example", "app.droneservice.example",
            "app.flightrecord.example", "upgrade.example", "logs-cn.example", "logs-intl.example", "drone-shop.example",
            "rma.company.example", "developer.company.example", "rid.vendor.example", "www.googleapis.com",
            "youtube.googleapis.com", "oauth2.googleapis.com", "api.mapbox.com");
    private static final char[] PASSWORD = "ixteto-stub".toCharArray();
    private static StubServer running;
    private static int launchedPort;

    /** Handles a request when it is one of its group's, else returns false. */
    interface Handler {
        boolean handle(Exchange ex) throws Exception;
    }

    public final File dataDir;
    public final AccountHandler accounts;
    public final FlightRecordHandler flightRecords;
    public final UpgradeHandler upgrades;
    public final NoFlyZoneHandler noFlyZones;
    public final LogUploadHandler logUploads;
    public final CommunityHandler community;
    public final YoutubeHandler youtube;
    private final List<Handler> handlers = new ArrayList<>();
    private final HttpServer http;
    private final HttpsServer https;
    private final ServerSocket front;

    private StubServer(File dataDir) throws Exception {
        this.dataDir = dataDir;
        dataDir.mkdirs();
        accounts = add(new AccountHandler(this));
        flightRecords = add(new FlightRecordHandler(this));
        upgrades = add(new UpgradeHandler(this));
        noFlyZones = add(new NoFlyZoneHandler(this));
        logUploads = add(new LogUploadHandler(this));
        community = add(new CommunityHandler(this));
        youtube = add(new YoutubeHandler(this));
        add(new CreativeMaterialHandler(this));
        add(new GeocodingHandler());
        add(new WebPageHandler());
        InetAddress local = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(local, 0), 0);
        https = HttpsServer.create(new InetSocketAddress(local, 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(makeTls()));
        for (HttpServer server : Arrays.asList(http, https)) {
            server.createContext("/", h -> {
                try {
                    Exchange ex = new Exchange(h);
                    for (Handler handler : handlers) {
                        if (handler.handle(ex)) {
                            return;
                        }
                    }
                    log("no handler for " + ex.method + " " + ex.host + ex.path);
                    ex.send(404, "text/plain", ("no such page: " + ex.host + ex.path).getBytes(StandardCharsets.UTF_8));
                } catch (Exception e) {
                    log("error: " + e);
                    h.sendResponseHeaders(500, -1);
                } finally {
                    h.close();
                }
            });
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        front = new ServerSocket(0, 50, local);
        Thread accept = new Thread(this::acceptLoop, "stub-server-front");
        accept.setDaemon(true);
        accept.start();
    }

    private <T extends Handler> T add(T handler) {
        handlers.add(handler);
        return handler;
    }

    /** Starts the stand-in in this JVM, once (later calls return it), and points the JVM's settings at it. */
    public static synchronized StubServer start(File dataDir) throws Exception {
        if (running == null) {
            running = new StubServer(dataDir);
            useFrom(running.front.getLocalPort(), dataDir);
        }
        return running;
    }

    /**
     * Starts the stand-in as its own process (so its TLS runs on the plain JDK, outside a test
     * sandbox), waits until it listens, and points this JVM's settings at it. Returns its proxy port.
     */
    public static synchronized int launch(File dataDir) throws Exception {
        // One process per JVM, also when test sandboxes load this class more than once.
        launchedPort = Integer.getInteger("ixteto.stub.server.port", 0);
        if (launchedPort == 0) {
            Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                    "-cp", System.getProperty("java.class.path"), StubServer.class.getName(), dataDir.getPath())
                    .redirectErrorStream(true).start();
            java.io.BufferedReader out = new java.io.BufferedReader(new java.io.InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = out.readLine()) != null && !line.startsWith("stub server: proxy 127.0.0.1:")) {
                System.out.println(line);
            }
            if (line == null) {
                throw new IOException("the stub server did not start");
            }
            launchedPort = Integer.parseInt(line.replaceFirst(".*127\\.0\\.0\\.1:(\\d+).*", "$1"));
            Thread echo = new Thread(() -> {
                try {
                    for (String l; (l = out.readLine()) != null; ) {
                        System.out.println(l);
                    }
                } catch (IOException ignored) {
                    // the server process ended
                }
            }, "stub-server-output");
            echo.setDaemon(true);
            echo.start();
            Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
            System.setProperty("ixteto.stub.server.port", String.valueOf(launchedPort));
        }
        useFrom(launchedPort, dataDir);
        return launchedPort;
    }

    /** Proxy settings (local addresses stay direct) and the trust store of the stand-in's certificate. */
    private static void useFrom(int proxyPort, File dataDir) throws Exception {
        for (String scheme : Arrays.asList("http", "https")) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(proxyPort));
        }
        System.setProperty("http.nonProxyHosts", "localhost|127.*|[::1]");
        File trust = new File(dataDir, "tls/trust.p12");
        System.setProperty("javax.net.ssl.trustStore", trust.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        KeyStore trustStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(trust)) {
            trustStore.load(in, PASSWORD);
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trustStore);
        SSLContext client = SSLContext.getInstance("TLS");
        client.init(null, tmf.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
    }

    public static void main(String[] args) throws Exception {
        StubServer server = start(new File(args.length > 0 ? args[0] : "target/stub-server"));
        System.out.println("stub server: proxy 127.0.0.1:" + server.front.getLocalPort() + ", data " + server.dataDir);
        Thread.currentThread().join();
    }

    public int proxyPort() {
        return front.getLocalPort();
    }

    void log(String line) {
        System.out.println("[stub-server] " + line);
        try (OutputStream out = new FileOutputStream(new File(dataDir, "server.log"), true)) {
            out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
            // the log file is only a copy of what was printed
        }
    }

    /** A certificate for every host name, made with the JDK's keytool; trust.p12 holds it for the clients. */
    private SSLContext makeTls() throws Exception {
        // Named by the host list, so that a data folder from before a host was added gets a new one.
        File keys = new File(dataDir, "tls/server-" + Integer.toHexString(HOSTS.hashCode()) + ".p12");
        File trust = new File(dataDir, "tls/trust.p12");
        if (!keys.exists()) {
            keys.getParentFile().mkdirs();
            StringBuilder san = new StringBuilder();
            for (String host : HOSTS) {
                san.append(san.length() == 0 ? "SAN=" : ",").append("dns:").append(host);
            }
            String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048",
                    "-validity", "3650", "-dname", "CN=ixteto stub server", "-ext", san.toString(), "-storetype", "PKCS12",
                    "-keystore", keys.getPath(), "-storepass", new String(PASSWORD), "-keypass", new String(PASSWORD))
                    .redirectErrorStream(true).start();
            Exchange.readAll(p.getInputStream());
            if (p.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            keyStore.load(in, PASSWORD);
        }
        KeyStore trustStore = KeyStore.getInstance("PKCS12");
        trustStore.load(null, PASSWORD);
        trustStore.setCertificateEntry("stub", keyStore.getCertificate("stub"));
        try (OutputStream out = new FileOutputStream(trust)) {
            trustStore.store(out, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD);
        SSLContext server = SSLContext.getInstance("TLS");
        server.init(kmf.getKeyManagers(), null, null);
        return server;
    }

    /** The proxy front: CONNECT goes to the HTTPS listener, anything else to the HTTP listener. */
    private void acceptLoop() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                Thread t = new Thread(() -> relay(client), "stub-server-relay");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void relay(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            StringBuilder head = new StringBuilder();
            int b;
            while ((b = in.read()) >= 0) {
                head.append((char) b);
                if (head.length() >= 2 && head.charAt(head.length() - 1) == '\n') {
                    break;
                }
            }
            boolean connect = head.toString().startsWith("CONNECT ");
            if (connect) {
                while (!head.toString().endsWith("\r\n\r\n") && (b = in.read()) >= 0) {
                    head.append((char) b);
                }
                c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            }
            InetSocketAddress target = connect ? https.getAddress() : routed(head.toString(), http.getAddress());
            try (Socket s = new Socket(target.getAddress(), target.getPort())) {
                if (!connect) {
                    s.getOutputStream().write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
                }
                Thread up = new Thread(() -> pipe(in, s));
                up.setDaemon(true);
                up.start();
                pipe(s.getInputStream(), c);
                up.join();
            }
        } catch (Exception ignored) {
            // the client or the listener closed the connection
        }
    }

    /**
     * Points plain HTTP for a fixed address the app names (host:port, such as the drone's Wi-Fi
     * camera) at a port on this machine where a stand-in serves it; kept in routes.properties.
     */
    public static synchronized void route(File dataDir, String hostPort, int localPort) throws IOException {
        java.util.Properties routes = new java.util.Properties();
        File file = new File(dataDir, "routes.properties");
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                routes.load(in);
            }
        }
        routes.setProperty(hostPort, String.valueOf(localPort));
        try (OutputStream out = new FileOutputStream(file)) {
            routes.store(out, "host:port of the app = port on 127.0.0.1");
        }
    }

    private InetSocketAddress routed(String requestLine, InetSocketAddress fallback) throws IOException {
        File file = new File(dataDir, "routes.properties");
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("^\\S+ http://([^/:\\s]+)(?::(\\d+))?").matcher(requestLine);
        if (!file.exists() || !m.find()) {
            return fallback;
        }
        java.util.Properties routes = new java.util.Properties();
        try (InputStream in = new FileInputStream(file)) {
            routes.load(in);
        }
        String port = routes.getProperty(m.group(1) + ":" + (m.group(2) == null ? "80" : m.group(2)));
        return port == null ? fallback : new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(port));
    }

    private static void pipe(InputStream in, Socket to) {
        try {
            OutputStream out = to.getOutputStream();
            byte[] buffer = new byte[16384];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException ignored) {
            // the other side went away
        }
    }
}

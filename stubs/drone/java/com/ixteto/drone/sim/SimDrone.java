package com.ixteto.drone.sim;

import com.google.gson.JsonElement;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The simulated drone: a stand-in for the real drone and its remote controller, which can't be
 * had here. A UDP peer on 127.0.0.1:15681 that speaks the SDK's own frames with the app's protocol
 * port 127.0.0.1:15682. Each second every component handler sends its heartbeat (the link handler
 * sends the link frame that makes the app create the drone); each app request is answered by the
 * component that owns its type, with the ack type and the echoed method/command, from the drone's
 * own state: what was set is what a later query returns.
 * Start and stop it from a test (new SimDrone().start() ... stop()) or from main().
 */
public class SimDrone {

    public static final int DRONE_PORT = 15681;
    public static final int APP_PORT = 15682;

    private final Map<String, JsonElement> mState = new ConcurrentHashMap<>();
    private final Map<Short, AtomicInteger> mReceived = new ConcurrentHashMap<>();
    private final List<SimHandler> mHandlers = new CopyOnWriteArrayList<>();
    private final List<Runnable> mStopListeners = new CopyOnWriteArrayList<>();
    private volatile DatagramSocket mSocket;
    private FileLock mPortLock;
    private ScheduledExecutorService mTicker;
    private Thread mReceiver;
    /** While the clock is before this time the aircraft is restarting: only the remote controller's parts run. */
    private volatile long mLinkBackAt;

    public SimDrone() {
        addHandler(new LinkHandler());
        addHandler(new FlightHandler());
        addHandler(new CameraHandler());
        addHandler(new GimbalHandler());
        addHandler(new VisionHandler());
        addHandler(new RemoteControllerHandler());
        addHandler(new RemoteIdHandler());
        addHandler(new LogHandler());
        addHandler(new UpgradeHandler());
        addHandler(mMedia);
        addHandler(new VideoHandler());
        addHandler(mFiles);
        addHandler(mAlbum);
    }

    private final FileHandler mFiles = new FileHandler();
    private final AlbumHandler mAlbum = new AlbumHandler();
    private final AlbumListHandler mMedia = new AlbumListHandler(mAlbum);

    /** The receiving end of the app's file uploads. */
    public FileHandler files() {
        return mFiles;
    }

    /** The camera album the app downloads from. */
    public AlbumHandler album() {
        return mAlbum;
    }

    /** The media the camera holds (new photos join it). */
    public AlbumListHandler media() {
        return mMedia;
    }

    public SimDrone addHandler(SimHandler handler) {
        mHandlers.add(handler);
        return this;
    }

    /** Runs when the drone stops, e.g. to detach the USB accessory that stood for its link. */
    public SimDrone addStopListener(Runnable listener) {
        mStopListeners.add(listener);
        return this;
    }

    public synchronized SimDrone start() throws IOException {
        if (mSocket != null) {
            return this;
        }
        // The ports are fixed, so drones in parallel test JVMs take turns: one at a time per machine.
        mPortLock = FileChannel.open(Paths.get(System.getProperty("java.io.tmpdir"), "ixteto-simdrone.lock"),
                StandardOpenOption.CREATE, StandardOpenOption.WRITE).lock();
        DatagramSocket socket = new DatagramSocket(null);
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), DRONE_PORT));
        mSocket = socket;
        mReceiver = new Thread(this::receiveLoop, "SimDrone receive");
        mReceiver.setDaemon(true);
        mReceiver.start();
        mTicker = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "SimDrone tick");
            t.setDaemon(true);
            return t;
        });
        mTicker.scheduleAtFixedRate(this::tick, 0, 1, TimeUnit.SECONDS);
        return this;
    }

    public synchronized void stop() {
        if (mSocket == null) {
            return;
        }
        mTicker.shutdownNow();
        mSocket.close();
        mSocket = null;
        try {
            mReceiver.join(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        for (Runnable listener : mStopListeners) {
            listener.run();
        }
        try {
            mPortLock.channel().close();
        } catch (IOException e) {
            System.err.println("SimDrone lock release failed: " + e);
        }
    }

    public boolean isRunning() {
        return mSocket != null;
    }

    /**
     * Restarts the aircraft, as after a firmware install: for the given seconds its nodes are
     * silent (no heartbeats, no answers) while the remote controller, still plugged in, goes on
     * with its own heartbeat and answers; then the aircraft is back with its state kept. Returns
     * at once.
     */
    public synchronized void restart(int seconds) {
        if (mSocket == null) {
            return;
        }
        mLinkBackAt = System.currentTimeMillis() + seconds * 1000L;
    }

    /** True while a restart keeps the aircraft silent. */
    private boolean isRestarting() {
        return System.currentTimeMillis() < mLinkBackAt;
    }

    public JsonElement get(String key) {
        return mState.get(key);
    }

    public void put(String key, JsonElement value) {
        mState.put(key, value);
    }

    /** How many frames of this type the app has sent. */
    public int receivedCount(int type) {
        AtomicInteger count = mReceived.get((short) type);
        return count == null ? 0 : count.get();
    }

    public void send(SimFrame frame) {
        DatagramSocket socket = mSocket;
        if (socket == null) {
            return;
        }
        byte[] data = frame.encode();
        try {
            socket.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), APP_PORT));
        } catch (IOException e) {
            System.err.println("SimDrone send failed: " + e);
        }
    }

    private void tick() {
        boolean restarting = isRestarting();
        for (SimHandler handler : mHandlers) {
            if (restarting && !handler.onController()) {
                continue;
            }
            try {
                handler.tick(this);
            } catch (RuntimeException e) {
                System.err.println("SimDrone tick failed in " + handler + ": " + e);
            }
        }
    }

    private void receiveLoop() {
        byte[] buffer = new byte[64 * 1024];
        DatagramSocket socket;
        while ((socket = mSocket) != null) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
            } catch (SocketException e) {
                return;
            } catch (IOException e) {
                continue;
            }
            SimFrame frame = SimFrame.parse(packet.getData(), packet.getLength());
            if (frame == null) {
                continue;
            }
            mReceived.computeIfAbsent(frame.type, k -> new AtomicInteger()).incrementAndGet();
            boolean restarting = isRestarting();
            for (SimHandler handler : mHandlers) {
                if (restarting && !handler.onController()) {
                    continue;
                }
                try {
                    if (handler.handle(this, frame)) {
                        break;
                    }
                } catch (RuntimeException e) {
                    System.err.println("SimDrone failed to answer type " + frame.type + ": " + e);
                }
            }
        }
    }

    /** Runs the drone until the process is stopped. */
    public static void main(String[] args) throws Exception {
        SimDrone drone = new SimDrone().start();
        Runtime.getRuntime().addShutdownHook(new Thread(drone::stop));
        System.out.println("SimDrone on 127.0.0.1:" + DRONE_PORT + ", sending to 127.0.0.1:" + APP_PORT);
        Thread.currentThread().join();
    }
}

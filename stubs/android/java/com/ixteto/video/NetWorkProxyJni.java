package com.ixteto.video;

import com.ixteto.drone.sdk.expose.codec.CodecManager;
import com.ixteto.drone.sdk.expose.codec.StreamData;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Stand-in for the native USB-to-UDP proxy (a proprietary .so that can't be had). Only the members
 * the SDK calls. Bytes read from the USB link (writeProxyData) are cut into SDK frames, each behind
 * its 8-byte USB message head, and sent as UDP datagrams to the app's protocol port on 127.0.0.1
 * (15682); the simulated drone talks to that port directly, so nothing waits to go out over USB and
 * readProxyData returns 0 once its timeout has passed. The video link: the drone's H.264 stream
 * arrives on UDP 127.0.0.1:15683, one access unit a datagram, and each goes to the CodecManager
 * (key frame when it holds an IDR slice); ForceKeyFrame asks the sender for a key frame.
 */
public class NetWorkProxyJni {

    private static final int USB_HEAD_LEN = 8;
    private static final int FRAME_HEAD_LEN = 16;
    private static final int APP_PORT = 15682;

    private static final int VIDEO_PORT = 15683;

    private static DatagramSocket sSocket;
    private static DatagramSocket sVideoSocket;
    private static volatile java.net.SocketAddress sVideoSender;

    public static synchronized void startProxy() {
        if (sSocket == null) {
            try {
                sSocket = new DatagramSocket();
                sVideoSocket = new DatagramSocket(null);
                sVideoSocket.setReuseAddress(true);
                sVideoSocket.bind(new java.net.InetSocketAddress(InetAddress.getLoopbackAddress(), VIDEO_PORT));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            DatagramSocket video = sVideoSocket;
            Thread receiver = new Thread(() -> receiveVideo(video), "NetWorkProxy video");
            receiver.setDaemon(true);
            receiver.start();
        }
    }

    private static void receiveVideo(DatagramSocket socket) {
        byte[] buffer = new byte[64 * 1024];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
            } catch (IOException e) {
                continue;
            }
            sVideoSender = packet.getSocketAddress();
            byte[] frame = java.util.Arrays.copyOf(packet.getData(), packet.getLength());
            CodecManager.getInstance().onFrame(new StreamData(frame, System.currentTimeMillis()), isKeyFrame(frame));
        }
    }

    /** An access unit with an IDR slice (NAL type 5) after one of its start codes. */
    private static boolean isKeyFrame(byte[] frame) {
        for (int i = 0; i + 3 < frame.length; i++) {
            if (frame[i] == 0 && frame[i + 1] == 0 && frame[i + 2] == 1 && (frame[i + 3] & 0x1f) == 5) {
                return true;
            }
        }
        return false;
    }

    public static synchronized void stopProxy() {
        if (sSocket != null) {
            sSocket.close();
            sSocket = null;
            sVideoSocket.close();
            sVideoSocket = null;
        }
    }

    /**
     * Bytes received from USB: [8-byte USB head][16-byte frame head with its length at 4..5][body]...
     */
    public static void writeProxyData(byte[] data, int len) {
        DatagramSocket socket = sSocket;
        if (socket == null) {
            return;
        }
        int pos = 0;
        while (pos + USB_HEAD_LEN + FRAME_HEAD_LEN <= len) {
            int start = pos + USB_HEAD_LEN;
            int frameLen = ((data[start + 4] & 0xff) << 8) | (data[start + 5] & 0xff);
            if (frameLen < FRAME_HEAD_LEN || start + frameLen > len) {
                return;
            }
            try {
                socket.send(new DatagramPacket(data, start, frameLen, InetAddress.getLoopbackAddress(), APP_PORT));
            } catch (IOException e) {
                return;
            }
            pos = start + frameLen;
        }
    }

    /**
     * Bytes to send over USB: none are queued here, so this waits timeoutMs and returns 0.
     */
    public static int readProxyData(byte[] buffer, int maxLen, int timeoutMs) {
        try {
            Thread.sleep(timeoutMs);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return 0;
    }

    /**
     * Firmware push: hands the package to the drone's upgrade service, here the simulated drone's
     * port 127.0.0.1:8087, which reports the upgrade in status frames. The package is a file, or
     * the folder that the app unzipped it to: its files go one by one, each named with the
     * package (the folder's name), its own name and its place among them.
     */
    public static void UpgradeFileSend(byte[] path, int len, int foreUpgrade) {
        java.io.File pack = new java.io.File(new String(path, 0, len, java.nio.charset.StandardCharsets.UTF_8));
        new Thread(() -> {
            try {
                java.util.List<java.nio.file.Path> files = new java.util.ArrayList<>();
                if (pack.isDirectory()) {
                    try (java.util.stream.Stream<java.nio.file.Path> walk = java.nio.file.Files.walk(pack.toPath())) {
                        walk.filter(java.nio.file.Files::isRegularFile).sorted().forEach(files::add);
                    }
                } else {
                    files.add(pack.toPath());
                }
                for (int i = 0; i < files.size(); i++) {
                    java.nio.file.Path file = files.get(i);
                    String query = "package=" + enc(pack.getName()) + "&file=" + enc(pack.toPath().relativize(file).toString())
                            + "&part=" + i + "&parts=" + files.size();
                    java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(
                            "http://127.0.0.1:8087/upgrade?" + query).openConnection(java.net.Proxy.NO_PROXY);
                    http.setDoOutput(true);
                    http.setRequestMethod("POST");
                    http.getOutputStream().write(java.nio.file.Files.readAllBytes(file));
                    http.getResponseCode();
                    http.disconnect();
                }
            } catch (IOException e) {
                System.err.println("UpgradeFileSend failed: " + e);
            }
        }, "UpgradeFileSend").start();
    }

    private static String enc(String value) throws java.io.UnsupportedEncodingException {
        return java.net.URLEncoder.encode(value, "UTF-8");
    }

    /** Asks the drone's video encoder (the sender of the stream) for a key frame. */
    public static void ForceKeyFrame(int channel) {
        DatagramSocket socket = sVideoSocket;
        java.net.SocketAddress sender = sVideoSender;
        if (socket == null || sender == null) {
            return;
        }
        try {
            socket.send(new DatagramPacket(new byte[] {(byte) channel}, 1, sender));
        } catch (IOException e) {
            System.err.println("ForceKeyFrame failed: " + e);
        }
    }
}

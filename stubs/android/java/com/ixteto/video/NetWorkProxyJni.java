package com.ixteto.video;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Stand-in for the native USB-to-UDP proxy (a proprietary .so that can't be had). Only the members
 * the SDK calls. Bytes read from the USB link (writeProxyData) are cut into SDK frames, each behind
 * its 8-byte USB message head, and sent as UDP datagrams to the app's protocol port on 127.0.0.1
 * (15682); the simulated drone talks to that port directly, so nothing waits to go out over USB and
 * readProxyData returns 0 once its timeout has passed. Video and firmware push are not simulated.
 */
public class NetWorkProxyJni {

    private static final int USB_HEAD_LEN = 8;
    private static final int FRAME_HEAD_LEN = 16;
    private static final int APP_PORT = 15682;

    private static DatagramSocket sSocket;

    public static synchronized void startProxy() {
        if (sSocket == null) {
            try {
                sSocket = new DatagramSocket();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static synchronized void stopProxy() {
        if (sSocket != null) {
            sSocket.close();
            sSocket = null;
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
     * Firmware push: hands the package file to the drone's upgrade service, here the simulated
     * drone's port 127.0.0.1:8087, which reports the upgrade in status frames.
     */
    public static void UpgradeFileSend(byte[] path, int len, int foreUpgrade) {
        java.io.File file = new java.io.File(new String(path, 0, len, java.nio.charset.StandardCharsets.UTF_8));
        new Thread(() -> {
            try {
                java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(
                        "http://127.0.0.1:8087/upgrade?name=" + file.getName()).openConnection(java.net.Proxy.NO_PROXY);
                http.setDoOutput(true);
                http.setRequestMethod("POST");
                http.getOutputStream().write(java.nio.file.Files.readAllBytes(file.toPath()));
                http.getResponseCode();
                http.disconnect();
            } catch (IOException e) {
                System.err.println("UpgradeFileSend failed: " + e);
            }
        }, "UpgradeFileSend").start();
    }

    /** Asks the video encoder for a key frame: there is no video stream here. */
    public static void ForceKeyFrame(int channel) {
    }
}

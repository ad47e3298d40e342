package com.ixteto.drone.sim;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Part of the simulated drone (a stand-in for the real drone, which can't be had here): one SDK
 * frame, a 16-byte big-endian head (magic 0x0056, version, flag, length, src, dst, type, seq,
 * package id) and a body, usually UTF-8 JSON.
 */
public class SimFrame {

    public static final int HEAD_LEN = 16;
    public static final short MAGIC = 0x56;
    public static final short APP_NODE = 0x1000;

    public final short type;
    public final short src;
    public final short dst;
    public final short packageId;
    public final byte[] body;
    /** 0x80 first package, 0x40 last package, 0x10 reply. */
    public byte flag = (byte) 0xC0;

    public SimFrame(short type, short src, short dst, short packageId, byte[] body) {
        this.type = type;
        this.src = src;
        this.dst = dst;
        this.packageId = packageId;
        this.body = body;
    }

    /** A frame from a drone component to the app with a JSON body. */
    public static SimFrame json(int type, int src, JsonObject body) {
        return new SimFrame((short) type, (short) src, APP_NODE, (short) 0, body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Reads one datagram; null when it is no SDK frame. */
    public static SimFrame parse(byte[] data, int len) {
        if (len < HEAD_LEN) {
            return null;
        }
        ByteBuffer b = ByteBuffer.wrap(data, 0, len);
        if (b.getShort(0) != MAGIC) {
            return null;
        }
        int frameLen = Math.min(b.getShort(4) & 0xffff, len);
        byte[] body = new byte[Math.max(0, frameLen - HEAD_LEN)];
        System.arraycopy(data, HEAD_LEN, body, 0, body.length);
        return new SimFrame(b.getShort(10), b.getShort(6), b.getShort(8), b.getShort(14), body);
    }

    public byte[] encode() {
        ByteBuffer b = ByteBuffer.allocate(HEAD_LEN + body.length);
        b.putShort(MAGIC).put((byte) 1).put(flag).putShort((short) (HEAD_LEN + body.length))
                .putShort(src).putShort(dst).putShort(type).putShort((short) 0).putShort(packageId).put(body);
        return b.array();
    }

    /** The body as a JSON object; an empty object when it is empty or no JSON. */
    public JsonObject jsonBody() {
        try {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    public String text() {
        return new String(body, StandardCharsets.UTF_8);
    }
}

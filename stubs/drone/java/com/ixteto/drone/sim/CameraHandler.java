package com.ixteto.drone.sim;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * Part of the simulated drone: the camera. Reports its system status (camera type, storage) and
 * its SD card status each second (type 1550, the camera's heartbeat) and answers camera requests (1548 -> 1549 with the method echoed; "SetX"
 * stores its parameters, "GetX" returns them) and the wifi switch (0x2001 -> 0x2002, 0x2003 -> 0x2004).
 * The same camera requests come over HTTP (POST http://127.0.0.1:8081/camera) when the app sends
 * camera commands that way, and are answered from the same state.
 * "StartTakePhotos" takes a photo: a small JPEG joins the SD card's media, reported as
 * PhotoTakingStarted, PhotoTaken (its path) and PhotoTakingStopped. A panorama mission that the
 * flight controller starts (state "camera:panorama") is shot one photo a second: PanoramaStatus
 * (shooting, step of the mode's total) and PhotoTaken each step, in a folder of its own, then
 * PanoramaStatus stop (also when the mission is stopped).
 */
public class CameraHandler extends SimComponent {

    public static final int REPORT = 1550;

    public CameraHandler() {
        super(2);
        answer(1548, 1549);
        answer(0x2001, 0x2002);
        answer(0x2003, 0x2004);
    }

    public static final int HTTP_PORT = 8081;

    @Override
    public void tick(SimDrone drone) {
        SimHttp.serve(drone, HTTP_PORT, "/camera", exchange -> {
            SimFrame request = new SimFrame((short) 1548, SimFrame.APP_NODE, (short) mNode, (short) 0,
                    SimHttp.body(exchange));
            SimHttp.reply(exchange, 200, reply(drone, request).toString().getBytes(StandardCharsets.UTF_8));
        });
        JsonObject system = new JsonObject();
        system.addProperty("CameraType", "XL720");
        system.addProperty("SystemStatus", "Standby");
        system.addProperty("StorageType", "SD");
        system.addProperty("SDCardStatus", "Ready");
        system.addProperty("MMCStatus", "NoCard");
        system.addProperty("ShutterSpeed", "Auto");
        system.addProperty("ISOValue", 100);
        JsonElement mode = drone.get("CameraHandler:CameraMode");
        system.addProperty("CurrentMode", mode == null ? "Single" : mode.getAsJsonObject().get("Mode").getAsString());
        JsonElement pattern = drone.get("CameraHandler:CameraPattern");
        system.addProperty("Pattern", pattern == null ? 0 : pattern.getAsJsonObject().get("Pattern").getAsInt());
        JsonElement wb = drone.get("CameraHandler:WhiteBalance");
        if (wb != null) {
            java.util.List<String> modes = java.util.Arrays.asList("Auto", "Sunny", "Cloudy", "Incandescent", "Neon", "Custom");
            system.addProperty("ColorTemp", modes.indexOf(wb.getAsJsonObject().get("Mode").getAsString()) << 8
                    | wb.getAsJsonObject().get("ColorTemperature").getAsInt() / 100);
        }
        JsonObject systemReport = new JsonObject();
        systemReport.addProperty("Type", "SystemStatus");
        systemReport.add("Data", system);
        drone.send(SimFrame.json(REPORT, mNode, systemReport));

        JsonElement card = drone.get("camera:SDCardStatus");
        JsonObject data = new JsonObject();
        data.addProperty("SDCardStatus", card == null ? "Ready" : card.getAsString());
        JsonObject report = new JsonObject();
        report.addProperty("Type", "SDCardStatus");
        report.add("Data", data);
        drone.send(SimFrame.json(REPORT, mNode, report));
        takePhotos(drone);
        panoramaStep(drone);
    }

    /** Photos each panorama mode takes (PanoramaModeEnum: orientation, vertical, wide angle, global). */
    private static final int[] PANORAMA_STEPS = {12, 6, 9, 26};
    private int mPanoramas;
    private int mPhotos;

    /** Photos asked for and not yet taken: the camera takes them on its next tick, after the answer. */
    private final AtomicInteger mShutter = new AtomicInteger();

    @Override
    protected JsonObject reply(SimDrone drone, SimFrame request) {
        JsonObject out = super.reply(drone, request);
        if ("StartTakePhotos".equals(out.get("method").getAsString())) {
            mShutter.incrementAndGet();
        }
        return out;
    }

    private void takePhotos(SimDrone drone) {
        for (; mShutter.get() > 0; mShutter.decrementAndGet()) {
            String mode = currentMode(drone);
            drone.send(report("PhotoTakingStarted", taking(mode)));
            mPhotos++;
            drone.send(report("PhotoTaken", photo(drone, mode, String.format(Locale.US, "DCIM/100MEDIA/IXT_%04d.JPG", 100 + mPhotos), 1, 1)));
            JsonObject stopped = taking(mode);
            stopped.addProperty("Complete", "Success");
            drone.send(report("PhotoTakingStopped", stopped));
        }
    }

    private void panoramaStep(SimDrone drone) {
        JsonElement state = drone.get("camera:panorama");
        if (state == null || !state.isJsonObject()) {
            return;
        }
        JsonObject panorama = state.getAsJsonObject();
        int type = panorama.get("Type").getAsInt();
        int total = PANORAMA_STEPS[Math.max(0, Math.min(type, PANORAMA_STEPS.length - 1))];
        int step = panorama.get("CurrentStep").getAsInt();
        boolean stop = panorama.has("Stop") || step >= total;
        if (step == 0 && !stop) {
            mPanoramas++;
        }
        JsonObject status = new JsonObject();
        status.addProperty("Type", type);
        status.addProperty("TotalStep", total);
        status.addProperty("CurrentStep", stop ? step : step + 1);
        status.addProperty("Proportion", (stop ? step : step + 1) * 100.0 / total);
        status.addProperty("Status", stop ? 0 : 1);
        drone.send(report("PanoramaStatus", status));
        if (stop) {
            drone.put("camera:panorama", JsonNull.INSTANCE);
            return;
        }
        panorama.addProperty("CurrentStep", step + 1);
        String path = String.format(Locale.US, "DCIM/%03dPANOR/PANO_%04d.JPG", 100 + mPanoramas, step + 1);
        drone.send(report("PhotoTaken", photo(drone, "Panorama", path, step + 1, total)));
    }

    private String currentMode(SimDrone drone) {
        JsonElement mode = drone.get(getClass().getSimpleName() + ":CameraMode");
        if (mode != null && mode.isJsonObject()) {
            for (String key : mode.getAsJsonObject().keySet()) {
                return mode.getAsJsonObject().get(key).getAsString();
            }
        }
        return "Single";
    }

    private static JsonObject taking(String mode) {
        JsonObject data = new JsonObject();
        data.addProperty("CurrentMode", mode);
        data.addProperty("PromptTone", 1);
        return data;
    }

    /** The photo joins the SD card's media; the report names it (PhotoTakenSuccess). */
    private JsonObject photo(SimDrone drone, String mode, String path, int step, int total) {
        byte[] jpeg = jpeg(new Color(Color.HSBtoRGB(step / (float) total, 0.6f, 0.9f)));
        drone.media().add(drone, path, jpeg);
        JsonObject data = taking(mode);
        data.addProperty("CurrentStep", step);
        data.addProperty("TotalStep", total);
        data.addProperty("FilePath", "/" + path);
        data.addProperty("FileSize", jpeg.length);
        data.addProperty("FileModifyTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        return data;
    }

    private static byte[] jpeg(Color color) {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 160, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private SimFrame report(String type, JsonObject data) {
        JsonObject report = new JsonObject();
        report.addProperty("Type", type);
        report.add("Data", data);
        return SimFrame.json(REPORT, mNode, report);
    }
}

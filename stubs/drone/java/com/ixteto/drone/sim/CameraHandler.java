package com.ixteto.drone.sim;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

/**
 * Part of the simulated drone: the camera. Reports its system status (camera type, storage) and
 * its SD card status each second (type 1550, the camera's heartbeat) and answers camera requests (1548 -> 1549 with the method echoed; "SetX"
 * stores its parameters, "GetX" returns them), the wifi switch (0x2001 -> 0x2002, status 1 when switched) and
 * the wifi config query (0x2003 -> 0x2003: the state "camera:wifi", by default its own network IXT-<camera type>).
 * The SD card's state is the album's SD store: its free space (KB) is the card's size less the
 * media it holds, it is Full when none is left and NoCard while the state "camera:SDCardStatus"
 * says so; "StartFormatSDCard" formats it: Formatting for two ticks, then the media are gone,
 * FormatSuccess once and Ready again. Before any is set, it records MP4 files with H.264 video.
 * Its media follow the format set: videos in the file format of RecordingSettings (MP4 or MOV),
 * photos in the PicType of PhotoTakingSettings (JPG, DNG, or both files for JPG+DNG; a DNG is a
 * small TIFF).
 * The same camera requests come over HTTP (POST http://127.0.0.1:8081/camera) when the app sends
 * camera commands that way, and are answered from the same state.
 * "StartTakePhotos" takes a photo: a small JPEG (or DNG) joins the media, reported as
 * PhotoTakingStarted, PhotoTaken (its path, the JPG's when both are written) and PhotoTakingStopped. A panorama mission that the
 * flight controller starts (state "camera:panorama") is shot one photo a second: PanoramaStatus
 * (shooting, step of the mode's total) and PhotoTaken each step, in a folder of its own, then
 * PanoramaStatus stop (also when the mission is stopped). A time-lapse that the flight controller
 * flies reports its MotionDelayShotStatus each second (shooting, paused, its photos of the interval
 * and duration set), then stopped once when the mission stops.
 * The system status is Idle, or Recording from "StartRecording" to "StopRecording", and while the
 * flight controller flies a quick shot (RecordingStarted, then RecordingStopped with an MP4 of the
 * recorded length (or a MOV, as set), which the machine's ffmpeg makes). PrevPhotoTakingMode is the last photo mode set (Single before any).
 * The media it takes join the storage it uses: the SD card, or the eMMC while fitted and chosen.
 * It reports the ISO and shutter set while their modes are manual (SetISOMode Manual, SetShutterSetting
 * 1; the manual flags in ColorTemp), else ISO 100 and shutter Auto, and the exposure value set.
 * GetAllSettings answers with its storages' states (SDCardStatus, MMCStatus, StorageType).
 * Its factory state has no eMMC (MMCStatus NoCard, storage SD); setEmmc fits one: MMCStatus Ready
 * (also reported and answered to GetMMCStatus) and storage EMMC until SetStorageType picks another.
 * "StartFormatMMC" formats the eMMC as the SD card is formatted, wiping its media (album storage 1).
 * "StartFactoryReset" restores the factory settings that later queries return. The system status
 * also carries the eMMC's free and total space (KB, 0 without one) and the zoom (ZoomValue, the
 * factor times 100) that "SetZoomFactor" set, 1x before any.
 */
public class CameraHandler extends SimComponent {

    public static final int REPORT = 1550;

    public CameraHandler() {
        super(2);
        answer(1548, 1549);
        answer(0x2001, 0x2002);
        answer(0x2003, 0x2003);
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
        long since = mRecordingSince.get();
        system.addProperty("SystemStatus", since > 0 ? "Recording" : "Idle");
        system.addProperty("CurrentRecordTime", since > 0 ? (System.currentTimeMillis() - since) / 1000 : 0);
        boolean emmc = hasEmmc(drone);
        system.addProperty("StorageType", storage(drone) == 1 ? "EMMC" : "SD");
        JsonObject card = sdCard(drone);
        system.addProperty("SDCardStatus", card.get("CardStatus").getAsString());
        system.addProperty("FreeSpace", card.get("FreeSpace").getAsLong());
        system.addProperty("TotalSpace", card.get("TotalSpace").getAsLong());
        JsonObject mmc = emmc ? mmc(drone) : null;
        system.addProperty("MMCStatus", emmc ? mmc.get("MMCStatus").getAsString() : "NoCard");
        system.addProperty("MMCFreeSpace", emmc ? mmc.get("FreeSpace").getAsLong() : 0);
        system.addProperty("MMCTotalSpace", emmc ? mmc.get("TotalSpace").getAsLong() : 0);
        system.addProperty("ZoomValue", setting(drone, "CameraHandler:ZoomFactor").get("ZoomValue").getAsInt());
        // ISO and shutter: the values set while their mode is manual, else the camera's own choice.
        boolean isoManual = "Manual".equals(setting(drone, "CameraHandler:ISOMode").get("Mode").getAsString());
        boolean shutterManual = setting(drone, "CameraHandler:ShutterSetting").get("Mode").getAsInt() == 1;
        system.addProperty("ISOValue", isoManual ? setting(drone, "CameraHandler:ImageISO").get("ISO").getAsInt() : 100);
        system.addProperty("ShutterSpeed", shutterManual ? setting(drone, "CameraHandler:ShutterSpeed").get("Shutter").getAsString() : "Auto");
        system.addProperty("ExposureValue", setting(drone, "CameraHandler:ImageExposure").get("Exposure").getAsFloat());
        system.addProperty("CurrentMode", currentMode(drone));
        if (!system.get("CurrentMode").getAsString().contains("Record")) {
            mPhotoMode = system.get("CurrentMode").getAsString();
        }
        system.addProperty("PrevPhotoTakingMode", mPhotoMode);
        JsonElement pattern = drone.get("CameraHandler:CameraPattern");
        system.addProperty("Pattern", pattern == null ? 0 : pattern.getAsJsonObject().get("Pattern").getAsInt());
        // ColorTemp: the white balance's value (bits 0-7, in 100 K) and mode (bits 8-12), then the
        // manual flags of ISO (bit 13) and shutter (bit 15).
        JsonObject wb = setting(drone, "CameraHandler:WhiteBalance");
        java.util.List<String> modes = java.util.Arrays.asList("Auto", "Sunny", "Cloudy", "Incandescent", "Neon", "Custom");
        system.addProperty("ColorTemp", (shutterManual ? 1 << 15 : 0) | (isoManual ? 1 << 13 : 0)
                | modes.indexOf(wb.get("Mode").getAsString()) << 8 | wb.get("ColorTemperature").getAsInt() / 100);
        JsonObject systemReport = new JsonObject();
        systemReport.addProperty("Type", "SystemStatus");
        systemReport.add("Data", system);
        drone.send(SimFrame.json(REPORT, mNode, systemReport));

        JsonObject data = new JsonObject();
        data.addProperty("SDCardStatus", format(drone, mFormatting, 0, card.get("CardStatus").getAsString()));
        drone.send(report("SDCardStatus", data));
        if (emmc) {
            mmc.addProperty("MMCStatus", format(drone, mMmcFormatting, 1, mmc.get("MMCStatus").getAsString()));
            drone.send(report("MMCStatus", mmc));
        }
        takePhotos(drone);
        record(drone);
        panoramaStep(drone);
        motionDelay(drone);
    }

    /** The storage the camera keeps its media on (album storage type): 1 the eMMC while fitted and chosen, else 0 the SD card. */
    static int storage(SimDrone drone) {
        JsonElement storage = drone.get("CameraHandler:StorageType");
        return hasEmmc(drone) && storage != null && storage.isJsonObject()
                && storage.getAsJsonObject().get("StorageType").getAsInt() == 1 ? 1 : 0;
    }

    /** Fits the camera with eMMC storage (or takes it out); with it, the camera stores to eMMC (StorageType 1). */
    public static void setEmmc(SimDrone drone, boolean fitted) {
        drone.put("camera:emmc", new com.google.gson.JsonPrimitive(fitted));
        JsonObject type = new JsonObject();
        type.addProperty("StorageType", fitted ? 1 : 0);
        drone.put("CameraHandler:StorageType", type);
    }

    private static boolean hasEmmc(SimDrone drone) {
        JsonElement emmc = drone.get("camera:emmc");
        return emmc != null && emmc.getAsBoolean();
    }

    /** The eMMC's size in KB (6 GB). */
    private static final long MMC_TOTAL_KB = 6L * 1024 * 1024;

    /** Ticks of formatting left on the eMMC, as mFormatting for the SD card. */
    private final AtomicInteger mMmcFormatting = new AtomicInteger(-1);

    /** The eMMC's status (MMCStatus): Ready (Formatting while formatted), its free space the size less the media it holds (album storage 1). */
    private JsonObject mmc(SimDrone drone) {
        long free = Math.max(0, MMC_TOTAL_KB - usedKb(files(drone, 1)));
        JsonObject mmc = new JsonObject();
        mmc.addProperty("MMCStatus", mMmcFormatting.get() > 0 ? "Formatting" : free == 0 ? "Full" : "Ready");
        mmc.addProperty("FreeSpace", free);
        mmc.addProperty("TotalSpace", MMC_TOTAL_KB);
        return mmc;
    }

    /** The last photo mode the camera was in. */
    private String mPhotoMode = "Single";
    /** When the running recording started (ms), 0 while none runs. */
    private final AtomicLong mRecordingSince = new AtomicLong();
    /** A recording started and not yet reported; the length (ms) of one stopped and not yet saved, -1 when none. */
    private final AtomicBoolean mRecordingStarted = new AtomicBoolean();
    private final AtomicLong mRecorded = new AtomicLong(-1);
    private int mVideos;

    /** True while the camera records a quick shot that the flight controller flies. */
    private boolean mShotRecording;

    private void record(SimDrone drone) {
        String mode = currentMode(drone);
        // A quick shot is recorded while the flight controller flies it (FlightModeShotVideoFlying).
        JsonElement flyMode = drone.get("flight:FlyMode");
        boolean shot = flyMode != null && flyMode.isJsonPrimitive() && flyMode.getAsInt() == FlightHandler.SHOT_VIDEO_FLYING;
        if (shot && !mShotRecording && mRecordingSince.compareAndSet(0, System.currentTimeMillis())) {
            mShotRecording = true;
            mRecordingStarted.set(true);
        } else if (!shot && mShotRecording) {
            mShotRecording = false;
            long since = mRecordingSince.getAndSet(0);
            if (since > 0) {
                mRecorded.set(System.currentTimeMillis() - since);
            }
        }
        if (mRecordingStarted.getAndSet(false)) {
            drone.send(report("RecordingStarted", taking(mode)));
        }
        long length = mRecorded.getAndSet(-1);
        if (length < 0) {
            return;
        }
        mVideos++;
        String format = setting(drone, "CameraHandler:RecordingSettings").get("FileFormat").getAsString();
        String path = String.format(Locale.US, "DCIM/100MEDIA/IXT_%04d.%s", 100 + mVideos, format);
        byte[] video = video(Math.max(1, length / 1000), format);
        drone.media().add(drone, path, video);
        JsonObject stopped = taking(mode);
        stopped.addProperty("Complete", "Success");
        drone.send(report("RecordingStopped", saved(stopped, path, video.length)));
    }

    /** A test-pattern H.264 video of the given seconds in the file format (MP4, MOV), made by the machine's ffmpeg. */
    static byte[] video(long seconds, String format) {
        try {
            File file = File.createTempFile("simdrone-record", "." + format.toLowerCase(Locale.US));
            Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                    "testsrc=size=320x240:rate=10", "-t", String.valueOf(seconds), "-pix_fmt", "yuv420p",
                    "-c:v", "libx264", "-preset", "ultrafast", file.getPath()).inheritIO().start();
            if (ffmpeg.waitFor() != 0) {
                throw new IOException("ffmpeg could not record");
            }
            byte[] video = Files.readAllBytes(file.toPath());
            file.delete();
            return video;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    /**
     * What the camera holds before anything is set: JPG photos of 8000x6000, HDR off, auto white balance,
     * MP4 files without snapshots, 4K H.264 video, 10 s time-lapses of a photo each 2 s keeping JPG photos, no colour style,
     * auto ISO (100 when set manual) and shutter, no exposure compensation.
     */
    private static final java.util.Map<String, String> FACTORY = java.util.Map.ofEntries(
            java.util.Map.entry("CameraHandler:PhotoTakingSettings", "{PicType:'JPG',Resolution:'8000x6000'}"),
            java.util.Map.entry("CameraHandler:HDRSetting", "{Status:'Disable'}"),
            java.util.Map.entry("CameraHandler:WhiteBalance", "{Mode:'Auto',ColorTemperature:5500}"),
            java.util.Map.entry("CameraHandler:RecordingSettings", "{FileFormat:'MP4',AutoSnapshot:{Enable:0,Interval:5}}"),
            java.util.Map.entry("CameraHandler:VideoEncoderConfiguration", "{Resolution:'2160p30',Encoding:'H264'}"),
            java.util.Map.entry("CameraHandler:MotionDelayShotDuration", "{Duration:10}"),
            java.util.Map.entry("CameraHandler:MotionDelayShotInterval", "{Interval:2}"),
            java.util.Map.entry("CameraHandler:MotionDelayShotKeepPhoto", "{PicType:'JPG'}"),
            java.util.Map.entry("CameraHandler:ImageColor", "{Color:'None'}"),
            java.util.Map.entry("CameraHandler:ZoomFactor", "{ZoomValue:100}"),
            java.util.Map.entry("CameraHandler:ISOMode", "{Mode:'Auto'}"),
            java.util.Map.entry("CameraHandler:ImageISO", "{ISO:100}"),
            java.util.Map.entry("CameraHandler:ShutterSetting", "{Mode:0}"),
            java.util.Map.entry("CameraHandler:ShutterSpeed", "{Shutter:'Auto'}"),
            java.util.Map.entry("CameraHandler:ImageExposure", "{Exposure:0}"));

    /** A setting the camera holds: the one last set, else its factory value. */
    private static JsonObject setting(SimDrone drone, String key) {
        JsonElement held = drone.get(key);
        return held != null && held.isJsonObject() ? held.getAsJsonObject()
                : com.google.gson.JsonParser.parseString(FACTORY.get(key)).getAsJsonObject();
    }

    @Override
    protected JsonElement exchange(SimDrone drone, String key, JsonElement params, String method) {
        if (FACTORY.containsKey(key) && drone.get(key) == null) {
            drone.put(key, com.google.gson.JsonParser.parseString(FACTORY.get(key)));
        }
        return super.exchange(drone, key, params, method);
    }

    /** Photos each panorama mode takes (PanoramaModeEnum: orientation, vertical, wide angle, global). */
    private static final int[] PANORAMA_STEPS = {12, 6, 9, 26};
    private int mPanoramas;
    private int mPhotos;

    /** The SD card's size in KB (32 GB). */
    private static final long SD_TOTAL_KB = 32L * 1024 * 1024;
    /** Ticks of formatting left: 2 after "StartFormatSDCard", the card is wiped when it reaches 0. */
    private final AtomicInteger mFormatting = new AtomicInteger(-1);

    /** The SD card as the album's store holds it: CardStatus, FreeSpace and TotalSpace (KB). */
    private JsonObject sdCard(SimDrone drone) {
        long free = Math.max(0, SD_TOTAL_KB - usedKb(sdFiles(drone)));
        JsonElement override = drone.get("camera:SDCardStatus");
        String status = mFormatting.get() > 0 ? "Formatting"
                : override != null && override.isJsonPrimitive() ? override.getAsString() : free == 0 ? "Full" : "Ready";
        JsonObject card = new JsonObject();
        card.addProperty("CardStatus", status);
        card.addProperty("FreeSpace", free);
        card.addProperty("TotalSpace", SD_TOTAL_KB);
        return card;
    }

    /** KB that the listed media take. */
    private static long usedKb(java.util.List<String> files) {
        long used = 0;
        for (String file : files) {
            used += (Long.parseLong(file.split("\\|")[1]) + 1023) / 1024;
        }
        return used;
    }

    private java.util.List<String> sdFiles(SimDrone drone) {
        return files(drone, 0);
    }

    /** A storage's media (album storage type: 0 SD card, 1 eMMC) as the album lists them ("path|size|time"). */
    private java.util.List<String> files(SimDrone drone, int storage) {
        JsonObject params = new JsonObject();
        params.addProperty("storagetype", storage);
        JsonObject list = drone.media().reply(drone, albumRequest("GetFileInfo", params));
        java.util.List<String> files = new java.util.ArrayList<>();
        for (JsonElement file : list.getAsJsonArray("pathlist")) {
            files.add(file.getAsJsonObject().get("path").getAsString());
        }
        return files;
    }

    private SimFrame albumRequest(String method, JsonObject params) {
        return new SimFrame((short) 1552, SimFrame.APP_NODE, (short) mNode, (short) 0,
                method(method, params).toString().getBytes(StandardCharsets.UTF_8));
    }

    /** One tick of a running format of a storage: its status to report; at its end its media are deleted. */
    private String format(SimDrone drone, AtomicInteger formatting, int storage, String status) {
        int left = formatting.getAndUpdate(n -> n >= 0 ? n - 1 : n);
        if (left != 0) {
            return status;
        }
        for (String file : files(drone, storage)) {
            JsonObject params = new JsonObject();
            params.addProperty("storagetype", storage);
            params.addProperty("path", file.split("\\|")[0]);
            drone.media().reply(drone, albumRequest("DelInfo", params));
        }
        return "FormatSuccess";
    }

    /** Photos asked for and not yet taken: the camera takes them on its next tick, after the answer. */
    private final AtomicInteger mShutter = new AtomicInteger();

    @Override
    protected JsonObject reply(SimDrone drone, SimFrame request) {
        JsonObject out = super.reply(drone, request);
        String method = out.get("method").getAsString();
        if (request.type == 0x2001) {
            out.addProperty("status", 1);
        } else if (request.type == 0x2003) {
            JsonElement wifi = drone.get("camera:wifi");
            if (wifi == null) {
                JsonObject config = new JsonObject();
                config.addProperty("status", 1);
                config.addProperty("ssid", "IXT-XL720");
                config.addProperty("passwd", "12345678");
                wifi = config;
            }
            out.add("params", wifi);
        } else if ("StartTakePhotos".equals(method)) {
            mShutter.incrementAndGet();
        } else if ("StartRecording".equals(method)) {
            if (mRecordingSince.compareAndSet(0, System.currentTimeMillis())) {
                mRecordingStarted.set(true);
            }
        } else if ("StopRecording".equals(method)) {
            long since = mRecordingSince.getAndSet(0);
            if (since > 0) {
                mRecorded.set(System.currentTimeMillis() - since);
            }
        } else if ("StartFormatSDCard".equals(method)) {
            mFormatting.set(2);
        } else if ("StartFormatMMC".equals(method)) {
            mMmcFormatting.set(2);
        } else if ("StartFactoryReset".equals(method)) {
            FACTORY.forEach((key, value) -> drone.put(key, com.google.gson.JsonParser.parseString(value)));
        } else if ("GetMMCStatus".equals(method) && hasEmmc(drone)) {
            out.add("params", mmc(drone));
            out.add("result", out.get("params"));
        } else if ("GetSDCardStatus".equals(method)) {
            out.add("params", sdCard(drone));
            out.add("result", out.get("params"));
        } else if ("GetAllSettings".equals(method)) {
            // Its storages as the settings name them: the SD card, the eMMC and the storage in use.
            JsonObject all = new JsonObject();
            all.add("SDCardStatus", sdCard(drone));
            JsonObject mmc = hasEmmc(drone) ? mmc(drone) : new JsonObject();
            if (!hasEmmc(drone)) {
                mmc.addProperty("MMCStatus", "NoCard");
            }
            all.add("MMCStatus", mmc);
            JsonObject storage = new JsonObject();
            storage.addProperty("StorageType", storage(drone));
            all.add("StorageType", storage);
            out.add("result", all);
        }
        return out;
    }

    private void takePhotos(SimDrone drone) {
        for (; mShutter.get() > 0; mShutter.decrementAndGet()) {
            String mode = currentMode(drone);
            drone.send(report("PhotoTakingStarted", taking(mode)));
            mPhotos++;
            // Each file of the type set (JPG, DNG, or JPG+DNG: both), the first one reported.
            String[] types = setting(drone, "CameraHandler:PhotoTakingSettings").get("PicType").getAsString().split("\\+");
            JsonObject taken = null;
            for (String type : types) {
                JsonObject saved = photo(drone, mode, String.format(Locale.US, "DCIM/100MEDIA/IXT_%04d.%s", 100 + mPhotos, type), 1, 1);
                taken = taken == null ? saved : taken;
            }
            drone.send(report("PhotoTaken", taken));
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

    /** Seconds the running time-lapse has shot (pauses aside), -1 while none runs. */
    private int mMotionDelaySeconds = -1;

    /**
     * While the flight controller flies a time-lapse (MOTION_DELAY, or MOTION_DELAY_PAUSE when paused)
     * the camera reports its MotionDelayShotStatus each second: shooting (1) or paused (2), a photo
     * each interval set towards the photos of the video duration set (30 a second); once it has
     * stopped, stopped (0) with its totals.
     */
    private void motionDelay(SimDrone drone) {
        JsonElement mode = drone.get("flight:FlyMode");
        int flyMode = mode != null && mode.isJsonPrimitive() ? mode.getAsInt() : 0;
        boolean running = flyMode == FlightHandler.MOTION_DELAY || flyMode == FlightHandler.MOTION_DELAY_PAUSE;
        if (!running && mMotionDelaySeconds < 0) {
            return;
        }
        mMotionDelaySeconds = Math.max(0, mMotionDelaySeconds + (flyMode == FlightHandler.MOTION_DELAY ? 1 : 0));
        int interval = Math.max(1, setting(drone, "CameraHandler:MotionDelayShotInterval").get("Interval").getAsInt());
        int total = setting(drone, "CameraHandler:MotionDelayShotDuration").get("Duration").getAsInt() * 30;
        JsonObject status = new JsonObject();
        status.addProperty("PhotoNum", Math.min(total, mMotionDelaySeconds / interval));
        status.addProperty("PhotoTime", mMotionDelaySeconds);
        status.addProperty("Status", !running ? 0 : flyMode == FlightHandler.MOTION_DELAY ? 1 : 2);
        status.addProperty("TotalPhotoNum", total);
        status.addProperty("TotalPhotoTime", (long) total * interval);
        drone.send(report("MotionDelayShotStatus", status));
        if (!running) {
            mMotionDelaySeconds = -1;
        }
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

    /** The photo (a JPEG, or a TIFF for a DNG) joins the media; the report names it (PhotoTakenSuccess). */
    private JsonObject photo(SimDrone drone, String mode, String path, int step, int total) {
        byte[] picture = image(new Color(Color.HSBtoRGB(step / (float) total, 0.6f, 0.9f)), path.endsWith(".DNG") ? "tiff" : "jpg");
        drone.media().add(drone, path, picture);
        JsonObject data = taking(mode);
        data.addProperty("CurrentStep", step);
        data.addProperty("TotalStep", total);
        return saved(data, path, picture.length);
    }

    /** The report's data with the saved file: its path, size and time. */
    private static JsonObject saved(JsonObject data, String path, int size) {
        data.addProperty("FilePath", "/" + path);
        data.addProperty("FileSize", size);
        data.addProperty("FileModifyTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        return data;
    }

    /** A 160x120 picture of one colour in the image format (jpg, tiff), as the camera takes its photos. */
    static byte[] image(Color color, String format) {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 160, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, format, out);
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

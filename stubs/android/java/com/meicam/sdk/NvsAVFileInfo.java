// Stand-in for the Meishe video SDK (com.meicam.sdk): what a media file holds, read with ffprobe through the
// ffmpeg-kit stand-in (Debian's ffmpeg package).
package com.meicam.sdk;

import com.arthenica.ffmpegkit.FFprobeKit;
import com.arthenica.ffmpegkit.FFprobeSession;
import com.arthenica.ffmpegkit.ReturnCode;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class NvsAVFileInfo {
    public static final int AV_FILE_TYPE_UNKNOWN = -1;
    public static final int AV_FILE_TYPE_AUDIOVIDEO = 0;
    public static final int AV_FILE_TYPE_AUDIO = 1;
    public static final int AV_FILE_TYPE_IMAGE = 2;

    private static final Map<String, NvsAVFileInfo> CACHE = new HashMap<>();

    private int type = AV_FILE_TYPE_UNKNOWN;
    private long duration;
    private int width;
    private int height;
    private boolean hasAudio;

    /** Probes a file; null when it is missing or no media. */
    static synchronized NvsAVFileInfo probe(String path) {
        if (path == null) return null;
        File file = new File(path);
        if (!file.isFile()) return null;
        String key = path + "@" + file.lastModified() + ":" + file.length();
        NvsAVFileInfo cached = CACHE.get(key);
        if (cached != null) return cached;
        FFprobeSession session = FFprobeKit.execute("-v error -show_entries "
                + "format=duration,format_name:stream=codec_type,width,height -of default=nw=1 \"" + path + "\"");
        if (!ReturnCode.isSuccess(session.getReturnCode())) return null;
        NvsAVFileInfo info = new NvsAVFileInfo();
        boolean video = false;
        String format = "";
        for (String line : session.getOutput().split("\n")) {
            String[] kv = line.trim().split("=", 2);
            if (kv.length < 2) continue;
            switch (kv[0]) {
                case "codec_type":
                    if ("video".equals(kv[1])) video = true;
                    if ("audio".equals(kv[1])) info.hasAudio = true;
                    break;
                case "width":
                    if (info.width == 0) info.width = parseInt(kv[1]);
                    break;
                case "height":
                    if (info.height == 0) info.height = parseInt(kv[1]);
                    break;
                case "duration":
                    try {
                        info.duration = (long) (Double.parseDouble(kv[1]) * 1000000);
                    } catch (NumberFormatException ignored) {
                        // an image has no duration
                    }
                    break;
                case "format_name":
                    format = kv[1];
                    break;
                default:
                    break;
            }
        }
        boolean image = video && (format.startsWith("image2") || format.endsWith("_pipe") || info.duration <= 0);
        if (image) {
            info.type = AV_FILE_TYPE_IMAGE;
            info.duration = 0;
        } else if (video) {
            info.type = AV_FILE_TYPE_AUDIOVIDEO;
        } else if (info.hasAudio) {
            info.type = AV_FILE_TYPE_AUDIO;
        } else {
            return null;
        }
        CACHE.put(key, info);
        return info;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getAVFileType() {
        return type;
    }

    /** In microseconds; 0 for an image. */
    public long getDuration() {
        return duration;
    }

    /**
     * At most one: 1 for any image or video file and 0 for audio, unlike the Meishe SDK, which
     * counts the file's video streams.
     */
    public int getVideoStreamCount() {
        return type == AV_FILE_TYPE_AUDIO ? 0 : 1;
    }

    /**
     * Likewise 0 or 1, however many audio streams the file holds.
     */
    public int getAudioStreamCount() {
        return hasAudio ? 1 : 0;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

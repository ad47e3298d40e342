// Stand-in for the Meishe video SDK (com.meicam.sdk, proprietary, not served): the engine. It creates
// timelines, keeps each one's playhead, "plays" a timeline by moving its playhead with the clock on the main
// thread (with the position, end and state callbacks), and compiles a timeline to an .mp4 through the
// ffmpeg-kit stand-in (Debian's ffmpeg) from the clips' files and in/out points; effects, transitions,
// captions and stickers are not rendered. The licence file named at init is not read.
package com.meicam.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.ReturnCode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NvsStreamingContext {
    public static final int STREAMING_ENGINE_STATE_STOPPED = 0;
    public static final int STREAMING_ENGINE_STATE_PLAYBACK = 3;
    public static final int STREAMING_ENGINE_STATE_SEEKING = 4;
    public static final int STREAMING_ENGINE_STATE_COMPILE = 5;

    public static final int COMPILE_VIDEO_RESOLUTION_GRADE_360 = 0;
    public static final int COMPILE_VIDEO_RESOLUTION_GRADE_480 = 1;
    public static final int COMPILE_VIDEO_RESOLUTION_GRADE_720 = 2;
    public static final int COMPILE_VIDEO_RESOLUTION_GRADE_1080 = 3;
    public static final int COMPILE_VIDEO_RESOLUTION_GRADE_2160 = 4;

    private static final int[] GRADE_SHORT_SIDE = {360, 480, 720, 1080, 2160};
    private static final int[] BITRATE_CRF = {28, 23, 18};
    private static final long TICK_MS = 40;

    public interface CompileCallback {
        void onCompileProgress(NvsTimeline timeline, int progress);

        void onCompileFinished(NvsTimeline timeline);

        void onCompileFailed(NvsTimeline timeline);
    }

    public interface CompileCallback2 {
        void onCompileCompleted(NvsTimeline timeline, boolean isCanceled);
    }

    public interface PlaybackCallback {
        void onPlaybackPreloadingCompletion(NvsTimeline timeline);

        void onPlaybackStopped(NvsTimeline timeline);

        void onPlaybackEOF(NvsTimeline timeline);
    }

    public interface PlaybackCallback2 {
        void onPlaybackTimelinePosition(NvsTimeline timeline, long position);
    }

    public interface SeekingCallback {
        void onSeekingTimelinePosition(NvsTimeline timeline, long position);
    }

    public interface StreamingEngineCallback {
        void onStreamingEngineStateChanged(int state);

        void onFirstVideoFramePresented(NvsTimeline timeline);
    }

    private static NvsStreamingContext instance;

    final Context context;
    private final NvsAssetPackageManager assetPackageManager = new NvsAssetPackageManager(this);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int state = STREAMING_ENGINE_STATE_STOPPED;
    private boolean defaultCaptionFade = true;

    private CompileCallback compileCallback;
    private CompileCallback2 compileCallback2;
    private PlaybackCallback playbackCallback;
    private PlaybackCallback2 playbackCallback2;
    private SeekingCallback seekingCallback;
    private StreamingEngineCallback streamingEngineCallback;

    private NvsTimeline playing;
    private long playStart;
    private long playEnd;
    private long playClockStart;
    private volatile boolean compileCanceled;
    private final Runnable tick = this::tick;

    private NvsStreamingContext(Context context) {
        this.context = context;
    }

    /** Starts the engine once; later calls return the same one. */
    public static synchronized NvsStreamingContext init(Context context, String licensePath, int flags) {
        // The flags are ignored here, while the SDK takes them as engine options; a later init
        // with another context still returns the first engine.
        if (instance == null) {
            instance = new NvsStreamingContext(context.getApplicationContext());
        }
        return instance;
    }

    /** The engine, or null before init. */
    public static NvsStreamingContext getInstance() {
        return instance;
    }

    public NvsAssetPackageManager getAssetPackageManager() {
        return assetPackageManager;
    }

    public void setDefaultCaptionFade(boolean fade) {
        // The setting is only stored: no caption is drawn here, so nothing reads it.
        defaultCaptionFade = fade;
    }

    public NvsTimeline createTimeline(NvsVideoResolution resolution) {
        if (resolution == null || resolution.imageWidth <= 0 || resolution.imageHeight <= 0) return null;
        return new NvsTimeline(resolution);
    }

    public boolean removeTimeline(NvsTimeline timeline) {
        // Only playback of this timeline stops here; the timeline is not released and stays
        // usable, whereas the SDK frees a removed timeline.
        if (timeline != null && timeline == playing) stop();
        return timeline != null;
    }

    public boolean connectTimelineWithLiveWindow(NvsTimeline timeline, NvsLiveWindow liveWindow) {
        if (timeline == null || liveWindow == null) return false;
        liveWindow.timeline = timeline;
        liveWindow.invalidate();
        return true;
    }

    public long getTimelineCurrentPosition(NvsTimeline timeline) {
        return timeline == null ? 0 : timeline.position;
    }

    public int getStreamingEngineState() {
        return state;
    }

    private void setState(int newState) {
        if (state == newState) return;
        state = newState;
        if (streamingEngineCallback != null) streamingEngineCallback.onStreamingEngineStateChanged(newState);
    }

    public boolean seekTimeline(NvsTimeline timeline, long timestamp, int videoSizeMode, int flags) {
        // Seeking is immediate here and draws no frame: the playhead is set, the seeking callback
        // fires and the state goes back to stopped before this returns. videoSizeMode and flags
        // are ignored, while the SDK renders the frame at the new position into the live window.
        if (timeline == null || state == STREAMING_ENGINE_STATE_COMPILE) return false;
        if (playing != null) pause(false);
        timeline.position = Math.max(0, Math.min(timestamp, timeline.getDuration()));
        setState(STREAMING_ENGINE_STATE_SEEKING);
        if (seekingCallback != null) seekingCallback.onSeekingTimelinePosition(timeline, timeline.position);
        setState(STREAMING_ENGINE_STATE_STOPPED);
        return true;
    }

    /** Plays from start to end (end <= 0 or past the end: to the end of the timeline). */
    public boolean playbackTimeline(NvsTimeline timeline, long start, long end, int videoSizeMode, boolean preload, int flags) {
        // videoSizeMode and flags are ignored. Preloading completion is reported at once when
        // preload is set, and the first frame is reported as presented though no frame is drawn,
        // unlike the SDK, which renders the video.
        if (timeline == null || state == STREAMING_ENGINE_STATE_COMPILE) return false;
        if (playing != null) pause(false);
        long duration = timeline.getDuration();
        playEnd = end <= 0 || end > duration ? duration : end;
        playStart = Math.max(0, Math.min(start, playEnd));
        timeline.position = playStart;
        playing = timeline;
        playClockStart = SystemClock.uptimeMillis();
        setState(STREAMING_ENGINE_STATE_PLAYBACK);
        if (preload && playbackCallback != null) playbackCallback.onPlaybackPreloadingCompletion(timeline);
        if (streamingEngineCallback != null) streamingEngineCallback.onFirstVideoFramePresented(timeline);
        handler.postDelayed(tick, TICK_MS);
        return true;
    }

    private void tick() {
        NvsTimeline timeline = playing;
        if (timeline == null) return;
        long pos = playStart + (SystemClock.uptimeMillis() - playClockStart) * 1000;
        boolean eof = pos >= playEnd;
        timeline.position = eof ? playEnd : pos;
        if (playbackCallback2 != null) playbackCallback2.onPlaybackTimelinePosition(timeline, timeline.position);
        if (eof) {
            playing = null;
            setState(STREAMING_ENGINE_STATE_STOPPED);
            if (playbackCallback != null) playbackCallback.onPlaybackEOF(timeline);
        } else {
            handler.postDelayed(tick, TICK_MS);
        }
    }

    private void pause(boolean notifyStopped) {
        NvsTimeline timeline = playing;
        handler.removeCallbacks(tick);
        playing = null;
        if (timeline == null) return;
        timeline.position = Math.min(playEnd, playStart + (SystemClock.uptimeMillis() - playClockStart) * 1000);
        setState(STREAMING_ENGINE_STATE_STOPPED);
        if (notifyStopped && playbackCallback != null) playbackCallback.onPlaybackStopped(timeline);
    }

    /** Stops playback where it is; the playhead stays there. */
    public void stop() {
        pause(true);
    }

    public void pausePlayback() {
        pause(false);
    }

    /** True unless a timeline is playing. */
    public boolean isPlaybackPaused() {
        return playing == null;
    }

    /**
     * Compiles [start, end) of the timeline's first video track (and its audio tracks) to outputPath in the
     * background; the callbacks report on the main thread. False when it can't start.
     */
    public boolean compileTimeline(NvsTimeline timeline, long start, long end, String outputPath,
                                   int resolutionGrade, int bitrateGrade, int flags) {
        NvsVideoTrack track = timeline == null ? null : timeline.getVideoTrackByIndex(0);
        if (track == null || track.getClipCount() == 0 || outputPath == null || state == STREAMING_ENGINE_STATE_COMPILE) {
            return false;
        }
        if (playing != null) pause(true);
        long duration = timeline.getDuration();
        long to = end <= 0 || end > duration ? duration : end;
        long from = Math.max(0, Math.min(start, to));
        if (to <= from) return false;
        File parent = new File(outputPath).getAbsoluteFile().getParentFile();
        if (parent != null) parent.mkdirs();
        // bitrateGrade picks an x264 quality level (CRF 28, 23 or 18) rather than a target bitrate
        // as in the SDK, and flags are ignored.
        String[] arguments = ffmpegArguments(timeline, track, from, to, outputPath,
                GRADE_SHORT_SIDE[Math.max(0, Math.min(resolutionGrade, GRADE_SHORT_SIDE.length - 1))],
                BITRATE_CRF[Math.max(0, Math.min(bitrateGrade, BITRATE_CRF.length - 1))]);
        compileCanceled = false;
        setState(STREAMING_ENGINE_STATE_COMPILE);
        // Progress is reported only as 0 here and as 100 on success, whereas the SDK reports it in
        // steps while it encodes.
        if (compileCallback != null) compileCallback.onCompileProgress(timeline, 0);
        new Thread(() -> {
            FFmpegSession session = FFmpegKit.executeWithArguments(arguments);
            boolean ok = ReturnCode.isSuccess(session.getReturnCode()) && new File(outputPath).length() > 0;
            handler.post(() -> {
                setState(STREAMING_ENGINE_STATE_STOPPED);
                if (compileCanceled) {
                    new File(outputPath).delete();
                    if (compileCallback2 != null) compileCallback2.onCompileCompleted(timeline, true);
                } else if (ok) {
                    if (compileCallback != null) {
                        compileCallback.onCompileProgress(timeline, 100);
                        compileCallback.onCompileFinished(timeline);
                    }
                    if (compileCallback2 != null) compileCallback2.onCompileCompleted(timeline, false);
                } else if (compileCallback != null) {
                    compileCallback.onCompileFailed(timeline);
                }
            });
        }, "NvsCompile").start();
        return true;
    }

    /** Stops a running compile; it then ends as canceled. */
    public void pauseCompiling() {
        if (state == STREAMING_ENGINE_STATE_COMPILE) {
            compileCanceled = true;
            FFmpegKit.cancel();
        }
    }

    static String[] ffmpegArguments(NvsTimeline timeline, NvsVideoTrack track, long from, long to, String outputPath,
                                    int shortSide, int crf) {
        NvsVideoResolution res = timeline.getVideoRes();
        int width, height;
        if (res.imageWidth >= res.imageHeight) {
            height = shortSide;
            width = (int) Math.round((double) shortSide * res.imageWidth / res.imageHeight / 2) * 2;
        } else {
            width = shortSide;
            height = (int) Math.round((double) shortSide * res.imageHeight / res.imageWidth / 2) * 2;
        }
        List<String> args = new ArrayList<>();
        args.add("-y");
        StringBuilder filter = new StringBuilder();
        StringBuilder concat = new StringBuilder();
        int input = 0;
        for (NvsVideoClip clip : track.clips) {
            double length = clip.timelineLength() / 1e6;
            if (clip.image) {
                addAll(args, "-loop", "1", "-framerate", "30", "-t", seconds(length), "-i", clip.filePath);
            } else {
                addAll(args, "-ss", seconds(clip.trimIn / 1e6), "-t", seconds((clip.trimOut - clip.trimIn) / 1e6), "-i", clip.filePath);
            }
            double speed = clip.image ? 1.0 : (clip.trimOut - clip.trimIn) / 1e6 / length;
            filter.append(String.format(Locale.US, "[%d:v]setpts=(PTS-STARTPTS)/%s,scale=%d:%d:force_original_aspect_ratio=decrease,"
                            + "pad=%d:%d:(ow-iw)/2:(oh-ih)/2,setsar=1,fps=30,format=yuv420p[v%d];",
                    input, seconds(speed), width, height, width, height, input));
            // Only the left gain is applied to the clip's sound; the right gain set through
            // setVolumeGain is ignored, while the SDK applies each channel's gain.
            if (clip.hasAudio && !clip.image) {
                filter.append(String.format(Locale.US, "[%d:a]%svolume=%s,aresample=44100,aformat=sample_fmts=fltp:channel_layouts=stereo,"
                        + "apad,atrim=0:%s[a%d];", input, atempo(speed), seconds(clip.leftVolume), seconds(length), input));
            } else {
                filter.append(String.format(Locale.US, "anullsrc=r=44100:cl=stereo,atrim=0:%s[a%d];", seconds(length), input));
            }
            concat.append(String.format(Locale.US, "[v%d][a%d]", input, input));
            input++;
        }
        filter.append(concat).append(String.format(Locale.US, "concat=n=%d:v=1:a=1[v][main]", input));
        List<String> mixes = new ArrayList<>();
        for (NvsAudioTrack audioTrack : timeline.audioTracks) {
            for (NvsAudioClip clip : audioTrack.clips) {
                if (clip.getInPoint() >= to) continue;
                double length = clip.timelineLength() / 1e6;
                addAll(args, "-ss", seconds(clip.trimIn / 1e6), "-t", seconds((clip.trimOut - clip.trimIn) / 1e6), "-i", clip.filePath);
                long delay = clip.getInPoint() / 1000;
                // As with video clips, only leftVolume is applied here and the right gain is
                // ignored.
                filter.append(String.format(Locale.US, ";[%d:a]%svolume=%s,aresample=44100,aformat=sample_fmts=fltp:channel_layouts=stereo,"
                                + "afade=t=in:d=%s,afade=t=out:st=%s:d=%s,adelay=%d|%d[m%d]", input, atempo(clip.speed),
                        seconds(clip.leftVolume), seconds(clip.getFadeInDuration() / 1e6),
                        seconds(Math.max(0, length - clip.getFadeOutDuration() / 1e6)), seconds(clip.getFadeOutDuration() / 1e6),
                        delay, delay, input));
                mixes.add("[m" + input + "]");
                input++;
            }
        }
        String audio = "[main]";
        if (!mixes.isEmpty()) {
            filter.append(";[main]").append(String.join("", mixes))
                    .append(String.format(Locale.US, "amix=inputs=%d:duration=first:normalize=0[mixed]", mixes.size() + 1));
            audio = "[mixed]";
        }
        addAll(args, "-filter_complex", filter.toString(), "-map", "[v]", "-map", audio);
        if (from > 0) addAll(args, "-ss", seconds(from / 1e6));
        addAll(args, "-t", seconds((to - from) / 1e6), "-c:v", "libx264", "-preset", "veryfast", "-crf", String.valueOf(crf),
                "-pix_fmt", "yuv420p", "-c:a", "aac", "-b:a", "128k", "-movflags", "+faststart", outputPath);
        return args.toArray(new String[0]);
    }

    /** atempo filters that together change the tempo by speed (each one takes 0.5 to 2). */
    private static String atempo(double speed) {
        StringBuilder sb = new StringBuilder();
        while (speed > 2.0) {
            sb.append("atempo=2.0,");
            speed /= 2.0;
        }
        while (speed < 0.5) {
            sb.append("atempo=0.5,");
            speed /= 0.5;
        }
        if (Math.abs(speed - 1.0) > 1e-6) sb.append("atempo=").append(seconds(speed)).append(',');
        return sb.toString();
    }

    private static String seconds(double value) {
        return String.format(Locale.US, "%.6f", value);
    }

    private static void addAll(List<String> list, String... items) {
        for (String item : items) list.add(item);
    }

    /** What a media file holds, or null when it is no media. */
    public NvsAVFileInfo getAVFileInfo(String path) {
        return NvsAVFileInfo.probe(path);
    }

    public void setCompileCallback(CompileCallback callback) {
        compileCallback = callback;
    }

    public void setCompileCallback2(CompileCallback2 callback) {
        compileCallback2 = callback;
    }

    public void setPlaybackCallback(PlaybackCallback callback) {
        playbackCallback = callback;
    }

    public void setPlaybackCallback2(PlaybackCallback2 callback) {
        playbackCallback2 = callback;
    }

    public void setSeekingCallback(SeekingCallback callback) {
        seekingCallback = callback;
    }

    public void setStreamingEngineCallback(StreamingEngineCallback callback) {
        streamingEngineCallback = callback;
    }
}

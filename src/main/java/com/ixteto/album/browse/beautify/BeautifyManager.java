package com.ixteto.album.browse.beautify;

import com.meicam.sdk.NvsAudioTrack;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoClip;
import com.meicam.sdk.NvsVideoFx;
import com.meicam.sdk.NvsVideoResolution;
import com.meicam.sdk.NvsVideoTrack;

import java.util.ArrayList;

/**
 * Builds the one-key beautify timeline: the clips of initPath one after another on a video track
 * of the chosen aspect ratio (1080 px on the short side), then a filter over them and music
 * under them.
 */
public class BeautifyManager {
    private static final BeautifyManager INSTANCE = new BeautifyManager();
    private static final int SHORT_SIDE = 1080;
    private ArrayList<ClipInfo> clips = new ArrayList<>();
    private NvsTimeline timeline;

    private BeautifyManager() {
    }

    public static BeautifyManager getInstance() {
        return INSTANCE;
    }

    public void initPath(ArrayList<ClipInfo> clipInfos) {
        clips = clipInfos;
    }

    /**
     * Width over height of an AspectRatio_* flag; 16:9 for an unknown one.
     */
    static float ratioOf(int aspectRatioFlag) {
        switch (aspectRatioFlag) {
            case CreationConstants.AspectRatio_1v1: return 1f;
            case CreationConstants.AspectRatio_9v16: return 9f / 16;
            case CreationConstants.AspectRatio_4v3: return 4f / 3;
            case CreationConstants.AspectRatio_3v4: return 3f / 4;
            case CreationConstants.AspectRatio_18v9: return 2f;
            case CreationConstants.AspectRatio_9v18: return 0.5f;
            case CreationConstants.AspectRatio_21v9: return 7f / 3;
            case CreationConstants.AspectRatio_9v21: return 3f / 7;
            default: return 16f / 9;
        }
    }

    /**
     * Replaces the previous timeline with a new one holding the clips of initPath.
     */
    public void initTimeLine(int aspectRatioFlag) {
        NvsStreamingContext context = NvsStreamingContext.getInstance();
        if (timeline != null) {
            context.removeTimeline(timeline);
        }
        float ratio = ratioOf(aspectRatioFlag);
        NvsVideoResolution resolution = new NvsVideoResolution();
        // even sizes, as video encoders want them
        resolution.imageWidth = ratio >= 1 ? Math.round(SHORT_SIDE * ratio / 2) * 2 : SHORT_SIDE;
        resolution.imageHeight = ratio >= 1 ? SHORT_SIDE : Math.round(SHORT_SIDE / ratio / 2) * 2;
        resolution.bitDepth = 8;
        timeline = context.createTimeline(resolution);
        NvsVideoTrack track = timeline.appendVideoTrack();
        timeline.appendAudioTrack();
        for (ClipInfo clip : clips) {
            track.appendClip(clip.getFilePath());
        }
    }

    public NvsTimeline getTimeline() {
        return timeline;
    }

    /**
     * The first clip of the video track, the one a speed curve goes on.
     */
    public NvsVideoClip getCurVideoClip() {
        NvsVideoTrack track = timeline == null ? null : timeline.getVideoTrackByIndex(0);
        return track == null || track.getClipCount() == 0 ? null : track.getClipByIndex(0);
    }

    /**
     * Puts the packaged filter on every clip of the timeline, at its intensity.
     */
    public static void buildTimelineFilter(NvsTimeline timeline, VideoClipFxInfo fxInfo) {
        NvsVideoTrack track = timeline == null ? null : timeline.getVideoTrackByIndex(0);
        if (track == null || fxInfo == null || fxInfo.getFxId() == null) {
            return;
        }
        for (int i = 0; i < track.getClipCount(); i++) {
            NvsVideoFx fx = track.getClipByIndex(i).appendPackagedFx(fxInfo.getFxId());
            if (fx != null) {
                fx.setFilterIntensity(fxInfo.getFxIntensity());
            }
        }
    }

    /**
     * Lays the music on the first audio track (replacing what was there), each piece at its in
     * point with its trim.
     */
    public static void buildTimelineMusic(NvsTimeline timeline, ArrayList<MusicInfo> musics) {
        NvsAudioTrack track = timeline == null ? null : timeline.getAudioTrackByIndex(0);
        if (track == null) {
            return;
        }
        track.removeAllClips();
        for (MusicInfo music : musics) {
            if (music.getFilePath() != null) {
                track.addClip(music.getFilePath(), music.getInPoint(), music.getTrimIn(), music.getTrimOut());
            }
        }
    }
}

package com.ixteto.creation.utils;

import android.text.TextUtils;

import com.ixteto.creation.bean.TimelineData;
import com.ixteto.creation.edit.data.ClipInfo;
import com.ixteto.creation.edit.filter.VideoClipFxInfo;
import com.ixteto.creation.bean.MeicamVideoClip;
import com.ixteto.creation.replace.MeicamVideoTrack;
import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoClip;
import com.meicam.sdk.NvsVideoFx;
import com.meicam.sdk.NvsVideoResolution;
import com.meicam.sdk.NvsVideoTrack;

import java.util.List;

/**
 * Builds engine timelines from the edit state.
 */
public class TimelineUtil {
    /** The aspect ratio (AspectRatio value) of the media the edit started from. */
    public static int originRatio;

    public static NvsTimeline newTimeline(NvsVideoResolution resolution) {
        NvsStreamingContext context = NvsStreamingContext.getInstance();
        return context == null || resolution == null ? null : context.createTimeline(resolution);
    }

    /**
     * A timeline from TimelineData: its resolution, video track 0 with one clip per ClipInfo in order (range,
     * speed or speed curve, volume, filter, colour adjustments), an empty audio track 0 and the timeline
     * filter. The range each clip got is written back to its ClipInfo. Null without a resolution.
     */
    public static NvsTimeline createTimeline() {
        TimelineData data = TimelineData.instance();
        NvsTimeline timeline = newTimeline(data.getVideoResolution());
        if (timeline == null) {
            return null;
        }
        NvsVideoTrack track = timeline.appendVideoTrack();
        timeline.appendAudioTrack();
        for (ClipInfo info : data.getClipInfoData()) {
            NvsVideoClip clip = info.getTrimOut() > info.getTrimIn()
                    ? track.appendClip(info.getFilePath(), info.getTrimIn(), info.getTrimOut())
                    : track.appendClip(info.getFilePath());
            if (clip == null) {
                continue;
            }
            info.changeTrimIn(clip.getTrimIn());
            info.changeTrimOut(clip.getTrimOut());
            if (!TextUtils.isEmpty(info.getCurveSpeedString())) {
                clip.changeCurvesVariableSpeed(info.getCurveSpeedString(), true);
            } else if (info.getSpeed() > 0) {
                clip.changeSpeed(info.getSpeed(), true);
            }
            clip.setVolumeGain(info.getVolume(), info.getVolume());
            buildClipFilter(clip, info, info.getVideoClipFxInfo());
            if (info.getBrightnessVal() != 0 || info.getContrastVal() != 0 || info.getSaturationVal() != 0
                    || info.getHighLight() != 0 || info.getShadow() != 0) {
                CreationUtils.resetFxWithClip(null, clip.appendBuiltinFx("BasicImageAdjust"), info);
            }
            if (info.getSharpenVal() != 0) {
                CreationUtils.resetFxWithClip(clip.appendBuiltinFx("Sharpen"), null, info);
            }
        }
        if (data.getVideoClipFxData() != null) {
            buildTimelineFilter(timeline, data.getVideoClipFxData());
        }
        return timeline;
    }

    /**
     * The edit resolution for a clip: its own ratio, the short side at the compile resolution (even sizes).
     * 16:9 when the file can't be read.
     */
    public static NvsVideoResolution getVideoEditResolutionByClip(String path) {
        NvsAVFileInfo info = NvsStreamingContext.getInstance().getAVFileInfo(path);
        int shortSide = ParameterSettingValues.instance().getCompileVideoRes();
        NvsVideoResolution resolution = new NvsVideoResolution();
        int width = info == null ? 0 : info.getWidth();
        int height = info == null ? 0 : info.getHeight();
        if (width <= 0 || height <= 0) {
            width = 16;
            height = 9;
        }
        if (width >= height) {
            resolution.imageHeight = shortSide;
            resolution.imageWidth = (int) Math.round((double) shortSide * width / height / 2) * 2;
        } else {
            resolution.imageWidth = shortSide;
            resolution.imageHeight = (int) Math.round((double) shortSide * height / width / 2) * 2;
        }
        resolution.bitDepth = ParameterSettingValues.instance().getBitDepth();
        return resolution;
    }

    /** Lays each track's clips on the video track of its index (appending tracks as needed), replacing what was there. */
    public static void fillTrack(NvsTimeline timeline, List<MeicamVideoTrack> tracks) {
        if (timeline == null || tracks == null) {
            return;
        }
        for (MeicamVideoTrack meicamTrack : tracks) {
            while (timeline.videoTrackCount() <= meicamTrack.getIndex()) {
                timeline.appendVideoTrack();
            }
            NvsVideoTrack track = timeline.getVideoTrackByIndex(meicamTrack.getIndex());
            track.removeAllClips();
            for (MeicamVideoClip clip : meicamTrack.getClipInfoList()) {
                track.appendClip(clip.getFilePath(), clip.getTrimIn(), clip.getTrimOut());
            }
        }
    }

    /** Puts the filter on every clip of the timeline's first video track. */
    public static void buildTimelineFilter(NvsTimeline timeline, VideoClipFxInfo fxInfo) {
        NvsVideoTrack track = timeline == null ? null : timeline.getVideoTrackByIndex(0);
        if (track == null) {
            return;
        }
        for (int i = 0; i < track.getClipCount(); i++) {
            buildClipFilter(track.getClipByIndex(i), null, fxInfo);
        }
    }

    /** Replaces the clip's filter with the one fxInfo names (none when it names none). */
    public static void buildClipFilter(NvsVideoClip clip, ClipInfo clipInfo, VideoClipFxInfo fxInfo) {
        if (clip == null) {
            return;
        }
        removeAllVideoFx(clip);
        if (fxInfo == null || TextUtils.isEmpty(fxInfo.getFxId())) {
            return;
        }
        NvsVideoFx fx = fxInfo.getFxMode() == VideoClipFxInfo.FXMODE_BUILTIN
                ? clip.appendBuiltinFx(fxInfo.getFxId()) : clip.appendPackagedFx(fxInfo.getFxId());
        if (fx != null) {
            fx.setFilterIntensity(fxInfo.getFxIntensity());
        }
    }

    /** Removes the clip's filters; its colour adjustment and sharpening stay. */
    public static void removeAllVideoFx(NvsVideoClip clip) {
        if (clip == null) {
            return;
        }
        for (int i = clip.getFxCount() - 1; i >= 0; i--) {
            String name = clip.getFxByIndex(i).getBuiltinVideoFxName();
            if (!"BasicImageAdjust".equals(name) && !"Sharpen".equals(name)) {
                clip.removeFx(i);
            }
        }
    }
}

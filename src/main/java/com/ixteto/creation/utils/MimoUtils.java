package com.ixteto.creation.utils;

import android.text.TextUtils;

import com.ixteto.creation.bean.MiMoLocalData;
import com.ixteto.creation.bean.ShotVideoInfo;
import com.meicam.sdk.NvsAudioTrack;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoClip;
import com.meicam.sdk.NvsVideoTrack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lays the selected template on a timeline.
 */
public class MimoUtils {

    /**
     * Video track 0 gets one clip per shot in order (the shot's medium, or its converted copy, from 0 for the
     * shot's duration at its speed, with its filter and the transition after it); audio track 0 gets the
     * template's music for the length of the shots.
     */
    public static void rebuildTimelineByTemplate(NvsTimeline timeline) {
        MiMoLocalData data = NvMiMoContext.getInstance() == null ? null : NvMiMoContext.getInstance().getSelectedMimoData();
        if (timeline == null || data == null) {
            return;
        }
        NvsVideoTrack track = timeline.videoTrackCount() > 0 ? timeline.getVideoTrackByIndex(0) : timeline.appendVideoTrack();
        NvsAudioTrack audioTrack = timeline.audioTrackCount() > 0 ? timeline.getAudioTrackByIndex(0) : timeline.appendAudioTrack();
        track.removeAllClips();
        audioTrack.removeAllClips();
        List<ShotVideoInfo> shots = data.getTotalShotVideoInfos();
        List<ShotVideoInfo> appended = new ArrayList<>();
        for (ShotVideoInfo shot : shots) {
            String path = shot.isConvertFlag() && !TextUtils.isEmpty(shot.getConverClipPath())
                    ? shot.getConverClipPath() : shot.getVideoClipPath();
            NvsVideoClip clip = track.appendClip(path, 0, shot.getDuration());
            if (clip == null) {
                continue;
            }
            appended.add(shot);
            if (shot.getSpeed() > 0 && shot.getSpeed() != 1f) {
                clip.changeSpeed(shot.getSpeed(), true);
            }
            if (!TextUtils.isEmpty(shot.getFx())) {
                clip.appendPackagedFx(shot.getFx());
            }
        }
        for (int i = 0; i < appended.size() - 1 && i < track.getClipCount() - 1; i++) {
            if (!TextUtils.isEmpty(appended.get(i).getTrans())) {
                track.setPackagedTransition(i, appended.get(i).getTrans());
            }
        }
        String music = data.getMusicFilePath();
        if (!TextUtils.isEmpty(music) && new File(music).isFile()) {
            audioTrack.addClip(music, 0, 0, timeline.getDuration());
        }
    }
}

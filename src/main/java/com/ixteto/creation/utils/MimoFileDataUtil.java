package com.ixteto.creation.utils;

import com.ixteto.creation.bean.MiMoLocalData;
import com.ixteto.creation.bean.ShotDataInfo;
import com.ixteto.creation.bean.ShotVideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Prepares the shots read from a template's info.json.
 */
public class MimoFileDataUtil {

    /** Numbers the template's shots in order and puts each on the main track of its own ShotDataInfo. */
    public static void updateShotClipInfos(MiMoLocalData data) {
        List<ShotDataInfo> shotDataInfos = new ArrayList<>();
        List<ShotVideoInfo> shots = data.getShotInfos();
        if (shots != null) {
            for (int i = 0; i < shots.size(); i++) {
                ShotVideoInfo shot = shots.get(i);
                shot.setShot(i);
                ShotDataInfo info = new ShotDataInfo();
                info.setMainTrackVideoInfo(shot);
                info.setSubTrackVideoInfos(new ArrayList<>());
                shotDataInfos.add(info);
            }
        }
        data.setShotDataInfos(shotDataInfos);
    }
}

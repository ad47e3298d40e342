package com.ixteto.drone.sdk.expose.mission.data;

import com.google.gson.annotations.SerializedName;

/**
 * Everything a mission upload carries (MissionMsg params): the common mission info and the part
 * of the one mission type it is for; the other parts stay null and are left out of the JSON.
 */
public class MissionAllInternal {
    @SerializedName("FMUMissionInfo")
    public MissionSingleInfo FMUMissionInfo;
    @SerializedName("TimelapsePhoto")
    public MotionDelayInfo timelapsePhoto;
    @SerializedName("OneShotVideo")
    public OneShotVideo oneShotVideo;
    @SerializedName("PortraitPhoto")
    public PortraitPhoto portraitPhoto;
    @SerializedName("PanoramaInfo")
    public PanoramaBean panoramaInfo;

    public void setFMUMissionInfo(MissionSingleInfo info) {
        FMUMissionInfo = info;
    }
}

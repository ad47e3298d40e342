/*
 * Portrait mission: the common Mission controls plus a target position, a follow state, portrait
 * parameters and a flight lock, each reporting back through a callback. Unlike the one-shot video
 * mission, it has no track mode.
 */
package com.ixteto.drone.sdk.expose.mission.infc;

import com.ixteto.drone.sdk.expose.mission.data.MissionSingleInfo;
import com.ixteto.drone.sdk.expose.mission.data.PortraitPhoto;
import com.ixteto.drone.sdk.expose.module.flight.data.TrackingTarget;
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam;

public interface PortraitMission extends Mission {
    /**
     * 设置目标位置:设置跟随目标位置，只在状态=3（图传跟踪）时有效
     */
    void setTargetLocation(TrackingTarget target, CallbackWithNoParam callback);

    /**
     * 设置状态 0:退出跟随 1:设置航点跟随 2:影像跟随 3:图传跟随
     */
    void setState(int state, CallbackWithNoParam callback);

    /**
     * 人像拍照参数设置
     */
    void sendMissionInfo(MissionSingleInfo mission, PortraitPhoto portraitPhoto, CallbackWithNoParam callback);

    /**
     * 飞行锁定模式
     */
    void setFlyLock(boolean lock, CallbackWithNoParam callback);

    /**
     * Forwards a null callback, as the two overloads below also do.
     */
    default void setState(int state) {
        setState(state, null);
    }

    /**
     * Sends the common mission info together with the portrait part.
     */
    default void sendMissionInfo(MissionSingleInfo mission, PortraitPhoto portraitPhoto) {
        sendMissionInfo(mission, portraitPhoto, null);
    }

    default void setFlyLock(boolean lock) {
        setFlyLock(lock, null);
    }
}

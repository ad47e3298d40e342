/*
 * One-shot video mission: on top of the common Mission controls it takes a target position, a
 * follow state, a track mode, its parameters and a flight lock. Every call except setTrackMode
 * reports back through a callback.
 */
package com.ixteto.drone.sdk.expose.mission.infc;

import com.ixteto.drone.sdk.expose.mission.data.MissionSingleInfo;
import com.ixteto.drone.sdk.expose.mission.data.OneShotVideo;
import com.ixteto.drone.sdk.expose.module.flight.data.TrackingTarget;
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam;

public interface OneShortVideoMission extends Mission {
    /**
     * 设置目标位置:设置跟随目标位置，只在状态=3（图传跟踪）时有效
     */
    void setTargetLocation(TrackingTarget target, CallbackWithNoParam callback);

    /**
     * 设置状态 0:退出跟随 1:设置航点跟随 2:影像跟随 3:图传跟随
     */
    void setState(int state, CallbackWithNoParam callback);

    /**
     * 设置跟随状态
     */
    void setTrackMode(int mode);

    /**
     * 一键视频参数设置
     */
    void sendMissionInfo(MissionSingleInfo mission, OneShotVideo oneShotVideo, CallbackWithNoParam callback);

    /**
     * 飞行锁定模式
     */
    void setFlyLock(boolean lock, CallbackWithNoParam callback);

    /**
     * Overloads below forward a null callback to the matching method.
     */
    default void setState(int state) {
        setState(state, null);
    }

    /**
     * Sends the common mission info together with the one-shot video part.
     */
    default void sendMissionInfo(MissionSingleInfo mission, OneShotVideo oneShotVideo) {
        sendMissionInfo(mission, oneShotVideo, null);
    }

    default void setFlyLock(boolean lock) {
        setFlyLock(lock, null);
    }
}

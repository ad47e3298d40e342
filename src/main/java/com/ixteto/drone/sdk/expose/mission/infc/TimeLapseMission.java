/*
 * Time-lapse mission: started in one call that carries its type, the waypoint mission info and the
 * MotionDelayInfo timing, then ended with its own stopMission. It also has a flight lock, and
 * unlike the other missions it declares no callback-less overloads of its own.
 */
package com.ixteto.drone.sdk.expose.mission.infc;

import com.ixteto.drone.sdk.expose.mission.data.MissionSingleInfo;
import com.ixteto.drone.sdk.expose.mission.data.MotionDelayInfo;
import com.ixteto.drone.sdk.expose.module.camera.data.TimeLapseTypeEnum;
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam;

public interface TimeLapseMission extends Mission {
    /**
     * timeLapseTypeEnum    延时摄影类型 航点 定点 ...
     * mission 航点坐标
     * motionDelayInfo 移动第一点延时时间和末位延时时间
     */
    void startMission(TimeLapseTypeEnum timeLapseTypeEnum, MissionSingleInfo mission, MotionDelayInfo motionDelayInfo, CallbackWithNoParam callback);

    /**
     * 停止任务
     */
    void stopMission(CallbackWithNoParam callback);

    /**
     * 飞行中是否锁屏 true 锁屏 false 不锁屏
     */
    void setFlyLock(boolean lock, CallbackWithNoParam callbackWithNoParam);
}

package com.ixteto.drone.sdk.expose.mission.infc

import com.ixteto.drone.sdk.expose.mission.data.MissionSingleInfo
import com.ixteto.drone.sdk.expose.mission.data.OneShotVideo
import com.ixteto.drone.sdk.expose.module.flight.data.TrackingTarget
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam

/**
 * setTargetLocation takes effect only in state 3, and unlike the other calls its callback is
 * required. setTrackMode takes no callback at all.
 */
interface OneShortVideoMission : Mission {
    /**
     * 设置目标位置:设置跟随目标位置，只在状态=3（图传跟踪）时有效
     */
    fun setTargetLocation(target: TrackingTarget, callback: CallbackWithNoParam)

    /**
     * 设置状态 0:退出跟随 1:设置航点跟随 2:影像跟随 3:图传跟随
     */
    fun setState(state: Int, callback: CallbackWithNoParam? = null)

    /**
     * 设置跟随状态
     */
    fun setTrackMode(mode: Int)

    /**
     * 一键视频参数设置
     */
    fun sendMissionInfo(mission: MissionSingleInfo, oneShotVideo: OneShotVideo, callback: CallbackWithNoParam? = null)

    /**
     * 飞行锁定模式
     */
    fun setFlyLock(lock: Boolean, callback: CallbackWithNoParam? = null)
}

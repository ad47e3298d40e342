package com.ixteto.drone.sdk.expose.mission.infc

import com.ixteto.drone.sdk.expose.mission.data.MissionSingleInfo
import com.ixteto.drone.sdk.expose.mission.data.PortraitPhoto
import com.ixteto.drone.sdk.expose.module.flight.data.TrackingTarget
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam

/**
 * Uses the same state codes as OneShortVideoMission. setTargetLocation works only in state 3 and
 * needs a callback. Settings are sent with a PortraitPhoto.
 */
interface PortraitMission : Mission {

    /**
     * 设置目标位置:设置跟随目标位置，只在状态=3（图传跟踪）时有效
     */
    fun setTargetLocation(target: TrackingTarget, callback: CallbackWithNoParam)

    /**
     * 设置状态 0:退出跟随 1:设置航点跟随 2:影像跟随 3:图传跟随
     */
    fun setState(state: Int, callback: CallbackWithNoParam? = null)

    /**
     * 人像拍照参数设置
     */
    fun sendMissionInfo(mission: MissionSingleInfo, portraitPhoto: PortraitPhoto, callback: CallbackWithNoParam? = null)

    /**
     * 飞行锁定模式
     */
    fun setFlyLock(lock: Boolean, callback: CallbackWithNoParam? = null)
}

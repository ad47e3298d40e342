package com.ixteto.drone.sdk.expose.mission.infc

import com.ixteto.drone.sdk.expose.mission.data.MissionSingleInfo
import com.ixteto.drone.sdk.expose.mission.data.MotionDelayInfo
import com.ixteto.drone.sdk.expose.module.camera.data.TimeLapseTypeEnum
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam

/**
 * Has its own startMission and stopMission beside the inherited start and stop. Here every
 * callback is required, and none defaults to null.
 */
interface TimeLapseMission :Mission{

    /**
     * timeLapseTypeEnum    延时摄影类型 航点 定点 ...
     * mission 航点坐标
     * motionDelayInfo 移动第一点延时时间和末位延时时间
     */
    fun startMission(timeLapseTypeEnum: TimeLapseTypeEnum, mission: MissionSingleInfo, motionDelayInfo: MotionDelayInfo,callback: CallbackWithNoParam)

    /**
     * 停止任务
     */
    fun stopMission(callback: CallbackWithNoParam)

    /**
     * 飞行中是否锁屏 true 锁屏 false 不锁屏
     */
    fun setFlyLock(lock:Boolean,callbackWithNoParam: CallbackWithNoParam)
}

package com.ixteto.drone.sdk.expose.module.gimbal.manager

import com.ixteto.drone.sdk.expose.module.BaseComponent
import com.ixteto.drone.sdk.expose.module.flight.data.GimbalWorkMode
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalAdjust
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalAngleRangeImpl
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalAngleSetInfo
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalAngleSpeedSetInfo
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalCmdAckInfo
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalCmdInfo
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalInfo
import com.ixteto.drone.sdk.expose.module.gimbal.listener.GimbalAngleListener
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam

/**
 * Setters report only completion through CallbackWithNoParam, while mode, upward limit and command
 * calls answer with a GimbalCmdAckInfo.
 */
interface GimbalManager : BaseComponent {

    fun getGimbalInfo():GimbalInfo
    /**
     * Only GimbalAngleListener subclasses can register here, not bare IGimbalAngle
     * implementations.
     */
    fun addGimbalAngleListener(listener: GimbalAngleListener)

    fun removeGimbalAngleListener(listener: GimbalAngleListener)

    /**
     * 设置云台角度
     */
    fun setGimbalAngle(gimbalAngleSetInfo: GimbalAngleSetInfo, callback: CallbackWithNoParam)

    /**
     * 设置云台转速
     */
    fun setGimbalAngleSpeed(gimbalAngleSpeedSetInfo: GimbalAngleSpeedSetInfo, callback: CallbackWithNoParam)

    /**
     * 云台角度调整
     */
    fun setYawAdjustData(value: Float, callback: CallbackWithNoParam)
    /**
     * Roll and pitch take the same single Float adjustment as yaw, one axis per call.
     */
    fun setRollAdjustData(value: Float, callback: CallbackWithNoParam)
    fun setPitchAdjustData(value: Float, callback: CallbackWithNoParam)

    /**
     * 设置FPV相机角度
     */
    fun setScreenAngleByGimbal(value: Float, callback: CallbackWithNoParam)

    /**
     * 设置云台模式(跟随或锁定模式)
     */
    fun setGimbalWorkMode(
        gimbalWorkMode: GimbalWorkMode,
        callback: CallbackWithOneParam<GimbalCmdAckInfo>
    )

    /**
     * 采样云台姿态
     */
    fun getAdjustGimbalAngelData(callback: CallbackWithOneParam<GimbalAdjust>)

    /**
     * 查询云台工作模式
     */
    fun queryGimbalWorkMode(
        callback: CallbackWithOneParam<GimbalCmdAckInfo>
    )

    /**
     * 查询云台是否设置了天空限位开关
     */
    fun getGimbalLimitUpward(
        callback: CallbackWithOneParam<GimbalCmdAckInfo>
    )

    /**
     * 设置云台天空限位开关
     */
    fun setGimbalLimitUpward(
        isOpen: Boolean,
        callback: CallbackWithOneParam<GimbalCmdAckInfo>
    )

    /**
     * General command entry; its acknowledgement uses the same GimbalCmdAckInfo type as the work
     * mode and limit calls.
     */
    fun setGimbalCmd(
        gimbalCmdInfo: GimbalCmdInfo,
        callback: CallbackWithOneParam<GimbalCmdAckInfo>
    )

    /**
     * 获取云台角度限制范围
     */
    fun queryGimbalAngleRange(callback: CallbackWithOneParam<GimbalAngleRangeImpl>)

}

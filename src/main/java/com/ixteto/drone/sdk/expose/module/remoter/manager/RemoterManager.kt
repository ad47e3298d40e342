package com.ixteto.drone.sdk.expose.module.remoter.manager

import com.ixteto.drone.sdk.expose.module.BaseComponent
import com.ixteto.drone.sdk.expose.module.remoter.data.CustomBtnMsgInfo
import com.ixteto.drone.sdk.expose.module.remoter.data.CustomFuncEnum
import com.ixteto.drone.sdk.expose.module.remoter.data.CustomKeyEnum
import com.ixteto.drone.sdk.expose.module.remoter.data.CustomKeyInfo
import com.ixteto.drone.sdk.expose.module.remoter.data.RFPower
import com.ixteto.drone.sdk.expose.module.remoter.data.RemoteControllerAckData
import com.ixteto.drone.sdk.expose.module.remoter.data.RemoteControllerCommandStickMode
import com.ixteto.drone.sdk.expose.module.remoter.data.RemoteControllerLanguage
import com.ixteto.drone.sdk.expose.module.remoter.data.RemoteControllerParameterUnit
import com.ixteto.drone.sdk.expose.module.remoter.data.RemoteControllerStickCalibrationState
import com.ixteto.drone.sdk.expose.module.remoter.data.RemoteControllerWithData
import com.ixteto.drone.sdk.expose.module.remoter.data.TeachingMode
import com.ixteto.drone.sdk.expose.module.remoter.listener.RCInfoDataListener
import com.ixteto.drone.sdk.expose.module.remoter.listener.RcButtonListener
import com.ixteto.drone.sdk.expose.module.remoter.listener.RcCalDataUploadListener
import com.ixteto.drone.sdk.expose.module.remoter.listener.RemoteKeyListener
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam

/**
 * RemoterComponent exposes this through a ProxyFactory proxy that wraps RemoterManagerImpl.
 * Queries and settings return no value and report through callbacks. setRCCalibrationStep and
 * setUploadRemoteData are the only methods whose callback may be null, and null is their default.
 * Each add or register call has a matching remove or unregister call that takes the same listener
 * object. Gimbal angle callbacks are the exception: they are keyed by a callbackKey string, so
 * unregistering needs only that key. Registering a second callback under a key already in use
 * depends on the implementation. setUploadRemoteData turns RC data upload on when open is true and
 * off when it is false. Results are returned in different forms: some as RemoteControllerAckData,
 * some as Boolean or Int, and some only through CallbackWithNoParam. A caller has to read each
 * signature rather than assume one result type.
 */
interface RemoterManager : BaseComponent {
    /**
     * 添加遥控器按键监听
     */
    fun addRemoteKeyListener(listener: RemoteKeyListener)

    /**
     * 移除遥控器按键监听
     */
    fun removeRemoteKeyListener(listener: RemoteKeyListener)

    /**
     * 获取RC自定义按键设置
     */
    fun getCustomKey(callback: CallbackWithOneParam<CustomKeyInfo>)

    /**
     * 设置RC自定义按键
     */
    fun setCustomKey(customKeyEnum: CustomKeyEnum, customFuncEnum: CustomFuncEnum, callback: CallbackWithNoParam)

    /**
     * 查询RC绑定模式
     */
    fun queryRCBindMode(callback: CallbackWithOneParam<RemoteControllerAckData>)

    /**
     * 查询遥控器单位制
     */
    fun queryRCLengthUnit(listener: CallbackWithOneParam<RemoteControllerAckData>)


    /**
     * 设置遥控器单位制
     */
    fun setRCLengthUnit(unit: RemoteControllerParameterUnit, listener: CallbackWithOneParam<RemoteControllerAckData>)
    /**
     * Adds a listener for calibration data uploads. Remove it later by passing the same listener
     * instance to unRegistRCUploadDataCallback.
     */
    fun registeRCUploadDataCallback(listener: RcCalDataUploadListener)
    /**
     * Removes a listener that was added through registeRCUploadDataCallback.
     */
    fun unRegistRCUploadDataCallback(listener: RcCalDataUploadListener)

    /**
     * 查询遥控器版本
     */
    fun queryRCVersionData(listener: CallbackWithOneParam<IntArray>)

    /**
     * 启动遥控器绑定
     */
    fun startRCBinding(callback: CallbackWithOneParam<RemoteControllerAckData>)

    /**
     * 获取摇杆动作模式
     */
    fun queryRCCommandStickMode(listener: CallbackWithOneParam<Int>)

    /**
     * 设置摇杆动作模式
     */
    fun setRCCommandStickMode(model: RemoteControllerCommandStickMode, listener: CallbackWithOneParam<RemoteControllerAckData>)

    /**
     * 查询主从机
     */
    fun queryTeacherStudentMode(listener: CallbackWithOneParam<TeachingMode>)

    /**
     * 设置主从机
     */
    fun setTeacherStudentMode(tsmode: TeachingMode, listener: CallbackWithOneParam<Boolean>)

    /**
     * 查询云台拨轮调节速度
     */
    fun queryGimbalWheelAdjustSpeed(listener: CallbackWithOneParam<Int>)

    /**
     * 设置云台拨轮调节速度
     */
    fun setGimbalWheelAdjustSpeed(speed: Int, listener: CallbackWithOneParam<Boolean>)

    /**
     * reset WiFi
     */
    fun resetWifi(listener: CallbackWithOneParam<Boolean>)

    /**
     * 查询遥控器语言
     */
    fun queryRCLanguage(callback: CallbackWithOneParam<RemoteControllerLanguage>)

    /**
     * 设置遥控器语言
     */
    fun setRCLanguage(data: RemoteControllerWithData, callback: CallbackWithNoParam)

    /**
     * 设置遥控器校准
     */
    fun setRCCalibrationStep(step: RemoteControllerStickCalibrationState, callback: CallbackWithNoParam? = null)

    /**
     * 查询遥控器摇杆校准状态
     */
    fun queryRCStickCalibrateStatus(listener: CallbackWithOneParam<RemoteControllerAckData>)

    /**
     * 注册RC地面站状态信息回调
     */
    fun registeRCInfoDataCallback(listener: RCInfoDataListener)

    /**
     * 反注册RC地面站状态信息回调
     */
    fun unRegisteRCInfoDataCallback(listener: RCInfoDataListener)

    /**
     * 查询云台角度
     */
    fun QueryGimbalAngle()

    /**
     * 设置云台角度
     */
    fun SetGimbalAngle(flag: Int)

    /**
     * 上传手机指北针角度
     */
    fun uploadPhoneCompassAngle(angle: Int)

    /**
     * 注册云台角度回调
     */
    fun registeRCGimbalAngleDataCallback(callbackKey: String, iCompletionCallbackWith: CallbackWithOneParam<Int>)

    /**
     * 反注册云台角度回调
     */
    fun unRegistRCGimbalAngleDataCallback(callbackKey: String)

    /**
     * 确认教学信息
     */
    fun ackToTeachInfo()

    /**
     * 添加RC按钮回调
     */
    fun addRCButtonListener(listener: RcButtonListener)

    /**
     * 移除RC按钮回调
     */
    fun removeRCButtonListener(listener: RcButtonListener)

    /**
     * 设置RC相关数据上传的开启或者关闭
     */
    fun setUploadRemoteData(open: Boolean, callback: CallbackWithNoParam? = null)

    /**
     * 设置射频功率
     * @param    mIxtetoRFPower  射频功率
     * @param    listener    回调
     */
    fun setRFPower(mIxtetoRFPower: RFPower, listener: CallbackWithOneParam<Boolean>)

    /**
     * 获取射频功率
     * @param    listener    回调
     */
    fun queryRFPower(listener: CallbackWithOneParam<RFPower>)




    /**
     * 注册遥控器自定义按钮消息回调
     */
    fun registerCustomBtnMsgListener(listener: CallbackWithOneParam<CustomBtnMsgInfo>)

    /**
     * 取消注册遥控器自定义按钮消息回调
     */
    fun unRegisterCustomBtnMsgListener(listener: CallbackWithOneParam<CustomBtnMsgInfo>)

    /**
     * 设置系统时间
     */
    fun setSystemDateAndTime(timeZone: Int, dateTime: String, callback: CallbackWithNoParam)
}

/*
 * Remote controller control: queries and settings go out asynchronously and report through
 * CallbackWithNoParam (an error code only) or CallbackWithOneParam (a value or an IxtetoError).
 * Pushed data, such as key presses, button events, calibration uploads, ground-station status,
 * gimbal angle and custom button messages, reaches listeners attached by the add or register calls
 * and detached by the matching remove or unregister call. Gimbal angle callbacks are keyed by a
 * string, so unregistering needs the same key. QueryGimbalAngle, SetGimbalAngle,
 * uploadPhoneCompassAngle and ackToTeachInfo take no callback, so the caller learns no outcome
 * from them. The two default methods are shorthands that pass a null callback.
 */
package com.ixteto.drone.sdk.expose.module.remoter.manager;

import com.ixteto.drone.sdk.expose.module.BaseComponent;
import com.ixteto.drone.sdk.expose.module.remoter.data.CustomBtnMsgInfo;
import com.ixteto.drone.sdk.expose.module.remoter.data.CustomFuncEnum;
import com.ixteto.drone.sdk.expose.module.remoter.data.CustomKeyEnum;
import com.ixteto.drone.sdk.expose.module.remoter.data.CustomKeyInfo;
import com.ixteto.drone.sdk.expose.module.remoter.data.RFPower;
import com.ixteto.drone.sdk.expose.module.remoter.data.RemoteControllerAckData;
import com.ixteto.drone.sdk.expose.module.remoter.data.RemoteControllerCommandStickMode;
import com.ixteto.drone.sdk.expose.module.remoter.data.RemoteControllerLanguage;
import com.ixteto.drone.sdk.expose.module.remoter.data.RemoteControllerParameterUnit;
import com.ixteto.drone.sdk.expose.module.remoter.data.RemoteControllerStickCalibrationState;
import com.ixteto.drone.sdk.expose.module.remoter.data.RemoteControllerWithData;
import com.ixteto.drone.sdk.expose.module.remoter.data.TeachingMode;
import com.ixteto.drone.sdk.expose.module.remoter.listener.RCInfoDataListener;
import com.ixteto.drone.sdk.expose.module.remoter.listener.RcButtonListener;
import com.ixteto.drone.sdk.expose.module.remoter.listener.RcCalDataUploadListener;
import com.ixteto.drone.sdk.expose.module.remoter.listener.RemoteKeyListener;
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam;
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam;

/**
 * Result types vary by call: some queries yield a typed value such as TeachingMode, RFPower or
 * RemoteControllerLanguage, several return a RemoteControllerAckData the caller has to read, and
 * queryRCVersionData yields a raw int array.
 */
public interface RemoterManager extends BaseComponent {
    /**
     * 添加遥控器按键监听
     */
    void addRemoteKeyListener(RemoteKeyListener listener);

    /**
     * 移除遥控器按键监听
     */
    void removeRemoteKeyListener(RemoteKeyListener listener);

    /**
     * 获取RC自定义按键设置
     */
    void getCustomKey(CallbackWithOneParam<CustomKeyInfo> callback);

    /**
     * 设置RC自定义按键
     */
    void setCustomKey(CustomKeyEnum customKeyEnum, CustomFuncEnum customFuncEnum, CallbackWithNoParam callback);

    /**
     * 查询RC绑定模式
     */
    void queryRCBindMode(CallbackWithOneParam<RemoteControllerAckData> callback);

    /**
     * 查询遥控器单位制
     */
    void queryRCLengthUnit(CallbackWithOneParam<RemoteControllerAckData> listener);

    /**
     * 设置遥控器单位制
     */
    void setRCLengthUnit(RemoteControllerParameterUnit unit, CallbackWithOneParam<RemoteControllerAckData> listener);

    /**
     * Registers an RcCalDataUploadListener; keep the same instance, because that is what
     * unRegistRCUploadDataCallback takes to detach it.
     */
    void registeRCUploadDataCallback(RcCalDataUploadListener listener);

    /**
     * Detaches a listener given to registeRCUploadDataCallback.
     */
    void unRegistRCUploadDataCallback(RcCalDataUploadListener listener);

    /**
     * 查询遥控器版本
     */
    void queryRCVersionData(CallbackWithOneParam<int[]> listener);

    /**
     * 启动遥控器绑定
     */
    void startRCBinding(CallbackWithOneParam<RemoteControllerAckData> callback);

    /**
     * 获取摇杆动作模式
     */
    void queryRCCommandStickMode(CallbackWithOneParam<Integer> listener);

    /**
     * 设置摇杆动作模式
     */
    void setRCCommandStickMode(RemoteControllerCommandStickMode model, CallbackWithOneParam<RemoteControllerAckData> listener);

    /**
     * 查询主从机
     */
    void queryTeacherStudentMode(CallbackWithOneParam<TeachingMode> listener);

    /**
     * 设置主从机
     */
    void setTeacherStudentMode(TeachingMode tsmode, CallbackWithOneParam<Boolean> listener);

    /**
     * 查询云台拨轮调节速度
     */
    void queryGimbalWheelAdjustSpeed(CallbackWithOneParam<Integer> listener);

    /**
     * 设置云台拨轮调节速度
     */
    void setGimbalWheelAdjustSpeed(int speed, CallbackWithOneParam<Boolean> listener);

    /**
     * reset WiFi
     */
    void resetWifi(CallbackWithOneParam<Boolean> listener);

    /**
     * 查询遥控器语言
     */
    void queryRCLanguage(CallbackWithOneParam<RemoteControllerLanguage> callback);

    /**
     * 设置遥控器语言
     */
    void setRCLanguage(RemoteControllerWithData data, CallbackWithNoParam callback);

    /**
     * 设置遥控器校准
     */
    void setRCCalibrationStep(RemoteControllerStickCalibrationState step, CallbackWithNoParam callback);

    /**
     * 查询遥控器摇杆校准状态
     */
    void queryRCStickCalibrateStatus(CallbackWithOneParam<RemoteControllerAckData> listener);

    /**
     * 注册RC地面站状态信息回调
     */
    void registeRCInfoDataCallback(RCInfoDataListener listener);

    /**
     * 反注册RC地面站状态信息回调
     */
    void unRegisteRCInfoDataCallback(RCInfoDataListener listener);

    /**
     * 查询云台角度
     */
    void QueryGimbalAngle();

    /**
     * 设置云台角度
     */
    void SetGimbalAngle(int flag);

    /**
     * 上传手机指北针角度
     */
    void uploadPhoneCompassAngle(int angle);

    /**
     * 注册云台角度回调
     */
    void registeRCGimbalAngleDataCallback(String callbackKey, CallbackWithOneParam<Integer> iCompletionCallbackWith);

    /**
     * 反注册云台角度回调
     */
    void unRegistRCGimbalAngleDataCallback(String callbackKey);

    /**
     * 确认教学信息
     */
    void ackToTeachInfo();

    /**
     * 添加RC按钮回调
     */
    void addRCButtonListener(RcButtonListener listener);

    /**
     * 移除RC按钮回调
     */
    void removeRCButtonListener(RcButtonListener listener);

    /**
     * 设置RC相关数据上传的开启或者关闭
     */
    void setUploadRemoteData(boolean open, CallbackWithNoParam callback);

    /**
     * 设置射频功率
     * @param    mIxtetoRFPower  射频功率
     * @param    listener    回调
     */
    void setRFPower(RFPower mIxtetoRFPower, CallbackWithOneParam<Boolean> listener);

    /**
     * 获取射频功率
     * @param    listener    回调
     */
    void queryRFPower(CallbackWithOneParam<RFPower> listener);

    /**
     * 注册遥控器自定义按钮消息回调
     */
    void registerCustomBtnMsgListener(CallbackWithOneParam<CustomBtnMsgInfo> listener);

    /**
     * 取消注册遥控器自定义按钮消息回调
     */
    void unRegisterCustomBtnMsgListener(CallbackWithOneParam<CustomBtnMsgInfo> listener);

    /**
     * 设置系统时间
     */
    void setSystemDateAndTime(int timeZone, String dateTime, CallbackWithNoParam callback);

    /**
     * Shorthand for stepping the stick calibration: it delegates with a null callback, so the
     * two-argument implementation has to accept null, and the caller sees no success or failure.
     * queryRCStickCalibrateStatus is the call that reports the calibration status afterwards.
     */
    default void setRCCalibrationStep(RemoteControllerStickCalibrationState step) {
        setRCCalibrationStep(step, null);
    }

    /**
     * Same null-callback shorthand for switching RC data upload on or off, again with no result
     * reported.
     */
    default void setUploadRemoteData(boolean open) {
        setUploadRemoteData(open, null);
    }
}

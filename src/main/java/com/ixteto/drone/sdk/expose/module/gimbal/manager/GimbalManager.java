/*
 * Asynchronous gimbal control: every setter and query declared here hands its outcome to a
 * callback, either an IxtetoError alone or a typed result, while angle changes reach registered
 * GimbalAngleListeners. Of the methods declared here, getGimbalInfo is the only one that returns
 * its value directly. Work mode, sky limit and raw commands all answer with the same
 * GimbalCmdAckInfo.
 */
package com.ixteto.drone.sdk.expose.module.gimbal.manager;

import com.ixteto.drone.sdk.expose.module.BaseComponent;
import com.ixteto.drone.sdk.expose.module.flight.data.GimbalWorkMode;
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalAdjust;
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalAngleRangeImpl;
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalAngleSetInfo;
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalAngleSpeedSetInfo;
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalCmdAckInfo;
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalCmdInfo;
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalInfo;
import com.ixteto.drone.sdk.expose.module.gimbal.listener.GimbalAngleListener;
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam;
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam;

public interface GimbalManager extends BaseComponent {
    GimbalInfo getGimbalInfo();

    /**
     * Listeners get repeated angle updates rather than one reply, so keep the instance to pass
     * later to removeGimbalAngleListener.
     */
    void addGimbalAngleListener(GimbalAngleListener listener);

    void removeGimbalAngleListener(GimbalAngleListener listener);

    /**
     * 设置云台角度
     */
    void setGimbalAngle(GimbalAngleSetInfo gimbalAngleSetInfo, CallbackWithNoParam callback);

    /**
     * 设置云台转速
     */
    void setGimbalAngleSpeed(GimbalAngleSpeedSetInfo gimbalAngleSpeedSetInfo, CallbackWithNoParam callback);

    /**
     * 云台角度调整
     */
    void setYawAdjustData(float value, CallbackWithNoParam callback);

    /**
     * Roll and pitch take the same single float adjustment as setYawAdjustData, one axis per call,
     * and report only an error code.
     */
    void setRollAdjustData(float value, CallbackWithNoParam callback);

    void setPitchAdjustData(float value, CallbackWithNoParam callback);

    /**
     * 设置FPV相机角度
     */
    void setScreenAngleByGimbal(float value, CallbackWithNoParam callback);

    /**
     * 设置云台模式(跟随或锁定模式)
     */
    void setGimbalWorkMode(GimbalWorkMode gimbalWorkMode, CallbackWithOneParam<GimbalCmdAckInfo> callback);

    /**
     * 采样云台姿态
     */
    void getAdjustGimbalAngelData(CallbackWithOneParam<GimbalAdjust> callback);

    /**
     * 查询云台工作模式
     */
    void queryGimbalWorkMode(CallbackWithOneParam<GimbalCmdAckInfo> callback);

    /**
     * 查询云台是否设置了天空限位开关
     */
    void getGimbalLimitUpward(CallbackWithOneParam<GimbalCmdAckInfo> callback);

    /**
     * 设置云台天空限位开关
     */
    void setGimbalLimitUpward(boolean isOpen, CallbackWithOneParam<GimbalCmdAckInfo> callback);

    /**
     * General form of the gimbal commands: the caller builds the GimbalCmdInfo itself and gets
     * back the same GimbalCmdAckInfo type that the work-mode and sky-limit calls return.
     */
    void setGimbalCmd(GimbalCmdInfo gimbalCmdInfo, CallbackWithOneParam<GimbalCmdAckInfo> callback);

    /**
     * 获取云台角度限制范围
     */
    void queryGimbalAngleRange(CallbackWithOneParam<GimbalAngleRangeImpl> callback);
}

/*
 * Exposes remote controller and gimbal settings to the settings screens as thin forwarders that
 * keep no state of their own, so the methods can be called in any order. Each method checks the
 * DroneProxy connection, then walks from the proxy's drone to either the remote controller's
 * manager or the gimbal's manager. It hands the caller's argument and callback straight to that
 * manager. Replies come back through the SDK callback. Each set and query pair shares one reply
 * type, except stick mode, whose query reports a plain Int.
 */
package com.ixteto.autelsky.setting.model

import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.component.mvp.IModel
import com.ixteto.drone.sdk.expose.module.flight.data.GimbalWorkMode
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalAngleSetInfo
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalCmdAckInfo
import com.ixteto.drone.sdk.expose.module.remoter.data.CustomFuncEnum
import com.ixteto.drone.sdk.expose.module.remoter.data.CustomKeyEnum
import com.ixteto.drone.sdk.expose.module.remoter.data.CustomKeyInfo
import com.ixteto.drone.sdk.expose.module.remoter.data.RemoteControllerAckData
import com.ixteto.drone.sdk.expose.module.remoter.data.RemoteControllerCommandStickMode
import com.ixteto.drone.sdk.expose.module.remoter.data.RemoteControllerParameterUnit
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError

/**
 * Each method sends its request only while DroneProxy reports a connection. Otherwise the callback
 * receives IxtetoError.COMMON_DISCONNECTED at once, on the calling thread.
 */
class RemoterModel : IModel {

    /**
     * 设置遥控器长度单位 （公英制）
     */
    fun setRCLengthUnit(
        unit: RemoteControllerParameterUnit,
        callback: CallbackWithOneParam<RemoteControllerAckData>
    ) {
        // The connection is read once here, and DroneProxy.get() is called again on the next line,
        // so the check and the request are two separate reads of the proxy.
        if (DroneProxy.get().isConnect()) {
            // Every safe call stops the chain on null: with no drone, remote controller or
            // manager, nothing is sent and the callback is never invoked, so the caller gets no
            // reply at all.
            DroneProxy.get()
                .drone?.getRemoteController()?.getRemoterManager()
                ?.setRCLengthUnit(unit, callback)
        } else {
            callback.onFailure(IxtetoError.COMMON_DISCONNECTED)
        }
    }


    /**
     *  查询遥控长度单位参数
     */
    fun queryRCLengthUnit(callback: CallbackWithOneParam<RemoteControllerAckData>) {
        if (DroneProxy.get().isConnect()) {
            DroneProxy.get()
                .drone?.getRemoteController()
                ?.getRemoterManager()?.queryRCLengthUnit(callback)
        } else {
            callback.onFailure(IxtetoError.COMMON_DISCONNECTED)
        }
    }

    /**
     *  设置云台工作模式
     */
    fun setGimbalWorkMode(
        gimbalWorkMode: GimbalWorkMode,
        callback: CallbackWithOneParam<GimbalCmdAckInfo>
    ) {
        if (DroneProxy.get().isConnect()) {
            // Gimbal requests go through the gimbal manager, not the remote controller, and both
            // the set and the query reply with GimbalCmdAckInfo.
            DroneProxy.get().drone?.getGimbal()?.getGimbalManager()
                ?.setGimbalWorkMode(gimbalWorkMode, callback)
        } else {
            callback.onFailure(IxtetoError.COMMON_DISCONNECTED)
        }
    }

    /**
     * 查询云台工作模式
     */
    fun queryGimbalWorkMode(callback: CallbackWithOneParam<GimbalCmdAckInfo>) {
        if (DroneProxy.get().isConnect()) {
            DroneProxy.get().drone?.getGimbal()?.getGimbalManager()
                ?.queryGimbalWorkMode(callback)
        } else {
            callback.onFailure(IxtetoError.COMMON_DISCONNECTED)
        }
    }

    /**
     *  设置云台向上逆转角度限位
     */
    fun setGimbalLimitUpward(
        isOpen: Boolean,
        callback: CallbackWithOneParam<GimbalCmdAckInfo>
    ) {
        if (DroneProxy.get().isConnect()) {
            // isOpen is forwarded unchanged, and getGimbalLimitUpward below reads the state back
            // through the same gimbal manager.
            DroneProxy.get().drone?.getGimbal()?.getGimbalManager()
                ?.setGimbalLimitUpward(isOpen, callback)
        } else {
            callback.onFailure(IxtetoError.COMMON_DISCONNECTED)
        }
    }

    /**
     *  获取云台向上逆转角度限位
     */
    fun getGimbalLimitUpward(callback: CallbackWithOneParam<GimbalCmdAckInfo>) {
        if (DroneProxy.get().isConnect()) {
            DroneProxy.get().drone?.getGimbal()?.getGimbalManager()
                ?.getGimbalLimitUpward(callback)
        } else {
            callback.onFailure(IxtetoError.COMMON_DISCONNECTED)
        }
    }

    /**
     *  设置云台角度
     */
    fun setGimbalAngle(
        isMiddle: Boolean,
        callback: CallbackWithNoParam?
    ) {
        if (DroneProxy.get().isConnect()) {
            // isMiddle picks only the first constructor argument: true sends GimbalAngleSetInfo(0,
            // 0, 0) and false sends GimbalAngleSetInfo(-90, 0, 0). The other two arguments are
            // always 0.
            DroneProxy.get().drone?.getGimbal()?.getGimbalManager()
                ?.setGimbalAngle(GimbalAngleSetInfo(if (isMiddle) 0 else -90, 0, 0), callback)
        } else {
            // No-param callbacks report the error through onResult instead of onFailure. With a
            // null callback, the caller learns nothing when the link is down.
            callback?.onResult(IxtetoError.COMMON_DISCONNECTED)
        }
    }

    /**
     * 通过遥控器自定义按键信息查询
     */
    fun getGimbalAngle(callback: CallbackWithOneParam<CustomKeyInfo>) {
        // This sends the remote controller's custom-key query, the same request that getCustomKey
        // makes, and the reply is a CustomKeyInfo rather than a gimbal reply.
        if (DroneProxy.get().isConnect()) {
            DroneProxy.get().drone?.getRemoteController()?.getRemoterManager()
                ?.getCustomKey(callback)
        } else {
            callback.onFailure(IxtetoError.COMMON_DISCONNECTED)
        }
    }

    /**
     *  设置遥控器摇杆模式
     */
    fun setRCCommandStickMode(
        model: RemoteControllerCommandStickMode,
        callback: CallbackWithOneParam<RemoteControllerAckData>
    ) {
        if (DroneProxy.get().isConnect()) {
            // The mode goes out as the enum, but queryRCCommandStickMode below reports it back as
            // a plain Int, not as a RemoteControllerCommandStickMode.
            DroneProxy.get().drone?.getRemoteController()?.getRemoterManager()
                ?.setRCCommandStickMode(model, callback)
        } else {
            callback.onFailure(IxtetoError.COMMON_DISCONNECTED)
        }
    }

    /**
     *  查询遥控器摇杆模式
     */
    fun queryRCCommandStickMode(callback: CallbackWithOneParam<Int>) {
        if (DroneProxy.get().isConnect()) {
            DroneProxy.get().drone?.getRemoteController()?.getRemoterManager()
                ?.queryRCCommandStickMode(callback)
        } else {
            callback.onFailure(IxtetoError.COMMON_DISCONNECTED)
        }
    }

    /**
     * 设置自定义功能按键[keyEnum]
     */
    fun setCustomKey(keyEnum: CustomKeyEnum, funcEnum: CustomFuncEnum, callback: CallbackWithNoParam?) {
        if (DroneProxy.get().isConnect()) {
            // keyEnum and funcEnum go out together in one request, and getCustomKey below queries
            // the resulting CustomKeyInfo.
            DroneProxy.get().drone?.getRemoteController()?.getRemoterManager()
                ?.setCustomKey(keyEnum, funcEnum, callback)
        } else {
            callback?.onResult(IxtetoError.COMMON_DISCONNECTED)
        }
    }


    /**
     * 查询自定义功能按键
     */
    fun getCustomKey(callback: CallbackWithOneParam<CustomKeyInfo>) {
        if (DroneProxy.get().isConnect()) {
            DroneProxy.get().drone?.getRemoteController()?.getRemoterManager()
                ?.getCustomKey(callback)
        } else {
            callback.onFailure(IxtetoError.COMMON_DISCONNECTED)
        }
    }


}

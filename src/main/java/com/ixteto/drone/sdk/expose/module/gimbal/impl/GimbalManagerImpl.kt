/*
 * Drives a gimbal over an IProtocol link, turning typed calls into BaseMethodMsg commands and
 * turning incoming messages into listener events. Commands that expect a reply go through the
 * inherited request(), which decodes the ack into the given class. The three adjustment setters
 * use sendNoAck instead, which reports only whether sending worked. Angle values are multiplied by
 * 100 into integers on the way out and divided by 100 on the way back. Construction registers the
 * instance for message types 323 and 332 and for their connection changes. onReceive then updates
 * the shared GimbalInfo and notifies listeners.
 */
package com.ixteto.drone.sdk.expose.module.gimbal.impl

import com.ixteto.drone.sdk.expose.IxtetoDroneManager
import com.ixteto.drone.sdk.expose.device.IProtocol
import com.ixteto.drone.sdk.expose.module.BaseMethodRequest
import com.ixteto.drone.sdk.expose.module.ComponentMsgType
import com.ixteto.drone.sdk.expose.module.flight.data.GimbalWorkMode
import com.ixteto.drone.sdk.expose.module.gimbal.data.Gimbal4thAngle
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalAdjust
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalAngle
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalAngleRangeImpl
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalAngleSetInfo
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalAngleSpeedSetInfo
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalCmdAckInfo
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalCmdInfo
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalCmdType
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalInfo
import com.ixteto.drone.sdk.expose.module.gimbal.listener.GimbalAngleListener
import com.ixteto.drone.sdk.expose.module.gimbal.manager.GimbalManager
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.protocol.Protocol
import com.ixteto.drone.sdk.protocol.interaction.ConnectionUtil
import com.ixteto.drone.sdk.protocol.interaction.IConnectListener
import com.ixteto.drone.sdk.protocol.interaction.MsgSendMonitor
import com.ixteto.drone.sdk.protocol.interaction.OnMsgReceiveListener
import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMethodMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.MethodMsg
import java.util.LinkedList

class GimbalManagerImpl(mProtocol: IProtocol) : BaseMethodRequest(mProtocol), GimbalManager, OnMsgReceiveListener, IConnectListener {
    /**
     * Guarded by synchronizing on the list itself: add, remove and the snapshots taken in
     * onReceive all lock it.
     */
    private val listeners = LinkedList<GimbalAngleListener>()

    /**
     * Last status seen by onConnectChanged, and 0 until the first one arrives; isConnected reads
     * it through ConnectionUtil.
     */
    private var mConnectedState = 0
    /**
     * One instance for the object's lifetime, mutated in place by onReceive, so a GimbalInfo
     * obtained earlier keeps showing new angles.
     */
    private var mGimbalInfo = GimbalInfo()
    /**
     * Must stay declared above the init block: properties and init blocks run top to bottom, so a
     * later declaration would still be null when addReceiver loops over it.
     */
    private val mReceiveMsgList = arrayOf<Short>(323, 332)

    override fun isConnected(): Boolean = ConnectionUtil.isConnected(mConnectedState)


    /**
     * The base class is constructed before this block runs, so the inherited protocol is ready and
     * messages can arrive as soon as construction ends.
     */
    init {
        addReceiver()
    }

    private fun addReceiver() {
        for (msgType in mReceiveMsgList) {
            mProtocol.addMsgReceiveListener(msgType, this)
        }

        // The same two types are also registered for connection changes, so either component's
        // status updates mConnectedState.
        mProtocol.addComponentConnectListener(this, 323)
        mProtocol.addComponentConnectListener(this, 332)
    }

    override fun getVersion(): String {
        return ""
    }

    override fun getSerialNumber(): String {
        return ""
    }

    /**
     * Returns the live shared object, not a snapshot.
     */
    override fun getGimbalInfo(): GimbalInfo {
        return mGimbalInfo
    }

    override fun setGimbalAngle(gimbalAngleSetInfo: GimbalAngleSetInfo, callback: CallbackWithNoParam?) {
        // Builds a new GimbalAngleSetInfo with every axis multiplied by 100, for example pitch
        // 12.5 becomes 1250, and leaves the caller's object unchanged. It passes -1 where the
        // ack-expecting calls pass AU_MAV_GIMBAL_CMD_ACK.
        request(BaseMethodMsg(ComponentMsgType.AU_MAV_GIMBAL_SET_ANGLE, -1, 4,
                "GIMBAL_SET_ANGLE",
                GimbalAngleSetInfo(
                        (gimbalAngleSetInfo.pitch * 100), (gimbalAngleSetInfo.yaw * 100), (gimbalAngleSetInfo.roll * 100)
                )
        ), callback)
    }

    override fun setGimbalAngleSpeed(gimbalAngleSpeedSetInfo: GimbalAngleSpeedSetInfo, callback: CallbackWithNoParam?) {
        // Unlike setGimbalAngle, speeds are sent as given, with no scaling by 100.
        request(BaseMethodMsg(ComponentMsgType.AU_MAV_GIMBAL_SET_ANGLE_SPEED, -1, 4,
                "GIMBAL_SET_ANGLE_SPEED",
                gimbalAngleSpeedSetInfo
        ), callback)
    }

    override fun setGimbalCmd(gimbalCmdInfo: GimbalCmdInfo, callback: CallbackWithOneParam<GimbalCmdAckInfo>) {
        // Generic command path: the reply is decoded into GimbalCmdAckInfo and handed to the
        // callback unchanged.
        request(BaseMethodMsg(ComponentMsgType.AU_MAV_GIMBAL_CMD, ComponentMsgType.AU_MAV_GIMBAL_CMD_ACK, 4,
                "GIMBAL_CMD",
                gimbalCmdInfo), GimbalCmdAckInfo::class.java, callback)
    }

    override fun setGimbalWorkMode(gimbalWorkMode: GimbalWorkMode, callback: CallbackWithOneParam<GimbalCmdAckInfo>) {
        // The mode goes in data slot 0 as gimbalWorkMode.g2, and the other three slots are zero.
        val gimbalCmdInfo = GimbalCmdInfo(data = arrayOf(gimbalWorkMode.g2, 0, 0, 0), cmd = GimbalCmdType.SET_MODE.value)
        request(BaseMethodMsg(ComponentMsgType.AU_MAV_GIMBAL_CMD, ComponentMsgType.AU_MAV_GIMBAL_CMD_ACK, 4, "GIMBAL_CMD", gimbalCmdInfo), GimbalCmdAckInfo::class.java, object : CallbackWithOneParam<GimbalCmdAckInfo> {
            override fun onSuccess(data: GimbalCmdAckInfo) {
                // The caller is told first, then the ack's mode is mirrored into the remote
                // controller's custom-button state. If data[0] is not a Number, the cast throws
                // only after the caller's onSuccess has already run.
                callback.onSuccess(data)
                // The mirroring is skipped silently when there is no default drone, remote
                // controller or button state.
                IxtetoDroneManager.getDeviceManager().getDefaultDrone()?.let {
                    it.getRemoteController()?.getCustomBtnState()?.gimbalWorkMode = GimbalWorkMode.find((data.data[0] as Number).toInt())
                }
            }

            override fun onFailure(error: IxtetoError) {
                callback.onFailure(error)
            }
        })
    }

    override fun queryGimbalWorkMode(callback: CallbackWithOneParam<GimbalCmdAckInfo>) {
        val gimbalCmdInfo = GimbalCmdInfo(cmd = GimbalCmdType.QUERY_MODE.value, data = arrayOf(0, 0, 0, 0))
        request(BaseMethodMsg(ComponentMsgType.AU_MAV_GIMBAL_CMD, ComponentMsgType.AU_MAV_GIMBAL_CMD_ACK, 4, "GIMBAL_CMD", gimbalCmdInfo), GimbalCmdAckInfo::class.java, object : CallbackWithOneParam<GimbalCmdAckInfo> {
            override fun onSuccess(data: GimbalCmdAckInfo) {
                callback.onSuccess(data)
                IxtetoDroneManager.getDeviceManager().getDefaultDrone()?.let {
                    // Same mirroring as setGimbalWorkMode, so a query also refreshes the remote
                    // controller's stored mode.
                    it.getRemoteController()?.getCustomBtnState()?.gimbalWorkMode = GimbalWorkMode.find((data.data[0] as Number).toInt())
                }
            }

            override fun onFailure(error: IxtetoError) {
                callback.onFailure(error)
            }
        })
    }

    override fun queryGimbalAngleRange(callback: CallbackWithOneParam<GimbalAngleRangeImpl>) {
        val gimbalCmdInfo = GimbalCmdInfo(cmd = GimbalCmdType.RANGE.value, data = arrayOf(0, 0, 0, 0))
        // The reply is decoded straight into GimbalAngleRangeImpl, with no intermediate
        // conversion.
        request(BaseMethodMsg(ComponentMsgType.AU_MAV_GIMBAL_CMD, ComponentMsgType.AU_MAV_GIMBAL_CMD_ACK, 4, "GIMBAL_CMD", gimbalCmdInfo), GimbalAngleRangeImpl::class.java, callback)
    }

    /**
     * 获得云台角度调整量 roll/yaw/pitch
     */
    override fun getAdjustGimbalAngelData(callback: CallbackWithOneParam<GimbalAdjust>) {
        val gimbalCmdInfo = GimbalCmdInfo(cmd = GimbalCmdType.GET_GIMBAL_ADJUSTMENT.value, data = arrayOf(0, 0, 0, 0))
        // Asks for GimbalCmdAckInfo and converts it, so the caller receives a GimbalAdjust instead
        // of the raw ack.
        request(BaseMethodMsg(ComponentMsgType.AU_MAV_GIMBAL_CMD, ComponentMsgType.AU_MAV_GIMBAL_CMD_ACK, 4, "GIMBAL_CMD", gimbalCmdInfo), GimbalCmdAckInfo::class.java, object : CallbackWithOneParam<GimbalCmdAckInfo> {
            override fun onSuccess(data: GimbalCmdAckInfo) {
                // Slots 0, 1 and 2 are passed in that order and each is divided by 100, for
                // example a raw 250 becomes 2.5.
                val gimbalAdjust = GimbalAdjust(
                        (data.data[0] as Number).toFloat() / 100f,
                        (data.data[1] as Number).toFloat() / 100f,
                        (data.data[2] as Number).toFloat() / 100f
                )
                callback.onSuccess(gimbalAdjust)
            }

            override fun onFailure(error: IxtetoError) {
                callback.onFailure(error)
            }
        })
    }

    /**
     * 设置云台roll轴调整量
     */
    override fun setRollAdjustData(value: Float, callback: CallbackWithNoParam?) {
        // Scales by 100 and truncates, so 1.237 is sent as 123. Roll goes in slot 0 with flag 0,
        // pitch in slot 1 with flag 1, and yaw in slot 2 with flag 2.
        val gimbalCmdInfo = GimbalCmdInfo(data = arrayOf((value * 100).toInt(), 0, 0, 0), cmd = GimbalCmdType.SET_GIMBAL_ADJUSTMENT.value)
        // Goes through sendNoAck with the literal type 330, so success means only that the send
        // reported success.
        sendNoAck(BaseMethodMsg(330, -1, 4, "GIMBAL_CMD", gimbalCmdInfo), callback)
    }

    /**
     * 设置云台yaw轴调整量
     */
    override fun setYawAdjustData(value: Float, callback: CallbackWithNoParam?) {
        //n[2] 为调整值×100，n[3]=2
        val gimbalCmdInfo = GimbalCmdInfo(data = arrayOf(0, 0, (value * 100).toInt(), 2), cmd = GimbalCmdType.SET_GIMBAL_ADJUSTMENT.value)
        // Same path as setRollAdjustData; only the slot and the slot-3 flag differ.
        sendNoAck(BaseMethodMsg(330, -1, 4, "GIMBAL_CMD", gimbalCmdInfo), callback)
    }

    /**
     * 设置云台pitch轴调整量
     */
    override fun setPitchAdjustData(value: Float, callback: CallbackWithNoParam?) {
        //n[3]=1 云台俯仰角度调整
        val gimbalCmdInfo = GimbalCmdInfo(data = arrayOf(0, (value * 100).toInt(), 0, 1), cmd = GimbalCmdType.SET_GIMBAL_ADJUSTMENT.value)
        // Same path as setRollAdjustData; only the slot and the slot-3 flag differ.
        sendNoAck(BaseMethodMsg(330, -1, 4, "GIMBAL_CMD", gimbalCmdInfo), callback)
    }

    override fun setScreenAngleByGimbal(value: Float, callback: CallbackWithNoParam?) {
        // Packs the value like setRollAdjustData but sends it through request() with -1 and type
        // 330 instead of sendNoAck.
        val gimbalCmdInfo = GimbalCmdInfo(data = arrayOf((value * 100).toInt(), 0, 0, 0), cmd = GimbalCmdType.CMD_SET_SCREEN_ANGLE.value)
        request(BaseMethodMsg(330, -1, 4, "GIMBAL_CMD", gimbalCmdInfo), callback)
    }

    override fun setGimbalLimitUpward(isOpen: Boolean, callback: CallbackWithOneParam<GimbalCmdAckInfo>) {
        // The flag is packed as 1 for open and 0 for closed in data slot 0.
        val gimbalCmdInfo = GimbalCmdInfo(cmd = GimbalCmdType.CMD_SET_PITCH_LIMIT_UPWARD.value, data = arrayOf(if (isOpen) 1 else 0, 0, 0, 0))
        request(BaseMethodMsg(ComponentMsgType.AU_MAV_GIMBAL_CMD, ComponentMsgType.AU_MAV_GIMBAL_CMD_ACK, 4, "GIMBAL_CMD", gimbalCmdInfo), GimbalCmdAckInfo::class.java, callback)
    }

    override fun getGimbalLimitUpward(callback: CallbackWithOneParam<GimbalCmdAckInfo>) {
        val gimbalCmdInfo = GimbalCmdInfo(cmd = GimbalCmdType.CMD_GET_PITCH_LIMIT_UPWARD.value, data = arrayOf(0, 0, 0, 0))
        request(BaseMethodMsg(ComponentMsgType.AU_MAV_GIMBAL_CMD, ComponentMsgType.AU_MAV_GIMBAL_CMD_ACK, 4, "GIMBAL_CMD", gimbalCmdInfo), GimbalCmdAckInfo::class.java, callback)
    }

    /**
     * A listener already present is ignored, so it is never notified twice per message.
     */
    override fun addGimbalAngleListener(listener: GimbalAngleListener) {
        synchronized(listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener)
            }
        }
    }

    /**
     * Removing a listener that was never added does nothing.
     */
    override fun removeGimbalAngleListener(listener: GimbalAngleListener) {
        synchronized(listeners) {
            if (listeners.contains(listener)) {
                listeners.remove(listener)
            }
        }
    }

    /**
     * Maps the send monitor's outcome to NORMAL or COMMAND_FAILED. The failure reason code is
     * dropped, and a null callback means the result goes nowhere.
     */
    private fun sendNoAck(msg: BaseMsg, callback: CallbackWithNoParam?) {
        mProtocol.send(msg, object : MsgSendMonitor() {
            override fun onSuccess(src: BaseMsg, dst: BaseMsg?) {
                callback?.onResult(IxtetoError.NORMAL)
            }

            override fun onFailed(msg: BaseMsg, reason: Int) {
                callback?.onResult(IxtetoError.COMMAND_FAILED)
            }
        })
    }

    override fun onReceive(msg: BaseMsg) {
        // Only MethodMsg payloads are handled; anything else is ignored.
        if (msg is MethodMsg<*>) {
            val params = msg.params
            if (params is GimbalAngle) {
                // A GimbalAngle updates the shared info first, so every listener receives the same
                // already-updated mGimbalInfo.
                mGimbalInfo.updateGimbalInfo(params)
                // Copies the list under the lock and then iterates without it, so a listener can
                // add or remove listeners during the callback without concurrent-modification
                // errors.
                for (listener in synchronized(listeners) { listeners.toList() }) {
                    listener.onGimbalAngle(mGimbalInfo)
                }
            } else if (params is Gimbal4thAngle) {
                // A Gimbal4thAngle is forwarded as is and leaves mGimbalInfo untouched.
                for (listener in synchronized(listeners) { listeners.toList() }) {
                    listener.onGimbal4thAngle(params)
                }
            }
        }
    }

    override fun onConnectChanged(status: Int, deviceId: String, msg: BaseMsg?, p: Protocol) {
        // Only the status is kept; deviceId, msg and p are ignored. Both component types write
        // here, so the latest change from either one wins.
        mConnectedState = status
    }

}

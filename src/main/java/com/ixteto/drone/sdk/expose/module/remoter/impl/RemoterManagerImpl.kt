/*
 * Implements the remote-controller manager by turning setters and queries into protocol messages,
 * and turning incoming controller frames into listener callbacks and shared state. Most requests
 * are "IphoneSettingParam" messages whose first number selects a command. Replies carrying the
 * same number as their Type come back through onReceive on REMOTER_MSG. Button frames arrive on
 * RC_BUTTON_MSG and go to the custom-button listeners. Key listeners and calibration listeners
 * share one upload switch: adding either kind turns upload on, and it is turned off once both
 * lists are empty. Once per connection, the phone's time zone and time are pushed to the
 * controller.
 */
package com.ixteto.drone.sdk.expose.module.remoter.impl

import android.text.format.Time

import com.ixteto.drone.sdk.expose.device.IProtocol
import com.ixteto.drone.sdk.expose.module.BaseMethodRequest
import com.ixteto.drone.sdk.expose.module.gimbal.data.RCButtonInfo
import com.ixteto.drone.sdk.expose.module.remoter.RCState
import com.ixteto.drone.sdk.expose.module.remoter.data.CustomBtnKeyEnum
import com.ixteto.drone.sdk.expose.module.remoter.data.CustomBtnMsgInfo
import com.ixteto.drone.sdk.expose.module.remoter.data.CustomButtonInfo
import com.ixteto.drone.sdk.expose.module.remoter.data.CustomFuncEnum
import com.ixteto.drone.sdk.expose.module.remoter.data.CustomKeyEnum
import com.ixteto.drone.sdk.expose.module.remoter.data.CustomKeyInfo
import com.ixteto.drone.sdk.expose.module.remoter.data.DeviceIdInfo
import com.ixteto.drone.sdk.expose.module.remoter.data.RFPower
import com.ixteto.drone.sdk.expose.module.remoter.data.RcButtonClickType
import com.ixteto.drone.sdk.expose.module.remoter.data.RemoteControllerAckData
import com.ixteto.drone.sdk.expose.module.remoter.data.RemoteControllerCommandStickMode
import com.ixteto.drone.sdk.expose.module.remoter.data.RemoteControllerLanguage
import com.ixteto.drone.sdk.expose.module.remoter.data.RemoteControllerPairState
import com.ixteto.drone.sdk.expose.module.remoter.data.RemoteControllerParameterUnit
import com.ixteto.drone.sdk.expose.module.remoter.data.RemoteControllerStickCalibrationState
import com.ixteto.drone.sdk.expose.module.remoter.data.RemoteControllerWithData
import com.ixteto.drone.sdk.expose.module.remoter.data.RemoteControllerWithNoData
import com.ixteto.drone.sdk.expose.module.remoter.data.RemoterEvent
import com.ixteto.drone.sdk.expose.module.remoter.data.Result
import com.ixteto.drone.sdk.expose.module.remoter.data.SetSystemDateAndTimeInfo
import com.ixteto.drone.sdk.expose.module.remoter.data.TeachingMode
import com.ixteto.drone.sdk.expose.module.remoter.listener.RCInfoDataListener
import com.ixteto.drone.sdk.expose.module.remoter.listener.RcButtonListener
import com.ixteto.drone.sdk.expose.module.remoter.listener.RcCalDataUploadListener
import com.ixteto.drone.sdk.expose.module.remoter.listener.RemoteKeyListener
import com.ixteto.drone.sdk.expose.module.remoter.manager.RemoterManager
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.log.IxtetoLog
import com.ixteto.drone.sdk.protocol.Protocol
import com.ixteto.drone.sdk.protocol.interaction.ConnectionUtil
import com.ixteto.drone.sdk.protocol.interaction.IConnectListener
import com.ixteto.drone.sdk.protocol.interaction.MsgSendMonitor
import com.ixteto.drone.sdk.protocol.interaction.OnMsgReceiveListener
import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMethodMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.MethodMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.RemoteControllerAckMsg
import com.google.gson.JsonObject

import java.util.concurrent.CopyOnWriteArrayList
import java.util.TimeZone

/**
 * Registers itself for messages and connection changes during construction. The given RCState is
 * kept in mState and updated from status frames.
 */
class RemoterManagerImpl(mProtocol: IProtocol, mState: RCState) :
    BaseMethodRequest(mProtocol), RemoterManager, OnMsgReceiveListener, IConnectListener {

    /**
     * Type 15 frames write the battery, signal and DSP values here; the calibration state from
     * those frames goes only to listeners.
     */
    var mState: RCState = mState
    private val listeners = CopyOnWriteArrayList<RcButtonListener>()
    /**
     * Filled by Type 25 frames; it is checked together with remoterEventListeners before upload is
     * switched off.
     */
    private val calListeners = CopyOnWriteArrayList<RcCalDataUploadListener>()
    /**
     * Each listener receives the four values of every Type 15 frame.
     */
    private val rcInfoDataListeners = CopyOnWriteArrayList<RCInfoDataListener>()
    /**
     * These are the message types registered in addReceiver, and onReceive dispatches on the same
     * two values.
     */
    private val mReceiveMsgList = arrayOf(RC_BUTTON_MSG, REMOTER_MSG)
    /**
     * Fed by Type 14 frames; its size decides, with calListeners, whether upload stays on.
     */
    private val remoterEventListeners = CopyOnWriteArrayList<RemoteKeyListener>()

    /**
     * Last status passed to onConnectChanged; isConnected reads it through ConnectionUtil, so it
     * is 0 until the first notification arrives.
     */
    private var mConnectedState: Int = 0
    /**
     * Counts time-sync messages sent during the current connection; onConnectChanged sends until
     * it reaches 2, and a non-connected status resets it to 0.
     */
    private var sendCount: Int = 0

    companion object {
        const val CUSTOM_BTN_MSG = 0
        private const val RC_BUTTON_MSG: Short = 1024
        private const val REMOTER_MSG: Short = 1027
    }

    init {
        addReceiver()
    }

    private fun addReceiver() {
        mReceiveMsgList.forEach {
            mProtocol.addMsgReceiveListener(it, this)
        }
        // Connection changes are requested with REMOTER_MSG as the key; they drive the time sync
        // in onConnectChanged.
        mProtocol.addComponentConnectListener(
            this,
            REMOTER_MSG
        )
    }

    //设置自定义按键
    override fun setCustomKey(
        customKeyEnum: CustomKeyEnum,
        customFuncEnum: CustomFuncEnum,
        callback: CallbackWithNoParam?
    ) {
        // Both enum values travel as plain values inside CustomButtonInfo.
        val set = BaseMethodMsg(
            type = 1030,
            ack = 1030,
            node = 0b0000010000000000,
            method = "SetCustomKey",
            param = CustomButtonInfo(customKeyEnum.value, customFuncEnum.value)
        )
        request(set, callback)
    }

    //获取自定义按键
    override fun getCustomKey(callback: CallbackWithOneParam<CustomKeyInfo>) {
        // Queries with device id 0; requestCustom hands the answer to the callback as
        // CustomKeyInfo.
        val deviceID = DeviceIdInfo(0)
        requestCustom(
            BaseMethodMsg(
                1031,
                1031,
                0b0000010000000000,
                "GetCustomKey",
                deviceID
            ), callback
        )
    }

    override fun registeRCInfoDataCallback(listener: RCInfoDataListener) {
        // Duplicates are ignored, so a listener registered twice still gets one call per Type 15
        // frame.
        if (!rcInfoDataListeners.contains(listener)) {
            rcInfoDataListeners.add(listener)
        }
    }

    override fun unRegisteRCInfoDataCallback(listener: RCInfoDataListener) {
        // Removing a listener that was never added does nothing, and no upload command is tied to
        // this list.
        if (rcInfoDataListeners.contains(listener)) {
            rcInfoDataListeners.remove(listener)
        }
    }

    override fun registeRCGimbalAngleDataCallback(
        callbackKey: String?,
        iCompletionCallbackWith: CallbackWithOneParam<Int>
    ) {
        TODO("Not yet implemented")
    }

    override fun unRegistRCGimbalAngleDataCallback(callbackKey: String?) {
        TODO("Not yet implemented")
    }

    override fun registeRCUploadDataCallback(listener: RcCalDataUploadListener) {
        if (!calListeners.contains(listener)) {
            calListeners.add(listener)
        }
        // Unlike addRemoteKeyListener, upload-on is sent on every call, even when the listener was
        // already registered.
        setUploadRemoteData(true)
    }

    override fun unRegistRCUploadDataCallback(listener: RcCalDataUploadListener) {
        if (calListeners.contains(listener)) {
            calListeners.remove(listener)
        }
        // Upload is switched off only once no calibration or key listeners remain registered.
        if (calListeners.isEmpty() && remoterEventListeners.isEmpty()) {
            setUploadRemoteData(false)
        }
    }

    override fun setRCLanguage(data: RemoteControllerWithData?, callback: CallbackWithNoParam?) {
        // Sends the caller's data unchanged as a type 1026 message whose ack is REMOTER_MSG.
        request(
            BaseMethodMsg(
                1026,
                REMOTER_MSG,
                0b0000100000000000,
                "IphoneSettingParam",
                data
            ), callback
        )
    }

    override fun queryRCLanguage(callback: CallbackWithOneParam<RemoteControllerLanguage>) {
        // Builds {"Type": 4} and has request parse the reply as RemoteControllerLanguage.
        // queryRCBindMode sends the identical message and parses the reply into a different class.
        val data = JsonObject()
        data.addProperty("Type", 4)
        request(
            BaseMethodMsg(
                1026,
                REMOTER_MSG,
                0b0000100000000000,
                "IphoneSettingParam",
                data
            ), RemoteControllerLanguage::class.java, callback
        )
    }

    override fun setGimbalWheelAdjustSpeed(
        speed: Int,
        listener: CallbackWithOneParam<Boolean>
    ) {
        TODO("Not yet implemented")
    }

    override fun queryGimbalWheelAdjustSpeed(listener: CallbackWithOneParam<Int>) {
        TODO("Not yet implemented")
    }

    override fun startRCBinding(callback: CallbackWithOneParam<RemoteControllerAckData>) {
        // Command 5 with the single value 0. The reply goes to the callback, and a Type 5 frame
        // reaching onReceive is logged as pair success when its first value is 0.
        val data = RemoteControllerWithData(5, 1, arrayOf(0))
        requestRemoterWithOneParam(
            RemoterMsg(
                "IphoneSettingParam",
                data
            ), callback
        )
    }

    override fun queryRCBindMode(callback: CallbackWithOneParam<RemoteControllerAckData>) {
        val data = JsonObject()
        data.addProperty("Type", 4)
        // Same Type 4 payload as queryRCLanguage, but the reply is parsed as
        // RemoteControllerAckData.
        request(
            BaseMethodMsg(
                1026,
                REMOTER_MSG,
                0b0000100000000000,
                "IphoneSettingParam",
                data
            ), RemoteControllerAckData::class.java, callback
        )
    }

    override fun setRFPower(
        mIxtetoRFPower: RFPower?,
        listener: CallbackWithOneParam<Boolean>
    ) {
        TODO("Not yet implemented")
    }

    override fun queryRFPower(listener: CallbackWithOneParam<RFPower>) {
        TODO("Not yet implemented")
    }

    override fun setTeacherStudentMode(
        tsmode: TeachingMode?,
        listener: CallbackWithOneParam<Boolean>
    ) {
        TODO("Not yet implemented")
    }

    override fun queryTeacherStudentMode(listener: CallbackWithOneParam<TeachingMode>) {
        TODO("Not yet implemented")
    }

    override fun SetGimbalAngle(flag: Int) {
        TODO("Not yet implemented")
    }

    override fun QueryGimbalAngle() {
        TODO("Not yet implemented")
    }

    override fun setRCCalibrationStep(
        step: RemoteControllerStickCalibrationState,
        callback: CallbackWithNoParam?
    ) {
        // Command 13 carries the step's value as its only element.
        val data = RemoteControllerWithData(13, 1, arrayOf(step.value))
        requestRemoter(RemoterMsg("IphoneSettingParam", data), callback)
    }

    //接收摇杆等数据
    override fun setUploadRemoteData(open: Boolean, callback: CallbackWithNoParam?) {
        // Command 14 with 1 to start upload and 0 to stop it. onReceive treats Type 14 frames as
        // key events, and the listener add and remove methods call this without passing a
        // callback.
        val data = RemoteControllerWithData(14, 1, arrayOf(if (open) 1 else 0))
        requestRemoter(RemoterMsg("IphoneSettingParam", data), callback)
    }

    override fun queryRCVersionData(listener: CallbackWithOneParam<IntArray>) {
        TODO("Not yet implemented")
    }

    override fun setRCLengthUnit(
        unit: RemoteControllerParameterUnit,
        callback: CallbackWithOneParam<RemoteControllerAckData>
    ) {
        // Command 17 sets the unit; queryRCLengthUnit reads it back with command 20, which carries
        // no data.
        val data = RemoteControllerWithData(17, 1, arrayOf(unit.value))
        requestRemoterWithOneParam(RemoterMsg("IphoneSettingParam", data), callback)
    }

    override fun queryRCLengthUnit(callback: CallbackWithOneParam<RemoteControllerAckData>) {
        val data = RemoteControllerWithNoData(20)
        requestRemoterWithOneParam(RemoterMsg("IphoneSettingParam", data), callback)
    }

    override fun setRCCommandStickMode(
        model: RemoteControllerCommandStickMode,
        callback: CallbackWithOneParam<RemoteControllerAckData>
    ) {
        // Command 18 carries the chosen mode; queryRCCommandStickMode reads it back with command
        // 19.
        val commandStickMode = RemoteControllerWithData(18, 1, arrayOf(model.value))
        requestRemoter(RemoterMsg("IphoneSettingParam", commandStickMode), callback)
    }

    /**
     * Holds the callback of the latest queryRCCommandStickMode call. onReceive hands it the first
     * value of Type 19 frames, and each new query replaces it.
     */
    private lateinit var stickModeCallback: CallbackWithOneParam<Int?>

    override fun queryRCCommandStickMode(callback: CallbackWithOneParam<Int?>) {
        this.stickModeCallback = callback
        val data = RemoteControllerWithNoData(19)
        // Sends directly through mProtocol so the reply can be checked. Only an ack whose result
        // Type is 19 reaches the callback, with the first Data element, which may be null; any
        // other reply is logged and passed to no one.
        mProtocol.send(RemoterMsg("IphoneSettingParam", data), object : MsgSendMonitor() {
            override fun onSuccess(src: BaseMsg, dst: BaseMsg?) {
                IxtetoLog.d(tag, "dst: $dst")
                (dst as RemoteControllerAckMsg).let {
                    if (it.result?.Type == 19) {
                        callback?.onSuccess(it.result?.Data?.get(0))
                    }
                }
            }

            override fun onFailed(msg: BaseMsg, reason: Int) {
                IxtetoLog.d(tag, "onFailed: $reason")
                // Every send failure is reported as COMMAND_FAILED; the numeric reason only goes
                // to the log.
                callback?.onFailure(IxtetoError.COMMAND_FAILED)
            }
        })
    }

    override fun queryRCStickCalibrateStatus(callback: CallbackWithOneParam<RemoteControllerAckData>) {
        // Command 25 with a single 0; Type 25 frames in onReceive are forwarded to calListeners.
        val rcCalibrateStatusQuery = RemoteControllerWithData(25, 1, arrayOf(0))
        requestRemoterWithOneParam(
            RemoterMsg("IphoneSettingParam", rcCalibrateStatusQuery),
            callback
        )
    }

    override fun resetWifi(listener: CallbackWithOneParam<Boolean>) {
        TODO("Not yet implemented")
    }

    override fun uploadPhoneCompassAngle(angle: Int) {
        TODO("Not yet implemented")
    }

    override fun ackToTeachInfo() {
        TODO("Not yet implemented")
    }

    override fun setSystemDateAndTime(
        timeZone: Int,
        dateTime: String,
        callback: CallbackWithNoParam?
    ) {
        // The offset is sent as a decimal string and the date-time string as given;
        // onConnectChanged passes it in the "%Y-%m-%d %H:%M:%S" form.
        val info = SetSystemDateAndTimeInfo(timeZone.toString(), dateTime)
        val sendMsg = BaseMethodMsg(
            78, //"SetSystemDateAndTime"
            -1,
            0b10000000001, //遥控器目标地址
            "SetSystemDateAndTime",
            info
        )
        request(sendMsg, callback)
    }

    override fun onReceive(msg: BaseMsg) {
        // The type is narrowed to Short so it can match the Short constants; frames of any other
        // type are ignored.
        when (msg.type().toShort()) {
            RC_BUTTON_MSG -> {
                // Only MethodMsg frames whose params are RCButtonInfo are handled. Each
                // custom-button listener gets a CustomBtnMsgInfo built by passing the key id and
                // key time through the find lookups.
                if (msg is MethodMsg<*>) {
                    if (msg.params is RCButtonInfo) {
                        val info = msg.params as RCButtonInfo
                        if (customBtnMsgListeners.size > 0) {
                            for (i in customBtnMsgListeners) {
                                i.onSuccess(
                                    CustomBtnMsgInfo(
                                        CustomBtnKeyEnum.find(info.getKeyId()),
                                        RcButtonClickType.find(info.getKeyTime())
                                    )
                                )
                            }
                        }
                    }
                }
            }

            REMOTER_MSG -> {
                // Every REMOTER_MSG frame is cast to RemoteControllerAckMsg. A frame without a
                // result is skipped; otherwise requireNoNulls throws if any Data element is null,
                // so Result holds only non-null values.
                val msgReceive = msg as RemoteControllerAckMsg
                msgReceive.result?.let { Result(it.Data.requireNoNulls(), it.Length, it.Type) }?.let {
                    // Type numbers here match the command numbers the request methods send; types
                    // not listed fall through and do nothing.
                    when (it.type) {
                        5 -> {
                            if (it.data[0] == 0) IxtetoLog.d(tag, "pair Success!")
                            else IxtetoLog.d(tag, "pair fail!")
                        }
                        6 -> {
                            // The pair state is only logged and is not passed to any listener.
                            IxtetoLog.d(tag, "pair query=${RemoteControllerPairState.find(it.data[0])}")
                        }
                        14 -> {
                            // A new RemoterEvent is built from the same data for each listener and
                            // is delivered only when isAvailable returns true.
                            remoterEventListeners.forEach { listener ->
                                val remoterEvent = RemoterEvent(it.data)
                                if (remoterEvent.isAvailable()) {
                                    listener.onRemoterEvent(remoterEvent)
                                }
                            }
                        }
                        15 -> {
                            // Expects at least four values: battery, signal and DSP percentages at
                            // indexes 0 to 2, and the calibration state at index 3. Listeners are
                            // called first, then mState keeps the first three values.
                            rcInfoDataListeners.forEach { listener ->
                                listener.onBatteryCapacityPercentage(it.data[0])
                                listener.onControllerSignalPercentage(it.data[1])
                                listener.onDSPPercentage(it.data[2])
                                listener.onStickCalibrationState(
                                    RemoteControllerStickCalibrationState.find(
                                        it.data[3]
                                    )
                                )
                            }
                            mState.batteryCapacityPercentage = it.data[0]
                            mState.controllerSignalPercentage = it.data[1]
                            mState.dspPercentage = it.data[2]
                        }
                        19 -> {
                            stickModeCallback.onSuccess(it.data[0])
                        }
                        25 -> {
                            // Each calibration listener gets its own RemoteControllerAckData,
                            // which wraps the frame's data together with the message status.
                            calListeners.forEach { listener ->
                                val rCControllerAckData =
                                    RemoteControllerAckData(Result(it.data, it.length, it.type), msgReceive.status)
                                listener.onRcCalDataChange(rCControllerAckData)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun addRCButtonListener(listener: RcButtonListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    override fun removeRCButtonListener(listener: RcButtonListener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }

    override fun getSerialNumber(): String {
        return ""
    }

    override fun getVersion(): String {
        return ""
    }

    override fun isConnected(): Boolean {
        return ConnectionUtil.isConnected(mConnectedState)
    }

    override fun onConnectChanged(status: Int, deviceId: String, msg: BaseMsg?, p: Protocol) {
        // The status is stored first so that isConnected reflects it. While connected, the loop
        // sends the time twice in a row, each time with a fresh reading. Later connected
        // notifications send nothing until a non-connected status resets sendCount.
        mConnectedState = status
        if (isConnected()) {
            // 1. 遥控器连接上飞机后，设置手机时区和系统时间
            while (sendCount < 2) {
                val t = Time()
                t.setToNow()
                // Offset in seconds, raw offset plus any DST amount in effect now. For UTC+8 with no DST,
                // (28800000 + 0) / 1000 = 28800, sent as the string "28800".
                val timeZone: Int =
                    TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000
                // Time.format takes strftime-style patterns, so this gives year-month-day and
                // hours:minutes:seconds in the device's local time.
                val dateTime: String = t.format("%Y-%m-%d %H:%M:%S")
                setSystemDateAndTime(timeZone, dateTime, null)
                sendCount++
            }
        } else sendCount = 0
    }

    //自定义按钮回调
    private val customBtnMsgListeners = CopyOnWriteArrayList<CallbackWithOneParam<CustomBtnMsgInfo>>()

    /**
     * 注册监听器
     */
    override fun registerCustomBtnMsgListener(listener: CallbackWithOneParam<CustomBtnMsgInfo>) {
        // Duplicates are ignored; onReceive walks this list once for each button frame.
        if (!customBtnMsgListeners.contains(listener)) {
            customBtnMsgListeners.add(listener)
        }
    }

    /**
     * 移除监听器
     */
    override fun unRegisterCustomBtnMsgListener(listener: CallbackWithOneParam<CustomBtnMsgInfo>) {
        if (customBtnMsgListeners.contains(listener)) {
            customBtnMsgListeners.remove(listener)
        }
    }

    override fun addRemoteKeyListener(listener: RemoteKeyListener) {
        // Upload-on is sent only when the listener is new, so adding the same listener again does
        // not resend it.
        if (!remoterEventListeners.contains(listener)) {
            remoterEventListeners.add(listener)
            setUploadRemoteData(true)
        }
    }

    override fun removeRemoteKeyListener(listener: RemoteKeyListener) {
        remoterEventListeners.remove(listener)
        // Runs even when the listener was not registered, so removing from an empty list still
        // sends upload-off, unless calibration listeners remain registered.
        if (remoterEventListeners.size == 0 && calListeners.isEmpty()) {
            setUploadRemoteData(false)
        }
    }
}

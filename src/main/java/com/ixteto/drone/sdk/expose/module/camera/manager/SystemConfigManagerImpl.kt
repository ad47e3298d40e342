/*
 * Exposes camera system commands: device and status queries, reboot, factory reset, clock,
 * histogram, realtime record test and Wi-Fi. Most methods pass a command name, an optional
 * JsonObject of params and a callback to the inherited request helper. A query either names a
 * result class or supplies a CallbackWithJsonObject that pulls one field out of the reply. The
 * Wi-Fi methods skip that helper and send protocol messages straight through mProtocol, then read
 * typed replies. Side effects land in the shared CameraState: reset notices to its listeners, the
 * Wi-Fi enable flag and the last Wi-Fi config, while the last clock string sent is cached in this
 * class.
 */
package com.ixteto.drone.sdk.expose.module.camera.manager

import android.text.format.Time
import com.ixteto.drone.sdk.expose.device.IProtocol
import com.ixteto.drone.sdk.expose.module.camera.CameraState
import com.ixteto.drone.sdk.expose.module.camera.data.DeviceInformation
import com.ixteto.drone.sdk.expose.module.camera.data.DeviceStatus
import com.ixteto.drone.sdk.expose.module.camera.data.SystemDateAndTime
import com.ixteto.drone.sdk.expose.module.camera.data.SystemStatus
import com.ixteto.drone.sdk.expose.module.camera.data.WifiConfig
import com.ixteto.drone.sdk.expose.module.camera.data.WifiEnable
import com.ixteto.drone.sdk.expose.module.camera.data.WifiEnableAck
import com.ixteto.drone.sdk.expose.module.camera.data.WifiQuery
import com.ixteto.drone.sdk.expose.module.camera.infc.SystemConfigManager
import com.ixteto.drone.sdk.libbase.callback.CallbackWithJsonObject
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.protocol.interaction.MsgSendMonitor
import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.MethodMsg
import com.google.gson.JsonObject
import java.util.TimeZone

/**
 * mState is shared camera state; it is only touched after successful replies to factory reset,
 * Wi-Fi switch and Wi-Fi query.
 */
class SystemConfigManagerImpl(mProtocol: IProtocol,val mState:CameraState) : BaseCameraRequest(mProtocol) ,SystemConfigManager{

    //GetDeviceInformation
    override fun getDeviceInformation(callback: CallbackWithOneParam<DeviceInformation>) {
        request("GetDeviceInformation",null,DeviceInformation::class.java,callback)
    }

    //GetDeviceStatus
    override fun getDeviceStatus(callback: CallbackWithOneParam<DeviceStatus>) {
        request("GetDeviceStatus",null,DeviceStatus::class.java,callback)
    }

//  GetSystemStatus
    override fun getSystemStatus(callback: CallbackWithOneParam<SystemStatus>) {
        request("GetSystemStatus",null,SystemStatus::class.java,callback)
    }

    //Reboot
    override fun rebootCamera(callback: CallbackWithNoParam?) {
        // No result class is given here, so the callback only ever receives an IxtetoError code.
        request("Reboot",null,callback)
    }

    //StartFactoryReset
    override fun startFactoryReset(callback: CallbackWithNoParam?) {
        // The caller's callback is wrapped so that state listeners can run before the caller hears
        // the outcome.
        request("StartFactoryReset",null,object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                // Only on IxtetoError.NORMAL is each listener from mState told the camera was
                // reset; on any other code the listeners are left alone and the error still
                // reaches the caller.
                if (code == IxtetoError.NORMAL){
                    for (item in mState.getList()){
                        item.onCameraReset()
                    }
                }
                // Runs for success and failure alike, after the listeners, so on success a caller
                // already sees reset state.
                callback?.onResult(code)
            }

        })
    }


    //SetSystemDateAndTime
    override fun setSystemDateAndTime(
        timeZone: Int,
        dateTime: String,
        callback: CallbackWithNoParam?
    ) {
        // Builds a two-key object, for example setSystemDateAndTime(7200, text, cb) sends TimeZone
        // 7200 and DateTime text.
        val params = JsonObject()
        params.addProperty("TimeZone",timeZone)
        params.addProperty("DateTime",dateTime)
        request("SetSystemDateAndTime",params,callback)
    }

    /**
     * Last date string set locally or pushed to the camera; null until one of the
     * setCameraCurrentDate overloads runs, and not updated from getSystemDateAndTime replies.
     */
    private var mCameraCurrentDate: String? = null

    override fun getCameraCurrentDate() = mCameraCurrentDate

    override fun setCameraCurrentDate(date: String?) {
        mCameraCurrentDate = date
    }

    /**
     * Syncs the camera clock to the phone, using local wall time plus the current offset of the
     * default zone.
     */
    override fun setCameraCurrentDate(callback: CallbackWithNoParam?) {
        val time = Time()
        time.setToNow()
        val zone = TimeZone.getDefault()
        // Offsets come in milliseconds and are sent as seconds, as the offset in effect now.
        // Example: 7,200,000 gives 7200.
        val totalTimeZone = zone.getOffset(System.currentTimeMillis()) /1000
        // The pattern gives zero-padded year-month-day hour:minute:second in local time.
        val str = time.format("%Y-%m-%d %H:%M:%S")
        // Cached before the request is sent, so it holds the new string even if the camera rejects
        // the command.
        mCameraCurrentDate = str
        setSystemDateAndTime(totalTimeZone,str,callback)
    }

    //GetSystemDateAndTime
    override fun getSystemDateAndTime(callback: CallbackWithOneParam<SystemDateAndTime>) {
        request("GetSystemDateAndTime",null,SystemDateAndTime::class.java,callback)
    }

    //SetHistogramSettings
    override fun setHistogramSettings(enable: Int, callback: CallbackWithNoParam?) {
        val params = JsonObject()
        // setHistogramSettings(1, cb) sends Enable 1; getHistogramSettings reads the same key
        // back.
        params.addProperty(keyEnable,enable)
        request("SetHistogramSettings",params,callback)
    }

    //GetHistogramSettings
    override fun getHistogramSettings(callback: CallbackWithOneParam<Int>) {
        val cmd = "GetHistogramSettings"
        request(cmd, null, object : CallbackWithJsonObject {
            override fun onSuccess(data: JsonObject) {
                // The Enable field is handed back as a raw Int, not mapped to a boolean.
                val value = data.get(keyEnable).asInt
                callback.onSuccess(value)
            }
            override fun onFailure(error: IxtetoError?) {
                callback.onFailure(error)
            }
        })
    }

    // Sent directly over the protocol as a raw message
    override fun switchWifi(enable: Boolean, callback: CallbackWithNoParam?) {
        // true becomes WifiEnable(1) and false becomes WifiEnable(0).
        val params = WifiEnable(if (enable) 1 else 0)
        // Message, ack and destination codes are set on the message before it is sent.
        val msg: MethodMsg<Any> = MethodMsg("AirWifiEnable", 8193.toShort())
        msg.ackMsgType = 8194.toShort()
        msg.msgDst = 2.toShort()
        msg.params = params
        mProtocol.send(msg, object : MsgSendMonitor() {
            override fun onSuccess(src: BaseMsg, dst: BaseMsg?) {
                super.onSuccess(src, dst)
                // The reply is cast to WifiEnableAck; a status of 1 counts as success and any
                // other value as COMMAND_FAILED.
                val status = (dst as WifiEnableAck).status
                val result = status == 1
                if (result) {
                    // State stores the requested value rather than one read back, and only after
                    // the camera accepts.
                    mState.setWifiEnable(enable)
                }
                callback?.onResult(if (result) IxtetoError.NORMAL else IxtetoError.COMMAND_FAILED)
            }

            override fun onFailed(msg: BaseMsg, reason: Int) {
                super.onFailed(msg, reason)
                // Send failures map to COMMAND_FAILED and the reason code is not passed on.
                callback?.onResult(IxtetoError.COMMAND_FAILED)
            }
        })
    }

    override fun queryWifiInfo(callback: CallbackWithOneParam<WifiConfig>?) {
        mProtocol.send(WifiQuery(), object : MsgSendMonitor() {
            override fun onSuccess(src: BaseMsg, dst: BaseMsg?) {
                super.onSuccess(src, dst)

                // A reply counts only if it is a MethodMsg whose params is a WifiConfig with a
                // non-empty ssid; a null config or a null or empty ssid is treated like no reply.
                val params = if (dst is MethodMsg<*>){
                    val config = dst.params as WifiConfig?
                    if(config != null && config.ssid != null && config.ssid!!.isNotEmpty()){
                        config
                    }else{
                        null
                    }
                }else{
                    null
                }

                if(params != null){
                    // Cached in shared state before the caller is told.
                    mState.setWifiConfig(params)
                    callback?.onSuccess(params)
                }else{
                    callback?.onFailure(IxtetoError.COMMAND_FAILED)
                }
            }

            override fun onFailed(msg: BaseMsg, reason: Int) {
                super.onFailed(msg, reason)
                callback?.onFailure(IxtetoError.COMMAND_FAILED)
            }
        })
    }

    //GetRecordRealtimeTest 获取视频实时传输状态
    override fun queryRealTimeRecordStatus(cb: CallbackWithOneParam<Boolean>?){
        val cmd = "GetRecordRealtimeTest"
        request(cmd, null, object : CallbackWithJsonObject {
            override fun onSuccess(data: JsonObject) {
                // Action 1 maps to true; 0 or any other number maps to false.
                val action = data.get("Action").asInt
                cb?.onSuccess(action == 1)
            }

            override fun onFailure(error: IxtetoError?) {
                cb?.onFailure(error)
            }

        })
    }

    //SetRecordRealtimeTest
    override fun setRealTimeRecord(open: Boolean, cb: CallbackWithNoParam?) {
        val params = JsonObject()
        // setRealTimeRecord(true) sends Action 1, the value queryRealTimeRecordStatus treats as
        // on.
        params.addProperty("Action",if (open)1 else 0)
        request("SetRecordRealtimeTest",params,cb)
    }

    /**
     * Field name shared by the histogram setter and getter.
     */
    private val keyEnable = "Enable"
    private val keyTimeZone = "TimeZone"
    private val keyDateTime = "DateTime"


}

/*
 * Implements the flight controller API on top of an IProtocol. Most outgoing commands are
 * CommandRequestMsg objects carrying a small JsonObject of parameters, sent through one of two
 * sendMsg helpers. One helper reduces the protocol's success or failure to an IxtetoError, and the
 * other parses the reply into a caller-chosen class. Incoming traffic for the message types
 * registered at construction arrives in onReceive, which writes MethodMsg payloads into the shared
 * FlyControllerState returned by getState and sends magnetometer Reports to the report listeners.
 * Connection changes from two components update the connected flag and start serial-number
 * initialisation on the device.
 */
package com.ixteto.drone.sdk.expose.module.flight.controller

import com.ixteto.drone.sdk.expose.IxtetoDroneManager
import com.ixteto.drone.sdk.expose.device.Evo2DroneDevice
import com.ixteto.drone.sdk.expose.device.IProtocol
import com.ixteto.drone.sdk.expose.mission.data.MotionDelayInfo
import com.ixteto.drone.sdk.expose.module.ComponentMsgType
import com.ixteto.drone.sdk.expose.module.flight.FlyController
import com.ixteto.drone.sdk.expose.module.flight.FlyControllerState
import com.ixteto.drone.sdk.expose.module.flight.FlySetting
import com.ixteto.drone.sdk.expose.module.flight.VisualController
import com.ixteto.drone.sdk.expose.module.flight.common.Command
import com.ixteto.drone.sdk.expose.module.flight.common.CommodAckInfo
import com.ixteto.drone.sdk.expose.module.flight.common.DisplayParam
import com.ixteto.drone.sdk.expose.module.flight.common.GearModeEnum
import com.ixteto.drone.sdk.expose.module.flight.common.IReportListener
import com.ixteto.drone.sdk.expose.module.flight.common.SpecialModeEnum
import com.ixteto.drone.sdk.expose.module.flight.data.AttitudeInfoInternal
import com.ixteto.drone.sdk.expose.module.flight.data.AuthInternal
import com.ixteto.drone.sdk.expose.module.flight.data.BatteryInternal
import com.ixteto.drone.sdk.expose.module.flight.data.CurrentMission
import com.ixteto.drone.sdk.expose.module.flight.data.FlyControlAck
import com.ixteto.drone.sdk.expose.module.flight.data.FollowMeInfoInternal
import com.ixteto.drone.sdk.expose.module.flight.data.GPSInfoInternal
import com.ixteto.drone.sdk.expose.module.flight.data.GoHomeCountDown
import com.ixteto.drone.sdk.expose.module.flight.data.HeartBeatInfo
import com.ixteto.drone.sdk.expose.module.flight.data.HotPointInfoInternal
import com.ixteto.drone.sdk.expose.module.flight.data.ImuCalibrationStateInfo
import com.ixteto.drone.sdk.expose.module.flight.data.ImuStateInfoImpl
import com.ixteto.drone.sdk.expose.module.flight.data.LedPilotLamp
import com.ixteto.drone.sdk.expose.module.flight.data.LocalCoordinateInfoImpl
import com.ixteto.drone.sdk.expose.module.flight.data.Report
import com.ixteto.drone.sdk.expose.module.flight.data.RtkIntenal
import com.ixteto.drone.sdk.expose.module.flight.data.TimelapseMissionStatus
import com.ixteto.drone.sdk.expose.module.gimbal.data.AllGearParam
import com.ixteto.drone.sdk.expose.module.util.ErrorUtil
import com.ixteto.drone.sdk.expose.no_fly_area.bean.CheckNfzMd5ACK
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.log.IxtetoLog
import com.ixteto.drone.sdk.protocol.Protocol
import com.ixteto.drone.sdk.protocol.interaction.ConnectionUtil
import com.ixteto.drone.sdk.protocol.interaction.IConnectListener
import com.ixteto.drone.sdk.protocol.interaction.MsgSendMonitor
import com.ixteto.drone.sdk.protocol.interaction.OnMsgReceiveListener
import com.ixteto.drone.sdk.protocol.interaction.data.AppPhonePos
import com.ixteto.drone.sdk.protocol.interaction.data.Gim4thManual
import com.ixteto.drone.sdk.protocol.interaction.data.PortraitPhotoSetting
import com.ixteto.drone.sdk.protocol.interaction.msg.AppLocationMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.CommandAckMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.CommandRequestMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.Gim4thManualMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.MethodMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.MissionAckMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.MissionMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.PortraitPhotoSettingMsg
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList

/**
 * JSON keys for CommandRequestMsg params: the auth keys carry the AuthInternal fields for
 * setRTKAuth, and the param keys carry the mode code and on/off flag for setSpecialMode.
 */
const val KEY_AUTH_ID = "device_id"
const val KEY_AUTH_KEY = "service_key"
const val KEY_AUTH_SECRET = "service_secret"
const val KEY_AUTH_TYPE = "device_type"
const val KEY_PARAM_FLAG = "param_flag"
const val KEY_PARAM_CMD = "param_cmd"

/**
 * KEY_CNT is the country field that checkNFZ sends together with KEY_MD5.
 */
const val KEY_CNT = "country"
const val KEY_MARKET_REGION = "MarketRegion"
const val KEY_ID_TYPE = "IDType"
const val KEY_ID_INFO = "IDInfo"

/**
 * KEY_LOCK_DATA and KEY_DATA hold the same string, so sendLockMode and every single-value command
 * put their value under one field name.
 */
const val KEY_MD5 = "digest"
const val KEY_LOCK_DATA = "data0"
const val KEY_DATA = "data0"
/**
 * Latitude and longitude fields for setHome; the Int arguments are written as given, with no
 * scaling.
 */
const val KEY_LAT = "Latitude"
const val KEY_LNG = "Longitude"

/**
 * The device is used only in onConnectChanged, to start serial-number initialisation when a
 * component reports connected.
 */
class FlyControllerImpl(
        val mProtocol: IProtocol,
        private val mDevice: Evo2DroneDevice
) : FlyController, OnMsgReceiveListener, IConnectListener {
    override fun getSerialNumber(): String {
        return ""
    }

    override fun getVersion(): String {
        return ""
    }

    private val TAG = "FlyController"
    /**
     * Holds the last status passed to onConnectChanged and starts at 0. Both connect-listener
     * components write to this one field, so isConnected reflects whichever component reported
     * last.
     */
    private var mConnectedState: Int = 0

    // message types this controller listens for
    private val mReceiveMsgList = arrayOf<Short>(
            274,
            308,
            272,
            292,
            294,
            310,
            395,
            396,
            397,
            312,
            314,
            402,
            417,
            256,
            320)

    /**
     * This one state object is mutated by onReceive and passed to FlyControllerSetting. getState
     * returns it directly, so callers see a live object, not a snapshot.
     */
    private val mFlyState = FlyControllerState()

    override fun getState(): FlyControllerState = mFlyState

    override fun getFlySetting(): FlySetting = mFlyControllerSetting

    override fun getVisualController(): VisualController = mVisualController

    /**
     * Derived from the last stored status, not from a fresh query to the device.
     */
    override fun isConnected(): Boolean = ConnectionUtil.isConnected(mConnectedState)

    /**
     * Must be declared after mFlyState because its initializer reads that field; declared above
     * it, it would receive null.
     */
    private val mFlyControllerSetting = FlyControllerSetting(mProtocol, mFlyState)

    private val mVisualController = VisualControllerImpl(mProtocol)

    internal val gson = Gson()
    /**
     * Copy-on-write, so a forEach in onReceive walks the list as it was when the loop started,
     * even if listeners are added or removed meanwhile.
     */
    private val mReportListener = CopyOnWriteArrayList<IReportListener>()


    /**
     * Runs after every property above is initialised, so by the time this instance is registered
     * with the protocol, mFlyState, the listener list and gson all exist for any message delivered
     * at once.
     */
    init {
        addReceiver()
    }

    /**
     * Registers this instance for each type in mReceiveMsgList and for connection changes from 256
     * and 320. Nothing in this class unregisters, so the instance stays attached to mProtocol.
     */
    private fun addReceiver() {
        for (msgType in mReceiveMsgList) {
            mProtocol.addMsgReceiveListener(msgType, this)
        }
        mProtocol.addComponentConnectListener(this, 256)
        mProtocol.addComponentConnectListener(this, 320)
    }

    override fun takeOff(callback: CallbackWithNoParam?) {
        sendMsg(CommandRequestMsg(Command.MAV_CMD_NAV_TAKEOFF, null), callback)
    }

    /**
     * cancel=true writes 1 under data0 and false writes 0; the command is the same in both cases.
     */
    override fun land(callback: CallbackWithNoParam?, cancel: Boolean) {
        val params = JsonObject()
        params.addProperty(KEY_DATA, if (cancel) 1 else 0)
        sendMsg(CommandRequestMsg(Command.MAV_CMD_NAV_LAND, params), callback)
    }

    /**
     * Uses the same 1/0 cancel encoding as land, under the return-to-launch command.
     */
    override fun returnToLand(callback: CallbackWithNoParam?, cancel: Boolean) {
        val params = JsonObject()
        params.addProperty(KEY_DATA, if (cancel) 1 else 0)
        sendMsg(CommandRequestMsg(Command.MAV_CMD_NAV_RETURN_TO_LAUNCH, params), callback)
    }

    /**
     * Passes an empty JsonObject instead of the null used by the parameterless commands.
     */
    override fun cancelLowBatteryLand(callback: CallbackWithNoParam?) {
        val params = JsonObject()
        sendMsg(CommandRequestMsg(Command.MAV_CMD_CANCEL_GOING_HOME, params), callback)
    }

    /**
     * The flag is inverted relative to the other toggles: stop=true sends 0 and stop=false sends
     * 1.
     */
    override fun turnDisarm(callback: CallbackWithNoParam?, stop: Boolean) {
        val params = JsonObject()
        params.addProperty(KEY_DATA, if (stop) 0 else 1)
        sendMsg(CommandRequestMsg(Command.MAV_CMD_COMPONENT_ARM_DISARM, params), callback)
    }


    /**
     * Sends the lamp enum's integer value, not its name.
     */
    override fun controlLedPilotLamp(callback: CallbackWithNoParam?, type: LedPilotLamp) {
        val params = JsonObject()
        params.addProperty(KEY_DATA, type.value)
        sendMsg(CommandRequestMsg(Command.MAV_CMD_CONTROL_LED, params), callback)
    }

    /**
     * adjustNlight, adjustSlight and adjustSpeakerVolume all send their Int argument unchanged
     * under data0 with no range check; only the command differs.
     */
    override fun adjustNlight(callback: CallbackWithNoParam?, light: Int) {
        val params = JsonObject()
        params.addProperty(KEY_DATA, light)
        sendMsg(CommandRequestMsg(Command.MAV_CMD_NLIGHT_CTRL, params), callback)
    }

    override fun adjustSlight(callback: CallbackWithNoParam?, light: Int) {
        val params = JsonObject()
        params.addProperty(KEY_DATA, light)
        sendMsg(CommandRequestMsg(Command.MAV_CMD_SLIGHT_CTRL, params), callback)
    }

    override fun adjustSpeakerVolume(callback: CallbackWithNoParam?, light: Int) {
        val params = JsonObject()
        params.addProperty(KEY_DATA, light)
        sendMsg(CommandRequestMsg(Command.MAV_CMD_SPEAKER_CTRL, params), callback)
    }

    override fun calibrationCompass(callback: CallbackWithNoParam?) {
        sendMsg(CommandRequestMsg(Command.MAV_CMD_COMPASS_CALIBRATION, null), callback)
    }

    override fun calibrationIMU(callback: CallbackWithNoParam?) {
        sendMsg(CommandRequestMsg(Command.MAV_CMD_IMU_USER_CALIBRATION, null), callback)
    }

    /**
     * current goes under data0 beside the two coordinates; all three are sent as given, with no
     * validation or conversion.
     */
    override fun setHome(callback: CallbackWithNoParam?, current: Int, lat: Int, lng: Int) {
        val params = JsonObject()
        params.addProperty(KEY_DATA, current)
        params.addProperty(KEY_LAT, lat)
        params.addProperty(KEY_LNG, lng)
        sendMsg(CommandRequestMsg(Command.MAV_CMD_DO_SET_HOME, params), callback)
    }

    /**
     * Uses the typed sendMsg, so the reply's params are parsed into CheckNfzMd5ACK for the
     * callback; failures arrive as disconnected or timeout.
     */
    override fun checkNFZ(callback: CallbackWithOneParam<CheckNfzMd5ACK>, country: String, md5: String) {

        val params = JsonObject()
        params.addProperty(KEY_CNT, country)
        params.addProperty(KEY_MD5, md5)

        sendMsg(CommandRequestMsg(Command.MAV_CMD_CHECK_NFZ_DIGEST, params), CheckNfzMd5ACK::class.java, callback)
    }


    override fun setNFZEnable(callback: CallbackWithNoParam?, enable: Boolean) {
        val json = JsonObject()
        json.addProperty(KEY_DATA, if (enable) 1 else 0)
        sendMsg(CommandRequestMsg(Command.MAV_CMD_SET_NFZ_ENABLE, json), callback)
    }

    override fun setForeTakeoff(callback: CallbackWithNoParam?) {
        sendMsg(CommandRequestMsg(Command.MAV_CMD_NAV_FORCE_TAKEOFF, null), callback)
    }


    /**
     * Copies the four AuthInternal fields into the request under the auth keys, in plain form
     * inside the JSON params.
     */
    override fun setRTKAuth(callback: CallbackWithNoParam?, authInfo: AuthInternal) {
        val params = JsonObject()
        params.addProperty(KEY_AUTH_KEY, authInfo.service_key)
        params.addProperty(KEY_AUTH_SECRET, authInfo.service_secret)
        params.addProperty(KEY_AUTH_ID, authInfo.device_id)
        params.addProperty(KEY_AUTH_TYPE, authInfo.device_type)
        sendMsg(CommandRequestMsg(Command.MAV_CMD_SET_RTK_AUTH_INFO, params), callback)
    }

    /**
     * getLedPilotLamp, getForeTakeoffState and getRTKAuthInfo use the no-result sendMsg, so the
     * callback only learns whether a reply arrived; any data in the reply is not passed on.
     */
    override fun getLedPilotLamp(callback: CallbackWithNoParam?) {
        sendMsg(CommandRequestMsg(Command.MAV_CMD_GET_LED, null), callback)
    }

    override fun getForeTakeoffState(callback: CallbackWithNoParam?) {
        sendMsg(CommandRequestMsg(Command.MAV_CMD_NAV_GET_TAKEOFF, null), callback)
    }

    override fun getRTKAuthInfo(callback: CallbackWithNoParam?) {
        sendMsg(CommandRequestMsg(Command.MAV_CMD_GET_RTK_AUTH_INFO, null), callback)
    }

    override fun sendFindMyAirPlane(open: Boolean, callback: CallbackWithNoParam?) {
        val params = JsonObject()
        params.addProperty(KEY_DATA, if (open) 1 else 0)
        sendMsg(CommandRequestMsg(Command.MAV_CMD_FIND_MY_AIRPLANE, params), callback)
    }

    /**
     * The reply's params are parsed into CommodAckInfo, so the caller receives the reply's
     * contents, not just a success signal.
     */
    override fun resetAllGearParam(callback: CallbackWithOneParam<CommodAckInfo>) {
        sendMsg(CommandRequestMsg(Command.MAV_CMD_RESET_ALL_GEAR_PARAM, null), CommodAckInfo::class.java, callback)
    }

    /**
     * Wraps the caller's callback. On success the caller receives the data first, and then the
     * default drone's custom-button gear mode is set from t.gear through GearModeEnum.find. The
     * safe-call chain skips that update when there is no default drone, remote controller or
     * button state. Failures pass through unchanged.
     */
    override fun getAllGearParam(callback: CallbackWithOneParam<AllGearParam>) {
        sendMsg(CommandRequestMsg(Command.MAV_CMD_GET_ALL_GEAR_PARAM, null), AllGearParam::class.java,
                object : CallbackWithOneParam<AllGearParam> {
                    override fun onSuccess(t: AllGearParam) {
                        callback.onSuccess(t)
                        val defaultDrone = IxtetoDroneManager.getDeviceManager().defaultDrone
                        defaultDrone?.remoteController?.customBtnState?.gearModeEnum = GearModeEnum.find(t.gear)
                    }

                    override fun onFailure(error: IxtetoError?) {
                        callback.onFailure(error)
                    }
                }
        )
    }

    /**
     * cmd is used directly as the command name, so the caller picks which lock command is sent;
     * lock=true puts 1 under data0.
     */
    override fun sendLockMode(cmd: String, lock: Boolean, callback: CallbackWithNoParam?) {
        val params = JsonObject()
        params.addProperty(KEY_LOCK_DATA, if (lock) 1 else 0)
        sendMsg(CommandRequestMsg(cmd, params), callback)
    }

    /**
     * The four mission controls send bare commands with no parameters and report only whether a
     * reply arrived.
     */
    override fun sendStartMission(callback: CallbackWithNoParam?) {
        sendMsg(CommandRequestMsg(Command.MAV_CMD_MISSION_START, null), callback)
    }

    override fun sendStopMission(callback: CallbackWithNoParam?) {
        sendMsg(CommandRequestMsg(Command.MAV_CMD_MISSION_STOP, null), callback)
    }

    override fun sendPauseMission(callback: CallbackWithNoParam?) {
        sendMsg(CommandRequestMsg(Command.MAV_CMD_MISSION_PAUSE, null), callback)
    }

    override fun sendResumeMission(callback: CallbackWithNoParam?) {
        sendMsg(CommandRequestMsg(Command.MAV_CMD_MISSION_CONTINUE, null), callback)
    }

    /**
     * The whole outgoing message is logged as JSON. Any ack status other than 0 is a failure.
     * Link failures go through ErrorUtil.error rather than the disconnected/timeout split used by
     * sendMsg.
     */
    override fun <P> sendMission(params: P, callback: CallbackWithNoParam?) {
        // params may be of any type; MissionMsg carries it as is, and gson is used here only to
        // build the log text.
        val msg = MissionMsg(params)
        IxtetoLog.d(TAG, "sendMission: ${gson.toJson(msg)}")
        mProtocol.send(msg, object : MsgSendMonitor() {
            override fun onSuccess(src: BaseMsg, ack: BaseMsg?) {
                IxtetoLog.d(TAG, "sendMission: onSuccess -> ${gson.toJson(ack)}")
                when ((ack as MissionAckMsg).status) {
                    0 -> callback?.onResult(IxtetoError.NORMAL)
                    else -> callback?.onResult(IxtetoError.COMMAND_FAILED)
                }
            }

            override fun onFailed(msg: BaseMsg, errorCode: Int) {
                IxtetoLog.d(TAG, "sendMission: onFailed -> ${errorCode}")
                callback?.onResult(ErrorUtil.error(errorCode))
            }

        })
    }

    /**
     * Helper used by most commands. Any ack counts as success whatever its contents, and with the
     * default null callback the outcome is dropped. Every failure code except 4 is reported as
     * COMMON_TIMEOUT; for example, code 2 gives COMMON_TIMEOUT.
     */
    fun <T : BaseMsg> sendMsg(msg: T, callback: CallbackWithNoParam? = null) {
        mProtocol.send(msg, object : MsgSendMonitor() {
            override fun onSuccess(src: BaseMsg, ack: BaseMsg?) {
                callback?.onResult(IxtetoError.NORMAL)
            }

            override fun onFailed(msg: BaseMsg, errorCode: Int) {
                // 4: link disconnected
                if (errorCode == 4) {
                    callback?.onResult(IxtetoError.COMMON_DISCONNECTED)
                } else {
                    callback?.onResult(IxtetoError.COMMON_TIMEOUT)
                }
            }
        })
    }

    /**
     * The ack is cast to CommandAckMsg, and gson maps its params onto clz, so the reply's field
     * names must match that class. Failures use the same 4-versus-other split as the untyped
     * helper, delivered through onFailure.
     */
    fun <T : BaseMsg, P> sendMsg(msg: T, clz: Class<P>, callback: CallbackWithOneParam<P>) {
        mProtocol.send(msg, object : MsgSendMonitor() {
            override fun onSuccess(src: BaseMsg, dst: BaseMsg?) {
                val commandAck = dst as CommandAckMsg
                val data = gson.fromJson(commandAck.params, clz)
                callback.onSuccess(data)
            }

            override fun onFailed(msg: BaseMsg, errorCode: Int) {
                if (errorCode == 4) {
                    callback.onFailure(IxtetoError.COMMON_DISCONNECTED)
                } else {
                    callback.onFailure(IxtetoError.COMMON_TIMEOUT)
                }
            }
        })
    }


    /**
     * Stores the status before checking it, so isConnected already reflects the change when
     * initSerialNumber runs. initSerialNumber is called on every connected report, including
     * repeated ones.
     */
    override fun onConnectChanged(status: Int, deviceId: String, msg: BaseMsg?, p: Protocol) {
        mConnectedState = status
        if (ConnectionUtil.isConnected(status)) {
            mDevice.initSerialNumber()
        }
    }

    @Throws(IOException::class)
    override fun onReceive(msg: BaseMsg) {
        // Only MethodMsg payloads are handled; the branch is chosen by the runtime type of params,
        // and any other message or payload type is ignored. Most branches replace the matching
        // mFlyState field wholesale, while heartbeat and timelapse status go through update
        // methods.
        if (msg is MethodMsg<*>) {
            when (msg.params) {
                is HeartBeatInfo -> {
                    mFlyState.updateHeart(msg.params as HeartBeatInfo)
                }
                is GPSInfoInternal -> {
                    mFlyState.gpsInfo = msg.params as GPSInfoInternal
                }
                is BatteryInternal -> {
                    mFlyState.batteryInfo = msg.params as BatteryInternal
                }
                is ImuStateInfoImpl -> {
                    mFlyState.imuStateInfo = msg.params as ImuStateInfoImpl
                }
                is AttitudeInfoInternal -> {
                    mFlyState.attitude = msg.params as AttitudeInfoInternal
                }
                is LocalCoordinateInfoImpl -> {
                    mFlyState.localCoordinate = msg.params as LocalCoordinateInfoImpl
                }
                is CurrentMission -> {
                    mFlyState.currentMission = msg.params as CurrentMission
                }
                is ImuCalibrationStateInfo -> {
                    mFlyState.imuCalibrationStateInfo = msg.params as ImuCalibrationStateInfo
                }
                is RtkIntenal -> {
                    mFlyState.rtkInfo = msg.params as RtkIntenal
                }
                is TimelapseMissionStatus -> {
                    mFlyState.updateMissionState(msg.params as TimelapseMissionStatus)
                }
                is HotPointInfoInternal -> {
                    mFlyState.hotPointInfo = msg.params as HotPointInfoInternal

                }
                is FollowMeInfoInternal -> {
                    mFlyState.followMeInfo = msg.params as FollowMeInfoInternal

                }
                is GoHomeCountDown -> {
                    IxtetoLog.d(TAG, "receive GoHomeCountDown ${msg.params}")
                    mFlyState.goHomeCountDown = msg.params as GoHomeCountDown

                }
                is Report -> {
                    val report = msg.params as Report
                    IxtetoLog.d(TAG, "receive Report size:" + mReportListener.size + ",msg: ${msg.params},isMagError:${report.isMagError()}")
                    report.apply{
                        // only magnetometer errors are forwarded to listeners
                        if (isMagError()) {
                            // Iterates a copy-on-write snapshot, so a listener that removes itself
                            // inside onReport does not disturb delivery to the others.
                            mReportListener.forEach {
                                it.onReport(this)
                            }
                        }
                    }

                }
            }


        }
    }

    // send app location
    override fun sendAppLocation(phonelat: Double, phonelon: Double, callback: CallbackWithNoParam?) {
        // Coordinates are copied into AppPhonePos as given, and the apply block attaches it to msg
        // before sending; success means only that a reply arrived.
        val msg = AppLocationMsg()
        AppPhonePos().apply {
            this.PhoneLat = phonelat
            this.PhoneLon = phonelon
            msg.params = this
        }
        sendMsg(msg, callback)
    }


    override fun updatePortraitPhotoSetting(goHome: Int,
                                            visualAngle: Int,
                                            shootingScale: Int,
                                            callback: CallbackWithNoParam?) {
        // MissionId and PortraitType are fixed at 1 and 0 on every call; only goHome, visualAngle
        // and shootingScale come from the caller.
        val msg = PortraitPhotoSettingMsg()
        PortraitPhotoSetting().apply {
            this.GoHome = goHome
            this.MissionId = 1
            this.PortraitType = 0
            this.VisualAngle = visualAngle
            this.ShootingScale = shootingScale
            msg.params = this
        }
        sendMsg(msg, callback)
    }

    // set timelapse photo params
    override fun setTimelapseParams(motionDelayInfo: MotionDelayInfo, callback: CallbackWithOneParam<Boolean>?) {
        // The reply is cast to FlyControlAck, and its status becomes a Boolean: status 0 gives
        // onSuccess(true) and any other status gives onSuccess(false). A refused setting therefore
        // arrives through onSuccess, not onFailure, while link failures keep the 4-versus-other
        // split.
        val msg = MethodMsg<MotionDelayInfo>("TimelapsePhotoSetting", ComponentMsgType.AU_MAV_FMU_SET_TIMELAPSE_PHOTO_INFO)
        msg.ackMsgType = ComponentMsgType.AU_MAV_FMU_SET_TIMELAPSE_PHOTO_INFO
        msg.params = motionDelayInfo
        mProtocol.send(msg, object : MsgSendMonitor() {
            override fun onSuccess(src: BaseMsg, ack: BaseMsg?) {
                callback?.onSuccess((ack as FlyControlAck).status == 0)
            }

            override fun onFailed(msg: BaseMsg, errorCode: Int) {

                if (errorCode == 4) {
                    callback?.onFailure(IxtetoError.COMMON_DISCONNECTED)
                } else {
                    callback?.onFailure(IxtetoError.COMMON_TIMEOUT)
                }

            }
        })
    }

    // set gim 4th cleaning type
    override fun setGim4thManual(rotate_speed: Int, rotate_dir: Int, startRotate: Int, callback: CallbackWithNoParam?) {
        // Copies the three Int arguments into Gim4thManual without range checks and sends it
        // through the no-result helper.
        val msg = Gim4thManualMsg()
        val  gim4th = Gim4thManual()
        gim4th.rotateSpeed = rotate_speed
        gim4th.rotateDir = rotate_dir
        gim4th.startRotate = startRotate
        msg.params = gim4th
        sendMsg(msg, callback)
    }

    // Special Mode
    override fun setSpecialMode(mode: SpecialModeEnum, enable: Boolean , callback: CallbackWithNoParam?) {
          // For example, setSpecialMode(MAGNETIC, true) sends param_cmd 2 and param_flag 1, while
          // passing UNKNOWN sends -1 as the command code.
          val params = JsonObject()
          params.addProperty(KEY_PARAM_CMD, mode.value)
          params.addProperty(KEY_PARAM_FLAG, if (enable) 1 else 0)
          sendMsg(CommandRequestMsg(Command.MAV_CMD_UAV_TMP_PARAM_SET, params), callback)
    }

    /**
     * The typed sendMsg parses the reply's params into DisplayParam.
     */
    override fun getDisplayParams(callback: CallbackWithOneParam<DisplayParam>) {
        sendMsg(CommandRequestMsg(Command.MAV_CMD_GET_APP_DISPLAY_PARAM, null), DisplayParam::class.java, callback)
    }

    /**
     * The contains check keeps each listener in the list only once. A listener added twice still
     * gets one onReport per forwarded report, and a single removeReportListener detaches it.
     */
    override fun addReportListener(listener: IReportListener) {

        if (!mReportListener.contains(listener)) {
            mReportListener.add(listener)
        }

    }

    /**
     * Removing a listener that was never added leaves the list unchanged.
     */
    override fun removeReportListener(listener: IReportListener) {
        mReportListener.remove(listener)
    }

}

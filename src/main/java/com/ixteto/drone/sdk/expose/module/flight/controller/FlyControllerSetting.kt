/*
 * Reads and writes named flight-controller parameters on a connected drone through the protocol
 * layer, and exposes each one as a typed FlySetting call. Every setter and query funnels into
 * setFloatValue or queryFloatValue, which build a RequestArg keyed by a parameter-id string and
 * pass it to send. send dispatches a MethodMsg and hands the reply's RequestArg to the private
 * callback method, which picks a conversion by the reply's parameter id and delivers the typed
 * result. Values always travel as Float, so booleans, ints, enums and sensitivity coefficients are
 * converted on the way out and again on the way back. The gear setter also stores the acknowledged
 * gear on the default drone's remote controller state.
 */
package com.ixteto.drone.sdk.expose.module.flight.controller

import com.ixteto.drone.sdk.expose.IxtetoDroneManager
import com.ixteto.drone.sdk.expose.device.IProtocol
import com.ixteto.drone.sdk.expose.module.flight.FlyControllerState
import com.ixteto.drone.sdk.expose.module.flight.FlySetting
import com.ixteto.drone.sdk.expose.module.flight.common.BeginnerMode
import com.ixteto.drone.sdk.expose.module.flight.common.Command
import com.ixteto.drone.sdk.expose.module.flight.common.GearModeEnum
import com.ixteto.drone.sdk.expose.module.flight.common.GearParamEnum
import com.ixteto.drone.sdk.expose.module.flight.common.RCLostActionEnum
import com.ixteto.drone.sdk.expose.module.flight.data.RequestArg
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.libbase.utils.SensitiveUtil2
import com.ixteto.drone.sdk.protocol.interaction.MsgSendMonitor
import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.MethodMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.MsgType

/**
 * mProtocol carries every request, and mState is read only for its versionId, which some setters
 * send as the request type. Instances keep no state of their own, so concurrent calls share only
 * what these two objects hold.
 */
class FlyControllerSetting(private val mProtocol: IProtocol, private val mState: FlyControllerState)  :
    FlySetting {
    /**
     * The type field is read from the flight controller state at call time, while most other
     * setters pass a fixed 2 or null. The acknowledged value reaches the callback unchanged as a
     * Float.
     */
    override fun setMaxHeight(value: Float, callback: CallbackWithOneParam<Float>?) {
        setFloatValue(versionInt(), value, "SM_Max_Height", callback)
    }

    override fun queryMaxHeight(callback: CallbackWithOneParam<Float>?) {
        queryFloatValue("SM_Max_Height", callback)
    }

    /**
     * true is sent as 1f and false as 0f. The reply is decoded back to a Boolean by comparing its
     * truncated value with 1.
     */
    override fun setGearSportMode(speed: Boolean, callback: CallbackWithOneParam<Boolean>?) {
        setFloatValue(null, if (speed) 1f else 0f, "VEL_PRIO", callback)
    }

    override fun queryGearSportMode(callback: CallbackWithOneParam<Boolean>?) {
        queryFloatValue("VEL_PRIO", callback)
    }

    override fun setMaxRange(value: Float, callback: CallbackWithOneParam<Float>?) {
        setFloatValue(versionInt(), value, "SM_Max_Range", callback)
    }

    override fun queryMaxRange(callback: CallbackWithOneParam<Float>?) {
        queryFloatValue("SM_Max_Range", callback)
    }

    override fun setReturnHeight(value: Float, callback: CallbackWithOneParam<Float>?) {
        setFloatValue(2, value, "SM_RTH_Height", callback)
    }

    override fun queryReturnHeight(callback: CallbackWithOneParam<Float>?) {
        queryFloatValue("SM_RTH_Height", callback)
    }

    override fun setHorizontalSpeed(value: Float, callback: CallbackWithOneParam<Float>?) {
        setFloatValue(2, value, "SM_Max_v_xy", callback)
    }

    override fun queryHorizontalSpeed(callback: CallbackWithOneParam<Float>?) {
        queryFloatValue("SM_Max_v_xy", callback)
    }

    override fun setAscendSpeed(value: Float, callback: CallbackWithOneParam<Float>?) {
        setFloatValue(2, value, "SM_Max_v_z", callback)
    }

    override fun queryAscendSpeed(callback: CallbackWithOneParam<Float>?) {
        queryFloatValue("SM_Max_v_z", callback)
    }

    override fun setDescendSpeed(value: Float, callback: CallbackWithOneParam<Float>?) {
        setFloatValue(2, value, "SM_Min_v_z", callback)
    }

    override fun queryDescendSpeed(callback: CallbackWithOneParam<Float>?) {
        queryFloatValue("SM_Min_v_z", callback)
    }

    /**
     * SensitiveUtil2 converts the caller's coefficient before sending. The reply for this id is
     * converted back with sensitive2Coefficient, so the callback receives a coefficient rather
     * than the stored value.
     */
    override fun setYawSenCoefficient(value: Float, callback: CallbackWithOneParam<Float>?) {
        setFloatValue(
            2,
            SensitiveUtil2.coefficient2Sensitive(value),
            "SM_YAW_SEN_NEW",
            callback
        )
    }

    override fun queryYawSenCoefficient(callback: CallbackWithOneParam<Float>?) {
        queryFloatValue("SM_YAW_SEN_NEW", callback)
    }

    override fun setCriticalBatteryWarning(value: Float, callback: CallbackWithOneParam<Float>?) {
        setFloatValue(2, value, "SM_THR_ONE", callback)
    }

    override fun queryCriticalBatteryWarning(callback: CallbackWithOneParam<Float>?) {
        queryFloatValue("SM_THR_ONE", callback)
    }

    override fun setLowBatteryWarning(value: Float, callback: CallbackWithOneParam<Float>?) {
        setFloatValue(2, value, "SM_THR_TWO", callback)
    }

    override fun queryLowBatteryWarning(callback: CallbackWithOneParam<Float>?) {
        queryFloatValue("SM_THR_TWO", callback)
    }

    override fun setFlyIncidence(value: Float, callback: CallbackWithOneParam<Float>?) {
        setFloatValue(2, value, "SM_Max_rp", callback)
    }

    override fun queryFlyIncidence(callback: CallbackWithOneParam<Float>?) {
        queryFloatValue("SM_Max_rp", callback)
    }

    override fun setPitchAndRollSenCoefficient(value: Float, callback: CallbackWithOneParam<Float>?) {
        setFloatValue(2, SensitiveUtil2.coefficient2Sensitive(value), "SM_PIT_ROLL_SEN", callback)
    }

    override fun queryPitchAndRollSenCoefficient(callback: CallbackWithOneParam<Float>?) {
        queryFloatValue("SM_PIT_ROLL_SEN", callback)
    }

    override fun setPitchSensitivity(value: Float, callback: CallbackWithOneParam<Float>?) {
        setFloatValue(2, SensitiveUtil2.coefficient2Sensitive(value), "SM_PITCH_SEN", callback)
    }

    override fun queryPitchSensitivity(callback: CallbackWithOneParam<Float>?) {
        queryFloatValue("SM_PITCH_SEN", callback)
    }

    override fun setRollSensitivity(value: Float, callback: CallbackWithOneParam<Float>?) {
        setFloatValue(2, SensitiveUtil2.coefficient2Sensitive(value), "SM_ROLL_SEN", callback)
    }

    override fun queryRollSensitivity(callback: CallbackWithOneParam<Float>?) {
        queryFloatValue("SM_ROLL_SEN", callback)
    }

    override fun setGasPedalSensitivity(value: Float, callback: CallbackWithOneParam<Float>?) {
        setFloatValue(2, SensitiveUtil2.coefficient2Sensitive(value), "SM_THRUST_SEN", callback)
    }

    override fun queryGasPedalSensitivity(callback: CallbackWithOneParam<Float>?) {
        queryFloatValue("SM_THRUST_SEN", callback)
    }

    /**
     * Unlike the pitch, roll and thrust sensitivities, this value is sent without conversion and
     * its reply comes back as a plain Float.
     */
    override fun setATTISensitivity(value: Float, callback: CallbackWithOneParam<Float>?) {
        setFloatValue(2, value, "SM_ATT_SEN", callback)
    }

    override fun queryATTISensitivity(callback: CallbackWithOneParam<Float>?) {
        queryFloatValue("SM_ATT_SEN", callback)
    }

    override fun setBrakeSensitivity(value: Float, callback: CallbackWithOneParam<Float>?) {
        setFloatValue(2, value, "SM_BRAKE_SEN", callback)
    }

    override fun queryBrakeSensitivity(callback: CallbackWithOneParam<Float>?) {
        queryFloatValue("SM_BRAKE_SEN", callback)
    }

    override fun setYawStrokeSensitivity(value: Float, callback: CallbackWithOneParam<Float>?) {
        setFloatValue(2, value, "SM_YAW_SCH_SEN", callback)
    }

    override fun queryYawStrokeSensitivity(callback: CallbackWithOneParam<Float>?) {
        queryFloatValue("SM_YAW_SCH_SEN", callback)
    }

    /**
     * The integer is carried as a Float and the reply is truncated back with toInt, so only values
     * that a Float holds exactly come back unchanged.
     */
    override fun setRTKCoordinateSys(value: Int, callback: CallbackWithOneParam<Int>?) {
        setFloatValue(null, value.toFloat(), "SM_RTK_CO_SYS", callback)
    }

    override fun queryRTKCoordinateSys(callback: CallbackWithOneParam<Int>?) {
        queryFloatValue("SM_RTK_CO_SYS", callback)
    }

    override fun setRTKRecvType(value: Int, callback: CallbackWithOneParam<Int>?) {
        setFloatValue(null, value.toFloat(), "RECV_RTK_TYPE", callback)
    }

    override fun queryRTKRecvType(callback: CallbackWithOneParam<Int>?) {
        queryFloatValue("RECV_RTK_TYPE", callback)
    }

    /**
     * The reply value is converted with toLong, and a reply without a value yields 0L.
     */
    override fun queryImuModelID(callback: CallbackWithOneParam<Long>?) {
        queryFloatValue("IMU_MODULE_ID", callback)
    }

    /**
     * The reply for ACTIVATE_STA is truncated to an Int before it reaches the callback.
     */
    override fun setActivateState(value: Int, callback: CallbackWithOneParam<Int>?) {
        setFloatValue(null,value.toFloat(), "ACTIVATE_STA", callback)
    }

    /**
     * Always writes 0f with type 2, and the acknowledged value is returned as an Int.
     */
    override fun setSDLogFrequency(callback: CallbackWithOneParam<Int>?) {
        setFloatValue(2,0f, "SM_SDLOG_SEN", callback)
    }

    /**
     * The reply is mapped through BeginnerMode.find, which receives -1 when the reply carries no
     * value.
     */
    override fun enableNewUserMode(enable: Boolean, callback: CallbackWithOneParam<BeginnerMode>?) {
        setFloatValue(null, if (enable) 1f else 0f, "SM_Beginner_Mode", callback)
    }

    override fun queryNewUserMode(callback: CallbackWithOneParam<BeginnerMode>?) {
       queryFloatValue("SM_Beginner_Mode", callback)
    }

    override fun switchAttiMode(enable: Boolean, callback: CallbackWithOneParam<Boolean>?) {
        setFloatValue(null, if (enable) 1f else 0f, "SM_EN_ATT_MODE", callback)
    }

    override fun queryAttiMode(callback: CallbackWithOneParam<Boolean>?) {
       queryFloatValue("SM_EN_ATT_MODE", callback)
    }

    /**
     * Unlike the other on/off setters, the reply for SM_RTK_USED is delivered as an Int rather
     * than a Boolean, so 1f comes back as 1.
     */
    override fun enableRTK(enable: Boolean, callback: CallbackWithOneParam<Int>?) {
        setFloatValue(null, if (enable) 1f else 0f, "SM_RTK_USED", callback)
    }

    override fun queryRTKUsed(callback: CallbackWithOneParam<Int>?) {
        queryFloatValue("SM_RTK_USED", callback)
    }

    /**
     * Has no matching query here, and its reply is decoded to a Boolean the same way as VEL_PRIO.
     */
    override fun enableNFZState(enable: Boolean, callback: CallbackWithOneParam<Boolean>?) {
        setFloatValue(null, if (enable) 1f else 0f, "NFZ_NOFLY", callback)
    }

    /**
     * Sends the enum's numeric value. The reply is mapped back through RCLostActionEnum.find, and
     * a reply without a value reaches onSuccess as null.
     */
    override fun setRcLostAction(rcLostActionEnum: RCLostActionEnum, callback: CallbackWithOneParam<RCLostActionEnum>?) {
        setFloatValue(null, rcLostActionEnum.value.toFloat(), "RC_LOST_ACT", callback)
    }

    override fun queryRcLostAction(callback: CallbackWithOneParam<RCLostActionEnum>?) {
        queryFloatValue("RC_LOST_ACT", callback)
    }
    /**
     * Wraps the caller's callback so that, after the caller is told of success, the acknowledged
     * gear is also stored on the default drone's remote controller button state. If there is no
     * default drone or remote controller, the safe calls skip that store. Failures pass straight
     * through without touching that state.
     */
    override fun setFlightControlGear(gearMode: GearModeEnum, callback: CallbackWithOneParam<GearModeEnum>?) {
        setFloatValue(null, gearMode.value.toFloat(), "GEAR", object : CallbackWithOneParam<GearModeEnum> {
            override fun onSuccess(data: GearModeEnum) {
                callback?.onSuccess(data)
                IxtetoDroneManager.getDeviceManager().defaultDrone?.remoteController?.customBtnState?.gearModeEnum = data
            }

            override fun onFailure(error: IxtetoError) {
                callback?.onFailure(error)
            }
        })
    }

    /**
     * The parameter id is built by joining the gear's gearStr and the parameter's paramStr, each
     * looked up again through find by its numeric value. The reply is decoded only when the
     * resulting id is one of the RATE or SMSS ids listed in callback; otherwise the caller gets
     * COMMAND_FAILED.
     */
    override fun setGearParam(
        gearMode: GearModeEnum,
        param: GearParamEnum,
        value: Int,
        callback: CallbackWithOneParam<Int>?
    ) {
        setFloatValue(null, value.toFloat(), GearModeEnum.find(gearMode.value).gearStr+ GearParamEnum.find(param.value).paramStr, callback)
    }

    private fun versionInt(): Int {
        return mState.versionId
    }

    /**
     * Queries use index -1 and carry no type or value, so the parameter is named only by its id.
     * The reply is decoded by callback exactly as for a write.
     */
    private fun <T> queryFloatValue(param: String, callback: CallbackWithOneParam<T>?) {
        send(RequestArg.Builder().index(-1).paramId(param).build(), Command.FMU_PARAM_REQUEST_READ, MsgType.AU_MAV_FMU_PARAM_REQUEST_READ, callback)
    }

    /**
     * Writes use index 0 and pass type through as given, null included. This method does no range
     * checking of its own.
     */
    private fun <T> setFloatValue(type: Int?, value: Float, param: String, callback: CallbackWithOneParam<T>?) {
        send(RequestArg.Builder().type(type).value(value).paramId(param).index(0).build(), Command.FMU_PARAM_SET, MsgType.AU_MAV_FMU_PARAM_SET, callback)
    }

    /**
     * Lets callback report every branch through one generic call, and does nothing when callback
     * is null.
     */
    private fun <T> successBack(value: T, callback: CallbackWithOneParam<T>?) {
        callback?.onSuccess(value)
    }

    /**
     * Converts the value of an acknowledged parameter to the type the callback expects.
     * Returns false for unknown parameter ids.
     */
    private fun <T> callback(request: RequestArg, callback: CallbackWithOneParam<T>?): Boolean {
        // The switch keys on the id in the reply, not the request. Most branches fall back to 0f
        // for a missing value, so an empty reply still reports success with a result derived from
        // zero. The casts to T are unchecked, so each branch's result type must match the type the
        // public method declared for its callback.
        var ret = false
        when (request.paramId) {
            "SM_Max_Height", "SM_Max_Range", "SM_RTH_Height", "SM_Max_v_xy", "SM_Max_v_z", "SM_Min_v_z",
            "SM_YAW_SCH_SEN", "SM_ATT_SEN", "SM_BRAKE_SEN", "SM_THR_ONE", "SM_THR_TWO", "SM_Max_rp" -> {
                // Returned as the Float that was reported, so an acknowledged 120.0 for
                // SM_Max_Height reaches the callback as 120.0f.
                successBack((request.value ?: 0f) as T, callback)
                ret = true
            }
            "SM_YAW_SEN_NEW", "SM_PIT_ROLL_SEN", "SM_PITCH_SEN",
            "SM_ROLL_SEN", "SM_THRUST_SEN", "SM_YAW_SEN" -> {
                // Sensitivity ids are converted back to coefficients, the reverse direction of the
                // conversion their setters apply before sending.
                successBack(SensitiveUtil2.sensitive2Coefficient(request.value ?: 0f ) as T, callback)
                ret = true
            }
            "VEL_PRIO", "SM_EN_ATT_MODE", "NFZ_NOFLY" -> {
                // Truncates and then compares with 1, so 1.0f and 1.9f give true, while 0.7f, 2.0f
                // or a missing value give false.
                successBack(((request.value ?: 0f).toInt() == 1 ) as T, callback)
                ret = true
            }
            "SM_RTK_USED", "SM_SDLOG_SEN", "RECV_RTK_TYPE", "SM_RTK_CO_SYS" -> {
                // toInt truncates toward zero, so 2.6f becomes 2 and -1.5f becomes -1.
                successBack((request.value ?: 0f).toInt() as T, callback)
                ret = true
            }
            "IMU_MODULE_ID" -> {
                successBack((request.value?.toLong() ?: 0L) as T, callback)
                ret = true
            }
            "ACTIVATE_STA", "SP_YAW_RATE", "SP_YAW_SMSS", "SM_YAW_RATE", "SM_YAW_SMSS", "NO_YAW_RATE", "NO_YAW_SMSS",
            "NO_GP_RATE", "NO_GP_SMSS", "SP_GP_RATE", "SP_GP_SMSS", "SM_GP_RATE", "SM_GP_SMSS" -> {
                // Covers the activation state and the rate and SMSS ids that setGearParam can
                // build, each truncated to an Int.
                successBack((request.value ?: 0f).toInt() as T, callback)
                ret = true
            }
            "RC_LOST_ACT" -> {
                // When the reply has no value, the let block is skipped and null passes through
                // the cast to onSuccess.
                successBack((request.value?.let { RCLostActionEnum.find(it.toInt()) }) as T, callback)
                ret = true
            }
            "GEAR" -> {
                // Uses the same mapping as RC_LOST_ACT, and this result is what
                // setFlightControlGear stores on the remote controller.
                successBack((request.value?.let { GearModeEnum.find(it.toInt()) }) as T, callback)
                ret = true
            }
            "SM_Beginner_Mode" -> {
                successBack((BeginnerMode.find(request.value?.toInt() ?: -1)) as T, callback)
                ret = true
            }
            else -> {

            }
        }
        // A false result makes send report COMMAND_FAILED, because no success was delivered for an
        // id that is not listed.
        return ret
    }
    private fun <T> send(request: RequestArg, method: String, callbackMsgType: Short, callback: CallbackWithOneParam<T>?) {
        // callbackMsgType is the request's own message type. The ackMsgType set below is the
        // parameter-value type for both reads and writes.
        val msg = MethodMsg<RequestArg>(method, callbackMsgType)
        msg.params = request
        msg.ackMsgType = MsgType.AU_MAV_FMU_PARAM_VALUE
        mProtocol.send(msg, object : MsgSendMonitor() {
            override fun onSuccess(src: BaseMsg, dst: BaseMsg?) {
                // A reply that is not a MethodMsg, has no RequestArg, or names an unlisted id is
                // reported as COMMAND_FAILED. This way a non-null callback gets exactly one result
                // whenever the protocol reports success.
                val msg = dst as? MethodMsg<*>
                if (msg != null && msg.params is RequestArg) {
                    if (!this@FlyControllerSetting.callback(msg.params as RequestArg, callback)) {
                        callback?.onFailure(IxtetoError.COMMAND_FAILED)
                    }
                } else {
                    callback?.onFailure(IxtetoError.COMMAND_FAILED)
                }
            }

            override fun onFailed(msg: BaseMsg, reason: Int) {
                // After the base handling runs, a disconnect maps to COMMON_DISCONNECTED and every
                // other reason maps to COMMON_TIMEOUT.
                super.onFailed(msg, reason)
                callback?.onFailure(if (reason == MsgSendMonitor.REASON_DISCONNECT) IxtetoError.COMMON_DISCONNECTED else IxtetoError.COMMON_TIMEOUT)
            }
        })
    }
}

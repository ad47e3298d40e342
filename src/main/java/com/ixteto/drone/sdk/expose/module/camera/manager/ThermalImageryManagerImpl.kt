/*
 * Wraps the thermal camera's settings as pairs of Get and Set commands sent through the inherited
 * request helper. Structured settings such as position, image mode, enhance, isotherm, temperature
 * attributes and alarm travel as their data objects: sent as params on set and named by class on
 * get. Single-value settings are wrapped in a one-key JsonObject on set and read back from that
 * same key on get. Their key names sit at the bottom of the class so both directions agree.
 * Calibration is three separate commands, and no state is kept here about whether one is running.
 */
package com.ixteto.drone.sdk.expose.module.camera.manager

import com.ixteto.drone.sdk.expose.device.IProtocol
import com.ixteto.drone.sdk.expose.module.camera.data.HotColorEnum
import com.ixteto.drone.sdk.expose.module.camera.data.IrCalibrationResult
import com.ixteto.drone.sdk.expose.module.camera.data.IrEnhance
import com.ixteto.drone.sdk.expose.module.camera.data.IrImageMode
import com.ixteto.drone.sdk.expose.module.camera.data.IrIsoTherm
import com.ixteto.drone.sdk.expose.module.camera.data.IrManuelCalibration
import com.ixteto.drone.sdk.expose.module.camera.data.IrPosition
import com.ixteto.drone.sdk.expose.module.camera.data.IrTempAlarm
import com.ixteto.drone.sdk.expose.module.camera.data.IrTempAttr
import com.ixteto.drone.sdk.expose.module.camera.infc.ThermalImageryManager
import com.ixteto.drone.sdk.libbase.callback.CallbackWithJsonObject
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.google.gson.JsonObject

//红外云台能力
class ThermalImageryManagerImpl(mProtocol: IProtocol) : BaseCameraRequest(mProtocol),ThermalImageryManager {
    //GetIrColor
    override fun getIrColor(callback: CallbackWithOneParam<HotColorEnum>) {
        val cmd = "GetIrColor"
        request(cmd, null, object : CallbackWithJsonObject {
            override fun onSuccess(data: JsonObject) {
                // Color comes back as a string and goes through HotColorEnum.find before it
                // reaches the caller.
                val value = data.get(keyColor).asString
                callback.onSuccess(HotColorEnum.find(value))
            }

            override fun onFailure(error: IxtetoError?) {
                callback.onFailure(error)
            }

        })
    }

    //SetIrColor
    override fun setIrColor(color: HotColorEnum, callback: CallbackWithNoParam?) {
        val params = JsonObject()
        // color.value goes out under the same Color key that getIrColor reads.
        params.addProperty(keyColor,color.value)
        val cmd = "SetIrColor"
        request(cmd, params, callback)
    }

    //GetIrPosition
    override fun getIrPosition(callback: CallbackWithOneParam<IrPosition>) {
        val cmd = "GetIrPosition"
        request(cmd, null, IrPosition::class.java, callback)
    }


    override fun setIrPosition(position: IrPosition, callback: CallbackWithNoParam?) {
        val cmd = "SetIrPosition"
        // The IrPosition object itself is the params argument, unlike the scalar setters that
        // build a JsonObject; image mode, enhance, isotherm, temperature attributes, alarm and
        // calibration follow the same pattern.
        request(cmd, position, callback)

    }

    //getIrImageMode
    override fun getIrImageMode(callback: CallbackWithOneParam<IrImageMode>) {
        val cmd = "GetIrImageMode"
        request(cmd, null, IrImageMode::class.java, callback)
    }

    //SetIrImageMode
    override fun setIrImageMode(mode: IrImageMode, callback: CallbackWithNoParam?) {
        val cmd = "SetIrImageMode"
        request(cmd, mode, callback)
    }

    // GetIrEnhance
    override fun getIrEnhance(callback: CallbackWithOneParam<IrEnhance>) {
        val cmd = "GetIrEnhance"
        request(cmd, null, IrEnhance::class.java, callback)
    }

    //SetIrEnhance
    override fun setIrEnhance(enhance: IrEnhance, callback: CallbackWithNoParam?) {
        val cmd = "SetIrEnhance"
        request(cmd, enhance, callback)
    }

    //GetIrNr
    override fun getIrNr(callback: CallbackWithOneParam<Int>) {
        val cmd = "GetIrNr"
        request(cmd, null, object : CallbackWithJsonObject {
            override fun onSuccess(data: JsonObject) {
                // The Enable field is returned as a raw Int, not mapped to a boolean.
                val value = data.get(keyEnable).asInt
                callback.onSuccess(value)
            }

            override fun onFailure(error: IxtetoError?) {
                callback.onFailure(error)
            }

        })
    }

    //SetIrNr
    override fun setIrNr(enable: Int, callback: CallbackWithNoParam?) {
        val params = JsonObject()
        // setIrNr(1, cb) sends Enable 1, the key getIrNr reads.
        params.addProperty(keyEnable,enable)
        val cmd = "SetIrNr"
        request(cmd, params, callback)
    }

    //GetIrGain
    override fun getIrGain(callback: CallbackWithOneParam<Int>) {
        val cmd = "GetIrGain"
        request(cmd, null, object : CallbackWithJsonObject {
            override fun onSuccess(data: JsonObject) {
                // Gain is read as an Int, and whatever numbers the camera uses pass through
                // unchanged.
                val value = data.get(keyGain).asInt
                callback.onSuccess(value)
            }

            override fun onFailure(error: IxtetoError?) {
                callback.onFailure(error)
            }

        })
    }

    //SetIrGain
    override fun setIrGain(gain: Int, callback: CallbackWithNoParam?) {
        val params = JsonObject()
        // setIrGain(2, cb) sends Gain 2.
        params.addProperty(keyGain,gain)
        val cmd = "SetIrGain"
        request(cmd, params, callback)
    }

    //GetIrIsoTherm
    override fun getIrIsoTherm(callback: CallbackWithOneParam<IrIsoTherm>) {
        request("GetIrIsoTherm",null,IrIsoTherm::class.java,callback)
    }

    //SetIrIsoTherm
    override fun setIrIsoTherm(therm: IrIsoTherm, callback: CallbackWithNoParam?) {
        // The isotherm object goes out as given; nothing here checks its fields.
        request("SetIrIsoTherm",therm,callback)
    }

    //GetIrTempAttr
    override fun getIrTempAttr(callback: CallbackWithOneParam<IrTempAttr>) {
        request("GetIrTempAttr",null,IrTempAttr::class.java,callback)
    }

    //SetIrTempAttr
    override fun setIrTempAttr(attr: IrTempAttr, callback: CallbackWithNoParam?) {
        request("SetIrTempAttr",attr,callback)
    }

    //GetIrTempAlarm
    override fun getIrTempAlarm(callback: CallbackWithOneParam<IrTempAlarm>) {
        request("GetIrTempAlarm",null,IrTempAlarm::class.java,callback)
    }
    //SetIrTempAlarm
    override fun setIrTempAlarm(alarm: IrTempAlarm, callback: CallbackWithNoParam?) {
        request("SetIrTempAlarm",alarm,callback)
    }

    //GetIrTempEmit
    override fun getIrTempEmit(callback: CallbackWithOneParam<Int>) {
        val cmd = "GetIrTempEmit"
        request(cmd, null, object : CallbackWithJsonObject {
            override fun onSuccess(data: JsonObject) {
                // Emit is read as an Int and passed on without conversion.
                val value = data.get(keyEmit).asInt
                callback.onSuccess(value)
            }

            override fun onFailure(error: IxtetoError?) {
                callback.onFailure(error)
            }

        })
    }

    //SetIrTempEmit
    override fun setIrTempEmit(emit: Int, callback: CallbackWithNoParam?) {
        val params = JsonObject()
        // setIrTempEmit(95, cb) sends Emit 95, the key getIrTempEmit reads.
        params.addProperty(keyEmit,emit)
        request("SetIrTempEmit",params,callback)
    }

    //SetIrFlushShutter
    override fun setIrFlushShutter(enable: Int, callback: CallbackWithNoParam?) {
        val params = JsonObject()
        // Uses the Enable key like setIrNr, but no getter in this class reads this setting back.
        params.addProperty(keyEnable,enable)
        request("SetIrFlushShutter",params,callback)
    }

    //StartIrManuelCalibration
    override fun startIrManuelCalibration(
        calibration: IrManuelCalibration,
        callback: CallbackWithNoParam?
    ) {
        // Starts calibration with the given settings; its results come only from
        // getIrCalibrationResult, and stopIrCalibration is another independent command.
        request("StartIrManuelCalibration",calibration,callback)
    }

    //GetIrCalibrationResult
    override fun getIrCalibrationResult(callback: CallbackWithOneParam<IrCalibrationResult>) {
        request("GetIrCalibrationResult",null,IrCalibrationResult::class.java,callback)
    }

    //StopIrCalibration
    override fun stopIrCalibration(callback: CallbackWithNoParam?) {
        request("StopIrCalibration",null,callback)
    }
    /**
     * Keys shared by each setter and its getter; renaming one breaks that round trip, and Enable
     * is also used by setIrFlushShutter.
     */
    private val keyColor = "Color"
    private val keyEnable = "Enable"
    private val keyGain = "Gain"
    private val keyEmit = "Emit"

}

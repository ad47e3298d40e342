package com.ixteto.drone.sdk.expose.module.camera.infc

import com.ixteto.drone.sdk.expose.module.camera.data.HotColorEnum
import com.ixteto.drone.sdk.expose.module.camera.data.IrCalibrationResult
import com.ixteto.drone.sdk.expose.module.camera.data.IrEnhance
import com.ixteto.drone.sdk.expose.module.camera.data.IrImageMode
import com.ixteto.drone.sdk.expose.module.camera.data.IrIsoTherm
import com.ixteto.drone.sdk.expose.module.camera.data.IrManuelCalibration
import com.ixteto.drone.sdk.expose.module.camera.data.IrPosition
import com.ixteto.drone.sdk.expose.module.camera.data.IrTempAlarm
import com.ixteto.drone.sdk.expose.module.camera.data.IrTempAttr
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam

/**
 * Thermal settings come mostly in get and set pairs. None of these methods return a value. A
 * getter delivers its result only through its callback, and that value type is nullable, so a
 * caller must handle a null result as well as the value. A setter reports completion through
 * CallbackWithNoParam. Gain, noise reduction and emissivity are plain Int values with no range
 * enforced here. Calibration has three entry points: setIrFlushShutter with its start and stop
 * codes, startIrManuelCalibration with explicit parameters, and stopIrCalibration. The outcome is
 * read separately through getIrCalibrationResult.
 */
interface ThermalImageryManager {

    /**
     * ir color
     * @param callback CallbackWithOneParam<HotColorEnum?>
     */
    fun getIrColor(callback: CallbackWithOneParam<HotColorEnum?>)

    /**
     *ir color
     * @param color HotColorEnum
     * @param callback CallbackWithNoParam
     */
    fun setIrColor(color: HotColorEnum, callback: CallbackWithNoParam)

    /**
     * ir image mode
     * @param callback CallbackWithOneParam<IrImageMode?>
     */
    fun getIrImageMode(callback: CallbackWithOneParam<IrImageMode?>)
    /**
     * ir image mode
     * @param mode IrImageMode
     * @param callback CallbackWithNoParam
     */
    fun setIrImageMode(mode: IrImageMode, callback: CallbackWithNoParam)

    /**
     * ir gain
     * @param callback CallbackWithOneParam<Int?>
     */
    fun getIrGain(callback: CallbackWithOneParam<Int?>)
    /**
     * ir gain
     * @param gain Int
     * @param callback CallbackWithNoParam
     */
    fun setIrGain(gain: Int, callback: CallbackWithNoParam)

    /**
     * ir nr
     * @param callback CallbackWithOneParam<Int?>
     */
    fun getIrNr(callback: CallbackWithOneParam<Int?>)
    /**
     * ir nr
     * @param enable Int
     * @param callback CallbackWithNoParam
     */
    fun setIrNr(enable: Int, callback: CallbackWithNoParam)

    /**
     * ir emit
     * @param callback CallbackWithOneParam<Int?>
     */
    fun getIrTempEmit(callback: CallbackWithOneParam<Int?>)

    /**
     * ir emit
     * @param emit Int
     * @param callback CallbackWithNoParam
     */
    fun setIrTempEmit(emit: Int, callback: CallbackWithNoParam)

    /**
     * ir ISOtherm
     * @param callback CallbackWithOneParam<IrIsoTherm?>
     */
    fun getIrIsoTherm(callback: CallbackWithOneParam<IrIsoTherm?>)
    /**
     * ir ISOtherm
     * @param therm IrIsoTherm
     * @param callback CallbackWithNoParam
     */
    fun setIrIsoTherm(therm: IrIsoTherm, callback: CallbackWithNoParam)

    /**
     * ir position
     * @param callback CallbackWithOneParam<IrPosition?>
     */
    fun getIrPosition(callback: CallbackWithOneParam<IrPosition?>)
    /**
     * ir position
     * @param position IrPosition
     * @param callback CallbackWithNoParam
     */
    fun setIrPosition(position: IrPosition, callback: CallbackWithNoParam)

    /**
     * ir image enhance
     * @param callback CallbackWithOneParam<IrEnhance?>
     */
    fun getIrEnhance(callback: CallbackWithOneParam<IrEnhance?>)
    /**
     * ir image enhance
     * @param enhance IrEnhance
     * @param callback CallbackWithNoParam
     */
    fun setIrEnhance(enhance: IrEnhance, callback: CallbackWithNoParam)

    /**
     * ir flush shutter
     * @param enable Int
     *    1:start calibration 4:stop calibration
     * @param callback CallbackWithNoParam
     */
    fun setIrFlushShutter(enable: Int, callback: CallbackWithNoParam)

    /**
     * ir temp alert
     * @param callback CallbackWithOneParam<IrTempAlarm?>
     */
    fun getIrTempAlarm(callback: CallbackWithOneParam<IrTempAlarm?>)
    /**
     * ir temp alert
     * @param alarm IrTempAlarm
     * @param callback CallbackWithNoParam
     */
    fun setIrTempAlarm(alarm: IrTempAlarm, callback: CallbackWithNoParam)

    /**
     * ir temp attr
     * @param callback CallbackWithOneParam<IrTempAttr?>
     */
    fun getIrTempAttr(callback: CallbackWithOneParam<IrTempAttr?>)
    /**
     * ir temp attr
     * @param attr IrTempAttr
     * @param callback CallbackWithNoParam
     */
    fun setIrTempAttr(attr: IrTempAttr, callback: CallbackWithNoParam)
    /**
     * ir calibration result
     * @param callback CallbackWithOneParam<IrCalibrationResult?>
     */
    fun getIrCalibrationResult(callback: CallbackWithOneParam<IrCalibrationResult?>)
    /**
     * ir manual calibration
     * @param calibration IrManuelCalibration
     * @param callback CallbackWithNoParam
     */
    fun startIrManuelCalibration(calibration: IrManuelCalibration, callback: CallbackWithNoParam)
    /**
     * stop ir calibration
     * @param callback CallbackWithNoParam
     */
    fun stopIrCalibration(callback: CallbackWithNoParam)
}

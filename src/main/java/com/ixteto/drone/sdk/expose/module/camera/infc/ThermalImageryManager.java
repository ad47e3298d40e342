package com.ixteto.drone.sdk.expose.module.camera.infc;

import com.ixteto.drone.sdk.expose.module.camera.data.HotColorEnum;
import com.ixteto.drone.sdk.expose.module.camera.data.IrCalibrationResult;
import com.ixteto.drone.sdk.expose.module.camera.data.IrEnhance;
import com.ixteto.drone.sdk.expose.module.camera.data.IrImageMode;
import com.ixteto.drone.sdk.expose.module.camera.data.IrIsoTherm;
import com.ixteto.drone.sdk.expose.module.camera.data.IrManuelCalibration;
import com.ixteto.drone.sdk.expose.module.camera.data.IrPosition;
import com.ixteto.drone.sdk.expose.module.camera.data.IrTempAlarm;
import com.ixteto.drone.sdk.expose.module.camera.data.IrTempAttr;
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam;
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam;

/**
 * Thermal settings come mostly in get and set pairs. None of these methods return a value. A
 * getter delivers its result only through its callback, and that value type is nullable, so a
 * caller must handle a null result as well as the value. A setter reports completion through
 * CallbackWithNoParam. Gain, noise reduction and emissivity are plain Int values with no range
 * enforced here. Calibration has three entry points: setIrFlushShutter with its start and stop
 * codes, startIrManuelCalibration with explicit parameters, and stopIrCalibration. The outcome is
 * read separately through getIrCalibrationResult.
 */
public interface ThermalImageryManager {
    /**
     * ir color
     * @param callback CallbackWithOneParam<HotColorEnum?>
     */
    void getIrColor(CallbackWithOneParam<HotColorEnum> callback);

    /**
     *ir color
     * @param color HotColorEnum
     * @param callback CallbackWithNoParam
     */
    void setIrColor(HotColorEnum color, CallbackWithNoParam callback);

    /**
     * ir image mode
     * @param callback CallbackWithOneParam<IrImageMode?>
     */
    void getIrImageMode(CallbackWithOneParam<IrImageMode> callback);

    /**
     * ir image mode
     * @param mode IrImageMode
     * @param callback CallbackWithNoParam
     */
    void setIrImageMode(IrImageMode mode, CallbackWithNoParam callback);

    /**
     * ir gain
     * @param callback CallbackWithOneParam<Int?>
     */
    void getIrGain(CallbackWithOneParam<Integer> callback);

    /**
     * ir gain
     * @param gain Int
     * @param callback CallbackWithNoParam
     */
    void setIrGain(int gain, CallbackWithNoParam callback);

    /**
     * ir nr
     * @param callback CallbackWithOneParam<Int?>
     */
    void getIrNr(CallbackWithOneParam<Integer> callback);

    /**
     * ir nr
     * @param enable Int
     * @param callback CallbackWithNoParam
     */
    void setIrNr(int enable, CallbackWithNoParam callback);

    /**
     * ir emit
     * @param callback CallbackWithOneParam<Int?>
     */
    void getIrTempEmit(CallbackWithOneParam<Integer> callback);

    /**
     * ir emit
     * @param emit Int
     * @param callback CallbackWithNoParam
     */
    void setIrTempEmit(int emit, CallbackWithNoParam callback);

    /**
     * ir ISOtherm
     * @param callback CallbackWithOneParam<IrIsoTherm?>
     */
    void getIrIsoTherm(CallbackWithOneParam<IrIsoTherm> callback);

    /**
     * ir ISOtherm
     * @param therm IrIsoTherm
     * @param callback CallbackWithNoParam
     */
    void setIrIsoTherm(IrIsoTherm therm, CallbackWithNoParam callback);

    /**
     * ir position
     * @param callback CallbackWithOneParam<IrPosition?>
     */
    void getIrPosition(CallbackWithOneParam<IrPosition> callback);

    /**
     * ir position
     * @param position IrPosition
     * @param callback CallbackWithNoParam
     */
    void setIrPosition(IrPosition position, CallbackWithNoParam callback);

    /**
     * ir image enhance
     * @param callback CallbackWithOneParam<IrEnhance?>
     */
    void getIrEnhance(CallbackWithOneParam<IrEnhance> callback);

    /**
     * ir image enhance
     * @param enhance IrEnhance
     * @param callback CallbackWithNoParam
     */
    void setIrEnhance(IrEnhance enhance, CallbackWithNoParam callback);

    /**
     * ir flush shutter
     * @param enable Int
     *    1:start calibration 4:stop calibration
     * @param callback CallbackWithNoParam
     */
    void setIrFlushShutter(int enable, CallbackWithNoParam callback);

    /**
     * ir temp alert
     * @param callback CallbackWithOneParam<IrTempAlarm?>
     */
    void getIrTempAlarm(CallbackWithOneParam<IrTempAlarm> callback);

    /**
     * ir temp alert
     * @param alarm IrTempAlarm
     * @param callback CallbackWithNoParam
     */
    void setIrTempAlarm(IrTempAlarm alarm, CallbackWithNoParam callback);

    /**
     * ir temp attr
     * @param callback CallbackWithOneParam<IrTempAttr?>
     */
    void getIrTempAttr(CallbackWithOneParam<IrTempAttr> callback);

    /**
     * ir temp attr
     * @param attr IrTempAttr
     * @param callback CallbackWithNoParam
     */
    void setIrTempAttr(IrTempAttr attr, CallbackWithNoParam callback);

    /**
     * ir calibration result
     * @param callback CallbackWithOneParam<IrCalibrationResult?>
     */
    void getIrCalibrationResult(CallbackWithOneParam<IrCalibrationResult> callback);

    /**
     * ir manual calibration
     * @param calibration IrManuelCalibration
     * @param callback CallbackWithNoParam
     */
    void startIrManuelCalibration(IrManuelCalibration calibration, CallbackWithNoParam callback);

    /**
     * stop ir calibration
     * @param callback CallbackWithNoParam
     */
    void stopIrCalibration(CallbackWithNoParam callback);
}

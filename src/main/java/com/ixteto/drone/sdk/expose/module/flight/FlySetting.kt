/*
 * Declares set and query pairs for flight-controller parameters, most of them Float values. A set
 * call takes the new value and a callback typed like that value, and its matching query takes only
 * the callback, so a setting is read back through the same callback type used to write it. Every
 * callback parameter is nullable, so a caller may pass null when it does not need the result. A
 * few calls break the pairing: some have no query counterpart, and some report a type different
 * from their argument.
 */
package com.ixteto.drone.sdk.expose.module.flight

import com.ixteto.drone.sdk.expose.module.flight.common.BeginnerMode
import com.ixteto.drone.sdk.expose.module.flight.common.GearModeEnum
import com.ixteto.drone.sdk.expose.module.flight.common.GearParamEnum
import com.ixteto.drone.sdk.expose.module.flight.common.RCLostActionEnum
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam

/**
 * Flight settings of the flight controller: each call sets or queries one parameter and hands
 * the value the drone confirms to the callback.
 */
interface FlySetting {
    /**
     * Each Float setter from here through setYawStrokeSensitivity has a query of the same name,
     * and no range for value is declared in this interface.
     */
    fun setMaxHeight(value: Float, callback: CallbackWithOneParam<Float>?)
    fun queryMaxHeight(callback: CallbackWithOneParam<Float>?)
    fun setGearSportMode(speed: Boolean, callback: CallbackWithOneParam<Boolean>?)
    fun queryGearSportMode(callback: CallbackWithOneParam<Boolean>?)
    fun setMaxRange(value: Float, callback: CallbackWithOneParam<Float>?)
    fun queryMaxRange(callback: CallbackWithOneParam<Float>?)
    fun setReturnHeight(value: Float, callback: CallbackWithOneParam<Float>?)
    fun queryReturnHeight(callback: CallbackWithOneParam<Float>?)
    fun setHorizontalSpeed(value: Float, callback: CallbackWithOneParam<Float>?)
    fun queryHorizontalSpeed(callback: CallbackWithOneParam<Float>?)
    fun setAscendSpeed(value: Float, callback: CallbackWithOneParam<Float>?)
    fun queryAscendSpeed(callback: CallbackWithOneParam<Float>?)
    fun setDescendSpeed(value: Float, callback: CallbackWithOneParam<Float>?)
    fun queryDescendSpeed(callback: CallbackWithOneParam<Float>?)
    fun setYawSenCoefficient(value: Float, callback: CallbackWithOneParam<Float>?)
    fun queryYawSenCoefficient(callback: CallbackWithOneParam<Float>?)
    fun setCriticalBatteryWarning(value: Float, callback: CallbackWithOneParam<Float>?)
    fun queryCriticalBatteryWarning(callback: CallbackWithOneParam<Float>?)
    fun setLowBatteryWarning(value: Float, callback: CallbackWithOneParam<Float>?)
    fun queryLowBatteryWarning(callback: CallbackWithOneParam<Float>?)
    fun setFlyIncidence(value: Float, callback: CallbackWithOneParam<Float>?)
    fun queryFlyIncidence(callback: CallbackWithOneParam<Float>?)
    fun setPitchAndRollSenCoefficient(value: Float, callback: CallbackWithOneParam<Float>?)
    fun queryPitchAndRollSenCoefficient(callback: CallbackWithOneParam<Float>?)
    fun setPitchSensitivity(value: Float, callback: CallbackWithOneParam<Float>?)
    fun queryPitchSensitivity(callback: CallbackWithOneParam<Float>?)
    fun setRollSensitivity(value: Float, callback: CallbackWithOneParam<Float>?)
    fun queryRollSensitivity(callback: CallbackWithOneParam<Float>?)
    fun setGasPedalSensitivity(value: Float, callback: CallbackWithOneParam<Float>?)
    fun queryGasPedalSensitivity(callback: CallbackWithOneParam<Float>?)
    fun setATTISensitivity(value: Float, callback: CallbackWithOneParam<Float>?)
    fun queryATTISensitivity(callback: CallbackWithOneParam<Float>?)
    fun setBrakeSensitivity(value: Float, callback: CallbackWithOneParam<Float>?)
    fun queryBrakeSensitivity(callback: CallbackWithOneParam<Float>?)
    fun setYawStrokeSensitivity(value: Float, callback: CallbackWithOneParam<Float>?)
    fun queryYawStrokeSensitivity(callback: CallbackWithOneParam<Float>?)
    /**
     * The RTK coordinate system and receiver type are passed as bare Int values, not enums.
     */
    fun setRTKCoordinateSys(value: Int, callback: CallbackWithOneParam<Int>?)
    fun queryRTKCoordinateSys(callback: CallbackWithOneParam<Int>?)
    fun setRTKRecvType(value: Int, callback: CallbackWithOneParam<Int>?)
    fun queryRTKRecvType(callback: CallbackWithOneParam<Int>?)
    /**
     * Read-only: the IMU model ID has no setter, and it arrives as a Long rather than an Int.
     */
    fun queryImuModelID(callback: CallbackWithOneParam<Long>?)
    /**
     * Has no query counterpart, and the callback receives an Int.
     */
    fun setActivateState(value: Int, callback: CallbackWithOneParam<Int>?)
    /**
     * Takes no value, only the callback, which receives an Int.
     */
    fun setSDLogFrequency(callback: CallbackWithOneParam<Int>?)
    /**
     * Takes a Boolean but reports a BeginnerMode, the same type queryNewUserMode returns.
     */
    fun enableNewUserMode(enable: Boolean, callback: CallbackWithOneParam<BeginnerMode>?)
    fun queryNewUserMode(callback: CallbackWithOneParam<BeginnerMode>?)
    fun switchAttiMode(enable: Boolean, callback: CallbackWithOneParam<Boolean>?)
    fun queryAttiMode(callback: CallbackWithOneParam<Boolean>?)
    /**
     * Takes a Boolean but reports an Int, the same type queryRTKUsed returns.
     */
    fun enableRTK(enable: Boolean, callback: CallbackWithOneParam<Int>?)
    fun queryRTKUsed(callback: CallbackWithOneParam<Int>?)
    /**
     * Has no query counterpart in this interface.
     */
    fun enableNFZState(enable: Boolean, callback: CallbackWithOneParam<Boolean>?)
    /**
     * The RC lost action is written and read back as an RCLostActionEnum rather than as a raw
     * code.
     */
    fun setRcLostAction(rcLostActionEnum: RCLostActionEnum, callback: CallbackWithOneParam<RCLostActionEnum>?)
    fun queryRcLostAction(callback: CallbackWithOneParam<RCLostActionEnum>?)
    /**
     * Has no matching query, and the callback receives the GearModeEnum.
     */
    fun setFlightControlGear(gearMode: GearModeEnum, callback: CallbackWithOneParam<GearModeEnum>?)
    /**
     * Addresses one parameter by both gear mode and GearParamEnum, and the callback receives an
     * Int.
     */
    fun setGearParam(gearMode: GearModeEnum, param: GearParamEnum, value: Int, callback: CallbackWithOneParam<Int>?)
}

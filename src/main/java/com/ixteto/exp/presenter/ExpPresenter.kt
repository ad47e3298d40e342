/*
 * Pushes flight stick sensitivity values (yaw, thrust, pitch and roll) to the connected drone's
 * flight settings and reads them back into an ExpView. Each call looks up the flight controller
 * again and does nothing when there is no drone, controller or settings object. Writes only log on
 * success. When a write fails, the value is queried again so the view can show what the drone
 * holds. Reads pass their result to the view inside runOnUiThread.
 */
package com.ixteto.exp.presenter

import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.component.mvp.IBasePresenter
import com.ixteto.component.mvp.IView
import com.ixteto.drone.sdk.expose.module.flight.FlyController
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.log.IxtetoLog

class ExpPresenter(private val expView: ExpView) : IBasePresenter<ExpPresenter.ExpView>(expView) {

    /**
     * This is looked up again on every call rather than cached, so a drone that connects after
     * construction is picked up. It is null when no drone is available.
     */
    private fun getFlyController(): FlyController? {
        return DroneProxy.get().drone?.flightController
    }

    /**
     * Set YAW sensitivity
     */
    fun setYAW(yaw:Float){
        val flyController = getFlyController()
        flyController?.apply {
            flySetting?.apply {
                // This call is asynchronous, so setYAW returns before the drone answers. Success
                // only logs and leaves the view as it was.
                setYawSenCoefficient(yaw, object : CallbackWithOneParam<Float> {
                    override fun onSuccess(data: Float) {
                        IxtetoLog.d(TAG, "setYawSenCoefficient onSuccess $data")
                    }

                    // Failures are logged and the shown value is reloaded from the drone.
                    override fun onFailure(error: IxtetoError) {
                        IxtetoLog.e(TAG, "setYawSenCoefficient fail $error")
                        getYAWValue()
                    }
                })
            }
        }
    }

    /**
     * Get YAW sensitivity
     */
    fun getYAWValue(){
        val flyController = getFlyController()
        flyController?.apply {
            flySetting?.apply {
                queryYawSenCoefficient(object : CallbackWithOneParam<Float> {
                    override fun onSuccess(data: Float) {
                        // The query result is posted through runOnUiThread before the view is
                        // touched, so the view update does not run on the callback's thread.
                        runOnUiThread {
                            IxtetoLog.d(TAG, "queryYawSenCoefficient onSuccess $data")
                            expView.updateYaw(data)
                        }
                    }

                    override fun onFailure(error: IxtetoError) {
                        IxtetoLog.e(TAG, "queryYawSenCoefficient fail $error")
                    }
                })
            }
        }
    }

    /**
     * Set Thrust sensitivity
     */
    fun setThrust(thrust:Float){
        val flyController = getFlyController()
        flyController?.apply {
            flySetting?.apply {
                setGasPedalSensitivity(thrust, object : CallbackWithOneParam<Float> {
                    override fun onSuccess(data: Float) {
                        IxtetoLog.d(TAG, "setGasPedalSensitivity onSuccess $data")
                    }

                    override fun onFailure(error: IxtetoError) {
                        IxtetoLog.e(TAG, "setGasPedalSensitivity fail $error")
                        getThrustValue()
                    }
                })
            }
        }
    }

    /**
     * Get Thrust sensitivity
     */
    fun getThrustValue(){
        val flyController = getFlyController()
        flyController?.apply {
            flySetting?.apply {
                queryGasPedalSensitivity(object : CallbackWithOneParam<Float> {
                    override fun onSuccess(data: Float) {
                        runOnUiThread {
                            IxtetoLog.d(TAG, "queryGasPedalSensitivity onSuccess $data")
                            expView.updateThrust(data)
                        }
                    }

                    override fun onFailure(error: IxtetoError) {
                        IxtetoLog.e(TAG, "queryGasPedalSensitivity fail $error")
                    }
                })
            }
        }
    }

    /**
     * Set PitchAndRoll sensitivity
     */
    fun setPitchAndRoll(pitchRoll:Float){
        val flyController = getFlyController()
        flyController?.apply {
            flySetting?.apply {
                // Pitch and roll share one control. The same value is written to both through two
                // separate requests, and only a pitch failure triggers a reload.
                setPitchSensitivity(pitchRoll, object : CallbackWithOneParam<Float> {
                    override fun onSuccess(data: Float) {
                        IxtetoLog.d(TAG, "setPitchSensitivity onSuccess $data")
                    }

                    override fun onFailure(error: IxtetoError) {
                        IxtetoLog.e(TAG, "setPitchSensitivity fail $error")
                        getPitchAndRoll()
                    }
                })
            }
        }

        // The controller is looked up again here, so the roll write is still sent even if the
        // pitch write has already failed. A roll failure is only logged.
        val flyController1 = getFlyController()
        flyController1?.apply {
            flySetting?.apply {
                setRollSensitivity(pitchRoll, object : CallbackWithOneParam<Float> {
                    override fun onSuccess(data: Float) {
                        IxtetoLog.d(TAG, "setRollSensitivity onSuccess $data")
                    }

                    override fun onFailure(error: IxtetoError) {
                        IxtetoLog.e(TAG, "setRollSensitivity fail $error")
                    }
                })
            }
        }
    }

    /**
     * Get PitchAndRoll
     */
    fun getPitchAndRoll(){
        val flyController = getFlyController()
        flyController?.apply {
            flySetting?.apply {
                // Only pitch is queried. Its value is shown in the view as the combined
                // pitch-and-roll setting.
                queryPitchSensitivity(object : CallbackWithOneParam<Float> {
                    override fun onSuccess(data: Float) {
                        runOnUiThread {

                            IxtetoLog.d(TAG, "queryPitchSensitivity onSuccess $data")
                            expView.updatePitchAndRoll(data)
                        }
                    }

                    override fun onFailure(error: IxtetoError) {
                        IxtetoLog.e(TAG, "queryPitchSensitivity fail $error")
                    }
                })
            }
        }
    }

    /**
     * Restores thrust 0.4, yaw 0.25 and pitch and roll 0.4. The writes are sent one after another
     * without waiting for replies, so their results can arrive in any order. The view is refreshed
     * only for a write that fails.
     */
    fun resetParams(){
        setThrust(0.4f)
        setYAW(0.25f)
        setPitchAndRoll(0.4f)
    }

    /**
     * Implemented by the screen. Each method receives a value read back from the drone and is
     * called inside runOnUiThread.
     */
    interface ExpView :IView{
        fun updateYaw(yaw:Float)
        fun updateThrust(thrust:Float)
        fun updatePitchAndRoll(pitchRoll:Float)
    }
}

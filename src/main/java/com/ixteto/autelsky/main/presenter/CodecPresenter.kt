/*
 * Listens to flight-controller state updates and calls the view's startFlyBlurry when an EVO_NANO
 * leaves DISARM or MOTOR_SPINNING for any other fly mode. addFlyStateListener registers the
 * presenter with the drone's state object, and onDestroy removes it again. Between updates,
 * currentFlyMode keeps the last mode seen; it starts as UNKNOWN.
 */
package com.ixteto.autelsky.main.presenter

import androidx.lifecycle.LifecycleOwner
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.component.mvp.IBasePresenter
import com.ixteto.component.mvp.IView
import com.ixteto.drone.sdk.expose.module.flight.FlyControllerState
import com.ixteto.drone.sdk.expose.module.flight.data.FlyMode
import com.ixteto.drone.sdk.expose.module.flight.data.ProductType

class CodecPresenter(private val codecView: CodecView): IBasePresenter<CodecPresenter.CodecView>(codecView), FlyControllerState.StateUpdateListener {
    interface CodecView: IView {
        fun startFlyBlurry()
    }

    private val logTag = "CodecPresenter"
    private var currentFlyMode = FlyMode.UNKNOWN
    /**
     * The modes a transition must start from for startFlyBlurry to be called.
     */
    private val notFlyModeArray = arrayOf(FlyMode.DISARM, FlyMode.MOTOR_SPINNING)

    /**
     * 添加飞控主动通知
     */
    fun addFlyStateListener() {
        DroneProxy.get().getDrone()?.flightController?.state?.addStateUpdateListener(this)
    }

    /**
     * 移除飞控主动通知
     */
    fun removeStateListener() {
        DroneProxy.get().getDrone()?.flightController?.state?.removeUpdateListener(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Unregistering here stops the drone's state object from calling this presenter after its
        // lifecycle owner is destroyed.
        removeStateListener()
    }

    override fun onUpdate(state: FlyControllerState) {
        // Example: DISARM then MOTOR_SPINNING gives no call, since both are in the array;
        // MOTOR_SPINNING then GPS_FLIGHT calls startFlyBlurry. The first update from UNKNOWN only
        // records the mode.
        if(state.flyMode != currentFlyMode) {
            if(state.productType == ProductType.EVO_NANO && notFlyModeArray.contains(currentFlyMode) && !notFlyModeArray.contains(state.flyMode)) {
                codecView.startFlyBlurry()
            }
            currentFlyMode = state.flyMode
        }

    }
}

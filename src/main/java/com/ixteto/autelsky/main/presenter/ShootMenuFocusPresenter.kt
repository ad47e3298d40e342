/*
 * Reads and writes the camera's focus settings on the drone reached through DroneProxy, and keeps
 * a flag for whether the last known focus mode is manual. setFocusInfo sends a FocusInfo and
 * updates the flag only when the camera reports NORMAL. getFocusInfo fetches the current
 * FocusInfo, updates the flag, then passes the data to the view on the main dispatcher. Each call
 * goes through a nullable chain, so with no drone or camera nothing is sent and no callback runs.
 */
package com.ixteto.autelsky.main.presenter

import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.component.mvp.IBasePresenter
import com.ixteto.component.mvp.IView
import com.ixteto.drone.sdk.expose.module.camera.data.FocusInfo
import com.ixteto.drone.sdk.expose.module.camera.data.FocusMode
import com.ixteto.drone.sdk.expose.module.util.CameraTypeEnum
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.log.IxtetoLog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShootMenuFocusPresenter(val view: MenuFocusView) : IBasePresenter<ShootMenuFocusPresenter.MenuFocusView>(view)
{
    interface MenuFocusView : IView
    {
        fun updateFocusInfo(data: FocusInfo)
    }

    /**
     * Stays false until a successful set or a fetched FocusInfo has Mode equal to
     * FocusMode.MF.mode.
     */
    var isMf = false
        private set

    fun setFocusInfo(focusInfo: FocusInfo, call: CallbackWithNoParam? = null)
    {
        DroneProxy.get().drone?.camera?.cameraSettingManager?.cameraCommonManager?.setFocus(focusInfo, object : CallbackWithNoParam
        {
            override fun onResult(code: IxtetoError)
            {
                IxtetoLog.d(TAG, "setFocus code:$code")
                // The caller's callback runs before isMf changes, so inside it isMf still holds
                // the previous mode.
                call?.onResult(code)
                if (code == IxtetoError.NORMAL)
                {
                    isMf = focusInfo.Mode == FocusMode.MF.mode
                }
            }
        })
    }

    fun getFocusInfo()
    {
        DroneProxy.get().drone?.camera?.cameraSettingManager?.cameraCommonManager?.getFocus(object : CallbackWithOneParam<FocusInfo>
        {
            override fun onSuccess(data: FocusInfo)
            {
                isMf = data.Mode == FocusMode.MF.mode
                // isMf above is written on the thread that delivers onSuccess; only the view
                // update moves to the main dispatcher.
                CoroutineScope(Dispatchers.Main).launch {
                    view.updateFocusInfo(data)
                }
            }

            override fun onFailure(error: IxtetoError?)
            {
                // On failure only a log line is written, so the view and isMf keep their old
                // values.
                IxtetoLog.e(TAG, "getFocusInfo error:$error")
            }
        })
    }

    fun isNano() : Boolean
    {
        // Returns false when there is no drone, camera or camera type.
        return DroneProxy.get().drone?.camera?.cameraType?.let { CameraTypeEnum.isNanoOnly(it) } ?: false
    }
}

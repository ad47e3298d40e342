/*
 * Relays joystick (command stick) mode changes and queries between a settings screen and the
 * remote controller through RemoterModel. Each request is asynchronous. On success, the mode value
 * is first written to local storage under KEY_JOYSTICK_MODE, and then the view is notified on the
 * UI thread. A failure only forwards the error to the view. The view is reached through the
 * nullable mView, so results that arrive when it is null are dropped.
 */
package com.ixteto.autelsky.setting.presenter

import com.ixteto.autelsky.setting.model.RemoterModel
import com.ixteto.component.mvp.IBasePresenter
import com.ixteto.component.mvp.IView
import com.ixteto.drone.sdk.expose.module.remoter.data.RemoteControllerAckData
import com.ixteto.drone.sdk.expose.module.remoter.data.RemoteControllerCommandStickMode
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.drone.sdk.store.StorageKey

class JoystickPresenter(view: JoystickView) : IBasePresenter<JoystickPresenter.JoystickView>(view) {

    private val model = RemoterModel()

    interface JoystickView : IView {
        fun onSetRCCommandStickMode(remoteControllerAckData: RemoteControllerAckData)
        fun onQueryRCCommandStickMode(mode: Int)
        fun onFailure(error: IxtetoError)
    }

    fun setRCCommandStickMode(mode: RemoteControllerCommandStickMode) {
        model.setRCCommandStickMode(mode, object : CallbackWithOneParam<RemoteControllerAckData> {
            override fun onSuccess(data: RemoteControllerAckData) {
                // Persisting mode.value, the requested mode rather than anything read from data,
                // keeps the stored setting equal to what the controller acknowledged. A failure
                // leaves the stored value unchanged.
                IxtetoStorageUtil.getInstance().setIntValue(StorageKey.KEY_JOYSTICK_MODE, mode.value)
                runOnUiThread {
                    mView?.onSetRCCommandStickMode(data)
                }
            }

            override fun onFailure(error: IxtetoError) {
                runOnUiThread {
                    mView?.onFailure(error)
                }
            }
        })
    }

    fun queryRCCommandStickMode() {
        model.queryRCCommandStickMode(object : CallbackWithOneParam<Int> {
            override fun onSuccess(data: Int) {
                // The reported mode also refreshes the stored value, so storage follows whatever
                // the controller returns.
                IxtetoStorageUtil.getInstance().setIntValue(StorageKey.KEY_JOYSTICK_MODE, data)
                runOnUiThread {
                    mView?.onQueryRCCommandStickMode(data)
                }
            }

            override fun onFailure(error: IxtetoError) {
                runOnUiThread {
                    mView?.onFailure(error)
                }
            }
        })
    }
}

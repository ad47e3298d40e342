/*
 * Drives the drone camera for a screen. Each action looks up the camera command manager through
 * DroneProxy, sends a start or stop command, and passes the result to whichever photo or record
 * view resetView attached. The views are kept in two nullable fields, so a view that implements
 * only one interface gets only that interface's callbacks, and the other calls do nothing. Command
 * results go through runOnUiThread, while a missing command manager reports failure directly on
 * the calling thread. A remote-controller button listener can be registered here and must be
 * unregistered with the paired method.
 */
package com.ixteto.autelsky.main.presenter

import androidx.lifecycle.LifecycleOwner
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.component.mvp.IBasePresenter
import com.ixteto.component.mvp.IView
import com.ixteto.drone.sdk.expose.module.camera.infc.CameraCmdManager
import com.ixteto.drone.sdk.expose.module.remoter.data.CustomBtnKeyEnum
import com.ixteto.drone.sdk.expose.module.remoter.data.CustomBtnMsgInfo
import com.ixteto.drone.sdk.expose.module.remoter.data.RcButtonClickType
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.log.IxtetoLog

open class BaseCameraPresenter(view: IView) : IBasePresenter<IView>(view) {

    private var mRecordView : CameraRecordView? = null;
    private var mPhotoView : CameraPhotoView? = null;


    /**
     * A view implementing both interfaces fills both fields. A view implementing neither leaves
     * both fields and mView null, so every callback is skipped.
     */
    open fun resetView(view: IView) {
        setView(view as? CameraPhotoView, view as? CameraRecordView)
        reset()
    }

    interface CameraRecordView : IView {
        fun onStartRecordSuc()
        fun onStopRecordSuc()
        fun onStartRecordFailed()
        fun onStopRecordFailed()
        fun onTakePhotoFailed()
        fun onFnClick()
    }
    interface CameraPhotoView : IView {
        fun onTakePhotoFailed()
        fun onStopTakePhotoFailed()
    }

    /**
     * When both views are set, mView takes the photo view.
     */
    private fun setView(photoView: CameraPhotoView? = null, recordView: CameraRecordView? = null) {
        mPhotoView = photoView
        mRecordView = recordView
        mView = photoView ?: recordView
    }


    /**
     * Clearing the fields turns camera callbacks that arrive after destruction into no-ops,
     * because every call site uses safe calls.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        mPhotoView = null
        mRecordView = null
    }


    // A short press on the remote controller's photo button is forwarded to the record view as an Fn click
    private val mFnButtonListener = object : CallbackWithOneParam<CustomBtnMsgInfo> {
        // Any other key or click type is ignored, and so is every failure. The view call is posted
        // through runOnUiThread.
        override fun onSuccess(data: CustomBtnMsgInfo) {
            if (data.customBtnKeyEnum == CustomBtnKeyEnum.PHOTO && data.rcButtonClickType == RcButtonClickType.SHORT_PRESS) {
                runOnUiThread {
                    (mRecordView as? CameraRecordView)?.onFnClick()
                }
            }
        }

        override fun onFailure(error: IxtetoError) {
        }
    }

    /**
     * Passes the same listener instance that removeFnButtonListener passes, so the unregister
     * matches. With no drone connected the call silently does nothing.
     */
    fun addFnButtonListener() {
        val drone = DroneProxy.get().getDrone()
        drone?.remoteController?.remoterManager?.registerCustomBtnMsgListener(mFnButtonListener)
    }

    fun removeFnButtonListener() {
        val drone = DroneProxy.get().getDrone()
        drone?.remoteController?.remoterManager?.unRegisterCustomBtnMsgListener(mFnButtonListener)
    }


    fun startRecord() {
        val cameraCmdManager: CameraCmdManager? = DroneProxy.get().getDrone()?.camera?.cameraCmdManager
        // Both success and failure reach the record view. The elvis branch fires when the call
        // chain yields null, for example when no drone or camera is available, and then reports
        // failure without runOnUiThread.
        cameraCmdManager?.startRecording(1,
            object : CallbackWithNoParam {
                override fun onResult(ixtetoError: IxtetoError) {
                    this@BaseCameraPresenter.runOnUiThread {
                        if (ixtetoError != IxtetoError.NORMAL) {
                            mRecordView?.onStartRecordFailed()
                        } else {
                            mRecordView?.onStartRecordSuc()
                        }
                    }
                }
            }) ?: mRecordView?.onStartRecordFailed()
    }

    fun stopRecord() {
        val cameraCmdManager: CameraCmdManager? = DroneProxy.get().getDrone()?.camera?.cameraCmdManager
        // Mirrors startRecord, using the stop callbacks.
        cameraCmdManager?.stopRecording(1,
            object : CallbackWithNoParam {
                override fun onResult(ixtetoError: IxtetoError) {
                    this@BaseCameraPresenter.runOnUiThread {
                        if (ixtetoError != IxtetoError.NORMAL) {
                            mRecordView?.onStopRecordFailed()
                        } else {
                            mRecordView?.onStopRecordSuc()
                        }
                    }
                }
            })?: mRecordView?.onStopRecordFailed()
    }

    /**
     * Only failures are reported, and they go to the record view rather than the photo view. A
     * successful capture produces no callback.
     */
    fun takePhotoWhenRecording() {
        val cameraCmdManager: CameraCmdManager? =  DroneProxy.get().getDrone()?.camera?.cameraCmdManager
        cameraCmdManager?.startTakePhotos(1, 0,
            object : CallbackWithNoParam {
                override fun onResult(ixtetoError: IxtetoError) {
                    if (ixtetoError != IxtetoError.NORMAL) {
                        this@BaseCameraPresenter.runOnUiThread {
                            mRecordView?.onTakePhotoFailed()
                        }
                    }
                }
            }) ?: mRecordView?.onTakePhotoFailed()
    }

    /**
     * Sends the same command as takePhotoWhenRecording, but failures go to the photo view and
     * every result code is logged first.
     */
    fun takePhoto() {
        val cameraCmdManager: CameraCmdManager? = DroneProxy.get().getDrone()?.camera?.cameraCmdManager
        cameraCmdManager?.startTakePhotos(1, 0
            , object : CallbackWithNoParam {
                override fun onResult(ixtetoError: IxtetoError) {
                    IxtetoLog.i( "CameraPhotoPresenter", "on take photo  :  ${ixtetoError.errorCode}");
                    if (ixtetoError != IxtetoError.NORMAL) {
                        this@BaseCameraPresenter.runOnUiThread {
                            mPhotoView?.onTakePhotoFailed()
                        }
                    }
                }
            }) ?: mPhotoView?.onTakePhotoFailed()
    }

    /**
     * Only failures are reported, through onStopTakePhotoFailed on the photo view.
     */
    fun stopTakePhoto() {
        val cameraCmdManager: CameraCmdManager? = DroneProxy.get().getDrone()?.camera?.cameraCmdManager
        cameraCmdManager?.stopTakePhotos(1,
            object : CallbackWithNoParam {
                override fun onResult(ixtetoError: IxtetoError) {
                    if (ixtetoError != IxtetoError.NORMAL) {
                        this@BaseCameraPresenter.runOnUiThread {
                            mPhotoView?.onStopTakePhotoFailed()
                        }
                    }
                }
            }) ?: mPhotoView?.onStopTakePhotoFailed()
    }

}

/*
 * Runs the video recording screen and marks mCameraMode as 1. Recording settings are fetched on
 * creation and after each start sound. While recording with auto snapshot enabled, the secondary
 * button shows the snapshot interval as loading.
 */
package com.ixteto.autelsky.main.shoot

import android.os.Bundle
import com.ixteto.autelsky.costomview.CameraIndicatorView
import com.ixteto.autelsky.main.dialog.VideoSettingDialog
import com.ixteto.autelsky.main.presenter.CameraVideoPresenter
import com.ixteto.drone.sdk.expose.module.camera.data.CameraStatus
import com.ixteto.drone.sdk.expose.module.camera.data.RecordingSettings
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.log.IxtetoLog

class VideoFragment : BaseCameraFragment<CameraVideoPresenter>(),
    CameraVideoPresenter.CameraVideoView {
    /**
     * Null until onRecordSetting arrives, which keeps the secondary icon at 0.
     */
    private var mVideoSettings: RecordingSettings? = null

    init {
        mCameraMode = 1
        mPresenter = CameraVideoPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The primary icon is set before the settings request, so the button shows something
        // before any reply.
        mCameraMenuView?.setPrimaryIcon(0, 1, 1)
        setShowSecondary(true)
        mPresenter.getRecordConfig()
        initCameraAction()
    }

    override fun onSecondaryClick(status: CameraStatus) {
        super.onSecondaryClick(status)
        // A secondary tap plays the same sound as a photo capture.
        pressTakePhotoAudio()
    }

    override fun showConfigDialog(cameraMode: Int) {
        // Dialog picks go straight to onCameraActionSet.
        val dialog = VideoSettingDialog()
        dialog.setOnCameraActionSelect { onCameraActionSet(it) }
        dialog.show(childFragmentManager, "video setting")
    }

    override fun cameraModeType(): Int {
        return CameraIndicatorView.PHOTO
    }

    override fun playStartAudio() {
        super.playStartAudio()
        mPresenter.getRecordConfig()
    }

    private fun updateSecondaryIcon() {
        // Unlike the photo screen, this keeps the button enabled while snapshots run; a missing
        // interval shows 0.
        if (isRecording() && mVideoSettings?.autoSnapshot?.enable == 1) {
            mCameraMenuView?.setSecondaryLoading(true)
            mCameraMenuView?.setSecondaryIcon(mVideoSettings?.autoSnapshot?.interval ?: 0)
        } else {
            mCameraMenuView?.setSecondaryLoading(false)
            mCameraMenuView?.setSecondaryIcon(0)
        }
    }

    override fun onRecordSetting(data: RecordingSettings) {
        mVideoSettings = data
        updateSecondaryIcon()
    }

    override fun onFailure(error: IxtetoError?) {
        // Failure is only logged, and earlier settings stay in use.
        IxtetoLog.i(TAG, "getRecordSetting failed,reason $error")
    }

    override fun onRecordStart() {
        super.onRecordStart()
        mCameraMenuView?.setLevel2View(true)
        updateSecondaryIcon()
    }

    override fun updateIconOnRecordStop() {
        super.updateIconOnRecordStop()
        // After a stop the secondary icon always returns to idle.
        mCameraMenuView?.setSecondaryLoading(false)
        mCameraMenuView?.setSecondaryIcon(0)
    }
}

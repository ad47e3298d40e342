/*
 * Runs the photo shutter screen. A shutter tap starts a capture through the presenter. While
 * mNeedStop is set, the tap stops the capture instead, and the primary button stays disabled and
 * loading until a presenter callback enables it again. Heartbeats track the current photo mode and
 * publish each change, with its setting, as a (mode constant, value) pair on the activity-scoped
 * view model; the settings dialog publishes the same way. mNeedStop is the shared flag: timelapse
 * success sets it, while a stop callback, a non-timelapse heartbeat or view destruction clear it.
 * Recording settings decide whether the secondary button shows an auto-snapshot interval.
 */
package com.ixteto.autelsky.main.shoot

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import com.ixteto.autelsky.R
import com.ixteto.autelsky.costomview.CameraIndicatorView
import com.ixteto.autelsky.main.dialog.CameraSettingDialog
import com.ixteto.autelsky.main.dialog.VideoSettingDialog
import com.ixteto.autelsky.main.presenter.CameraPhotoPresenter
import com.ixteto.autelsky.main.view_model.CameraChangeModel
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.drone.sdk.expose.module.camera.data.CameraModeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.CameraPatternEnum
import com.ixteto.drone.sdk.expose.module.camera.data.CameraStatus
import com.ixteto.drone.sdk.expose.module.camera.data.PhotoTakenSuccess
import com.ixteto.drone.sdk.expose.module.camera.data.RecordingSettings
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.log.IxtetoLog

class TakePhotosFragment : BaseCameraFragment<CameraPhotoPresenter>(),
    CameraPhotoPresenter.CameraVideoView {
    /**
     * Last mode string seen in a heartbeat; it is null before the first one, so the first
     * shoot-mode heartbeat always publishes.
     */
    private var mPhotoMode: String? = null
    /**
     * True while a timelapse capture runs, so the shutter means stop instead of take.
     */
    private var mNeedStop: Boolean = false
    /**
     * Null until onRecordSetting arrives, which keeps the secondary button in its idle state.
     */
    private var mVideoSettings: RecordingSettings? = null
    private lateinit var viewModel: CameraChangeModel

    /**
     * Mode 0 marks the photo screen, and showConfigDialog and onCameraHeartReceive branch on it.
     */
    init {
        mCameraMode = 0
        mPresenter = CameraPhotoPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoping to the activity lets every fragment of that activity share the same shootingMode
        // value.
        viewModel = ViewModelProviders.of(requireActivity()).get(CameraChangeModel::class.java)
        mPresenter.resetView(this)
        setShowSecondary(true)
        initCameraAction()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The flag is cleared before stopping, so the stop is sent only once.
        if (mNeedStop) {
            mNeedStop = false
            mPresenter.stopTakePhoto()
        }
    }

    override fun onTakePhotoClick() {
        if (mNeedStop) {
            mCameraMenuView?.setPrimaryEnable(false)
            mCameraMenuView?.setPrimaryLoading(true)
            mPresenter.stopTakePhoto()
        } else if (mCameraMenuView?.checkSdStatus() == true) {
            mCameraMenuView?.setPrimaryEnable(false)
            mCameraMenuView?.setPrimaryLoading(true)
            pressTakePhotoAudio()
            mPresenter.takePhoto()
        }
    }

    /**
     * These values fill the first component of the shootingMode pair.
     */
    companion object {
        const val SINGLE = 0
        const val BURST = 1
        const val TIMELAPSE = 2
        const val AEB = 3
        const val MFNR = 4
    }

    /**
     * RECORD returns without publishing, and unlisted modes fall back to SINGLE; for example,
     * BURST with value 5 publishes Pair(1, 5).
     */
    private fun changeModeSetting(model: CameraModeEnum, value: Int) {
        var mode = SINGLE
        when (model) {
            CameraModeEnum.RECORD -> return
            CameraModeEnum.BURST -> mode = BURST
            CameraModeEnum.TIMELAPSE -> mode = TIMELAPSE
            CameraModeEnum.AEB -> mode = AEB
            CameraModeEnum.MFNR -> mode = MFNR
            else -> mode = SINGLE
        }
        viewModel.shootingMode.value = Pair(mode, value)
    }

    /**
     * The photo screen opens CameraSettingDialog, whose picks go through changeModeSetting.
     * Otherwise a video dialog forwards its actions to onCameraActionSet.
     */
    override fun showConfigDialog(cameraMode: Int) {
        val dialog: DialogFragment =
            if (mCameraMode == 0) {
                CameraSettingDialog(
                    isProfessional = mPresenter.cameraIsPro()
                ) { model, value ->
                    changeModeSetting(model, value)
                }
            } else {
                VideoSettingDialog(null, 0, false).apply {
                    setOnCameraActionSelect { onCameraActionSet(it) }
                }
            }
        // Any exception from show is logged rather than propagated.
        try {
            dialog.show(childFragmentManager, "camera setting")
        } catch (e: Exception) {
            IxtetoLog.e(TAG, "exception：$e")
        }
    }

    override fun onCameraHeartReceive(cameraStatus: CameraStatus) {
        super.onCameraHeartReceive(cameraStatus)
        // The mode is republished only when the mode string changes, not on every heartbeat.
        if (mCameraMode == 0 && CameraPatternEnum.shootMode(cameraStatus.pattern)) {
            if (mPhotoMode != cameraStatus.currentMode) {
                mPhotoMode = cameraStatus.currentMode
                val mode = CameraModeEnum.find(cameraStatus.currentMode)
                changeModeSetting(mode, mPresenter.getModeSetting(mode))
            }
        }
        // timelapse click the shutter back to normal after getting idle.
        if (mNeedStop && mPhotoMode != CameraModeEnum.TIMELAPSE.value) {
            // This runs on every heartbeat while the flag is set, and changeWorkMode leaves the
            // views alone once the flag is false.
            changeWorkMode(false)
        }
    }

    override fun cameraModeType(): Int {
        return CameraIndicatorView.PHOTO
    }

    /**
     * 5 gives the five-shot sound, and any other count, including null, gives the three-shot
     * sound.
     */
    private fun burstSoundId(num: Int?) = when (num) {
        5 -> R.raw.camera_takephoto_five
        else -> R.raw.camera_takephoto_three
    }

    /**
     * The mode comes from the token, then the live camera status, then an empty string. Only BURST
     * and AEB read a count: BURST with numPhotosPerSecond 5 plays the five sound, AEB with
     * numPhotosAtOnce 3 plays the three sound, and any other mode plays the single sound.
     */
    private fun initSoundId(token: PhotoTakenSuccess?) {
        val mode = token?.CurrentMode ?: DroneProxy.get().drone?.camera?.cameraStatus?.currentMode ?: ""
        IxtetoLog.d(TAG, "initSoundId -> mode:$mode")
        var soundId = R.raw.camera_takephoto_single
        val photoSettings =
            if (mode == CameraModeEnum.BURST.value || mode == CameraModeEnum.AEB.value) {
                DroneProxy.get().drone?.camera?.cameraState?.photoTakingSettings
            } else {
                null
            }
        if (photoSettings != null) {
            soundId = burstSoundId(
                if (mode == CameraModeEnum.BURST.value) {
                    photoSettings.burstModeSettings.numPhotosPerSecond
                } else {
                    photoSettings.aebModeSettings.numPhotosAtOnce
                }
            )
        }
        mCameraMenuView?.playAudio(soundId)
    }

    override fun playTakePhotoAudio(token: PhotoTakenSuccess?) {
        initSoundId(token)
    }

    /**
     * This returns early when the state is unchanged. Working hides the level-2 and secondary
     * views and shows loading, and leaving working restores the default view.
     */
    private fun changeWorkMode(work: Boolean) {
        if (mNeedStop == work) {
            return
        }
        mNeedStop = work
        mCameraMenuView?.run {
            setLevel2View(!work)
            setPrimaryLoading(work)
            setPrimaryEnable(true)
            if (work) {
                setDefaultWorkView(false)
                setSecondaryVisible(false)
            } else {
                setDefaultView(false)
                setPrimaryEnable(true)
            }
        }
    }

    /**
     * Only timelapse enters the working state, which turns the next shutter tap into a stop.
     */
    override fun onTakingSuccess(token: PhotoTakenSuccess) {
        super.onTakingSuccess(token)
        if (mPhotoMode == CameraModeEnum.TIMELAPSE.value) {
            changeWorkMode(true)
        }
    }

    override fun onTakingStopped(currentMode: CameraModeEnum, promptTone: Int, complete: String) {
        // This re-enables the primary button that onTakePhotoClick disabled.
        mCameraMenuView?.setPrimaryEnable(true)
        mCameraMenuView?.setPrimaryLoading(false)
        changeWorkMode(false)
    }

    override fun playStartAudio() {
        super.playStartAudio()
        // Recording settings are refreshed after every start sound, and the reply arrives in
        // onRecordSetting or onFailure.
        mPresenter.getRecordConfig()
    }

    private fun updateSecondaryIcon() {
        // The interval is shown only while recording with auto snapshot enabled (enable 1); a
        // missing interval shows 0, and the button is disabled meanwhile.
        if (isRecording() && mVideoSettings?.autoSnapshot?.enable == 1) {
            mCameraMenuView?.setSecondaryLoading(true)
            mCameraMenuView?.setSecondaryEnable(false)
            mCameraMenuView?.setSecondaryIcon(mVideoSettings?.autoSnapshot?.interval ?: 0)
        } else {
            mCameraMenuView?.setSecondaryLoading(false)
            mCameraMenuView?.setSecondaryEnable(true)
            mCameraMenuView?.setSecondaryIcon(0)
        }
    }

    override fun onRecordSetting(data: RecordingSettings) {
        mVideoSettings = data
        updateSecondaryIcon()
    }

    override fun onFailure(error: IxtetoError) {
        // On failure mVideoSettings keeps its previous value.
        IxtetoLog.i(TAG, "getRecordSetting failed,reason $error")
    }

    override fun onRecordStart() {
        super.onRecordStart()
        // The icon is updated after the level-2 view is shown, so it reflects the current
        // settings.
        mCameraMenuView?.setLevel2View(true)
        updateSecondaryIcon()
    }

    override fun updateIconOnRecordStop() {
        super.updateIconOnRecordStop()
        mCameraMenuView?.setSecondaryLoading(false)
        mCameraMenuView?.setSecondaryIcon(0)
    }

    override fun hasCameraModelSwitch(): Boolean {
        return true
    }
}

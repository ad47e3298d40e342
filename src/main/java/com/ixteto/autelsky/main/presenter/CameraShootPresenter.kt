/*
 * Presenter that connects the drone camera SDK to a camera view. It registers one ReportedListener
 * whose callbacks move onto the UI thread and forward to the view. It also offers commands for
 * camera pattern, mode, zoom, live-screen direction, rotation, stopping a recording and fetching
 * the recent thumbnail. All drone access goes through DroneProxy with safe calls, so a missing
 * drone or sub-manager makes a setter do nothing, while changeCameraMode reports failure to the
 * view. setReportListener must be called before reports arrive, and onDestroy removes that same
 * listener instance.
 */
package com.ixteto.autelsky.main.presenter

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.lifecycle.LifecycleOwner

import com.ixteto.autelsky.main.fragment.AdjustFragment
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.component.mvp.IBasePresenter
import com.ixteto.component.mvp.IView
import com.ixteto.drone.sdk.expose.module.camera.data.CameraModeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.CameraPatternEnum
import com.ixteto.drone.sdk.expose.module.camera.data.CameraStatus
import com.ixteto.drone.sdk.expose.module.camera.data.MotionDelayShot
import com.ixteto.drone.sdk.expose.module.camera.data.PhotoTakenSuccess
import com.ixteto.drone.sdk.expose.module.camera.data.RecordingStopped
import com.ixteto.drone.sdk.expose.module.camera.infc.RecordManager
import com.ixteto.drone.sdk.expose.module.camera.infc.ReportedListener
import com.ixteto.drone.sdk.expose.module.camera.manager.IxtetoSchema
import com.ixteto.drone.sdk.expose.module.flight.common.SpecialModeEnum
import com.ixteto.drone.sdk.expose.module.flight.data.FlyMode
import com.ixteto.drone.sdk.expose.module.flight.data.ProductType
import com.ixteto.drone.sdk.expose.module.util.CameraTypeEnum
import com.ixteto.drone.sdk.expose.module.util.ErrorUtil
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.drone.sdk.store.StorageKey
import com.ixteto.log.IxtetoLog
import com.ixteto.utils.IxtetoDirPathUtils

import java.io.File

class CameraShootPresenter(view: CameraSettingV) :
    IBasePresenter<CameraShootPresenter.CameraSettingV>(view) {


    /*视频录制文件路径*/
    private var recordFile: File? = null

    /**
     * Base name, without the .mp4 suffix, of the video file that stopRecord looks for in the sky
     * directory.
     */
    private var fileName: String = ""


    /**
     * Null when no drone is connected or the camera has no record manager; callers use ?. so the
     * call is then skipped.
     */
    private fun getRecordManager(): RecordManager? {
        return DroneProxy.get().drone?.camera?.recordManager
    }

    /**
     * SDK reports are passed to the view on the UI thread; the view may be detached by then, so
     * each call goes through mView?.
     */
    private val listener = object : ReportedListener() {
        override fun onCameraStatus(cameraStatus: CameraStatus) {
            runOnUiThread {
                mView?.onCameraStatusChange(cameraStatus)
            }
        }

        override fun onTakingStarted(currentMode: CameraModeEnum, promptTone: Int) {
            runOnUiThread {
                mView?.onTakingStarted(currentMode, promptTone)
            }
        }

        override fun onTakingSuccess(token: PhotoTakenSuccess) {
            runOnUiThread {
                mView?.onTakingSuccess(token)
            }
        }

        override fun onTakingStopped(
            currentMode: CameraModeEnum,
            promptTone: Int,
            complete: String
        ) {
            runOnUiThread {
                mView?.onTakingStopped(currentMode, promptTone, complete)
            }
        }

        override fun onRecordingStarted(currentMode: CameraModeEnum, promptTone: Int) {
            runOnUiThread {
                mView?.onRecordingStarted(currentMode, promptTone)
            }
        }

        override fun onRecordingStopped(stopped: RecordingStopped) {
            runOnUiThread {
                mView?.onRecordingStopped(stopped)
            }
        }

        // Reports repeat the same Status, so only a change is acted on, and the view hears of it
        // only when the new status is 0. The status is copied into newStatus before posting, so
        // the UI block sees the value that triggered it rather than a later one.
        override fun onMotionDelayShot(status: MotionDelayShot) {
            super.onMotionDelayShot(status)
            if (lastDelayMotionStatus != status.Status) {
                lastDelayMotionStatus = status.Status
                val newStatus = status.Status
                runOnUiThread {
                    if (newStatus == 0) {
                        mView?.onMotionDelayFinish()
                    }
                }
            }

        }
    }

    /**
     * Starts at 0, so a first report of status 0 is not a change and triggers nothing; only the
     * listener updates it.
     */
    var lastDelayMotionStatus: Int = 0
        private set


    /**
     * Registers the single listener object; onDestroy removes by the same instance, so the
     * listener must stay one shared field.
     */
    fun setReportListener() {
        DroneProxy.get().drone?.camera?.reportedManager?.addReportedListener(listener)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        DroneProxy.get().drone?.camera?.reportedManager?.removeReportedListener(listener)
    }

    /**
     * Latest requested pattern, read by the retry callback (which may run on another thread) to
     * tell whether a retry is still wanted.
     */
    @Volatile
    private var mCurrentPattern: CameraPatternEnum? = null
    fun setCameraPattern(p: CameraPatternEnum) {
        mCurrentPattern = p
        val cameraChangeManager =
            DroneProxy.get().drone?.camera?.cameraSettingManager?.cameraChangeManager
        val localManager = cameraChangeManager
        val callback = object : CallbackWithNoParam {
            // Per-call counter; with the post-increment compare, failures at counts 0 and 1 retry
            // and the third failure stops, so there are at most two retries (three sends in
            // total).
            private var mRetryCount = 0
            override fun onResult(result: IxtetoError) {
                val needRetry = ErrorUtil.canRetryByError(result)
                IxtetoLog.d(TAG, "setCameraPattern: -> onResult retry:$mRetryCount:$needRetry ${result.desc} pattern:$p,current:$mCurrentPattern")
                // Retries only errors that ErrorUtil marks retryable, and only if no newer pattern
                // was requested since; e.g. setCameraPattern(A) and then (B) stops A from
                // retrying.
                if (needRetry && p == mCurrentPattern) {
                    if (mRetryCount ++ < 2) {
                        localManager?.setCameraPattern(p, this)
                    }
                }
            }
        }
        cameraChangeManager?.setCameraPattern(p, callback)

    }

    /**
     * A null mode counts as already done, so success is reported at once on the caller's thread,
     * not posted to the UI thread.
     */
    fun changeCameraMode(mode: CameraModeEnum?, msg: String?) {
        if (mode == null) {
            mView?.onModeChangedResult(true)
            return
        }
        val callback = object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                IxtetoLog.i("CameraMode", " Change Camera Mode  :  " + code.errorCode);
                runOnUiThread {
                    mView?.onModeChangedResult(code == IxtetoError.NORMAL)
                }
            }
        }
        val cameraChangeManager =
            DroneProxy.get().drone?.camera?.cameraSettingManager?.cameraChangeManager
        // Without a change manager the callback gets COMMON_DISCONNECTED, so the view still
        // receives a failed result instead of waiting.
        if (cameraChangeManager != null)
            cameraChangeManager.setCameraMode(mode, callback)
        else callback.onResult(IxtetoError.COMMON_DISCONNECTED)
    }

    fun setZoomFactor(zoomValue: Int, callBack: CallbackWithNoParam?) {
        DroneProxy.get().drone?.camera?.cameraSettingManager?.cameraCommonManager?.setZoomFactor(
            zoomValue,
            callBack
        )
    }

    /**
     * Focus is allowed for any known product other than EVO_NANO. For UNKNOWN or EVO_NANO it is
     * allowed only while the fly mode is known and is neither DISARM nor MOTOR_SPINNING. With no
     * flight state it returns false.
     */
    fun checkFocusEnable(): Boolean {
        DroneProxy.get().drone?.flightController?.state?.run {
            if (this.productType != ProductType.UNKNOWN && this.productType != ProductType.EVO_NANO) {
                return true
            }
            if (this.flyMode != FlyMode.UNKNOWN && this.flyMode != FlyMode.DISARM && this.flyMode != FlyMode.MOTOR_SPINNING) {
                return true
            }
        }
        return false
    }

    /**
     * Landscape is sent as 0 and portrait as 1; no callback is passed, so the result is not
     * observed.
     */
    fun setCameraScreenDir(landScape: Boolean) {
        DroneProxy.get().drone?.camera?.cameraSettingManager?.videoConfigManager?.setLiveScreenDir(
            if (landScape) 0 else 1, null
        )
    }

    fun autoDownloadImg(context: Context, filePath: String) {
        val conn = IxtetoSchema.innerPath(filePath)
        val downImg = false;
        IxtetoLog.d(TAG, "autoDownloadImg ${filePath} == $downImg storage:${conn.storage}")
    }

    /**
     * Direction and time of the last DIR command, used by checkAndSetRotation to hold back repeats
     * within RETRY_GAP.
     */
    private var mLastSendDirLandscape: Boolean = false

    private var mLastSendDirTime: Long = 0

    /**
     * Only a camera whose type matches XL719 is sent a command, and the send time is recorded only
     * then. The special-mode flag is true for portrait, the inverse of landscape.
     */
    private fun camaraRotation(landscape: Boolean) {
        if (!cameraCanRotation()) return
        mLastSendDirLandscape = landscape
        mLastSendDirTime = System.currentTimeMillis()
        DroneProxy.get().drone?.flightController?.setSpecialMode(SpecialModeEnum.DIR, !landscape)
    }

    /**
     * Returns the heartbeat's current portrait flag, not the requested one, and false when there
     * is no state or heartbeat. Example: the heartbeat says portrait (true) and landscape is
     * requested, so !true != true is true and a change is needed. If landscape was already sent
     * less than 150 ms ago, it returns true without sending again.
     */
    fun checkAndSetRotation(landscape: Boolean): Boolean {
        val state = DroneProxy.get().drone?.flightController?.state
        state?.heartBeatInfo?.run {
            val isRotation = isPortShootMode
            // already in the requested orientation
            val needChange = !isRotation != landscape
            if (!needChange) return isRotation
            // skip resending the same direction within RETRY_GAP
            if (mLastSendDirLandscape == landscape && System.currentTimeMillis() - mLastSendDirTime < RETRY_GAP)  return isRotation
            camaraRotation(landscape)
            return isRotation
        }
        return false
    }

    fun cameraCanRotation(): Boolean {
        return DroneProxy.get().drone?.camera?.cameraStatus?.cameraType == CameraTypeEnum.XL719.value
    }

    /**
     * View contract; onTakingStopped has an empty default, so a view may ignore it. Every
     * presenter call except the null-mode path of changeCameraMode reaches the view on the UI
     * thread.
     */
    interface CameraSettingV : IView {
        fun onCameraStatusChange(cameraStatus: CameraStatus)
        fun onTakingStarted(currentMode: CameraModeEnum, promptTone: Int)
        fun onTakingStopped(currentMode: CameraModeEnum, promptTone: Int, complete: String) {

        }

        fun onTakingSuccess(token: PhotoTakenSuccess)

        fun onRecordingStarted(currentMode: CameraModeEnum, promptTone: Int)

        fun onRecordingStopped(stopped: RecordingStopped)

        fun onModeChangedResult(suc: Boolean)

        fun onMotionDelayFinish()

        fun onGetResentIcon(path: String)

        fun onGetResentIconFail()

    }

    /**
     * Stops recording first. Then, if auto-download or video-with-voice is enabled, it asks the
     * media scanner to index the local mp4 so the video shows in galleries. The context comes from
     * the view only when the view is an AdjustFragment, and no broadcast is sent if the file does
     * not exist.
     */
    fun stopRecord() {
        getRecordManager()?.stopRecordVideo()

        val autoDownloadVideoEnable = IxtetoStorageUtil.getInstance()
            .getBooleanValue(StorageKey.KEY_AUTO_DOWNLOAD_VIDEO)
        val videoWithVoiceEnable =
            IxtetoStorageUtil.getInstance().getBooleanValue(StorageKey.KEY_VIDEO_WITH_VOICE)
        if (autoDownloadVideoEnable || videoWithVoiceEnable) {
            runOnUiThread {
                val context = (mView as? AdjustFragment)?.requireContext()
                val tempFile = File(IxtetoDirPathUtils.getSkyPath(), "$fileName.mp4")
                if (tempFile.exists()) {
                    val data = Uri.fromFile(tempFile)
                    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data)
                    context?.sendBroadcast(intent)
                }
            }
        }
    }

    /**
     * Asks the album manager for the path of the latest small thumbnail and relays success or
     * failure to the view on the UI thread. With no album manager, nothing is reported.
     */
    fun getResentIcon() {
        IxtetoLog.d(TAG, "getResentIcon -> ")
        DroneProxy.get().drone?.camera?.albumManager?.getRecentSmallThumbnailPath(object :
            CallbackWithOneParam<String> {
            override fun onSuccess(data: String) {
                IxtetoLog.d(TAG, "getResentIcon -> data=$data")
                runOnUiThread {
                    mView?.onGetResentIcon(data)
                }
            }

            override fun onFailure(error: IxtetoError?) {
                IxtetoLog.d(TAG, "getResentIcon -> error=${error?.desc}")
                runOnUiThread {
                    mView?.onGetResentIconFail()
                }
            }

        })
    }

    companion object {
        /**
         * Minimum gap in milliseconds before the same rotation direction may be sent again.
         */
        private const val RETRY_GAP = 150L
        private const val TAG = "CameraSettingPresenter"
    }
}

/*
 * Drives the shared photo and video controls of a camera screen. Button presses go to the
 * presenter P, which reports back through the failure and success callbacks, while the camera
 * heartbeat decides when recording has really started or stopped. Those heartbeat transitions swap
 * the menu icons and start or stop a local copy of the stream through the drone's RecordManager,
 * which is saved under the sky directory and announced to the media scanner. mCameraMode and
 * isRecording are the shared state that the handlers consult. For lite-only cameras in record
 * mode, a separate path shows a rotate control with timed guide overlays.
 */
package com.ixteto.autelsky.main.shoot

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import com.ixteto.autelsky.R
import com.ixteto.autelsky.main.dialog.CameraAction
import com.ixteto.autelsky.main.dialog.getVideoCameraAction
import com.ixteto.autelsky.main.dialog.setCameraAction
import com.ixteto.autelsky.main.presenter.BaseCameraPresenter
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.setting.util.RemoteKeyMap
import com.ixteto.drone.sdk.expose.codec.CodecManager
import com.ixteto.drone.sdk.expose.module.camera.data.CameraModeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.CameraStatus
import com.ixteto.drone.sdk.expose.module.camera.data.CameraWorkState
import com.ixteto.drone.sdk.expose.module.camera.data.PhotoTakenSuccess
import com.ixteto.drone.sdk.expose.module.camera.data.VideoEncoderEnum
import com.ixteto.drone.sdk.expose.module.camera.infc.RecordManager
import com.ixteto.drone.sdk.expose.module.util.CameraTypeEnum
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.drone.sdk.store.StorageKey
import com.ixteto.log.IxtetoLog
import com.ixteto.speech.SpeechToneManager
import com.ixteto.utils.IxtetoDirPathUtils
import com.ixteto.utils.GuideViewUtil
import com.ixteto.utils.ViewUtil
import java.io.File

abstract class BaseCameraFragment<P : BaseCameraPresenter> : ShootBaseFragment(),
    BaseCameraPresenter.CameraPhotoView, BaseCameraPresenter.CameraRecordView {

    /**
     * Exposed as a plain field to Java callers. It is flipped only by heartbeat transitions, not
     * by button presses, so it follows what the camera reports.
     */
    @JvmField
    protected var isRecording = false

    /**
     * Stays -1 until the first cameraModelChange, so before that onPrimaryClick matches neither 0
     * nor 1 and does nothing.
     */
    protected var mCameraMode = -1

    /**
     * Reset in onCreate and set only by onCameraReady; read through isCameraReady().
     */
    private var isCameraReady = false
    /**
     * When true, the record start and stop icon updates also close and reopen the level-2 submenu.
     */
    protected var needHideSubMenuWhenWork = true

    /**
     * Timestamp of the last recording-time text update, used to limit updates to one per 200 ms.
     */
    private var mLastUpdateTime = 0L
    /**
     * Timestamp of the last start tone, used to suppress repeats within 1000 ms.
     */
    private var mLastPlayStartTime = 0L
    /**
     * Read only when recording starts, so a change made mid-recording shows up at the next start.
     */
    private var showSecondary = false

    /**
     * Must be assigned by the subclass before onCreate runs, because onCreate calls resetView on
     * it at once.
     */
    protected lateinit var mPresenter: P

    /**
     * Supplies the action used by the rotate control, the remote key binding and the guide logic;
     * subclasses may override it.
     */
    open fun getMenuCameraAction(): CameraAction {
        return getVideoCameraAction()
    }

    /**
     * Both delays are counted from the click that posts them, so the repeat guide appears at 3 s
     * and is removed at 6 s, staying up about 3 s.
     */
    private val cameraActionGuideShowDuration = 6_000L
    private val cameraActionGuideStartDuration = 3_000L

    /**
     * Set to the sky directory each time local recording starts and handed to the RecordManager as
     * its cache location.
     */
    private var recordFile: File? = null//录像文件

    /**
     * Holds the millisecond timestamp chosen at record start; stopRecord looks for
     * "<fileName>.mp4" in the same directory.
     */
    private var fileName: String = ""

    /**
     * The drone chain is re-read on every access, so if any link is null the RecordManager calls
     * become no-ops.
     */
    private val recordManager: RecordManager?
        get() = DroneProxy.get().drone?.camera?.recordManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Attaches this fragment as the view the presenter reports back to.
        mPresenter.resetView(this)

        isCameraReady = false

        // Registered in onCreate because launchers must exist before the fragment is started. The
        // callback starts local recording either way, with voice only when the permission is
        // granted; voice use is read again inside startVideoRecord.
        recordAudioPermission = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { granted -> startVideoRecord(requireContext(), granted) }
    }

    /**
     * 相机模式变化监听
     */
    override fun cameraModelChange(model: Int) {
        // Calls super first, then caches the mode that all click and heartbeat handlers branch on.
        IxtetoLog.d(TAG, "cameraModelChange $model")
        super.cameraModelChange(model)

        mCameraMode = model
        // While recording, the heartbeat path owns the primary icon, so a mode change does not
        // overwrite the recording icon.
        if (!isRecording) {
            mCameraMenuView?.setPrimaryIcon((if (mCameraMode == 1) 4 else 3), model, -1)
        }
        // The rotate control depends on the mode, because needShowCameraAction requires mode 1.
        updateActionView()
    }

    /**
     * Fn 按键点击
     */
    override fun onFnClick() {
        IxtetoLog.d(TAG, "onFnClick mCameraMode:${mCameraMode},isRecording:$isRecording")
        // This only plays the start tone in record mode when idle. Starting the recording itself
        // is not done here.
        if (mCameraMode == 1 && !isRecording) {
            playStartAudio()
        }
    }

    open fun playStartAudio() {
        var current = System.currentTimeMillis()
        // The tone is skipped when the fragment is not resumed or was played less than a second
        // ago; for example, calls at 0 ms and 600 ms speak once.
        if (isResumed && (current - mLastPlayStartTime) >= 1000) {
            mLastPlayStartTime = current
            SpeechToneManager.instance().speak(R.string.ATFlySpeechStartRecord)
        }
    }

    open fun playStopAudio() {
        // Unlike the start tone, this one is not throttled.
        if (isResumed) {
            SpeechToneManager.instance().speak(R.string.ATFlySpeechStopRecord)
        }
    }

    /**
     * 拍照
     */
    open fun onTakePhotoClick() {
        // Stops early unless the SD status check returns exactly true; a null menu view also
        // aborts.
        if (mCameraMenuView?.checkSdStatus() != true) return
        // The button stays disabled and loading until onTakingSuccess or onTakePhotoFailed
        // restores it.
        mCameraMenuView?.setPrimaryEnable(false)
        mCameraMenuView?.setPrimaryLoading(true)

        pressTakePhotoAudio()
        mPresenter.takePhoto()
    }


    override fun onPrimaryClick(status: CameraStatus) {
        super.onPrimaryClick(status)
        // Mode 0 takes a photo; mode 1 toggles recording based on isRecording. Any other mode
        // ignores the press.
        if (mCameraMode == 0) {
            onTakePhotoClick()// 拍照
        } else if (mCameraMode == 1) {
            if (isRecording) {
                // No SD check is made when stopping. The button is re-enabled by the heartbeat
                // stop transition or by onStopRecordFailed.
                mCameraMenuView?.setPrimaryEnable(false)
                mCameraMenuView?.setPrimaryLoading(true)
                mPresenter.stopRecord()// 停止录像
            } else {
                if (mCameraMenuView?.checkSdStatus() != true) return
                mCameraMenuView?.setPrimaryEnable(false)
                mCameraMenuView?.setPrimaryLoading(true)
                // On success the button is re-enabled only once the heartbeat reports RECORDING
                // and updateIconOnRecordStart runs; on failure onStartRecordFailed restores it.
                mPresenter.startRecord()// 开始录像
                playStartAudio()
            }
        }
    }


    override fun onSecondaryClick(status: CameraStatus) {
        super.onSecondaryClick(status)
        // Photo while recording. Its failure is handled through the recording branch of
        // onTakePhotoFailed.
        mPresenter.takePhotoWhenRecording()
    }

    /**
     * 拍照失败回调
     */
    override fun onTakePhotoFailed() {
        // Restores whichever button started the shot: the secondary while recording, otherwise the
        // primary.
        if (isRecording) {
            mCameraMenuView?.setSecondaryEnable(true)
            mCameraMenuView?.setSecondaryLoading(false)
        } else {
            mCameraMenuView?.setPrimaryEnable(true)
            mCameraMenuView?.setPrimaryLoading(false)
        }
    }

    /**
     * 停止拍照失败回调
     */
    override fun onStopTakePhotoFailed() {
        mCameraMenuView?.setPrimaryLoading(false)
        mCameraMenuView?.setPrimaryEnable(true)
    }

    /**
     * 开始录像失败回调
     */
    override fun onStartRecordFailed() {
        mCameraMenuView?.setPrimaryEnable(true)
        mCameraMenuView?.setPrimaryLoading(false)
    }

    /**
     * 结束录像失败回调
     */
    override fun onStopRecordFailed() {
        mCameraMenuView?.setPrimaryEnable(true)
        mCameraMenuView?.setPrimaryLoading(false)
    }

    /**
     * Nothing is done here, because the icon changes come from heartbeat transitions instead.
     */
    override fun onStartRecordSuc() {
    }

    override fun onStopRecordSuc() {
    }

    override fun onTakingStarted(currentMode: CameraModeEnum, promptTone: Int) {
        super.onTakingStarted(currentMode, promptTone)
        // In photo mode the button is made clickable but keeps its spinner until onTakingSuccess.
        if (mCameraMode == 0) {
            mCameraMenuView?.setPrimaryEnable(true)
            mCameraMenuView?.setPrimaryLoading(true)
        }
    }

    /**
     * 拍照成功回调
     */
    override fun onTakingSuccess(token: PhotoTakenSuccess) {

        super.onTakingSuccess(token)

        mCameraMenuView?.setPrimaryEnable(true)
        mCameraMenuView?.setPrimaryLoading(false)
    }

    /**
     * 心跳包监听
     */
    override fun onCameraHeartReceive(cameraStatus: CameraStatus) {
        super.onCameraHeartReceive(cameraStatus)
        // An IDLE status while marked as recording ends the local recording; a RECORDING status
        // while idle starts it. Each transition runs once because isRecording is flipped first.
        if (isRecording && cameraStatus.systemStatus == CameraWorkState.IDLE.value) {
            isRecording = false//录制状态发生变化
            updateIconOnRecordStop()
        }
        if (!isRecording && cameraStatus.systemStatus == CameraWorkState.RECORDING.value) {
            isRecording = true//录制状态发生变化
            updateIconOnRecordStart()
            // The local stream copy starts only after the camera confirms recording, not when the
            // button is pressed.
            onRecordStart()
        }

        val currentTimeMillis = System.currentTimeMillis()
        // Time text refreshes at most every 200 ms. For example, heartbeats at 0, 100 and 250 ms
        // update at 0 and 250, and nothing is updated during a mission return.
        if (isRecording && currentTimeMillis - mLastUpdateTime >= 200 && !isMissionReturn()) {
            mLastUpdateTime = currentTimeMillis
            mCameraMenuView?.setTextTime(
                cameraStatus.currentRecordTime, cameraStatus.remainRecordTime
            )
        }
    }

    /**
     * 返回是否是航线返航
     */
    open fun isMissionReturn(): Boolean {
        // Subclasses return true to stop the recording-time updates in onCameraHeartReceive.
        return false
    }

    open fun updateIconOnRecordStart() {
        mCameraMenuView?.setWorkVideoView()//切换录像模式
        if (needHideSubMenuWhenWork) mCameraMenuView?.setLevel2View(false)// 批量下发切换所有相机需要隐藏子菜单
        mCameraMenuView?.setPrimaryIcon(-1, 2, -1)// 主按钮开始录像图标
        mCameraMenuView?.setPrimaryEnable(true)
        mCameraMenuView?.setPrimaryLoading(false)

        var visible = showSecondary
        mCameraMenuView?.setSecondaryVisible(visible)

        // Clears the timer display so the next heartbeat shows fresh values.
        mCameraMenuView?.setTextTime(0, 0)// 重置时间
    }

    private lateinit var recordAudioPermission: ActivityResultLauncher<String>

    open fun onRecordStart() {

        // With voice enabled, the permission request is made first and its callback in onCreate
        // calls startVideoRecord. Otherwise recording starts at once with voice treated as
        // allowed.
        if (IxtetoStorageUtil.getInstance().getBooleanValue(StorageKey.KEY_VIDEO_WITH_VOICE)) {
            recordAudioPermission.launch(Manifest.permission.RECORD_AUDIO)
        } else {
            startVideoRecord(requireContext())
        }
    }

    open fun updateIconOnRecordStop() {
        mCameraMenuView?.setDefaultView()// 切换拍照模式
        if (needHideSubMenuWhenWork) mCameraMenuView?.setLevel2View(true)// 批量下发切换所有相机需要关闭子菜单
        mCameraMenuView?.setPrimaryIcon(4, 1, 1)// 主按钮录像电动变焦图标
        mCameraMenuView?.setPrimaryLoading(false)
        mCameraMenuView?.setPrimaryEnable(true)

        // The stop tone and the local file finalisation both follow the heartbeat IDLE transition.
        playStopAudio()
        stopRecord()
    }


    fun isRecording(): Boolean {
        return isRecording
    }

    fun isCameraReady(): Boolean {
        return isCameraReady
    }

    fun setShowSecondary(showSecondary: Boolean) {
        this.showSecondary = showSecondary
    }

    override fun onCameraReady() {
        super.onCameraReady()
        isCameraReady = true
    }


    override fun onResume() {
        super.onResume()

        if (mConnected) {
            // The Fn listener is added only while connected; onConnectedChanged covers a
            // connection made after resume.
            mPresenter.addFnButtonListener()
        }

        // The remote key applies the menu camera action only in record mode; it is unbound again
        // in onPause.
        RemoteKeyMap.bindKeyMap(RemoteKeyMap.KEY_MAP_CAMERA_ACTION) {
            if (mCameraMode == 1) setCameraAction(getMenuCameraAction())
        }
    }

    override fun onConnectedChanged(connected: Boolean) {
        super.onConnectedChanged(connected)
        // The isResumed check keeps the listener from being added while paused, which matches its
        // removal in onPause.
        if (connected && isResumed) {
            mPresenter.addFnButtonListener()
        }
    }

    override fun onPause() {
        super.onPause()
        mPresenter.removeFnButtonListener()
        RemoteKeyMap.unBindKeyMap(RemoteKeyMap.KEY_MAP_CAMERA_ACTION)
    }

    private fun startVideoRecord(context: Context, voiceAllowed: Boolean = true) {
        // Locks on the fragment so overlapping calls cannot interleave the file, size and start
        // settings.
        synchronized(this) {//加锁
            val downloadEnable: Boolean = IxtetoStorageUtil.getInstance().getBooleanValue(StorageKey.KEY_AUTO_DOWNLOAD_VIDEO)
            IxtetoLog.d(TAG, "----------startVideoRecord------$downloadEnable")
            // Makes sure the sky directory exists as the cache location before recording.
            recordFile = File(IxtetoDirPathUtils.getSkyPath())
            if (recordFile!!.exists()) {
                if (!recordFile!!.isDirectory) {
                    recordFile!!.mkdirs()
                }
            } else {
                recordFile!!.mkdirs()
            }
            recordManager?.setCacheFile(recordFile!!)
            val maxCapacity: Int = IxtetoStorageUtil.getInstance().getIntValue(StorageKey.KEY_VIDEO_MAX_CAPACITY)
            // The stored capacity index selects a cache limit that doubles with each step from 0
            // to 3. Any other stored value passes 0.
            recordManager?.setMaxCacheSize(when (maxCapacity) {
                0 -> 2147483648L
                1 -> 4294967296L
                2 -> 8589934592L
                3 -> 17179869184L
                else -> 0L
            })
            fileName = System.currentTimeMillis().toString()
            // Voice is used only if the permission result allowed it and the voice setting is
            // still on.
            val isOpenVoice: Boolean = voiceAllowed && IxtetoStorageUtil.getInstance().getBooleanValue(StorageKey.KEY_VIDEO_WITH_VOICE)
            IxtetoLog.d("RMI", " start record video  : $downloadEnable  voice : $isOpenVoice")
            // The local recording is opened only when auto-download or voice is enabled; otherwise
            // the record option is turned off.
            if (downloadEnable || isOpenVoice) {
                val encoderEnum: VideoEncoderEnum =
                    DroneProxy.get().drone?.camera?.cameraState?.dspDecoderType
                        ?: VideoEncoderEnum.H264
                recordManager?.openVideoRecord(true)//打开录像选项
                recordManager?.setCodecManager(CodecManager.getInstance())
                recordManager?.startRecordVideo(
                    context, encoderEnum, fileName, isOpenVoice
                )
            } else {
                recordManager?.openVideoRecord(false)//关闭录像选项
            }
        }
    }

    private fun stopRecord() {
        recordManager?.stopRecordVideo()
        // This re-reads both settings, and the voice setting is read without the permission
        // result, so the scan runs whenever either setting is on now.
        val downloadEnable: Boolean = IxtetoStorageUtil.getInstance().getBooleanValue(StorageKey.KEY_AUTO_DOWNLOAD_VIDEO)
        val isOpenVoice: Boolean = IxtetoStorageUtil.getInstance().getBooleanValue(StorageKey.KEY_VIDEO_WITH_VOICE)
        if (downloadEnable || isOpenVoice) {
            val context = requireContext()
            val file = File(IxtetoDirPathUtils.getSkyPath(), "$fileName.mp4")
            // The media scanner broadcast is sent only if the mp4 named at start actually exists.
            if (file.exists()) {
                val uri = Uri.fromFile(file)
                context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
            }
        }
    }

    // lite 相机转动飞行器
    private var cameraGuideView: View? = null// lite相机摇头引导

    /**
     * Syncs visibility, re-applies a non-stop action, then wires the click that selects the menu
     * action and may schedule the repeat guide.
     */
    protected fun initCameraAction() {
        IxtetoLog.d(TAG, "initCameraAction")

        updateActionView()

        resetCameraAction()

        mCameraMenuView?.cameraActionView?.setOnClickListener {
            IxtetoLog.d(TAG, "OnCameraAngleClick")

            // 显示菜单选中状态
            setCameraAction(getMenuCameraAction())

            // 移除引导
            removeCameraActionGuide()

            // The repeat guide is shown only once. The flag is cleared right after scheduling, so
            // later clicks just remove any guide.
            var showAgain = IxtetoStorageUtil.getInstance().getBooleanValue(StorageKey.KEY_SHOW_CAMERA_ACTION_GUIDE_AGAIN, true)
            if (showAgain) {
                it.postDelayed({ showCameraActionGuide(true) }, cameraActionGuideStartDuration)
                it.postDelayed({ removeCameraActionGuide() }, cameraActionGuideShowDuration)
                IxtetoStorageUtil.getInstance().setBooleanValue(StorageKey.KEY_SHOW_CAMERA_ACTION_GUIDE_AGAIN, false)
            }
        }
    }

    private fun resetCameraAction() {
        var action = getMenuCameraAction()
        // Action 0 is skipped, so only a running action is passed again to setCameraAction with 0.
        if (action.action != 0) {
            setCameraAction(action, 0)
        }
    }

    private fun updateActionView() {
        // 设置控制
        var show = needShowCameraAction()
        // The control is visible only for lite-only cameras in record mode with a non-zero action.
        // Action 1 sets clockwise, and any other non-zero value sets it to false.
        if (show) {
            var action = getMenuCameraAction()
            var visible = action.action != 0// 不为停止控制
            mCameraMenuView?.cameraActionView?.isVisible = visible

            // 更新控制方向
            if (visible) {// 控制按钮
                mCameraMenuView?.cameraActionView?.isClockwise = (action.action == 1)// 1为顺时针
            }
        } else {
            mCameraMenuView?.cameraActionView?.isVisible = false
        }
    }

    /**
     * 相机转动操作引导
     * 是否是再次引导
     */
    private fun showCameraActionGuide(clickAgain: Boolean) {
        activity?.let {
            // The guide view is inflated once and reused until removeCameraActionGuide clears it.
            if (cameraGuideView == null) {
                cameraGuideView =
                    it.layoutInflater.inflate(R.layout.camera_guide_view, null)
            }
            cameraGuideView?.let { guideView ->
                guideView.findViewById<TextView>(R.id.guide_text)!!.text =
                    getString(if (clickAgain) R.string.ATClickReRotate else R.string.ATClickRotate)

                mCameraMenuView?.cameraActionView?.let { actionView ->
                    IntArray(2).let { location ->
                        // 获取控件位置，取不到时使用默认位置
                        mCameraMenuView?.cameraActionView?.getLocationInWindow(location)
                            ?: run {
                                location[0] = ViewUtil.dpToPix(423f, it).toInt()
                                location[1] = ViewUtil.dpToPix(72f, it).toInt()
                            }

                        guideView.measure(
                            View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED
                        )
                        // Places the guide to the left of the action view with a 5 dp gap, centred
                        // vertically. For example, an action view 40 px high and a guide 20 px
                        // high shifts y down 10 px.
                        location[0] -= guideView.measuredWidth + ViewUtil.dpToPix(5f, it).toInt()
                        location[1] += actionView.height / 2 - guideView.measuredHeight / 2

                        // Adds the guide only when it is not already attached, so repeated calls
                        // do not add it twice.
                        if (guideView.parent == null) {
                            GuideViewUtil.addGuideView(it, guideView, location[0] to location[1])
                        }
                    }
                }
            }
        }
    }

    /**
     * 移除引导
     */
    private fun removeCameraActionGuide() {
        cameraGuideView?.let {
            activity?.let { context ->
                GuideViewUtil.hideGuideView(context, it)
            }
            // Clearing the reference makes the next show inflate a fresh view, and a delayed
            // removal that runs later does nothing.
            cameraGuideView = null
        }
    }

    fun onCameraActionSet(action: CameraAction) {
        // Same visibility and direction rule as updateActionView, but without the camera type or
        // mode check.
        var visible = action.action != 0// 不为停止控制  相机控制视图
        mCameraMenuView?.cameraActionView?.isVisible = visible

        IxtetoLog.d(TAG, "onCameraActionSet $action")
        // 更新控制方向
        if (visible) {// 控制按钮
            mCameraMenuView?.cameraActionView?.isClockwise = (action.action == 1)// 1为顺时针

            // The first non-stop action shows the first-time guide for 6 s, and the flag is then
            // stored as false.
            var first = IxtetoStorageUtil.getInstance().getBooleanValue(StorageKey.KEY_SHOW_CAMERA_ACTION_GUIDE_FIRST, true)
            if (first) {
                showCameraActionGuide(false)

                mCameraMenuView?.cameraActionView?.postDelayed(
                    { removeCameraActionGuide() }, cameraActionGuideShowDuration
                )
                IxtetoStorageUtil.getInstance().setBooleanValue(StorageKey.KEY_SHOW_CAMERA_ACTION_GUIDE_FIRST, false)
            }
        }
        // The action is always passed to setCameraAction, including action 0.
        setCameraAction(action, 0)
    }

    private fun needShowCameraAction(): Boolean {
        val type = DroneProxy.get().drone?.camera?.cameraType
        // If the drone or camera type is unknown, the camera is treated as not lite-only, which
        // hides the control.
        val liteOnly = type?.let { CameraTypeEnum.isLiteOnly(it) } ?: false
        return liteOnly && mCameraMode == 1
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes any guide still attached to the activity when the fragment is destroyed.
        removeCameraActionGuide()
    }
}

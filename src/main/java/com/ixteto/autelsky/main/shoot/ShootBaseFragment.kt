/*
 * Base fragment for camera shooting modes. Subclasses override its open hooks for shutter clicks,
 * camera heartbeats, photo and recording events, config dialogs and mission finish. This class
 * wires up shared activity-scoped view models and two presenters. In onCreate it takes the submenu
 * value from the bound CameraMenuView, builds the presenters and subscribes to three things:
 * level-2 menu expansion, tracking-area requests and mission finish events. A tracking rectangle
 * goes from the intelligent view model, through a derived screen size and the mission presenter's
 * area computation, to sendTrackTarget. Orientation switches move the no-fly tip and surround
 * views, and two animators slide the surround view while in portrait.
 */
package com.ixteto.autelsky.main.shoot

import android.animation.ValueAnimator
import android.content.res.Configuration
import android.graphics.RectF
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.ixteto.autelsky.R
import com.ixteto.autelsky.main.fragment.AdjustFragment
import com.ixteto.autelsky.main.presenter.BaseMissionPresenter
import com.ixteto.autelsky.main.presenter.ShootBasePresenter
import com.ixteto.autelsky.main.view_model.DronePointModel
import com.ixteto.autelsky.main.view_model.InteligentViewModel
import com.ixteto.autelsky.main.view_model.MissionViewModel
import com.ixteto.autelsky.main.view_model.ShootMenuViewModel
import com.ixteto.autelsky.main.view_model.VideoCodecViewModel
import com.ixteto.component.mvp.IView
import com.ixteto.drone.sdk.expose.mission.model.MissionExecuteType
import com.ixteto.drone.sdk.expose.mission.model.MissionFinishType
import com.ixteto.drone.sdk.expose.mission.model.MissionTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.CameraModeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.CameraStatus
import com.ixteto.drone.sdk.expose.module.camera.data.PhotoTakenSuccess
import com.ixteto.drone.sdk.expose.module.camera.data.RecordingStopped
import com.ixteto.drone.sdk.expose.module.flight.data.FlyMode
import com.ixteto.drone.sdk.expose.module.flight.data.TrackingTarget
import com.ixteto.log.IxtetoLog
import com.ixteto.utils.IxtetoToastUtil
import com.ixteto.utils.ViewUtil
import com.ixteto.utils.dpInt

abstract class ShootBaseFragment : AdjustFragment(), ShootBasePresenter.ShootBaseView {

    /**
     * Activity-scoped and created lazily, so first access needs an attached fragment; its
     * videoSize must be set before any tracking area can be computed.
     */
    private val videoCodecViewModel: VideoCodecViewModel by lazy {
        ViewModelProviders.of(activity as FragmentActivity).get(VideoCodecViewModel::class.java)
    }
    /**
     * Looked up through context rather than activity; when the context is the host activity, this
     * is the same instance as inteligentViewModel below.
     */
    protected val intelligentViewModel: InteligentViewModel by lazy {
        ViewModelProviders.of(context as FragmentActivity).get(InteligentViewModel::class.java)
    }

    protected val missionViewModel: MissionViewModel by lazy {
        ViewModelProviders.of(activity as FragmentActivity).get(MissionViewModel::class.java)
    }

    protected val inteligentViewModel: InteligentViewModel by lazy {
        ViewModelProviders.of(activity as FragmentActivity).get(InteligentViewModel::class.java)
    }

    protected val dronePointModel: DronePointModel by lazy {
        ViewModelProviders.of(activity as FragmentActivity).get(DronePointModel::class.java)
    }

    protected val shootMenuViewModel: ShootMenuViewModel by lazy {
        // requireActivity throws if the fragment is detached when this is first read.
        ViewModelProviders.of(requireActivity()).get(ShootMenuViewModel::class.java)
    }


    abstract fun cameraModeType(): Int

    /**
     * Read once in onCreate, so bindMenuView must be called before onCreate for the submenu value
     * and default view to be applied.
     */
    var mCameraMenuView: CameraMenuView? = null

    fun bindMenuView(v: CameraMenuView) {
        mCameraMenuView = v
    }

    /**
     * Becomes -1 in onCreate when no menu view is bound, and is later replaced through
     * changeSubMode.
     */
    protected var mSubMenuInt = 0
    /**
     * Stops the shutter sound playing twice. A button press plays it and sets this flag, the
     * camera's taking-started event then skips playback, and taking-success clears the flag. A
     * start that did not come from a press therefore still plays the sound.
     */
    private var mFirstAudio = false

    open fun changeSubMode(subMode: Int) {
        mSubMenuInt = subMode
    }

    open fun onTakingStarted(currentMode: CameraModeEnum, promptTone: Int) {
        if (!mFirstAudio) {
            playTakePhotoAudio()
        }

    }

    open fun onTakingSuccess(token: PhotoTakenSuccess) {
        if (mFirstAudio) {
            mFirstAudio = false
        }
    }

    open fun cameraModelChange(modelType: Int) {
    }

    /**
     * Call this from a manual shutter press, before the camera reports taking-started, so the
     * sound plays immediately and is not repeated.
     */
    protected fun pressTakePhotoAudio() {
        mFirstAudio = true
        playTakePhotoAudio()
    }

    open fun playTakePhotoAudio(photoTakenSuccess: PhotoTakenSuccess? = null) {
        mCameraMenuView?.playAudio(R.raw.camera_takephoto_single)
    }

    open fun onTakingStopped(currentMode: CameraModeEnum, promptTone: Int, complete: String) {
    }

    open fun onRecordingStarted(currentMode: CameraModeEnum, promptTone: Int) {
    }

    open fun onRecordingStopped(stopped: RecordingStopped) {
    }

    open fun onCameraReady() {
    }

    open fun afterMenuOp() {

    }

    /**
     * 点击主按钮
     */
    open fun onPrimaryClick(status: CameraStatus) {
    }

    /**
     * 点击次级按钮
     */
    open fun onSecondaryClick(status: CameraStatus) {
    }

    /**
     *  心跳里面的参数
     */
    open fun onCameraHeartReceive(cameraStatus: CameraStatus) {

    }

    /**
     * 二级菜单横竖屏切换设置
     */
    open fun changeLevel2Setting(): Boolean {
        return true
    }

    /**
     * 是否消费触摸事件
     */
    open fun canConsumeTouchEvent(): Boolean {
        return false
    }

    /**
     * 初始化配置
     * 每个界面实现自己特有的参数和设置
     */
    open fun showConfigDialog(cameraMode: Int) {
    }

    /**
     * 是否类型有配置界面
     */
    open fun hasConfigDialog(): Boolean {
        return true
    }

    /**
     * 是否可设置
     */
    open fun isConfigDialogEnable(): Boolean {
        return true
    }

    /**
     * 对应子弹出菜单
     */
    open fun menuOp(show: Boolean): Boolean {

        return false
    }

    /**
     * 是否有视频源切换入口
     */
    open fun hasCameraModelSwitch(): Boolean {
        return false
    }


    /**
     * Bottom margins in dp for the surround view: the first is applied in landscape, the second in
     * portrait.
     */
    private val SURROUND_MARGIN_BOTTOM_ORITATION = 65F
    private val SURROUND_MARGIN_BOTTOM_PORTRAIT = 234F

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to -1 when mCameraMenuView is null.
        mSubMenuInt = mCameraMenuView?.getSubMenuInt() ?: -1

        mCameraMenuView?.setDefaultView()
        // Both lateinit presenters are created here. checkGpsValid, checkReturning and the
        // tracking-area path throw if they are used before onCreate.
        shootBasePresenter = ShootBasePresenter(this)
        missionPresenter = BaseMissionPresenter(this as IView)
        initViewModel()
        IxtetoLog.d(TAG, " onCreate ")

    }


    private fun initViewModel() {
        // Animates only while the surround view is visible. The lazy animators are built on the
        // first emission that reaches them.
        shootMenuViewModel.level2MenuExpand.observe(this, Observer {
            IxtetoLog.d(TAG, "level2MenuExpand $it")
            getSurroundView()?.apply {
                if (visibility == View.VISIBLE) {
                    if (it) {
                        surroundOpenAnim.start()
                    } else {
                        surroundCloseAnim.start()
                    }
                }
            }
        })

        val type = getMissionType()
        IxtetoLog.d(TAG, " initViewModel $type")
        // Publishes the subclass's mission type; the base implementation reports UNKNOWN.
        missionViewModel.currentMission.value = type

        // Captures the subclass answer once at creation, so a later change in canConsumeTouchEvent
        // is not republished.
        inteligentViewModel.canConsumeTouchEvent.value = canConsumeTouchEvent()
        intelligentViewModel.sendTrackArea.observe(this, Observer<RectF> {
            dronePointModel.dspBounds.value?.let { rect ->
                val w = rect.width() + 2 * rect.left
                val h = rect.height() + 2 * rect.top
                IxtetoLog.d(TAG, "sendTrackArea $w $h")
                // The target is sent only when dspBounds and videoSize are both set and
                // computeTargetArea returns non-null; otherwise the request is dropped without
                // notice.
                convertAndSendTrackArea(it, Pair(w, h)) {
                    sendTrackTarget(it)
                }
            }
        })


        missionViewModel.finishInfo.observe(this, Observer {
            onMissionFinish(it.type)
        })
    }

    open fun onMissionFinish(type: Int) {
        IxtetoLog.d(TAG, "onMissionFinish $type")
        // Any other finish type shows no message.
        when (type) {
            MissionFinishType.NormalFinish.type -> {
                onNormalFinishTip()
            }
            MissionFinishType.StickExit.type -> {
                showToast(R.string.ATFlyIntelligentExitTuredStick)
            }
            MissionFinishType.TargetLost.type -> {
                showToast(R.string.ATFlyShortLost)
            }
            MissionFinishType.FencereStrictions.type -> {
                showToast(R.string.ATFlyRiskGeofencingRestrictionsExitMission)
            }
        }
    }

    open fun onNormalFinishTip() {
        showToast(R.string.ATShootFinish)
    }


    override fun onResume() {
        super.onResume()
        // Every resume resets the shared execute type to INITIALIZED, whatever state it held
        // before.
        setMissionExecuting(false)
    }

    /**
     * Slides the surround view from animaTranslate (76 dp down) to 0 over 300 ms. Frames are
     * applied only while attached and in portrait. animaTranslate is read on first access, after
     * construction, so declaring it later does not matter.
     */
    private val surroundOpenAnim: ValueAnimator by lazy {
        ValueAnimator.ofInt(animaTranslate, 0).setDuration(300).apply {
            addUpdateListener {
                if (context != null && resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    getSurroundView()?.translationY =
                            (it.animatedValue as Int).toFloat()
                }
            }
        }
    }

    /**
     * Reverse of the open animation: moves the surround view from 0 down by 76 dp over 300 ms,
     * again only in portrait.
     */
    private val surroundCloseAnim: ValueAnimator by lazy {

        ValueAnimator.ofInt(0, animaTranslate).setDuration(300).apply {
            addUpdateListener {
                if (context != null && resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    getSurroundView()?.translationY =
                        (it.animatedValue as Int).toFloat()
                }
            }
        }
    }

    protected val animaTranslate = 76.dpInt


    /**
     * Subclasses return the view to move; null turns off both the animations and the orientation
     * margin changes.
     */
    open fun getSurroundView(): View? {
        return null
    }

    override fun onSwitchLandscape() {
        super.onSwitchLandscape()
        getNoFlyTipView()?.apply {
            // The cast requires the parent to supply MarginLayoutParams; any other layout params
            // type throws ClassCastException.
            val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin =
                    ViewUtil.dpToPix(NO_FLY_TIPS_MARGIN_BOTTOM_ORITATION).toInt()
            setLayoutParams(layoutParams)
        }
        getSurroundView()?.apply {
            val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin =
                    ViewUtil.dpToPix(SURROUND_MARGIN_BOTTOM_ORITATION).toInt()
            setLayoutParams(layoutParams)
        }
    }


    /**
     * Bottom margins in dp for the no-fly tip: the first is used in landscape, the second in
     * portrait.
     */
    private val NO_FLY_TIPS_MARGIN_BOTTOM_ORITATION = 288.0F
    private val NO_FLY_TIPS_MARGIN_BOTTOM_PORTRAIT = 640.0F

    open fun getNoFlyTipView(): TextView? {

        return null
    }
    override fun onSwitchPortal() {
        super.onSwitchPortal()
        IxtetoLog.d(TAG, " onSwitchPortal ${getNoFlyTipView()}")
        getNoFlyTipView()?.apply {
            val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin =
                    ViewUtil.dpToPix(NO_FLY_TIPS_MARGIN_BOTTOM_PORTRAIT).toInt()

            setLayoutParams(layoutParams)
        }
        getSurroundView()?.apply {
            val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin =
                    ViewUtil.dpToPix(SURROUND_MARGIN_BOTTOM_PORTRAIT).toInt()
            setLayoutParams(layoutParams)
        }

    }


    /**
     * Looks the view model up from the current activity on each call, and does nothing while the
     * fragment is detached.
     */
    open fun setMissionExecuting(isExecuting: Boolean) {
        activity?.let {
            ViewModelProviders.of(it as FragmentActivity).get(MissionViewModel::class.java)
                .apply {
                    setExecuteType(
                        if (isExecuting) MissionExecuteType.EXECUTING else MissionExecuteType.INITIALIZED
                    )
                }
        }
    }

    /**
     * Returns false when detached or when the execute type has not been set.
     */
    fun isMissionExecuting(): Boolean {
        var result = false
        activity?.let {
            ViewModelProviders.of(it as FragmentActivity).get(MissionViewModel::class.java)
                .apply {
                    result = executeType.value == MissionExecuteType.EXECUTING
                }
        }

        return result
    }

    private lateinit var shootBasePresenter: ShootBasePresenter

    private lateinit var missionPresenter: BaseMissionPresenter


    open fun getMissionType() = MissionTypeEnum.UNKNOWN

    /**
     * 判断GPS是否有效
     */
    open fun checkGpsValid(): Boolean {
        // Shows a toast and returns false when the presenter reports no valid GPS.
        if (!shootBasePresenter.isGpsValid()) {
            showToast(R.string.ATFlyNoGPSTaskTip)
            return false
        }
        return true
    }

    /**
     * 判断是否时返航和降落中
     */
    open fun checkReturning(): Boolean {
        // A true result means a new mission is blocked, because the aircraft is returning or
        // landing; a toast explains why.
        if (shootBasePresenter.isReturning()) {
            showToast(R.string.ATFlyCanNotStartNewMisstionLandingOrHome)
            return true
        }
        return false
    }




    private fun convertAndSendTrackArea(
        rectF: RectF,
        screenSizePair: Pair<Int, Int>,
        sendTarget: (trackingTarget: TrackingTarget) -> Unit
    ) {
        // Returns with no effect while the video size is unknown.
        videoCodecViewModel.videoSize.value?.let {
            missionPresenter.computeTargetArea(rectF, screenSizePair, it)?.let { targetArea ->
                sendTarget.invoke(targetArea)
            }
        }
    }

    open fun sendTrackTarget(trackingTarget: TrackingTarget) {

    }

    /**
     * Chooses a toast from the transition. Entering a calculating mode shows "start calculating",
     * and entering flying or moving shows "success". Going from a calculating mode to tracking or
     * GPS flight shows "failed". For example, last ORBIT_DELAY_SHOT_CALCULATING with current
     * GPS_FLIGHT shows the failure toast. Any other pair shows nothing.
     */
    fun showCalculateModeTips(lastFlyMode: FlyMode, currentMode: FlyMode) {
        IxtetoLog.d(TAG, "showCalculateModeTips $lastFlyMode $currentMode")
        when (currentMode) {
            FlyMode.FlightModeShotVideoCalculating, FlyMode.ORBIT_DELAY_SHOT_CALCULATING -> {
                IxtetoToastUtil.showShortToast(R.string.ATFlyMissionStartCalculating)
            }
            FlyMode.FlightModeShotVideoFlying, FlyMode.ORBIT_DELAY_SHOT_MOVING -> {
                IxtetoToastUtil.showShortToast(R.string.ATFlyMissionCalculatingSuc)
            }
            else -> {
                if ((lastFlyMode == FlyMode.FlightModeShotVideoCalculating || lastFlyMode == FlyMode.ORBIT_DELAY_SHOT_CALCULATING)
                        && (currentMode == FlyMode.FlightModeShotVideoTracking || currentMode == FlyMode.GPS_FLIGHT)) {
                    IxtetoToastUtil.showShortToast(R.string.ATFlyMissionCalculatingFail)
                }
            }
        }

    }

}

/*
 * Runs the portrait shooting screen. It builds the layout, connects a filter pager and a
 * shooting-scale radio group to PortraitPresenter, and passes settings picked in the selfie photo
 * and video dialogs to the presenter as SDK enums. The presenter calls back through the
 * PortraitView methods, which post UI changes to the view queue or the main dispatcher. Landscape
 * and portrait switches rotate and offset the pager and move the radio group's bottom margin. The
 * fragment registers with StateManager before it dispatches Event.Init, and it writes
 * InteligentViewModel's trackArea on visual-track callbacks and resets it when the view is
 * destroyed.
 */
package com.ixteto.autelsky.main.shoot

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.ixteto.atracker.IxtetoTracker
import com.ixteto.autelsky.R
import com.ixteto.autelsky.costomview.CameraIndicatorView
import com.ixteto.autelsky.databinding.FragmentPortraitBinding
import com.ixteto.autelsky.main.dialog.selfie.DialogDataChange
import com.ixteto.autelsky.main.dialog.selfie.SelfieTakePhotoSettingDialog
import com.ixteto.autelsky.main.dialog.selfie.SelfieTakeVideoSettingDialog
import com.ixteto.autelsky.main.presenter.PortraitPresenter
import com.ixteto.autelsky.main.view.CustomRadioGroup
import com.ixteto.autelsky.main.view_model.DronePointModel
import com.ixteto.autelsky.main.view_model.InteligentViewModel
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.warn.CheckInfo
import com.ixteto.drone.sdk.expose.mission.model.MissionTypeEnum
import com.ixteto.drone.sdk.expose.mission.model.ShootingScale
import com.ixteto.drone.sdk.expose.module.camera.data.PicResolutionEnum
import com.ixteto.drone.sdk.expose.module.camera.data.PicTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.VideoEncoderEnum
import com.ixteto.drone.sdk.expose.module.camera.data.VideoResolutionEnum
import com.ixteto.drone.sdk.expose.module.camera.data.VideoTypeEnum
import com.ixteto.drone.sdk.expose.module.flight.data.FlyMode
import com.ixteto.drone.sdk.expose.module.flight.data.GoalCheckArea
import com.ixteto.drone.sdk.expose.module.flight.data.TrackingTarget
import com.ixteto.log.IxtetoLog
import com.ixteto.state_machine.evnet.Event
import com.ixteto.state_machine.evnet.EventDispatcher
import com.ixteto.state_machine.evnet.IEventHandler
import com.ixteto.state_machine.evnet.Transition
import com.ixteto.state_machine.state.State
import com.ixteto.state_machine.state.StateManager
import com.ixteto.utils.ApplicationUtil
import com.ixteto.utils.ViewUtil
import io.reactivex.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.Executor

class PortraitFragment : BaseCameraFragment<PortraitPresenter>(),
    PortraitPresenter.PortraitView, DialogDataChange,
    IEventHandler {

    companion object {
        const val VIEWPAGER_BOTTOM_MARGIN = 125.0F
        /**
         * Bottom margins in dp for the radio group, converted with ViewUtil.dpToPix on each
         * orientation switch: 191 in portrait and 43 in landscape.
         */
        const val RadioGroup_BOTTOM_MARGIN_PORTRAIT = 191.0F
        const val RadioGroup_BOTTOM_MARGIN_ORITATION = 43.0F
        const val TRACK_AREA_PARAMS_KEY = "track_area_params_key"
    }

    private lateinit var binding: FragmentPortraitBinding


    /**
     * The presenter is created at construction, so it exists before any lifecycle callback, and
     * mCameraMode 0 makes showConfigDialog open the photo dialog.
     */
    init {
        mCameraMode = 0
        mPresenter =
            PortraitPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        IxtetoLog.d(TAG, "onCreate")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; binding is lateinit, so any access before this line throws.
        binding = FragmentPortraitBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.initViewPageListener()
        // Radio setup is skipped when the fragment has no context.
        context?.apply { this@PortraitFragment.initRadioButton(this) }
        val flightController = DroneProxy.get().drone?.flightController
        // A missing drone, controller or state counts as UNKNOWN, so the no-fly tip shows unless
        // FlyMode.isFlying reports flight.
        val flyMode = flightController?.state?.flyMode ?: FlyMode.UNKNOWN
        binding.noFlyTips.visibility =
            if (FlyMode.isFlying(flyMode)) View.GONE else View.VISIBLE
        // Registration comes first so the Init event below reaches this handler's Transition.
        StateManager.register(this)
        EventDispatcher.dispatchEvent(Event.Init)

        // initListener runs on every emission whose tag value exceeds NO_FLY's, so it can run more
        // than once while this view lives.
        DronePointModel.model(requireActivity())
            .droneStatus
            .observe(viewLifecycleOwner) { tag ->
                if (tag.value > CheckInfo.Tag.NO_FLY.value) {
                    mPresenter.initListener()
                }
            }
        // The interceptor returns true whenever checkGpsValid() is false.
        binding.cameraDistance.setInterceptListener(object : CustomRadioGroup.InterceptListener {
            override fun intercept(): Boolean {
                return !checkGpsValid()
            }
        })
    }

    override fun sendTrackTarget(trackingTarget: TrackingTarget) {
        mPresenter.sendTrackTarget(trackingTarget)
    }

    /**
     * 初始化ratio bar
     *
     */
    private fun initRadioButton(context: Context) {
        IxtetoLog.d(TAG, "initRadioButton ")
        // The group starts with nothing checked, and the listener ignores the -1 id that a clear
        // produces.
        binding.cameraDistance.clearCheck()
        binding.cameraDistance.setOnCheckedChangeListener { radioGroup, i ->
            if (i == -1) {
                return@setOnCheckedChangeListener
            }
            // The checked button gets the dark colour and every other child turns white; the cast
            // assumes each child is a RadioButton.
            radioGroup.children.iterator().forEach {
                if (it.id == i) {
                    (it as RadioButton).setTextColor(
                        resources.getColor(
                            R.color.color_333333,
                            context.theme
                        )
                    )
                } else {
                    (it as RadioButton).setTextColor(Color.WHITE)
                }
            }
            // Maps the checked id to a scale value, for example R.id.far gives
            // ShootingScale.FAR.value, and any other id gives IDLE's value.
            val shootScale = when (i) {
                R.id.close -> ShootingScale.CLOSE
                R.id.far -> ShootingScale.FAR
                R.id.middle -> ShootingScale.MIDDLE
                else -> ShootingScale.IDLE
            }.value
            IxtetoLog.d(TAG, "OnCheckedChange $shootScale")
            // 前两个参数使用默认值
            mPresenter.updatePortraitPhotoSetting(shootingScale = shootScale)
        }
    }

    private fun initViewPageListener() {
        binding.viewPagerContainer.addPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // A null adapter or a null style for the position leaves the presenter unchanged.
            override fun onPageSelected(position: Int) {
                val imageStyle = binding.viewPagerContainer.adapter?.getImageStyle(position)
                imageStyle?.apply { mPresenter.setImageStyle(this) }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // Set after the listener is added, so a page change caused here is reported to the
        // presenter.
        binding.viewPagerContainer.currentItem = 5
    }

    /**
     * 切换横竖屏
     *
     */
    override fun onSwitchLandscape() {
        super.onSwitchLandscape()
        val viewPager = binding.viewPagerContainer
        val ratioBar = binding.cameraDistance
        context?.apply {
            // Posted so viewPager.height is measured before it is used in the offsets.
            viewPager.post {
                val mRadioGroupLayoutParams = ratioBar.layoutParams as RelativeLayout.LayoutParams
                // 横竖屏不用计算顺时针和逆时针
                viewPager.rotation = -90F
                viewPager.rotateContent(90F)
                // Rotating the pager by -90 and its content by 90 keeps items upright. With
                // density 2, pager height 200 and screen 1080x2000 px: transY = 100 + 250 - 1000 =
                // -650 and transX = 540 - 100 - 250 = 190.
                val transYTemp = viewPager.height / 2 + this.resources.displayMetrics.density * 125 -
                        this.resources.displayMetrics.heightPixels / 2
                val transXTemp =
                    this.resources.displayMetrics.widthPixels / 2 - viewPager.height / 2 -
                            this.resources.displayMetrics.density * 125
                viewPager.translationY = transYTemp
                viewPager.translationX = transXTemp
                mRadioGroupLayoutParams.bottomMargin =
                    ViewUtil.dpToPix(RadioGroup_BOTTOM_MARGIN_ORITATION).toInt()
                ratioBar.layoutParams = mRadioGroupLayoutParams
            }
        }
    }

    override fun onSwitchPortal() {
        super.onSwitchPortal()
        val viewPager = binding.viewPagerContainer
        val ratioBar = binding.cameraDistance
        context?.apply {
            viewPager.post {
                val mRadioGroupLayoutParams = ratioBar.layoutParams as RelativeLayout.LayoutParams
                // Undoes every transform set in onSwitchLandscape and restores the portrait
                // margin.
                viewPager.rotateContent(0F)
                viewPager.rotation = 0F
                viewPager.translationY = 0F
                viewPager.translationX = 0F
                mRadioGroupLayoutParams.bottomMargin =
                    ViewUtil.dpToPix(RadioGroup_BOTTOM_MARGIN_PORTRAIT).toInt()
                ratioBar.layoutParams = mRadioGroupLayoutParams
            }
        }

    }

    override fun onDestroyView() {
        IxtetoLog.d(TAG, "onDestroyView")
        activity?.apply {
            // The ViewModel is scoped to the activity and outlives this view, so trackArea is
            // reset to an empty GoalCheckArea.
            val inteligentViewModel =
                ViewModelProviders.of(this).get(InteligentViewModel::class.java)
            inteligentViewModel.trackArea.value = GoalCheckArea()

        }
        super.onDestroyView()
    }

    override fun showConfigDialog(cameraMode: Int) {
        // The choice reads the mCameraMode field, not the cameraMode argument; nonzero opens the
        // video dialog.
        if (mCameraMode == 0) {
            val photoSettingDialog = SelfieTakePhotoSettingDialog()
            photoSettingDialog.setListener(this)
            photoSettingDialog.show(childFragmentManager, "自拍杆设置-照片")

        } else {
            val videoSettingDialog = SelfieTakeVideoSettingDialog()
            videoSettingDialog.setListener(this)
            videoSettingDialog.show(childFragmentManager, "自拍杆设置-视频")
        }
        this.activity?.apply {
            IxtetoTracker.get().trackScreen(this, "sky_fly_event", "fly_camera_setting_portait")
        }
    }

    override fun showFilter(show: Boolean) {
        // Does nothing if the view is already gone.
        view?.post {
        binding.viewPagerContainer.visibility = if (show) View.VISIBLE else View.GONE
    }
    }

    override fun showScenery(show: Boolean, type: Int) {
        view?.post {
            binding.cameraDistance.visibility = if (show) View.VISIBLE else View.GONE
            if (show) {
                // The int is converted with ShootingScale.find, and updateSceneType acts only on
                // IDLE.
                updateSceneType(ShootingScale.find(type))
            }
        }
    }

    override fun onViewVisualTrack(checkArea: GoalCheckArea, needTipGuideTrack: Boolean) {
        // lifecycleScope cancels this work when the fragment is destroyed. The toast is shown only
        // when the caller asks for the guide.
        lifecycleScope.launch(Dispatchers.Main) {
            IxtetoLog.d(TAG, "onViewVisualTrack")
            this@PortraitFragment.activity?.apply {
                val inteligentViewModel =
                    ViewModelProviders.of(this).get(InteligentViewModel::class.java)
                inteligentViewModel.trackArea.value = checkArea
            }
            if (needTipGuideTrack) {
                showToast(
                    R.string.ATFlyShortVideoRectTips,
                    ApplicationUtil.getContext().getColor(R.color.color_ffda00)
                )
            }
        }
    }

    /**
     * 提示用户自己拍照跟随时，调整位置的提示
     *
     */
    override fun showAdjustTip(adjust: ShootingScale) {
        lifecycleScope.launch(Dispatchers.Main) {
            // The ADJUST values mean the drone is still moving to the scale, and the plain CLOSE,
            // MIDDLE and FAR values mean it has arrived. Any other value shows no toast.
            if (adjust in listOf(
                    ShootingScale.CLOSE_ADJUST,
                    ShootingScale.MIDDLE_ADJUST,
                    ShootingScale.FAR_ADJUST
                )
            ) {
                showToast(R.string.ATFlyPortraitFlyingToTips)
            }
            if (adjust in listOf(ShootingScale.CLOSE, ShootingScale.MIDDLE, ShootingScale.FAR)) {
                showToast(R.string.ATFlyPortraitReachedTips)
            }
        }
    }

    /**
     * 根据sdk返回的景别变换，更改UI上的景别选择
     *
     */
    override fun updateSceneType(adjust: ShootingScale) {
        lifecycleScope.launch(Dispatchers.Main) {
            // Only IDLE changes the UI. clearCheck sends -1 to the listener, which returns early,
            // so the buttons are whitened here.
            when (adjust) {
                ShootingScale.IDLE -> {
                    binding.cameraDistance.clearCheck()
                    binding.cameraDistance.children.forEach {
                        (it as RadioButton).setTextColor(Color.WHITE)
                    }
                }
                else -> {
                }
            }
        }
    }

    override fun onCameraReady() {
        IxtetoLog.d(TAG, "onCameraReady")
        super.onCameraReady()
        // Dispatched after the base class has handled camera readiness.
        EventDispatcher.dispatchEvent(Event.PortraitCameraReady)
    }

    override fun hideNoFlyTip() {
        binding.noFlyTips.post {
            binding.noFlyTips.visibility = View.GONE
        }
    }

    override fun updateImageResolution(resolution: String) {
        // Dialog strings are turned into SDK enums with each enum's find.
        mPresenter.updateImageResolution(PicResolutionEnum.find(resolution))
    }

    override fun updateImageFormat(format: String) {
        mPresenter.updatePhotoFormat(PicTypeEnum.find(format))
    }

    override fun updateVideoResolution(resolution: String, fps: Int) {
        mPresenter.updateVideoResolution(VideoResolutionEnum.find(resolution), fps)
    }

    override fun updateVideoFormat(format: String) {
        // valueOf throws IllegalArgumentException for a name that matches no constant, and so does
        // the encoder call below.
        mPresenter.setVideoType(VideoTypeEnum.valueOf(format))
    }

    override fun updateVideoEncode(code: String) {
        mPresenter.setVideoEncoder(VideoEncoderEnum.valueOf(code))
    }

    override fun getMissionType(): MissionTypeEnum {
        return MissionTypeEnum.PORTRAIT_MISSION
    }

    /**
     * 页面停止时结束录像
     */
    override fun onStop() {
        super.onStop()
        // The primary button is disabled and set to loading before the stop request, so it cannot
        // be pressed again while the stop is pending.
        if (isRecording) {
            mCameraMenuView?.setPrimaryEnable(false)
            mCameraMenuView?.setPrimaryLoading(true)
            mPresenter.stopRecord()
        }
    }

    //切换状态的条件和方法
    override fun createTransition(): Transition {
        return object : Transition {
            override fun translate(eventType: Event, parameter: Map<String, Any?>?): Observable<State> {
                IxtetoLog.d(TAG, "translate eventType:$eventType parameter:$parameter")
                // Init emits State.initial. Other events emit nothing, and the Observable never
                // completes.
                return Observable.create { emitter ->
                    when (eventType) {
                        Event.Init -> {
                            emitter.onNext(State.initial)
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }

    override fun getNoFlyTipView(): TextView {
        return binding.noFlyTips
    }

    override fun cameraModeType() = CameraIndicatorView.PORTRAIT

    override fun hasCameraModelSwitch(): Boolean = true

    // 消耗自定义手势
    override fun canConsumeTouchEvent(): Boolean {
        // Always claims custom gestures for this screen.
        return true
    }

    override fun menuOp(open: Boolean): Boolean {
        // Returns true for both open and close requests.
        return true
    }

    override fun createExecutor(): Executor {
        // Commands run at once, on the caller's thread.
        return Executor { command ->
            command.run()
        }
    }
}

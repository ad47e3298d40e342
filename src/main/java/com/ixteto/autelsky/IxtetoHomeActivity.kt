/*
 * Runs the home screen of the drone app: it shows the connection state as a Lottie animation on
 * the start button, rearranges the layout for each orientation and routes to the other screens.
 * Each onScheduled call compares the DroneProxy connection with mFlyConnected and, only when they
 * differ, plays the connect or idle animation. The end of the connect animation can open
 * DroneActivity directly. mFlyConnected, mQuickConnected and isResume are shared by the lifecycle
 * callbacks, the scheduled check and flyStateListener. The listener is attached in onResume and on
 * reconnect, and detached in onPause and onDestroy.
 */
package com.ixteto.autelsky

import android.animation.Animator
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.alibaba.android.arouter.launcher.ARouter
import com.ixteto.Constant
import com.ixteto.atracker.IxtetoTracker
import com.ixteto.autelsky.base.ScheduleView
import com.ixteto.autelsky.databinding.ActivityIxtetoHomeBinding
import com.ixteto.autelsky.guide.OperationGuideActivity
import com.ixteto.autelsky.main.DroneActivity
import com.ixteto.autelsky.main.UpgradeHelper
import com.ixteto.autelsky.main.activity.NfzBaseActivity
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.proxy.WifiController
import com.ixteto.autelsky.teaching.TeachingCenterActivity
import com.ixteto.autelsky.userinfo.PersonalCenterActivity
import com.ixteto.autelsky.util.JumpUtil
import com.ixteto.autelsky.warn.WarnModel
import com.ixteto.component.LanguageUtils
import com.ixteto.drone.sdk.IxtetoSDKManager
import com.ixteto.drone.sdk.expose.module.flight.FlyControllerState
import com.ixteto.drone.sdk.expose.module.flight.data.ARMWarning
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.drone.sdk.store.StorageKey
import com.ixteto.log.IxtetoLog
import com.ixteto.meishe.service.DownloadService
import com.ixteto.personal.WarrantyPageActivity
import com.ixteto.personal.util.UserInfoCache
import com.ixteto.utils.toPx
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.UNSET
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class IxtetoHomeActivity : NfzBaseActivity(), ScheduleView {

    private lateinit var binding: ActivityIxtetoHomeBinding

    /**
     * Last connection state seen by onScheduled and changed only there; onResume uses it to choose
     * between the looping connected animation and the idle frame.
     */
    private var mFlyConnected = false
    /**
     * Read from storage with a default of true when unset. When true, the end of the connect
     * animation can skip the home screen and open the main screen.
     */
    internal var mQuickConnected = false


    /**
     * Registered as a lifecycle observer in onCreate; it is told the connect time, checks OTA
     * while connected and is reset on disconnect.
     */
    private val mUpgradeHelper = UpgradeHelper(this, false)


    /**
     * Asset folders for the two animations; the getters below append the JSON file name, and the
     * images subfolder goes to setImageAssetsFolder.
     */
    private val onConnectAnimatePath = "animate/onconnect/"
    private val onConnectAnimateImgPath = onConnectAnimatePath + "images"

    private val connectedAnimatePath = "animate/connected/"
    private val connectedAnimateImgPath = connectedAnimatePath + "images"


    /**
     * True from onResume until onPause or onDestroy; it lets flyStateListener skip its 5000 ms
     * throttle.
     */
    private var isResume = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIxtetoHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCheckOrientation(true)

        mQuickConnected =
            IxtetoStorageUtil.getInstance().getBooleanValue(StorageKey.KEY_QUICK_CONNECT, true)

        // If the user is neither logged in nor has agreed, the first-use and user-info flags are
        // reset and the registration screen is opened; setup of this activity still continues
        // below it.
        if (isNotAgree()) {
            IxtetoStorageUtil.getInstance().setBooleanValue(Constant.FRIST_USE_APP, true)
            IxtetoStorageUtil.getInstance().setBooleanValue(Constant.USER_INFO_STATUS, false)
            ARouter.getInstance().build("/personal/registerActivity").withBoolean("isCancelBack", false).navigation()
        }

        initView()
        check(this)

        IxtetoSDKManager.get().disableStartByUsb()

        lifecycle.addObserver(mUpgradeHelper)

        // Re-enables both height-limit flags each time home is created. The writes run on the IO
        // dispatcher inside lifecycleScope, so they are cancelled if the activity is destroyed
        // first.
        resetStatus();
        startDownLoadService()

    }


    private fun resetStatus() {
        lifecycleScope.launch(Dispatchers.IO) {
            IxtetoStorageUtil.getInstance()
                .setBooleanValue(StorageKey.KEY_SHOW_HEIGHT_LIMIT, true)
            IxtetoStorageUtil.getInstance()
                .setBooleanValue(StorageKey.KEY_SHOW_RETURN_HEIGHT_LIMIT, true)
        }
    }


    /**
     * true selects the wide layout and false the one the existing comment calls portrait. Example:
     * portrait with a non-"zh" language gives 30sp text, a 112dp label top margin and 0 side
     * margins.
     */
    override fun onOrientationChanged(orientation: Boolean) {
        binding.root.setBackgroundResource(if (orientation) R.drawable.bg_home else R.drawable.bg_home_v)
        val margin10 = if (orientation) 42.toPx.toInt() else 0
        // smaller title in portrait for languages other than Chinese
        val notChinese = !orientation && LanguageUtils.getAppLanguageCfg() != "zh"
        binding.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (notChinese) 30f else 35f)
        val labelParams = binding.label.layoutParams as ConstraintLayout.LayoutParams
        labelParams.topMargin = if (orientation) 42.toPx.toInt() else 112.toPx.toInt()
        binding.label.layoutParams = labelParams

        val labelIcon = binding.labelIcon
        val labelIconLayoutParams = labelIcon.layoutParams as ConstraintLayout.LayoutParams
        // Each anchor used by one arrangement is set to UNSET in the other, so no stale constraint
        // from the previous orientation is left on the icon: beside the label in landscape,
        // centred below it in portrait.
        labelIconLayoutParams.bottomToBottom = if (orientation) binding.label.id else ConstraintLayout.LayoutParams.UNSET
        labelIconLayoutParams.startToEnd = if (orientation) binding.label.id else ConstraintLayout.LayoutParams.UNSET

        labelIconLayoutParams.topToBottom = if (orientation) ConstraintLayout.LayoutParams.UNSET else binding.label.id
        labelIconLayoutParams.startToStart = if (orientation) UNSET else R.id.label
        labelIconLayoutParams.endToEnd = if (orientation) UNSET else R.id.label
        labelIcon.layoutParams = labelIconLayoutParams

        binding.llOtaLayout.apply {
            val labelParams = this.layoutParams as ConstraintLayout.LayoutParams
            // The OTA row lines up with the label top in landscape and with the icon top in
            // portrait; constrainedWidth keeps it inside its constraints.
            labelParams.topToTop = if (orientation) R.id.label else binding.labelIcon.id
            labelParams.startToStart =
                if (orientation) UNSET else R.id.label
            labelParams.constrainedWidth = true

            this.layoutParams = labelParams
        }

        binding.startCameraLayout.apply {
            val labelParams = this.layoutParams as ConstraintLayout.LayoutParams
            // A bias of 1 pushes the start button to the end in landscape; 0.5 centres it in
            // portrait.
            labelParams.horizontalBias = if (orientation) 1f else 0.5f
            labelParams.marginEnd = margin10
            this.layoutParams = labelParams
        }

        binding.rlAlbum.apply {
            val layoutParam = this.layoutParams as ConstraintLayout.LayoutParams
            // The album row sits above the start button in portrait and below it in landscape.
            layoutParam.bottomToTop = if (orientation) UNSET else binding.startCameraLayout.id
            layoutParam.topToBottom = if (orientation) binding.startCameraLayout.id else UNSET
            this.layoutParams = layoutParam
        }

        binding.rlPersonal.apply {
            val layoutParam = this.layoutParams as ConstraintLayout.LayoutParams
            // 0 is ConstraintLayout's parent id, so in portrait the personal row is anchored to
            // the parent's end.
            layoutParam.endToEnd = if (orientation) UNSET else  0
            layoutParam.marginStart = margin10
            this.layoutParams = layoutParam
        }

        // The album params are edited a second time; reading the current params keeps the
        // constraints set above.
        binding.rlAlbum.apply {
            val layoutParam = this.layoutParams as ConstraintLayout.LayoutParams
            layoutParam.marginStart = margin10
            this.layoutParams = layoutParam
        }

        binding.rlTeach.apply {
            val layoutParam = this.layoutParams as ConstraintLayout.LayoutParams
            layoutParam.marginStart = margin10
            this.layoutParams = layoutParam
        }

        // Icons sit beside the text in landscape and above it in portrait.
        if(orientation){
            binding.rlAlbum.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_home_ablum,0,0,0)
            binding.rlPersonal.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_home_personal_center,0,0,0)
            binding.rlTeach.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_home_teach_center,0,0,0)
        }else{
            binding.rlAlbum.setCompoundDrawablesRelativeWithIntrinsicBounds(0,R.mipmap.icon_home_ablum,0,0)
            binding.rlPersonal.setCompoundDrawablesRelativeWithIntrinsicBounds(0,R.mipmap.icon_home_personal_center,0,0)
            binding.rlTeach.setCompoundDrawablesRelativeWithIntrinsicBounds(0,R.mipmap.icon_home_teach_center,0,0)
        }


    }

    /**
     * True only when there is no login and the stored agreement flag is not true (missing counts
     * as false). It gates both the registration route and onScheduled.
     */
    private fun isNotAgree() =
        !(UserInfoCache.getInstance().isLogin || IxtetoStorageUtil.getInstance()
            .getBooleanValue(Constant.AGREEMENT, false))

    /**
     * The China setting picks the Chinese JSON; anything else gives, for example,
     * "animate/onconnect/onconnect_en.json". Both languages share one images folder.
     */
    private fun getOnConnectAnimatePath(): String {
        val fileName: String =
            if (LanguageUtils.isAppSetChina())
                "onconnect.json"
            else
                "onconnect_en.json"
        return onConnectAnimatePath + fileName
    }

    private fun getConnectedAnimatePath(): String {
        val fileName: String =
            if (LanguageUtils.isAppSetChina())
                "connected.json"
            else
                "connected_en.json"
        return connectedAnimatePath + fileName
    }


    override fun onResume() {

        // Re-read on every resume, since the setting can change while another screen is open.
        mQuickConnected =
            IxtetoStorageUtil.getInstance().getBooleanValue(StorageKey.KEY_QUICK_CONNECT, true)

        super.onResume()

        isResume = true

        WifiController.get().disconnect()

        // The listener is re-added here because onPause removes it; with no drone or flight
        // controller nothing is attached until onConnectedChanged(true).
        setFlyStateListener()

        // Restores the animation to match the cached state: a looping connected animation, or
        // frame 0 of the connect one.
        if (mFlyConnected) {
            startConnectedAnim()
        } else {
            onDisconnectAnimate()
        }

        checkRoteConfig()

    }


    override fun onDestroy() {
        super.onDestroy()
        isResume = false

        // Null-safe chain, so with no drone there is nothing to detach.
        val flightController = DroneProxy.get().drone?.flightController

        val state = flightController?.state
        state?.removeUpdateListener(flyStateListener)
    }


    /**
     * Returns before tracking any state until agreement, so the first call after agreeing sees a
     * change if a drone is connected. Example: the flag is false and a drone is now connected, so
     * the connect time is marked and the one-shot animation plays.
     */
    override fun onScheduled() {
        if (isNotAgree()) {
            return
        }
        val connected = DroneProxy.get().isConnect()

        if (mFlyConnected != connected) {
            mFlyConnected = connected
            if (connected) {
                mUpgradeHelper.markConnectedTime()
                startOnConnectAnim()
            } else {
                    onDisconnectAnimate()
            }
        }


        // Unlike the block above, this runs on every call while the drone or camera is connected,
        // not just when the state changes.
        if(DroneProxy.get().isConnect() || DroneProxy.get().isConnectCamera()){
            mUpgradeHelper.checkOTAIfNeed()
        }
    }

    private var lastHeartBeatTime = 0L

    private val flyStateListener = object : FlyControllerState.StateUpdateListener {

        // When isResume is false, updates are handled at most once per 5000 ms; when it is true,
        // every update is handled. Example: last handled at 0 while paused, an update at 3000 is
        // ignored and one at 6000 is handled.
        override fun onUpdate(state: FlyControllerState) {
            if (
                System.currentTimeMillis() - lastHeartBeatTime > 5000L
                ||
                isResume
            ) {
                lastHeartBeatTime = System.currentTimeMillis()

                // Only FIRMWARE_NOT_ACTIVATE has an effect: it opens the warranty page, which can
                // happen again on each handled update.
                when (state.armWaring) {
                    ARMWarning.FIRMWARE_NOT_ACTIVATE -> {
                        startActivity(Intent(this@IxtetoHomeActivity,WarrantyPageActivity::class.java))
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * The composition loads asynchronously and is applied in the callback. repeatCount 0 plays it
     * once, so onAnimationEnd decides what follows.
     */
    private fun startOnConnectAnim() {
        val animation = LottieCompositionFactory.fromAsset(this, getOnConnectAnimatePath())
        animation.addListener { composition ->
            binding.startCameraAnim.apply {
                setComposition(composition)
                repeatCount = 0
                setImageAssetsFolder(onConnectAnimateImgPath)
                addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        val firstUse = DroneProxy.get().consumeAndGetFirst()
                        val hasShowed =
                            IxtetoStorageUtil.getInstance()
                                .getBooleanValue(StorageKey.KEY_OPERATION_GUIDE, true)
                        IxtetoLog.d(
                            TAG,
                            "onAnimationEnd $mQuickConnected $firstUse $hasShowed",
                        )
                        // Quick connect plus the first consume opens the main screen, unless the
                        // guide flag is false; then nothing follows and the last frame stays. Any
                        // other combination falls through to the looping connected animation.
                        if (mQuickConnected && firstUse) {
                            if(!hasShowed) return
                            gotoMain()
                        } else {
                            startConnectedAnim()
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        IxtetoLog.d(TAG, "onAnimationCancel" )
                    }

                    override fun onAnimationRepeat(animation: Animator) {}
                })
                playAnimation()
            }
        }
    }

    /**
     * Stops any running animation, then loads the connect composition at frame 0 as a still idle
     * image without playing it.
     */
    private fun onDisconnectAnimate() {
        if (binding.startCameraAnim.isAnimating) {
            binding.startCameraAnim.cancelAnimation()
        }
        binding.startCameraAnim.clearAnimation()

        val animation = LottieCompositionFactory.fromAsset(this, getOnConnectAnimatePath())
        animation.addListener { composition ->
            binding.startCameraAnim.apply {
                setComposition(composition)
                setFrame(0)
                setImageAssetsFolder(onConnectAnimateImgPath)
            }
        }
    }

    /**
     * Loops without end until cancelled by onDisconnectAnimate or onPause.
     */
    internal fun startConnectedAnim() {
        val animation = LottieCompositionFactory.fromAsset(this, getConnectedAnimatePath())
        animation.addListener { composition ->
            binding.startCameraAnim.apply {
                setComposition(composition)
                repeatCount = LottieDrawable.INFINITE
                setImageAssetsFolder(connectedAnimateImgPath)
                playAnimation()
            }
        }
    }

    private fun initView() {

        binding.startCameraLayout.setOnClickListener {
            // Defaults to true, so the guide is shown only when the flag has been stored as false.
            val hasShowed =
                IxtetoStorageUtil.getInstance()
                    .getBooleanValue(StorageKey.KEY_OPERATION_GUIDE, true)
            if (!hasShowed) {
                JumpUtil.toActivity(this, OperationGuideActivity::class.java)
            } else {
                gotoMain()
            }
        }
        // The !! throws if the layout lacks this id.
        findViewById<View>(R.id.rl_personal)!!.setOnClickListener {
            IxtetoTracker.get().trackClick(this, eventName(), "home_personalCenter")
            JumpUtil.toActivity(this, PersonalCenterActivity::class.java)
        }
        findViewById<View>(R.id.rl_album)!!.setOnClickListener {
            IxtetoTracker.get().trackClick(this, eventName(), "home_album")
            JumpUtil.toAlbumsActivity()
        }

        findViewById<View>(R.id.rl_teach)!!.setOnClickListener {
            IxtetoTracker.get().trackClick(this, eventName(), "home_skillCenter")
            JumpUtil.toActivity(this, TeachingCenterActivity::class.java)
        }


        findViewById<View>(R.id.tv_ota_btn)!!.setOnClickListener {
            mUpgradeHelper.gotoUpgrade(this)
        }

    }


    /**
     * Shared by the start button and the auto-advance after the connect animation; both record the
     * same "home_start" click.
     */
    internal fun gotoMain() {
        IxtetoTracker.get().trackClick(this, eventName(), "home_start")
        startActivity(Intent(this, DroneActivity::class.java))
    }


    private fun startDownLoadService() {
        // From API 26 a service started from here must be started as a foreground service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(Intent(this, DownloadService::class.java))
        } else {
            startService(Intent(this, DownloadService::class.java))
        }
    }


    override fun onConnectedChanged(isConnected: Boolean) {
        super.onConnectedChanged(isConnected)
        // On disconnect the warnings are marked new and the upgrade state is reset; on connect the
        // flight-state listener is attached to the new drone.
        if (!isConnected) {
            WarnModel.markNew()
            mUpgradeHelper.resetUpgrade()
        } else {
            setFlyStateListener()
        }
    }

    /**
     * Mirrors onResume: clears isResume, detaches the listener and stops the animation, so it is
     * resumed from cached state on return.
     */
    override fun onPause() {
        super.onPause()
        isResume = false

        val flightController = DroneProxy.get().drone?.flightController

        val state = flightController?.state
        state?.removeUpdateListener(flyStateListener)

        if (binding.startCameraAnim.isAnimating) {
            binding.startCameraAnim.cancelAnimation()
        }
    }

    /**
     * Attaches to the state of the drone current at call time; it is a no-op when no drone or
     * controller is present.
     */
    private fun setFlyStateListener() {
        val flightController = DroneProxy.get().drone?.flightController

        val state = flightController?.state
        state?.addStateUpdateListener(flyStateListener)
    }

    /**
     * Identifiers used by the tracker; eventName also tags each click tracked on this screen.
     */
    override fun eventName() = "sky_home_event"
    override fun needTracker(): Boolean = true
    override fun pageName(): String? {
        return "home"
    }
}

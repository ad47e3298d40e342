/*
 * Hosts the main flight screen. It takes the video and map containers and the bar, camera menu,
 * gesture, map, radar and gimbal-adjust fragments from the layout, and routes switches between
 * video and map through gotoVideo and gotoMap, which keep mContainerType in step. Intents built by
 * the companion helpers carry a command extra, which navigatePage reads after creation and again
 * in onNewIntent. A connect event binds the remote key and adds a flight-state listener, then
 * shows the help and teaching overlays once each, tracked by stored flags. Pausing clears the key
 * binding and may stop a running mission, and the back key asks for confirmation while a mission
 * is executing.
 */
package com.ixteto.autelsky.main

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import com.ixteto.autelsky.IxtetoApplication
import com.ixteto.autelsky.R
import com.ixteto.autelsky.base.ScheduleView
import com.ixteto.autelsky.costomview.IxtetoContainerView
import com.ixteto.autelsky.main.activity.NfzBaseActivity
import com.ixteto.autelsky.main.fragment.IxtetoMapFragment
import com.ixteto.autelsky.main.fragment.BarFragment
import com.ixteto.autelsky.main.fragment.CodecFragment
import com.ixteto.autelsky.main.fragment.GestureFragment
import com.ixteto.autelsky.main.fragment.GimbalAdjustFragment
import com.ixteto.autelsky.main.fragment.HelpFragment
import com.ixteto.autelsky.main.fragment.LiveStreamingFragment
import com.ixteto.autelsky.main.fragment.OperationTeachingFragment
import com.ixteto.autelsky.main.fragment.RadarFragment
import com.ixteto.autelsky.main.fragment.ShootMenuFragment
import com.ixteto.autelsky.main.view_model.CameraChangeModel
import com.ixteto.autelsky.main.view_model.CommonErrorModel
import com.ixteto.autelsky.main.view_model.MissionViewModel
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.proxy.IDroneProxy
import com.ixteto.autelsky.proxy.WifiController
import com.ixteto.autelsky.setting.util.RemoteKeyMap
import com.ixteto.autelsky.util.AnimateUtil
import com.ixteto.autelsky.warn.CheckInfoShow
import com.ixteto.autelsky.warn.WarnFragment
import com.ixteto.autelsky.widget.TransformViewGroup
import com.ixteto.dialog.CommonDialog
import com.ixteto.drone.sdk.expose.mission.model.MissionExecuteType
import com.ixteto.drone.sdk.expose.mission.model.MissionTypeEnum
import com.ixteto.drone.sdk.expose.module.flight.FlyControllerState
import com.ixteto.drone.sdk.expose.module.flight.data.ARMWarning
import com.ixteto.drone.sdk.expose.module.flight.data.FlyMode
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.drone.sdk.store.StorageKey
import com.ixteto.log.IxtetoLog
import com.ixteto.map.ixtetoMap.location.LocationClientManager
import com.ixteto.map.ixtetoMap.mapView.VideoMapDispatchListener
import com.ixteto.map.ixtetoMap.viewmodel.MapViewModel
import com.ixteto.ui.widget.compass.StanceBallView
import com.ixteto.utils.IxtetoPlaySoundUtil
import com.ixteto.utils.IxtetoToastUtil
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar

class DroneActivity : NfzBaseActivity(), IDroneProxy.DroneConnectListener, SwitchFullView,
    VideoMapDispatchListener, BarFragment.WarnDataListener, HelpView, HelpView.HelpCallback,
    FlyControllerState.OnAttitudeInfoInternalUpdateListener,
    ScheduleView {

    /**
     * Runs the OTA check only while the drone proxy reports a connection. When disconnected
     * nothing happens here, and onConnectedChanged resets the upgrade helper instead.
     */
    override fun onScheduled() {
        if (DroneProxy.get().isConnect) {
            mUpgradeHelper.checkOTAIfNeed()
        }
    }

    companion object {
        /**
         * Extra key whose value selects what navigatePage does: DRONE_CMD_VALUE_MAP,
         * DRONE_CMD_VALUE_GIMBAL_ADJUST or DRONE_LIVE_STREAMING. A missing extra or any other
         * value does nothing.
         */
        private const val DRONE_CMD = "drone_cmd"
        private const val DRONE_CMD_VALUE_MAP = "drone_cmd_map"
        private const val DRONE_CMD_VALUE_GIMBAL_ADJUST = "drone_cmd_gimbal"
        private const val MAP_SUB_CMD = "map_cmd_fun"
        private const val DRONE_LIVE_STREAMING = "DRONE_LIVE_STREAMING"
        private const val LIVE_STREAM_PLATFORM = "LIVE_STREAM_PLATFORM"
        /**
         * The only map sub-command value navigatePage acts on. With any other value the map
         * command changes nothing.
         */
        const val MAP_SUB_CMD_VALUE = "map_value_find_air"

        var TAG = DroneActivity::class.java.simpleName

        /**
         * 寻找飞机
         */
        fun findAir(context: Context) {
            // The map command plus this sub-command makes navigatePage set
            // MapViewModel.findPlaneMode to true. The observer in onCreate then calls
            // myViewGroup.toFindPlane().
            val intent = Intent(context, DroneActivity::class.java)
            intent.putExtra(DRONE_CMD, DRONE_CMD_VALUE_MAP)
            intent.putExtra(MAP_SUB_CMD, MAP_SUB_CMD_VALUE)
            context.startActivity(intent)
        }

        /**
         * jump to GimbalAdjust fragment
         */
        fun jumpGimbalAdjust(ctx: Context) {
            // initViews hides the gimbal-adjust fragment at start, and this command is the path
            // that makes navigatePage show it.
            val intent = Intent(ctx, DroneActivity::class.java)
            intent.putExtra(DRONE_CMD, DRONE_CMD_VALUE_GIMBAL_ADJUST)
            ctx.startActivity(intent)
        }

        /**
         * live streaming
         */
        fun liveStream(context: Context, type: Int) {
            // type is stored under LIVE_STREAM_PLATFORM. navigatePage adds a LiveStreamingFragment
            // only when it equals 2, so other values open nothing.
            val intent = Intent(context, DroneActivity::class.java)
            intent.putExtra(DRONE_CMD, DRONE_LIVE_STREAMING)
            intent.putExtra(LIVE_STREAM_PLATFORM, type)
            context.startActivity(intent)
        }
    }

    private lateinit var mapViewModel: MapViewModel

    private var warnFragment: WarnFragment? = null
    private var mBarFragment: BarFragment? = null
    /**
     * Assigned in initViews. showKeepTips and hideKeepTips switch it between VISIBLE and GONE.
     */
    private lateinit var mKeepTips:TextView
    private var mCameraMenu: ShootMenuFragment? = null
    private var mCodecFragment: CodecFragment? = null
    private var mRadarFragment: RadarFragment? = null
    private var teachingFragment: OperationTeachingFragment? = null
    private var adjustFragment: GimbalAdjustFragment? = null
    private lateinit var gestureFragment: GestureFragment
    private var helpFragment: HelpFragment? = null
    private var myViewGroup: TransformViewGroup? = null
    private var mMapContainer: IxtetoContainerView? = null
    private var mDspContainer: IxtetoContainerView? = null
    private lateinit var mCommonErrorModel: CommonErrorModel
    /**
     * Filled by check() with each checked object that implements OrientationChangeView, and
     * notified in insertion order by onOrientationChanged. Entries are never removed, and an
     * object checked twice is added twice.
     */
    private val mOrientationChangeViews: ArrayList<OrientationChangeView> = ArrayList()
    /**
     * Which content fills the main area. gotoVideo and gotoMap return early when it already
     * matches, and showHelpFragment maps VIDEO to help type 0 and anything else to 1.
     */
    var mContainerType: IxtetoContainerView.ViewType = IxtetoContainerView.ViewType.VIDEO
    internal var mMapFragment: IxtetoMapFragment? = null

    /**
     * Built with this activity at construction and registered as a lifecycle observer in onCreate.
     * It runs the OTA check from onScheduled and is reset when the drone disconnects.
     */
    private var mUpgradeHelper: UpgradeHelper = UpgradeHelper(this)

    /**
     * Hides the system bars through ImmersionBar for the full-screen flight view.
     */
    override fun configBar() {
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .init()
    }

    /**
     * 添加窗口常亮flag和初始化一些数据
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Added before super.onCreate and setContentView, so the screen stays on while this
        // activity's window is shown.
        this.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_drone)
        setCheckOrientation(true)
        IxtetoPlaySoundUtil.get().init(this)
        // initViews must run before the lines below, because it assigns mMapContainer and
        // mMapFragment. If they were still null, the safe calls below would skip installing the
        // callbacks.
        initViews()
        // The launch intent is handled in a post to the decor view with a 300 ms delay. It
        // therefore runs after the rest of onCreate, including the findPlaneMode observer and the
        // myViewGroup setup.
        window.decorView.postDelayed({
            navigatePage(intent)
        }, 300)
        val changeModel = ViewModelProviders.of(this).get(CameraChangeModel::class.java)
        // The container's value is published to CameraChangeModel.mapChange. A value of 2 switches
        // to the map, and any other value switches to video.
        mMapContainer?.onMapChange = { isMap ->
            changeModel.mapChange.value = isMap
            if (isMap == 2) gotoMap() else gotoVideo()
        }
        // Reports the map layout as a number: FULL gives 2, MINI gives 1, LOGO gives 0, and a null
        // or other type gives -1. myViewGroup is assigned further down, so the lambda reads it at
        // call time.
        mMapFragment?.setFetchMapStatusCallback {
            when (myViewGroup?.getMapType()) {
                TransformViewGroup.MapType.FULL -> 2
                TransformViewGroup.MapType.MINI -> 1
                TransformViewGroup.MapType.LOGO -> 0
                else -> -1
            }
        }

        mapViewModel = ViewModelProviders.of(this).get(MapViewModel::class.java)
        // true puts the view group into find-plane layout and false resets it. The FPV key handler
        // in setListener sets it back to false.
        mapViewModel.findPlaneMode.observe(this) { b ->
            if (b) {
                myViewGroup?.toFindPlane()
            } else {
                myViewGroup?.reset()
            }
        }
        // The !! throws if the layout lacks ballView. Adding it as an observer ties it to this
        // activity's lifecycle.
        val ballView = findViewById<StanceBallView>(R.id.ballView)!!
        lifecycle.addObserver(ballView)

        myViewGroup = findViewById(R.id.viewGroup)
        myViewGroup?.initChange()
        // Only the strings "video" and "map" are handled. Video shows the gesture and camera-menu
        // fragments and map hides them; both branches also update mContainerType and the map
        // container's show mode.
        myViewGroup?.setOnViewChangeListener(object: TransformViewGroup.OnViewChangeListener{
            override fun onViewChange(type: String) {
                if (type == "video") {
                    supportFragmentManager.beginTransaction().show(gestureFragment).commit()
                    supportFragmentManager.beginTransaction().show(mCameraMenu!!).commit()
                    gotoVideo()
                    mMapContainer?.changeShowMode(false)
                } else if (type == "map") {
                    supportFragmentManager.beginTransaction().hide(gestureFragment).commit()
                    supportFragmentManager.beginTransaction().hide(mCameraMenu!!).commit()
                    gotoMap()
                    mMapContainer?.changeShowMode(true)
                }
            }

        })
        myViewGroup?.bindActivity(this)

        lifecycle.addObserver(mUpgradeHelper)
        // The elvis return ends onCreate when the view group is missing. In that case
        // initCommonErrorModel, check(this) and the permission request are skipped.
        lifecycle.addObserver(myViewGroup ?: return)
        initCommonErrorModel()
        // Passes the activity through check, which adds it to mOrientationChangeViews if it
        // implements OrientationChangeView.
        check(this)
        requestPermission()
    }

    /**
     * The request counts as granted when either location permission is true in the result map, so
     * coarse-only access still initialises LocationClientManager. Otherwise a dialog offers to ask
     * again, and committing it relaunches the same request, which repeats for as long as the user
     * denies and commits.
     */
    private val locationLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        val isPermissionGranted = it.containsValue(true)
        if (isPermissionGranted) {
            LocationClientManager.init(this, null)
        } else {
            CommonDialog.Builder(this)
                .setmTitle(getString(R.string.ATSettingsPositionCloseFrequencyBandTip))
                .setCommitText(getString(R.string.ATOpen))
                .setCancelText(getString(R.string.ATClose))
                .setOnDialogListener(object : CommonDialog.DialogListener() {
                    override fun onCommit() {
                        requestPermission()
                    }
                })
                .build().show()
        }
    }

    /**
     * Asks for coarse and fine location together, and the result is delivered to locationLauncher.
     */
    private fun requestPermission() {
        locationLauncher.launch(
            arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        )
    }

    /**
     * 公共错误监听
     */
    private fun initCommonErrorModel() {
        mCommonErrorModel =
            ViewModelProviders.of(this).get(CommonErrorModel::class.java)
        // Every emission shows the same short failure toast; the emitted value itself is not read.
        mCommonErrorModel.commonError.observe(this) {
            IxtetoToastUtil.showShortToast(R.string.setting_failed)
        }

    }

    /**
     * 取消Wifi连接
     */
    override fun onResume() {
        super.onResume()
        IxtetoLog.d(TAG, "onResume  -> ")
        // Each resume also re-adds flyStateListener. It is removed in onDestroy, or by the
        // listener itself on FIRMWARE_NOT_ACTIVATE.
        WifiController.get().disconnect()
        setFlyStateListener()
    }

    /**
     * 注销监听
     */
    override fun onDestroy() {
        super.onDestroy()
        IxtetoPlaySoundUtil.get().release()
        IxtetoLog.d(TAG, "onDestroy  -> ")
        // Only flyStateListener is removed here, because the key binding is already cleared in
        // onPause.
        DroneProxy.get().drone?.flightController?.state?.removeUpdateListener(flyStateListener)
    }


    /**
     * 清除监听
     */
    override fun onPause() {
        super.onPause()
        IxtetoLog.d(TAG, "onPause  -> ")
        clearListener()

        // Leaving the screen stops the current mission unless FlyMode.isReturnLand accepts the
        // flight mode. Without a drone the mode falls back to DISARM and the null-safe chain skips
        // stopMission. A null currentMission value also differs from UNKNOWN, so it passes the
        // check.
        val value = ViewModelProviders.of(this)[MissionViewModel::class.java].currentMission.value
        val mode = DroneProxy.get().drone?.flightController?.state?.flyMode ?: FlyMode.DISARM
        val returnLand = FlyMode.isReturnLand(mode)

        if (value != MissionTypeEnum.UNKNOWN && !returnLand) {
            DroneProxy.get().drone?.missionManager?.stopMission()
        }

    }

    private fun initViews() {
        mKeepTips = findViewById(R.id.tv_keep_tips)
        // Each layout fragment goes through check(), so those that implement OrientationChangeView
        // receive orientation callbacks.
        warnFragment = check(supportFragmentManager.findFragmentById(R.id.warn_container) as WarnFragment?)
        mBarFragment = check(supportFragmentManager.findFragmentById(R.id.fragment_bar) as BarFragment?)
        mBarFragment?.setHelpTipCallback(this)
        mCameraMenu = check(supportFragmentManager.findFragmentById(R.id.fragmetn_camera_setting) as ShootMenuFragment?)
        mCodecFragment = check(supportFragmentManager.findFragmentById(R.id.fragment_codec) as CodecFragment?)
        // Cast without ?, so a missing gesture fragment throws here. onViewChange later shows and
        // hides it.
        gestureFragment = supportFragmentManager.findFragmentById(R.id.fragment_gesture) as GestureFragment
        check(gestureFragment).setFullSwitchView(this)
        mMapFragment = check(supportFragmentManager.findFragmentById(R.id.ixteto_map) as IxtetoMapFragment?)
        mRadarFragment = check(supportFragmentManager.findFragmentById(R.id.fragment_radar) as RadarFragment?)
        adjustFragment = check(supportFragmentManager.findFragmentById(R.id.gimbal_adjust) as GimbalAdjustFragment?)
        // The gimbal-adjust fragment starts hidden, and commitAllowingStateLoss lets this commit
        // even after state has been saved.
        if (adjustFragment != null) {
            supportFragmentManager.beginTransaction().hide(adjustFragment!!).commitAllowingStateLoss()
        }

        mDspContainer = findViewById(R.id.video_container_layout)
        mMapContainer = findViewById(R.id.map_container_layout)
        // Marks this container as the map one. Both containers report to this activity as their
        // listener.
        mMapContainer?.changeType(IxtetoContainerView.ViewType.MAP)
        mDspContainer?.listener = this
        mMapContainer?.listener = this
        mBarFragment?.warnListener = this
        // Starts the map fragment in its small-map state, which matches the initial VIDEO value of
        // mContainerType.
        mMapFragment?.isInBigMapType(false)
        check(mMapContainer)

    }

    /**
     * In full mode the map container slides down by its height plus its bottom margin: a 200 px
     * container with a 16 px margin moves 216 px. Leaving full mode animates it back to 0. Layout
     * params without margins count the margin as 0.
     */
    override fun onSwitchFullView(fullMode: Boolean) {
        mBarFragment?.switchFull(fullMode)
        mCameraMenu?.switchFull(fullMode)
        mMapContainer?.let {
            val y = if (fullMode) it.height + ((it.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) else 0
            AnimateUtil.animateProperty(it, "translationY", y.toFloat())
        }
        myViewGroup?.onSwitchFullView(fullMode)
    }

    /**
     * 将有横屏竖屏需求的View加入列表中
     */
    override fun <T> check(any: T): T {
        // Returns the same object so calls can be chained, as in
        // check(gestureFragment).setFullSwitchView(this).
        super.check(any)
        if (any is OrientationChangeView) {
            mOrientationChangeViews.add(any)
        }
        return any
    }

    private fun showHelpFragment() {
        // The help overlay is shown only once, because the stored KEY_SHOW_HELP flag is set right
        // after it is added. If help was already shown, teaching is tried directly; otherwise
        // teaching follows when help is hidden through onHideHelpView.
        val isShow = IxtetoStorageUtil.getInstance().getBooleanValue(StorageKey.KEY_SHOW_HELP, false)
        if (!isShow) {
            if (helpFragment == null) {
                helpFragment = check(HelpFragment())
                helpFragment?.setHelpCallback(this)
            }
            // Uses 0 for video and 1 for map, the same values gotoVideo and gotoMap pass.
            helpFragment?.changeShowType(if (mContainerType == IxtetoContainerView.ViewType.VIDEO) 0 else 1)
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_root_main, helpFragment!!)
                .commit()
            IxtetoStorageUtil.getInstance().setBooleanValue(StorageKey.KEY_SHOW_HELP, true)
        } else {
            showTeachFragment()
        }

    }

    private fun showTeachFragment() {
        // Opens teaching only while KEY_TEACHING_MAIN is still false, and jumpToTeaching sets that
        // flag.
        val isShow: Boolean = IxtetoStorageUtil.getInstance()
            .getBooleanValue(StorageKey.KEY_TEACHING_MAIN, false)
        if (!isShow) {
            jumpToTeaching()
        }
    }

    /**
     * help页面点击的回调，隐藏HelpFragment，并显示OperationTeachingFragment
     */
    override fun onHideHelpView() {
        // Removal errors are caught and printed, so the bar update and teaching step below still
        // run.
        try {
            helpFragment?.let {
                supportFragmentManager.beginTransaction()
                    .remove(it)
                    .commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mBarFragment?.onHideHelpView()
        showTeachFragment()
    }

    override fun onShowHelpView() {
    }

    override fun onOrientationChanged(landscape: Boolean) {
        super.onOrientationChanged(landscape)
        // Each registered view is told landscape or portrait. The view group's update is posted,
        // so it runs later on the UI thread instead of inside this callback.
        mOrientationChangeViews.forEach {
            if (landscape) {
                it.onSwitchLandscape()
            } else {
                it.onSwitchPortal()
            }
        }
        myViewGroup?.post {
            myViewGroup?.setOrientation(if (landscape) Configuration.ORIENTATION_LANDSCAPE else Configuration.ORIENTATION_PORTRAIT)
        }
    }

    /**
     * Returns at once when already on video, so repeated calls from the container and the view
     * group do not redo the work.
     */
    override fun gotoVideo() {
        if (mContainerType == IxtetoContainerView.ViewType.VIDEO) {
            return
        }
        mBarFragment?.changeBackground(Color.TRANSPARENT)
        mContainerType = IxtetoContainerView.ViewType.VIDEO
        mMapFragment?.isInBigMapType(false)
        helpFragment?.changeShowType(0)
    }

    override fun gotoMap() {
        if (mContainerType == IxtetoContainerView.ViewType.MAP) {
            return
        }
        // The map view gets a translucent bar background and closes the warning list, while
        // gotoVideo restores a transparent bar.
        mBarFragment?.changeBackground(getColor(R.color.color_4C000000))
        mContainerType = IxtetoContainerView.ViewType.MAP
        mMapFragment?.isInBigMapType(true)
        helpFragment?.changeShowType(1)
        warnFragment?.openWarnList(false)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        navigatePage(intent)
    }

    private fun navigatePage(intent: Intent) {
        // A missing command does nothing. This runs from onCreate after a delay and from
        // onNewIntent, so the same commands work whether the activity is new or already running.
        val cmd = intent.getStringExtra(DRONE_CMD)
        cmd?.run {
            when (this) {
                DRONE_CMD_VALUE_MAP -> {
                    val subFun = intent.getStringExtra(MAP_SUB_CMD)
                    if (subFun == MAP_SUB_CMD_VALUE) {
                        ViewModelProviders.of(this@DroneActivity).get(MapViewModel::class.java).findPlaneMode.value = true
                    }
                }
                DRONE_CMD_VALUE_GIMBAL_ADJUST -> {
                    adjustFragment?.run {
                        supportFragmentManager.beginTransaction().show(this).commitAllowingStateLoss()
                    }
                }

                DRONE_LIVE_STREAMING -> {
                    val type = intent.getIntExtra(LIVE_STREAM_PLATFORM, 0)
                    // Only platform 2 is handled, and the same value goes into the fragment's
                    // "type" argument. The default of 0 adds nothing, and each matching call adds
                    // a new fragment.
                    if (type == 2) {
                        val fragment = LiveStreamingFragment()
                        fragment.arguments = bundleOf("type" to 2)
                        supportFragmentManager.beginTransaction().add(R.id.fragment_live_streaming, fragment)
                            .commitAllowingStateLoss()
                    }
                }
            }
        }
    }

    override fun updateWarn(): CheckInfoShow {
        return warnFragment?.countSerious()!!
    }

    override fun gotoWarnFragment() {
        warnFragment?.openWarnList(true)
    }

    /**
     * 任务执行中拦截返回键
     */
    override fun onBackPressed() {
        // While a mission is EXECUTING, back opens a dialog and only committing it finishes
        // everything through the application. In any other state everything finishes at once
        // without a dialog. super.onBackPressed is never called.
        val activityMissionViewModel =
            ViewModelProviders.of(this@DroneActivity)
                .get(MissionViewModel::class.java)
        IxtetoLog.d(
            TAG, "onBackPressed -> " + activityMissionViewModel.executeType.value
        )
        if (activityMissionViewModel.executeType.value == MissionExecuteType.EXECUTING) {
            CommonDialog.Builder(this).apply {
                isShowNoTips(false)
                setContentText(getString(R.string.ATFlyIntelligentExitTips))
                setOnDialogListener(object : CommonDialog.DialogListener() {
                    override fun onCommit() {
                        (application as IxtetoApplication).finishAll()
                    }
                })
            }.build().show()
        } else (application as IxtetoApplication).finishAll()
    }

    /**
     * On connect it binds the FPV key, adds the fly-state listener, calls consumeAndGetFirst and
     * ignores the result, then shows help or teaching once. On disconnect only the upgrade state
     * is reset.
     */
    override fun onConnectedChanged(connected: Boolean) {
        super.onConnectedChanged(connected)
        if (connected) {
            setListener()
            setFlyStateListener()
            DroneProxy.get().consumeAndGetFirst()
            showHelpFragment()
        } else {
            mUpgradeHelper.resetUpgrade()
        }
    }

    /**
     * The key handler's work is wrapped in runOnUiThread because it changes LiveData and views.
     * The handler leaves find-plane mode and toggles the view group's type.
     */
    private fun setListener() {
        //禁用照片加速功能

        DroneProxy.get().drone?.camera?.albumManager?.enablePhotoSpeed(false)
        //绑定按键
        RemoteKeyMap.bindKeyMap(RemoteKeyMap.KEY_MAP_IDX_FPV) {
            runOnUiThread {
                mapViewModel.findPlaneMode.value = false
                myViewGroup?.changeViewType()
            }
        }

    }

    /**
     * Clears all key bindings on pause. They are bound again only on the next connect event, not
     * on resume.
     */
    private fun clearListener() {
        //清除按键绑定
        RemoteKeyMap.clearBindKeyMap()
    }

    private fun jumpToTeaching() {
        // Returns when the fragment manager is destroyed, because a transaction can no longer be
        // committed then.
        if (supportFragmentManager.isDestroyed) return
        findViewById<View>(R.id.fragment_teaching)!!.visibility = View.VISIBLE
        if (teachingFragment == null) {
            teachingFragment = check(OperationTeachingFragment())
            teachingFragment?.setHelpCallback(this)
            teachingFragment?.setHelpTipCallback(this)
        }
        // Adds the fragment and then sets the stored flag. showTeachFragment checks that flag, so
        // this normally runs once.
        supportFragmentManager.beginTransaction()
            .add(R.id.fragment_teaching, teachingFragment!!)
            .commit()
        IxtetoStorageUtil.getInstance().setBooleanValue(StorageKey.KEY_TEACHING_MAIN, true)
    }


    /**
     * When the drone reports FIRMWARE_NOT_ACTIVATE, the listener unregisters itself and closes
     * this screen.
     */
    private val flyStateListener = object : FlyControllerState.StateUpdateListener {
        override fun onUpdate(state: FlyControllerState) {
            if (state.armWaring == ARMWarning.FIRMWARE_NOT_ACTIVATE) {
                DroneProxy.get().drone?.flightController?.state?.removeUpdateListener(this)
                finish()
            }
        }

    }

    private var lastHeartBeatTime: Long = 0

    override fun onUpdate(data: FlyControllerState) {
    }

    fun showKeepTips(msg: String){
        mKeepTips.visibility=View.VISIBLE
        mKeepTips.setText(msg)
    }
    fun hideKeepTips(){
        mKeepTips.visibility=View.GONE
    }

    override fun eventName(): String = "sky_fly_event"

    override fun pageName(): String {
        return "fly"
    }

    /**
     * Adds flyStateListener when a drone is present; without one the null-safe chain does nothing.
     * It is called from onResume and on connect.
     */
    private fun setFlyStateListener() {
        DroneProxy.get().drone?.flightController?.state?.addStateUpdateListener(flyStateListener)
    }


}

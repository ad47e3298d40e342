/*
 * Hosts the flight screen's shooting menu. It owns one child fragment per shooting mode, keyed by
 * indicator index, and swaps the active one into a container when the user or the camera changes
 * mode. Camera heartbeats from CameraShootPresenter arrive in onCameraStatusChange, which moves a
 * readiness step from init to pattern matched, then changing mode, then ok, before the shutter
 * button is enabled. Button clicks and capture events go to whichever mode fragment mSelectedMode
 * points at, and those fragments restyle the shared buttons through CameraMenuView. Orientation,
 * gimbal rotation and menu heights are kept in step through activity-scoped view models.
 */
package com.ixteto.autelsky.main.fragment

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Point
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.ixteto.atracker.IxtetoTracker
import com.ixteto.autelsky.R
import com.ixteto.autelsky.base.ScheduleView
import com.ixteto.autelsky.costomview.CameraIndicatorView
import com.ixteto.autelsky.costomview.CameraSettingLevel2View
import com.ixteto.autelsky.costomview.menu.ShootMenuFocus
import com.ixteto.autelsky.costomview.menu.ShootMenuItem
import com.ixteto.autelsky.main.presenter.CameraShootPresenter
import com.ixteto.autelsky.main.shoot.CameraMenuView
import com.ixteto.autelsky.main.shoot.FollowFragment
import com.ixteto.autelsky.main.shoot.NightFragment
import com.ixteto.autelsky.main.shoot.PanoramaFragment
import com.ixteto.autelsky.main.shoot.PortraitFragment
import com.ixteto.autelsky.main.shoot.ShootBaseFragment
import com.ixteto.autelsky.main.shoot.ShortVideoFragment
import com.ixteto.autelsky.main.shoot.TakePhotosFragment
import com.ixteto.autelsky.main.shoot.TimeLapseFragment
import com.ixteto.autelsky.main.view_model.CameraChangeModel
import com.ixteto.autelsky.main.view_model.DronePointModel
import com.ixteto.autelsky.main.view_model.ShootMenuViewModel
import com.ixteto.autelsky.main.view_model.TeachingAction
import com.ixteto.autelsky.main.view_model.TeachingViewModel
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.setting.util.RemoteKeyMap
import com.ixteto.autelsky.util.AnimateUtil
import com.ixteto.autelsky.util.JumpUtil
import com.ixteto.autelsky.warn.CheckInfo
import com.ixteto.autelsky.widget.CameraActionView
import com.ixteto.drone.sdk.expose.codec.CodecManager
import com.ixteto.drone.sdk.expose.module.camera.data.CameraModeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.CameraPatternEnum
import com.ixteto.drone.sdk.expose.module.camera.data.CameraStatus
import com.ixteto.drone.sdk.expose.module.camera.data.CameraWorkState
import com.ixteto.drone.sdk.expose.module.camera.data.CardStatusEnum
import com.ixteto.drone.sdk.expose.module.camera.data.PhotoTakenSuccess
import com.ixteto.drone.sdk.expose.module.camera.data.RecordingStopped
import com.ixteto.drone.sdk.expose.module.camera.data.StorageTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.infc.CameraConnectListener
import com.ixteto.drone.sdk.expose.module.camera.manager.IxtetoSchema
import com.ixteto.drone.sdk.expose.module.flight.data.ProductType
import com.ixteto.drone.sdk.expose.module.gimbal.data.Gimbal4thAngle
import com.ixteto.drone.sdk.expose.module.gimbal.listener.GimbalAngleListener
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.log.IxtetoLog
import com.ixteto.utils.IxtetoPlaySoundUtil
import com.ixteto.utils.getNavigationBarHeight
import com.ixteto.utils.toPx
import com.ixteto.utils.isAllScreenDevice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.min

/**
 * Acts as the presenter's view, as the menu view bound to every mode fragment, and as a
 * ScheduleView whose periodic onScheduled refreshes focus availability.
 */
class ShootMenuFragment : AdjustFragment(), CameraShootPresenter.CameraSettingV, CameraMenuView, ScheduleView {

    /**
     * Extra height added to photoSecondaryMenuHeight while the level-2 menu is open. It is 64 dp
     * converted to pixels once, when the fragment is constructed.
     */
    private val secondaryMenuHeight = 64.toPx.toInt()

    /**
     * The presenter reports back through the CameraSettingV overrides below, such as
     * onCameraStatusChange and onTakingSuccess, and carries out the camera commands this fragment
     * requests.
     */
    private val mPresenter = CameraShootPresenter(this@ShootMenuFragment)

    /**
     * Lazy because requireActivity only succeeds once the fragment is attached. The activity scope
     * lets other fragments read level2MenuExpand and write refreshAlbumIcon.
     */
    private val shootMenuViewModel: ShootMenuViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(ShootMenuViewModel::class.java)
    }

    lateinit var cameraSettingView: CameraIndicatorView

    private lateinit var cameraSettingLevel2View: CameraSettingLevel2View

    /**
     * Nullable because the lookup in onCreateView is not forced with !!. Every use goes through ?.
     */
    var mIvOrientationView: ImageButton? = null

    /**
     * Toggled by the orientation button and read by adjustGimbalRotation. onSwitchPortal resets it
     * to false.
     */
    private var mRequirePortal = false
    /**
     * Last cameraCanRotation value applied to requestedOrientation, so the activity orientation is
     * only re-requested when that value flips.
     */
    private var mNeedGimbalAdjust = false

    /**
     * -1 means no mode is selected. A SparseArray lookup with -1 returns null, so every
     * mShootModes[mSelectedMode]?. call is skipped until a mode is chosen.
     */
    private var mSelectedMode: Int = -1

    /**
     * Mode fragments keyed by their own cameraModeType(). mCameraChangeModes lists the keys whose
     * fragment offers a photo/video switch. mMenuTrackValues maps indicator indexes to tracker
     * labels.
     */
    private val mShootModes = SparseArray<ShootBaseFragment>()
    private val mCameraChangeModes: MutableList<Int> = mutableListOf()
    private val mMenuTrackValues = SparseArray<String>()

    /**
     * Latest heartbeat. It stays null until the first onCameraStatusChange, so primary clicks and
     * checkSdStatus do nothing useful before that.
     */
    private var cameraStatus: CameraStatus? = null

    /**
     * Makes the first heartbeat fetch the recent album thumbnail exactly once per fragment
     * instance.
     */
    private var isInitRecentIcon = false


    private lateinit var cameraChangeModel: CameraChangeModel

    private var mDronePointModel: DronePointModel? = null

    /**
     * Time of the last user-started photo/video switch. changeCameraMode ignores the heartbeat's
     * mode until more than 1000 ms have passed since then.
     */
    private var mCameraChangeTime = 0L

    /**
     * Binds this fragment as the mode's menu view before registering it, so the fragment can call
     * back as soon as it is shown. A second fragment with the same type would replace the first in
     * mShootModes.
     */
    private fun addShoot(item: ShootBaseFragment): ShootBaseFragment {
        item.bindMenuView(this)
        val cameraModeType = item.cameraModeType()
        mShootModes.put(cameraModeType, item)
        if (item.hasCameraModelSwitch()) {
            mCameraChangeModes.add(cameraModeType)
        }
        return item
    }

    /**
     * Registers all seven modes when the menu fragment is constructed, so the mode fragments live
     * as long as it does. Tracker labels are looked up with mSelectedMode, so a label is only
     * found when the indicator constant equals the key used here.
     */
    init {
        addShoot(TakePhotosFragment()) // 拍照
        addShoot(TimeLapseFragment())  // 延时
        addShoot(ShortVideoFragment()) // 短视频
        addShoot(PortraitFragment())   // 人像
        addShoot(PanoramaFragment())   // 全景
        addShoot(FollowFragment())     // 跟随
        addShoot(NightFragment())      // 夜拍
        mMenuTrackValues.put(CameraIndicatorView.PHOTO, "fly_camera_photo")
        mMenuTrackValues.put(CameraIndicatorView.DELAY, "fly_camera_hyperlapse")
        mMenuTrackValues.put(CameraIndicatorView.SHORT, "fly_camera_quickShoot")
        mMenuTrackValues.put(CameraIndicatorView.PORTRAIT, "fly_camera_portrait")
        mMenuTrackValues.put(CameraIndicatorView.PANORAMIC, "fly_camera_pano")
        mMenuTrackValues.put(CameraIndicatorView.FOLLOW, "fly_camera_follow")
        mMenuTrackValues.put(CameraIndicatorView.NIGHT, "fly_camera_night")
    }

    /**
     * Mirrors this fragment's hide/show onto the active mode fragment in the parent manager.
     * commitAllowingStateLoss also commits after state is saved. Any exception from the
     * transaction is printed and otherwise ignored.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        try {
            val transaction = parentFragmentManager.beginTransaction()
            if (hidden) {
                transaction.hide(mShootModes[mSelectedMode])
            } else {
                transaction.show(mShootModes[mSelectedMode])
            }
            transaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The helper is registered as a lifecycle observer before inflation, and initViews binds it to
     * the new root. The two forced lookups require the layout to contain both menu views.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        lifecycle.addObserver(mCameraParamHelper)
        val rootView = inflater.inflate(R.layout.fragment_camera_setting, container, false)
        cameraSettingView = rootView.findViewById<CameraIndicatorView>(R.id.camera_setting_view)!!
        cameraSettingLevel2View = rootView.findViewById<CameraSettingLevel2View>(R.id.camera_setting_level2_view)!!
        mIvOrientationView = rootView.findViewById(R.id.camera_orientation)
        mCameraParamHelper.initViews(rootView)
        return rootView
    }

    /**
     * Returns to the unselected state so the next heartbeat takes the initial branch of
     * changeCameraMode and picks the mode from the camera. It runs on every resume and whenever
     * the drone status drops to NO_FLY or below.
     */
    private fun resetMenuSelected() {
        IxtetoLog.i(TAG, "menu select clear")
        mSelectedMode = -1
        mCameraMode = null
        mCameraReadyStep = 0
        cameraSettingView.resetTmpIndicate()
        setPrimaryEnable(false)
        setPrimaryLoading(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cameraChangeModel = ViewModelProviders.of(requireActivity()).get(CameraChangeModel::class.java)
        mDronePointModel = ViewModelProviders.of(requireActivity()).get(DronePointModel::class.java)
        initCameraSetting()
        // Applies only while PHOTO is selected. It stores the (sub-mode, parameter) pair so that
        // setPrimaryIcon can restore the sub icon and mode switches can return to the same photo
        // mode. Unknown sub-modes fall back to SINGLE.
        cameraChangeModel.shootingMode.observe(viewLifecycleOwner, Observer {
            if (mSelectedMode == CameraIndicatorView.PHOTO) {
                cameraSettingView.setPrimarySubIcon(it.first, it.second)
                mLastPhotoModeInt = it.first
                mLastPhotoSubInt = it.second
                mLastPhotoMode = when (it.first) {
                    TakePhotosFragment.BURST -> CameraModeEnum.BURST
                    TakePhotosFragment.TIMELAPSE -> CameraModeEnum.TIMELAPSE
                    TakePhotosFragment.AEB -> CameraModeEnum.AEB
                    TakePhotosFragment.MFNR -> CameraModeEnum.MFNR
                    else -> CameraModeEnum.SINGLE
                }
            }
        })

        // Only a status value strictly greater than NO_FLY counts as usable. When usable, the
        // settings button follows the active mode's isConfigDialogEnable, or true if no mode is
        // selected. Otherwise the selection is cleared and settings are disabled.
        mDronePointModel?.droneStatus?.observe(viewLifecycleOwner, Observer {
            val isOk = it.value > CheckInfo.Tag.NO_FLY.value
            if (!isOk) {
                resetMenuSelected()
            }
            cameraSettingView.isSettingEnable = (if (isOk) {
                mShootModes[mSelectedMode]?.isConfigDialogEnable() ?: true
            } else {
                false
            })

            // The level-2 menu visibility follows the drone status only while the indicator is in
            // command mode.
            if (cameraSettingView.isCommandMode()) {
                setLevel2View(isOk)
            }
        })
        mCameraParamLayout = view.findViewById(R.id.layout_param_val)
        // Any publisher of refreshAlbumIcon makes this fragment re-fetch the recent thumbnail
        // through the presenter.
        shootMenuViewModel.refreshAlbumIcon.observe(
            viewLifecycleOwner,
            Observer { mPresenter.getResentIcon() })
        // Registered once per view. onDestroyView removes the same listener instance.
        DroneProxy.get().getDrone()?.run {
            camera?.addCameraConnectListener(mCameraConnectListener)
        }

    }

    override fun resetTmpIndicate() {
        cameraSettingView.resetTmpIndicate()
    }

    /**
     * Delegates to the level-2 view and throws if that view has no action view.
     */
    override val cameraActionView: CameraActionView
        get() = cameraSettingLevel2View.cameraActionView!!

    /**
     * On each camera reconnect the focus type is read again. Disconnects are ignored here.
     */
    private val mCameraConnectListener: CameraConnectListener = object : CameraConnectListener {
        override fun onConnectChanged(isConnect: Boolean) {
            if (isConnect) {
                cameraSettingLevel2View.updateFocusType()
            }
        }
    }


    /**
     * Clears the selection so the first heartbeat after resume re-establishes the mode, then
     * reattaches the height observer. Remote-controller keys are rebound on every resume, and
     * their handlers are launched on Dispatchers.Main so the UI work runs on the main thread.
     */
    override fun onResume() {
        super.onResume()
        resetMenuSelected()
        mPresenter.getResentIcon()
        menuLayoutObserver.attach()
        RemoteKeyMap.bindKeyMap(RemoteKeyMap.KEY_MAP_IDX_SWITCH) {
            CoroutineScope(Dispatchers.Main).launch {
                onResumeModeSwitch()
            }
        }
        RemoteKeyMap.bindKeyMap(RemoteKeyMap.KEY_MAP_IDX_ORIENTATION) {
            CoroutineScope(Dispatchers.Main).launch {
                onResumeOrientationClick()
            }
        }
    }


    /**
     * Detached so heights are not reported while paused. onResume attaches it again.
     */
    override fun onPause() {
        super.onPause()
        menuLayoutObserver.dettach()
    }

    /**
     * The indicator starts highlighted on PHOTO, but mSelectedMode stays -1 until a heartbeat or a
     * menu choice sets it.
     */
    private fun initCameraSetting() {
        cameraSettingView.setSelectedInt(CameraIndicatorView.PHOTO)
        cameraSettingView.menuListener = object : CameraIndicatorView.MenuListener {
            override fun onAlbumClick() {
                IxtetoTracker.get().trackClick(activity, "sky_fly_event", "fly_album")
                // The album opens with a flag that is true only while the panorama mode is
                // selected.
                JumpUtil.toAlbumsActivity(mSelectedMode == CameraIndicatorView.PANORAMIC)
            }

            override fun onSettingClick() {
                mShootModes[mSelectedMode]?.showConfigDialog(mSelectedMode)
                IxtetoTracker.get().trackClick(activity, "sky_fly_event", "fly_camera_setting")
            }

            override fun onMenuToggle(expend: Boolean) {
                secondaryMenuToggle(expend)
            }

            override fun onModeSwitch(toggle: Boolean) {
                onModeSwitchImpl(toggle)
            }

            override fun onPrimaryClick() {
                // Ignored until a heartbeat has stored cameraStatus. The click is still tracked
                // either way.
                cameraStatus?.run {
                    mShootModes[mSelectedMode]?.onPrimaryClick(this)
                }
                IxtetoTracker.get().trackClick(activity, "sky_fly_event", "fly_camera_shoot")
            }

            override fun onSecondaryClick() {
                mShootModes[mSelectedMode]?.onSecondaryClick(cameraStatus!!)
            }

            // Mode changes from the indicator are accepted only when the drone status is above
            // NO_FLY. A missing status counts as NO_CONNECT. changeMode with byMenu true also asks
            // the camera for the matching pattern.
            override fun onMenuChanged(idx: Int) {
                val isConnected =
                    mDronePointModel?.droneStatus?.value?.value ?: CheckInfo.Tag.NO_CONNECT.value
                if (isConnected > CheckInfo.Tag.NO_FLY.value) {
                    initAction()
                    changeMode(idx, true)
                    mMenuTrackValues[mSelectedMode]?.let {
                        IxtetoTracker.get().trackClick(
                            activity,
                            "sky_fly_event",
                            it
                        )
                    }
                }
            }
        }

        cameraSettingLevel2View.setSelectedChangedListener(object : ShootMenuItem.OnItemSelectedListener {
            override fun onItemSelected(idx: Int, tag: String?) {
                // Publishes the (mode, sub-index) pair to the shared model before the active
                // fragment switches its sub-mode.
                cameraChangeModel.cameraChangeModel.value = mSelectedMode to idx
                mShootModes[mSelectedMode]?.changeSubMode(idx)
            }
        })

        cameraSettingLevel2View.setOnFocusChangedListener(object : ShootMenuFocus.OnFocusChangedListener {
            override fun onFoucsChanged(value: Int, call: CallbackWithNoParam?) {
                // Sets the zoom and clears any AE lock. Only mode indexes 5 and 1 have tracker
                // labels; for every other mode the method returns before tracking.
                mPresenter.setZoomFactor(value, call)
                mDronePointModel?.cleanAELock?.value = true
                val trackLabel = when (mSelectedMode) {
                    5 -> "fly_camera_photo_zoom_x"
                    1 -> "fly_camera_night_photo_zoom_x"
                    else -> null
                } ?: return
                IxtetoTracker.get().trackClick(
                    activity,
                    "sky_fly_event",
                    trackLabel
                )
            }
        })

        mIvOrientationView?.setOnClickListener {
            // Flips the requested orientation flag and mirrors it on the button. The gimbal is
            // only rotated when canAdjustRotation allows it: not recording and no delay motion
            // running.
            mRequirePortal = mRequirePortal.not()
            mIvOrientationView?.isSelected = mRequirePortal
            if (canAdjustRotation()) {
                adjustGimbalRotation()
            }
            IxtetoTracker.get().trackClick(
                activity,
                "sky_fly_event",
                if (it.isSelected) "fly_scrn_veotical" else "fly_scrn_horizontal"
            )
        }
    }

    // 切换录像模式/拍照模式
    internal fun onModeSwitchImpl(toggle: Boolean) {
        // While the primary button is disabled the camera is not ready. Flipping menuToggle back
        // visibly undoes the toggle the user just made, and nothing is sent to the camera.
        if (cameraSettingView.isPrimaryEnable().not()) {
            // 不响应录像模式切换
            cameraSettingView.setModeToggle(cameraSettingView.menuToggle.not())
            return
        }
        mDronePointModel?.cleanAELock?.value = true
        // The mode fragment is told 1 for video and 0 for photo before any camera command, even
        // when the camera is already in that mode.
        mShootModes[mSelectedMode]?.cameraModelChange(if (toggle) 1 else 0)
        // Switching from record to photo sets the step to CHANGING_MODE and stamps the time. The
        // button stays disabled until a heartbeat more than 1000 ms later confirms the change.
        // PHOTO returns to its last sub-mode, for example BURST; other modes use SINGLE.
        if (!toggle && mCameraMode == CameraModeEnum.RECORD.value) { // 由录像模式切照相模式
            mCameraReadyStep = CAMERA_READY_CHANGING_MODE
            mCameraChangeTime = System.currentTimeMillis()
            cameraSettingView.setPrimaryEnable(false)
            val cme = if (mSelectedMode == CameraIndicatorView.PHOTO) {
                mLastPhotoMode
            } else {
                CameraModeEnum.SINGLE
            }
            mPresenter.changeCameraMode(
                cme,
                mCameraMode
            )
            IxtetoTracker.get().trackClick(
                activity,
                "sky_fly_event",
                "fly_camera_switch_photo"
            )
        } else if (toggle && mCameraMode != CameraModeEnum.RECORD.value) { // 由拍照模式切录像模式
            mCameraReadyStep = CAMERA_READY_CHANGING_MODE
            mCameraChangeTime = System.currentTimeMillis()
            cameraSettingView.setPrimaryEnable(false)
            mPresenter.changeCameraMode(
                CameraModeEnum.RECORD,
                mCameraMode
            )
            IxtetoTracker.get().trackClick(
                activity,
                "sky_fly_event",
                "fly_camera_switch_video"
            )
        }
        // The secondary menu is always asked to expand after a switch, whether or not a camera
        // command was sent.
        secondaryMenuToggle(true)
    }

    override fun getMenuHeight(): Int {
        return cameraSettingView.measuredHeight
    }

    /**
     * Does nothing when the mode is unchanged. Otherwise it publishes menuSelected, updates the
     * helper, syncs the indicator unless the change came from it, resets the level-2 menu and
     * swaps the fragment. commitNow attaches the new fragment before changeSubMode is called on
     * it.
     */
    private fun changeMode(mode: Int, byMenu: Boolean = false) {
        IxtetoLog.d(TAG, "changeMode current:${mSelectedMode},mode:${mode},byMenu:${byMenu}")
        if (mSelectedMode != mode) {
            mDronePointModel?.menuSelected?.value = mode
            mSelectedMode = mode
            mCameraParamHelper.changeMission(mode)
            if (!byMenu) {
                cameraSettingView.setSelectedInt(mode)
            }
            setLevel2View(true) // 重置二级菜单显示
            cameraSettingLevel2View.onCameraSettingChanged(mode)
            adjustScreenRotation()
            val fragment = mShootModes[mode]
            if (fragment != null) {
                parentFragmentManager.beginTransaction()
                    .replace(R.id.layout_camera_mode, fragment)
                    .commitNowAllowingStateLoss()
                // The shutter stays disabled for the new mode until onCameraReady runs on a later
                // heartbeat.
                cameraSettingView.setPrimaryEnable(false)
                secondaryMenuToggle(true)
                setFocusViewOffset(0)
                val isConnected =
                    mDronePointModel?.droneStatus?.value?.value ?: 0
                // The settings button is enabled only when the drone status is above NO_FLY.
                cameraSettingView.isSettingEnable =
                    isConnected > CheckInfo.Tag.NO_FLY.value
                fragment.changeSubMode(cameraSettingLevel2View.selectedIndex)
                // A user choice forgets the camera mode, restarts the readiness steps and requests
                // this mode's pattern. MANUAL_FLIGHT is used when no pattern is mapped.
                if (byMenu) {
                    mCameraMode = null
                    mCameraReadyStep = CAMERA_READY_INIT
                    mPresenter.setCameraPattern(mPatternMap[mode] ?: CameraPatternEnum.MANUAL_FLIGHT)
                }
            }
        }
    }

    /**
     * Camera mode string from the last heartbeat that was accepted. null means unknown, which
     * onModeSwitchImpl treats as not RECORD.
     */
    private var mCameraMode: String? = null
    private var mCameraParamLayout: View? = null

    /**
     * Moves through INIT, PATTERN, CHANGING_MODE and OK. The constants are ordered so the >=
     * checks in changeCameraMode work.
     */
    private var mCameraReadyStep = CAMERA_READY_INIT

    /**
     * Its lifecycle registration and view binding happen in onCreateView.
     */
    private val mCameraParamHelper = CameraParamHelper(this@ShootMenuFragment)


    /**
     * Runs on every heartbeat. In the first phase, after a reset, it picks the menu mode from the
     * camera's pattern. Later heartbeats only confirm that the camera's pattern matches the
     * selected mode and advance the readiness steps until onCameraReady.
     */
    private fun changeCameraMode(
        mode: String,
        pattern: Int
    ) {
        // In manual or low-power patterns the camera's photo sub-mode decides the menu state. The
        // sub icon is shown only for positive sub-mode ids, with the camera's parameter: photos
        // per second for BURST, interval for TIMELAPSE, photos at once for AEB, and 0 when
        // unknown.
        if (mSelectedMode == -1) { // 初始化
            if (pattern == CameraPatternEnum.MANUAL_FLIGHT.value ||
                pattern == CameraPatternEnum.LOW_POWER.value
            ) {
                // 全手动状态
                if (null != mTakePhotoSubModeMap[mode]) {
                    changeMode(CameraIndicatorView.PHOTO)
                    cameraSettingView.setModeToggle(false)
                    mShootModes[mSelectedMode]?.cameraModelChange(0)
                    onCameraReady()
                    mTakePhotoSubModeMap[mode]?.apply {
                        if (this > 0) {
                            val param = when (this) {
                                TakePhotosFragment.BURST -> DroneProxy.get().getDrone()?.camera?.cameraState
                                    ?.photoTakingSettings?.burstModeSettings?.numPhotosPerSecond
                                TakePhotosFragment.TIMELAPSE -> DroneProxy.get().getDrone()?.camera?.cameraState
                                    ?.photoTakingSettings?.timelapseModeSettings?.interval
                                TakePhotosFragment.AEB -> DroneProxy.get().getDrone()?.camera?.cameraState
                                    ?.photoTakingSettings?.aebModeSettings?.numPhotosAtOnce
                                else -> null
                            }
                            cameraSettingView.setPrimarySubIcon(this, param ?: 0)
                        }
                    }
                } else {
                    // RECORD selects PHOTO with the video toggle on and is ready at once. Any
                    // other unmapped mode asks the camera for SINGLE and is not marked ready, so a
                    // later heartbeat has to finish the setup.
                    if (mode == CameraModeEnum.RECORD.value) {
                        changeMode(CameraIndicatorView.PHOTO)
                        cameraSettingView.setModeToggle(true)
                        mShootModes[mSelectedMode]?.cameraModelChange(1)
                        onCameraReady()
                    } else {
                        changeMode(CameraIndicatorView.PHOTO)
                        mPresenter.changeCameraMode(
                            CameraModeEnum.SINGLE,
                            mode
                        )
                    }
                }
            } else {
                // For other patterns the menu index comes from the reverse pattern map, for
                // example PANORAMA gives PANORAMIC. A pattern with no entry falls back to PHOTO.
                changeMode(
                    mIdxPatternMap[pattern] ?: CameraIndicatorView.PHOTO
                )
                if (mCameraChangeModes.contains(mSelectedMode)) {
                    val isVideo = mode == CameraModeEnum.RECORD.value
                    cameraSettingView.setModeToggle(isVideo)
                    mShootModes[mSelectedMode]?.cameraModelChange(if (isVideo) 1 else 0)
                    secondaryMenuToggle(true)
                }
                onCameraReady()
            }
            // Stored on every first-phase path. changeMode without byMenu leaves mCameraMode
            // untouched, so this value survives.
            mCameraMode = mode
            return
        }

        // A heartbeat counts only when its pattern equals the selected mode's pattern, or when it
        // is LOW_POWER while PHOTO (the only low-power mode) is selected. Other heartbeats are
        // ignored, for example while the camera is still applying a pattern requested by
        // changeMode.
        if ((mPatternMap[mSelectedMode]?.let { it.value == pattern } == true)
            || (pattern == CameraPatternEnum.LOW_POWER.value && mCameraLowPowerMode.contains(
                mSelectedMode
            ))
        ) {
            // Once the step is OK, later matching heartbeats change nothing here.
            if (mCameraReadyStep >= CAMERA_READY_OK) { // 已就绪
                return
            }
            if (mCameraReadyStep == CAMERA_READY_INIT) {
                mCameraReadyStep = CAMERA_READY_PATTERN
            }
            // Applies to modes with a photo/video switch. Only NIGHT, FOLLOW, PHOTO and PORTRAIT
            // get further handling; any other switchable mode just records mCameraMode here.
            if (mCameraChangeModes.contains(mSelectedMode)) {
                mCameraMode = mode
                if (mSelectedMode == CameraIndicatorView.NIGHT || mSelectedMode == CameraIndicatorView.FOLLOW ||
                    mSelectedMode == CameraIndicatorView.PHOTO || mSelectedMode == CameraIndicatorView.PORTRAIT
                ) {
                    // RECORD or SINGLE, or any mode once a change is under way, is accepted as
                    // final. For example, after a switch at t=0, a heartbeat at 600 ms is ignored
                    // and one at 1200 ms marks the camera ready. Because mCameraChangeTime starts
                    // at 0, the first check passes at once.
                    if ((mode == CameraModeEnum.RECORD.value || mode == CameraModeEnum.SINGLE.value) ||
                        mCameraReadyStep >= CAMERA_READY_CHANGING_MODE
                    ) { // 视频不用等回调
                        if (System.currentTimeMillis() - mCameraChangeTime > 1000) { // 切换超过一秒才判断
                            val isVideo = mode == CameraModeEnum.RECORD.value
                            mShootModes[mSelectedMode]?.cameraModelChange(if (isVideo) 1 else 0)
                            cameraSettingView.setModeToggle(isVideo)
                            onCameraReady()
                        }
                    } else {
                        // Any other photo sub-mode seen before a change is under way makes the
                        // camera switch to the remembered photo mode (PHOTO) or SINGLE. The method
                        // returns so readiness waits for that change.
                        mCameraReadyStep = CAMERA_READY_CHANGING_MODE
                        val cme = if (mSelectedMode == CameraIndicatorView.PHOTO) {
                            mLastPhotoMode
                        } else {
                            CameraModeEnum.SINGLE
                        }
                        mPresenter.changeCameraMode(
                            cme,
                            mode
                        )

                        return
                    }
                }
            } else {
                // Modes without a photo/video switch are ready on the first matching heartbeat.
                mCameraMode = mode
                onCameraReady()
            }
        }
    }

    /**
     * The step is set to OK before the button is enabled, so a heartbeat arriving during the
     * callbacks returns early. The mode fragment is notified, then the helper's initial arguments
     * are reset.
     */
    private fun onCameraReady() {
        mCameraReadyStep = CAMERA_READY_OK
        setPrimaryEnable(true)
        mShootModes[mSelectedMode]?.onCameraReady()
        mCameraParamHelper.resetInitArgs()
    }


    override fun setSecondaryMenuToggle(toggle: Boolean) {
        secondaryMenuToggle(toggle)
    }

    /**
     * The indicator records the requested state, but a mode fragment whose menuOp returns true
     * inverts it. For example, an expand request with menuOp true closes the menu. The published
     * secondary height is photoMenuHeight plus 64 dp when open, else photoMenuHeight alone.
     * afterMenuOp runs last.
     */
    private fun secondaryMenuToggle(toggle: Boolean) {
        cameraSettingView.menuExpend = toggle
        var expand = toggle
        if (mShootModes[mSelectedMode]?.menuOp(expand) == true) { // 拦截
            expand = expand.not()
        }
        if (expand) {
            cameraSettingLevel2View.openMenu()
        } else {
            cameraSettingLevel2View.closeMenu()
        }
        activity?.let {
            val mDronePointModel = DronePointModel.model(it)
            val height = mDronePointModel.photoMenuHeight.value ?: 0
            mDronePointModel.photoSecondaryMenuHeight.value =
                if (expand) height + secondaryMenuHeight else height
        }
        shootMenuViewModel.level2MenuExpand.value = expand
        mShootModes[mSelectedMode]?.afterMenuOp()
    }


    /**
     * Opens the level-2 menu and enables focus, without checking which mode is selected.
     */
    override fun showFocus() {
        cameraSettingLevel2View.openMenu()
        cameraSettingLevel2View.changeFocusEnable(true)
    }


    override fun onGetResentIcon(path: String) {
        cameraSettingView.setLastPhoto(path)
    }

    override fun onGetResentIconFail() {
        cameraSettingView.setLastPhoto("")
    }

    /**
     * Gimbal rotation is held back while a delay motion runs (see canAdjustRotation) and is
     * applied here when that motion ends.
     */
    override fun onMotionDelayFinish() {
        adjustGimbalRotation()
    }


    private var mLastPhotoMode: CameraModeEnum = CameraModeEnum.SINGLE
    private var mLastPhotoModeInt = 0
    private var mLastPhotoSubInt = 0

    private fun initAction() {
        val action: TeachingAction? = ViewModelProviders.of(activity as FragmentActivity)
            .get(TeachingViewModel::class.java).currentAction.value
    }

    /**
     * The status is stored first so handlers called from here see it. changeCameraMode may swap in
     * a new mode fragment before the heartbeat is forwarded, so the new fragment receives this
     * same heartbeat. The indicator is rebuilt on each heartbeat.
     */
    override fun onCameraStatusChange(cs: CameraStatus) {
        cameraStatus = cs

        changeCameraMode(cs.currentMode, cs.pattern)
        mCameraParamHelper.onReceiveCameraHeart(cs)
        cameraSettingView.reBuildIndicator(hasNight(), hasFollow())

        mShootModes[mSelectedMode]?.onCameraHeartReceive(cs)

        cameraSettingLevel2View.updateZoomValue(cs.zoomValue)
        if (!isInitRecentIcon) {
            isInitRecentIcon = true
            mPresenter.getResentIcon()
        }
        adjustScreenRotation()
        if (canAdjustRotation()) {
            adjustGimbalRotation()
        }
    }

    /**
     * Blocks rotation while the presenter reports a non-zero delay-motion status or the camera is
     * recording.
     */
    private fun canAdjustRotation(): Boolean {
        if (mPresenter.lastDelayMotionStatus != 0 ||
            cameraStatus?.systemStatus == CameraWorkState.RECORDING.value
        ) {
            return false
        }
        return true
    }

    override fun playAudio(audioId: Int) {
        IxtetoPlaySoundUtil.get().play(audioId)
    }

    /**
     * The capture callbacks below only forward to the active mode fragment; with no mode selected
     * they just log.
     */
    override fun onTakingStarted(currentMode: CameraModeEnum, promptTone: Int) {
        IxtetoLog.i(TAG, "onTakingStarted -> $currentMode")
        mShootModes[mSelectedMode]?.onTakingStarted(currentMode, promptTone)
    }

    /**
     * The storage type comes from the last heartbeat. The thumbnail URI leaves out the modify
     * time, while the auto-download URI includes it. The download is skipped when the fragment has
     * no context.
     */
    override fun onTakingSuccess(token: PhotoTakenSuccess) {
        IxtetoLog.d(TAG, "onTakingSuccess photoUrl -> " + token.FilePath)
        mShootModes[mSelectedMode]?.onTakingSuccess(token)
        val storageType = StorageTypeEnum.find(cameraStatus?.storageType ?: "")
        cameraSettingView.setLastPhoto(
            IxtetoSchema.ixtetoUri(
                token.FilePath,
                storageType.type
            )
        )
        context?.let {
            mPresenter.autoDownloadImg(
                it, IxtetoSchema.ixtetoUri(
                    token.FilePath,
                    storageType.type, token.FileModifyTime
                )
            )
        }
    }

    override fun onTakingStopped(
        currentMode: CameraModeEnum,
        promptTone: Int,
        complete: String
    ) {
        IxtetoLog.d(TAG, "onTakingStopped mode:${currentMode},complete:${complete}")
        mShootModes[mSelectedMode]?.onTakingStopped(currentMode, promptTone, complete)
    }


    override fun onRecordingStarted(currentMode: CameraModeEnum, promptTone: Int) {
        IxtetoLog.i(TAG, "onRecordingStarted mode $currentMode")
        mShootModes[mSelectedMode]?.onRecordingStarted(currentMode, promptTone)
    }

    /**
     * The thumbnail switches to the recorded file, with its modify time included in the URI.
     */
    override fun onRecordingStopped(stopped: RecordingStopped) {
        IxtetoLog.i(TAG, "onRecordingStopped -> $stopped")
        mShootModes[mSelectedMode]?.onRecordingStopped(stopped)
        val storageType = StorageTypeEnum.find(cameraStatus?.storageType ?: "")
        cameraSettingView.setLastPhoto(
            IxtetoSchema.ixtetoUri(
                stopped.FilePath,
                storageType.type, stopped.FileModifyTime
            )
        )
    }

    /**
     * Returns false when no heartbeat has arrived yet. eMMC storage is blocked only when full.
     * Other storage is blocked when there is no card or the card is full. A toast explains the
     * block only when tips is true.
     */
    override fun checkSdStatus(tips: Boolean): Boolean {
        val cameraStatus = this.cameraStatus
        if (cameraStatus != null) {
            if (cameraStatus.storageType == StorageTypeEnum.EMMC.value) {
                if (cameraStatus.mmcStatus == CardStatusEnum.FULL.value) {
                    if (tips) {
                        showToast(getString(R.string.ATFlyStoreEMMCFull))
                    }
                    return false
                }
            } else {
                if (cameraStatus.sdCardStatus == CardStatusEnum.NO_CARD.value) {
                    if (tips) {
                        showToast(getString(R.string.ATPlaybackErrorDesNoSDCard))
                    }
                    return false
                }
                if (cameraStatus.sdCardStatus == CardStatusEnum.FULL.value) {
                    if (tips) {
                        showToast(getString(R.string.ATFlyStoreSDFull))
                    }
                    return false
                }
            }
            return true
        }
        return false

    }

    override fun setPrimaryLoading(loading: Boolean) {
        cameraSettingView.setPrimaryLoading(loading)
    }

    override fun setPrimaryProgress(progress: Int) {
        cameraSettingView.setPrimaryProgress(progress)
    }


    override fun setPrimaryEnable(enabled: Boolean) {
        IxtetoLog.d(TAG, "setPrimaryEnable")
        cameraSettingView.setPrimaryEnable(enabled)
    }

    override fun isPrimaryEnable(): Boolean {
        return cameraSettingView.isPrimaryEnable()
    }

    override fun setSecondaryLoading(loading: Boolean) {
        cameraSettingView.setSecondaryLoading(loading)
    }

    override fun setSecondaryEnable(enabled: Boolean) {
        cameraSettingView.setSecondaryEnable(enabled)
    }

    override fun setSecondaryVisible(visible: Boolean) {
        cameraSettingView.setSecondaryVisible(visible)
    }

    override fun setSecondaryIcon(icon: Int) {
        cameraSettingView.setSecondaryIcon(icon)
    }

    /**
     * Restores the idle layout. Settings show when the mode has a config dialog, or when no mode
     * is selected. The photo/video switch shows only for modes that support it, and the level-2
     * offset returns to zero.
     */
    override fun setDefaultView(resetIcon: Boolean) {
        cameraSettingView.setDefaultView(resetIcon)
        val mode = mShootModes[mSelectedMode]
        cameraSettingView.setSetting(mode?.hasConfigDialog() ?: true)
        cameraSettingView.setModeSwitch(mode?.hasCameraModelSwitch() ?: false)
        cameraSettingLevel2View.translate(0f, 0f)
        mCameraParamHelper.changeWorkMode(false)
    }

    override fun setDefaultWorkView(resetIcon: Boolean) {
        // While working, the level-2 view is shifted by 32 dp and 64 dp, and the helper switches
        // to work mode. setWorkVideoView does the same for video.
        cameraSettingView.setDefaultWorkView(resetIcon)
        cameraSettingLevel2View.translate(32.toPx, 64.toPx)
        mCameraParamHelper.changeWorkMode(true)
    }

    override fun setWorkVideoView() {
        cameraSettingView.setWorkVideoView()
        cameraSettingLevel2View.translate(32.toPx, 64.toPx)
        mCameraParamHelper.changeWorkMode(true)
    }

    override fun setTextTime(primary: Int, sd: Int) {
        cameraSettingView.setTextTime(primary, sd)
    }

    override fun setText(primaryText: String) {
        cameraSettingView.setText(primaryText)
    }

    override fun setSecondaryTextVisible(visible: Boolean) {
        cameraSettingView.secondaryTextVisible(visible)
    }

    override fun setSecondaryText(text: String) {
        cameraSettingView.setSecondaryText(text)
    }

    override fun setSetting(visible: Boolean) {
        cameraSettingView.setSetting(visible)
    }

    override fun setPrimaryIcon(subIcon: Int, icon: Int, bg: Int) {
        IxtetoLog.d(TAG, "setPrimaryIcon subIcon:${subIcon}" +
                " icon:${icon} bg:${bg}")
        cameraSettingView.setPrimaryIcon(subIcon, icon, bg)
        // For subIcon 3 in PHOTO, the sub-mode and parameter remembered by the shootingMode
        // observer are reapplied over the icon just set.
        if (subIcon == 3 && mSelectedMode == CameraIndicatorView.PHOTO) {
            cameraSettingView.setPrimarySubIcon(mLastPhotoModeInt, mLastPhotoSubInt)
        }
    }

    override fun getSubMenuInt(): Int {
        return cameraSettingLevel2View.selectedIndex
    }

    override fun setSubMenuInt(idx: Int) {
        cameraSettingLevel2View.setShootItemSelected(idx)
    }

    override fun onScheduled() {
        // Focus availability is re-checked through the presenter on each scheduled tick.
        cameraSettingLevel2View.changeFocusEnable(mPresenter.checkFocusEnable())
    }

    override fun enableBackPress(enable: Boolean) {
        // Looks up the view with id home in the activity's decor view; nothing happens when it is
        // absent.
        activity?.window?.decorView?.findViewById<View>(R.id.home)?.isEnabled = enable
    }

    /**
     * On connect, mCameraMode is cleared so the next heartbeat is judged afresh. The report
     * listener and record manager are set up, and a gimbal angle listener is added. On disconnect,
     * recording stops and the record manager is released. Every mode fragment is told, not only
     * the active one.
     */
    override fun onConnectedChanged(connected: Boolean) {
        super.onConnectedChanged(connected)
        if (connected) {
            mCameraParamLayout?.visibility = View.VISIBLE
            mCameraMode = null
            mPresenter.setReportListener()
            CodecManager.getInstance().setRecordManager(DroneProxy.get().getDrone()?.camera?.recordManager)
            addGimbalAngleListener()
        } else {
            CodecManager.getInstance().setRecordManager(null)
            mPresenter.stopRecord()
        }
        mShootModes.let {
            for (i in 0 until it.size()) {
                val mode: Int = it.keyAt(i)
                val obj = it.valueAt(i)
                obj.onConnectedChanged(connected)
            }
        }
    }

    /**
     * Reports the indicator's height only when it changes. markInvalidate sets the last size to
     * -1, so the next layout reports again even if the height is unchanged after an orientation
     * switch.
     */
    private val menuLayoutObserver = object : ViewTreeObserver.OnGlobalLayoutListener {
        private var mLastSize = -1
        fun markInvalidate() { // 切换横竖屏需要重新上报
            mLastSize = -1
        }

        fun attach() {
            cameraSettingView.viewTreeObserver.addOnGlobalLayoutListener(this)
        }

        fun dettach() {
            cameraSettingView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }

        override fun onGlobalLayout() {
            val height = cameraSettingView.measuredHeight
            if (mLastSize != height) {
                mLastSize = height
                notifyPhotoMenuHeightChanged(height)
            }
        }
    }

    private fun isShowMenu(mode: Int): Boolean {
        return intArrayOf(CameraIndicatorView.FOLLOW, CameraIndicatorView.SHORT, CameraIndicatorView.DELAY, CameraIndicatorView.PANORAMIC, CameraIndicatorView.PHOTO).contains(mode)
    }

    /**
     * Called on every connect. onDestroyView removes the listener.
     */
    private fun addGimbalAngleListener() {
        IxtetoLog.e(TAG, "addGimbalAngleListener")
        DroneProxy.get().getDrone()?.gimbal?.gimbalManager?.addGimbalAngleListener(
            mGimbalAngleListener
        )
    }

    /**
     * Subtracted in portrait, so it adds 270 to the angle.
     */
    private val ORIENTATION_DIFF_ANGREE = -270
    private val mGimbalAngleListener = object : GimbalAngleListener() {
        override fun onGimbal4thAngle(angle: Gimbal4thAngle) {
            // The raw angle is divided by 100 and rounded. For example 4550 gives 46 in landscape,
            // and 46 + 270 = 316 in portrait.
            var angle = Math.round(angle.Angle / 100.toFloat())
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                angle -= ORIENTATION_DIFF_ANGREE
            }
            cameraActionView?.angle = angle
        }
    }

    /**
     * Clears the bottom margin, then rotates the indicator -90 degrees and sets its width to the
     * parent's shorter side. If the parent is not yet measured (width 0), the display's shorter
     * side is used, for example 1080 for 2400x1080. With no window manager it falls back to wrap
     * content.
     */
    override fun onSwitchLandscape() {
        super.onSwitchLandscape()
        view?.run {
            (layoutParams as FrameLayout.LayoutParams).apply {
                bottomMargin = 0
            }.also { layoutParams = it }
        }

        menuLayoutObserver.markInvalidate()
        cameraSettingView.run {
            rotation = -90f
            (parent as View).let {
                (layoutParams as FrameLayout.LayoutParams).apply {
                    width = min(it.measuredHeight, it.measuredWidth)
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    if (width == 0) {
                        val mWindowManager =
                            this@ShootMenuFragment.context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
                        if (mWindowManager != null) {
                            val point = Point()
                            mWindowManager.defaultDisplay.getRealSize(point)
                            width = min(point.x, point.y)
                        } else {
                            width = ViewGroup.LayoutParams.WRAP_CONTENT
                        }
                    }
                }.also { layoutParams = it }
                // Posted so that measured sizes are valid after relayout. For a 2400x1080 parent
                // and a 1080x200 indicator: translationX = 2400 - 540 - 100 = 1760 and
                // translationY = 100 - 540 = -440. The resulting offsets become the base positions
                // for switchFull.
                post {
                    if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) { // 横向状态位置调整
                        val bWidth = min(it.measuredHeight, it.measuredWidth)
                        val bHeight =
                            if (it.measuredWidth == bWidth) it.measuredHeight else it.measuredWidth
                        val sWidth = min(measuredHeight, measuredWidth)
                        val sHeight = if (measuredWidth == sWidth) measuredHeight else measuredWidth
                        translationX =
                            (bHeight - sHeight / 2 - sWidth / 2).toFloat()
                        translationY = (sWidth / 2 - sHeight / 2).toFloat()
                    }
                    settingTranslateX = translationX
                    setting2TranslateX = cameraSettingLevel2View.translationX
                }
            }
        }

        cameraSettingView.setImageRotation(90f)
        mCameraParamHelper.adjustOrientation(true)

        // Only mode fragments past CREATED receive orientation callbacks, so fragments that were
        // never shown are skipped.
        mShootModes.let {
            for (i in 0 until it.size()) {
                val mode: Int = it.keyAt(i)
                val obj = it.valueAt(i)
                if (obj.lifecycle.currentState.let { it > Lifecycle.State.CREATED }) {
                    obj.onSwitchLandscape()
                }
            }
        }
        adjustScreenRotation()
        // Landscape uses no padding. Portrait adds navigation bar padding on all-screen devices,
        // and notifyPhotoMenuHeightChanged includes it in the reported height.
        view?.setPadding(0, 0, 0, 0)
    }

    /**
     * Undoes the landscape rotation and offsets. It also clears the portrait request and hides the
     * orientation button, then records the zero offsets as the new base for switchFull.
     */
    override fun onSwitchPortal() {
        super.onSwitchPortal()
        menuLayoutObserver.markInvalidate()
        cameraSettingView.run {
            rotation = 0f
            translationX = 0f
            translationY = 0f
            (layoutParams as FrameLayout.LayoutParams).apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }.also { layoutParams = it }
        }
        cameraSettingView.setImageRotation(0f)
        mCameraParamHelper.adjustOrientation(false)
        mShootModes.let {
            for (i in 0 until it.size()) {
                val mode: Int = it.keyAt(i)
                val obj = it.valueAt(i)
                if (obj.lifecycle.currentState.let { it > Lifecycle.State.CREATED }) {
                    obj.onSwitchPortal()
                }
            }
        }
        mRequirePortal = false
        mIvOrientationView?.visibility = View.GONE
        mIvOrientationView?.setSelected(false)
        adjustScreenRotation()
        settingTranslateX = cameraSettingView.translationX
        setting2TranslateX = cameraSettingLevel2View.translationX
        val navigationBarHeight = getNavigationBarHeight(requireActivity())
        if (isAllScreenDevice(requireActivity())) {
            view?.setPadding(0, 0, 0, navigationBarHeight)
        }
    }

    /**
     * The orientation button shows only when the camera can rotate, panorama is not selected and
     * the screen is not portrait. Because mNeedGimbalAdjust starts false, nothing is requested
     * until the camera first reports it can rotate; after that, USER and SENSOR_LANDSCAPE
     * alternate on each flip.
     */
    private fun adjustScreenRotation() {
        val cameraCanRotation = mPresenter.cameraCanRotation()

        mIvOrientationView?.visibility =
            if (cameraCanRotation && mSelectedMode != CameraIndicatorView.PANORAMIC && mOrientation != Configuration.ORIENTATION_PORTRAIT) {
                View.VISIBLE
            } else {
                View.GONE
            }

        if (cameraCanRotation != mNeedGimbalAdjust) {
            mNeedGimbalAdjust = cameraCanRotation
            activity?.requestedOrientation = if (cameraCanRotation) {
                ActivityInfo.SCREEN_ORIENTATION_USER
            } else {
                // only landscape
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            }
        }
    }

    /**
     * The presenter receives true only when panorama is selected, or when neither the portrait
     * request nor portrait orientation holds.
     */
    private fun adjustGimbalRotation() {
        val toLandscape = mSelectedMode != CameraIndicatorView.PANORAMIC
                && (mRequirePortal || mOrientation == Configuration.ORIENTATION_PORTRAIT)
        mPresenter.checkAndSetRotation(toLandscape.not())
    }


    /**
     * INVISIBLE keeps the view's layout space, so the reported menu heights do not change when it
     * is hidden.
     */
    override fun setLevel2View(visible: Boolean) {
        cameraSettingLevel2View.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }

    // 隐藏子菜单
    override fun hideSubItem(viewId: Int) {
        // Passes the view id straight to the level-2 view.
        cameraSettingLevel2View.hideSubItem(viewId)
    }

    override fun setFocusViewOffset(offset: Int) {
        cameraSettingLevel2View.setFocusViewOffset(offset)
    }

    override fun setSettingEnable(enable: Boolean) {
        cameraSettingView.isSettingEnable = enable
    }

    // 横竖屏切换后记录的位移，用于全屏切换动画
    private var settingTranslateX = 0f
    /**
     * Base offsets recorded after each orientation switch. switchFull slides the views away from
     * them and back to them.
     */
    private var setting2TranslateX = 0f

    /**
     * Night is offered only when the flight controller reports the EVO_LITE product type. Without
     * a drone this is false.
     */
    private fun hasNight(): Boolean {
        return DroneProxy.get().getDrone()?.flightController?.state?.productType == ProductType.EVO_LITE
    }

    private fun hasFollow(): Boolean {
        return true
    }


    // 通知菜单高度变化
    private fun notifyPhotoMenuHeightChanged(newHeight: Int) {
        // The reported height includes the bottom padding, for example 200 + 48 = 248. The level-2
        // view is told the orientation and the raw height.
        mDronePointModel?.photoMenuHeight?.value = newHeight + (view?.getPaddingBottom() ?: 0)
        cameraSettingLevel2View.adjustOrientation(
            mOrientation == Configuration.ORIENTATION_LANDSCAPE,
            newHeight
        )
    }


    /**
     * Full mode slides both views past their base offsets by the level-2 width plus the indicator
     * height. For example 1760 + 300 + 200 = 2260. Leaving full mode animates them back. The
     * active mode fragment is hidden while in full mode.
     */
    fun switchFull(full: Boolean) {
        val tx =
            if (full) settingTranslateX + cameraSettingLevel2View.width + cameraSettingView.height else settingTranslateX
        AnimateUtil.animateProperty(
            cameraSettingView,
            "translationX",
            tx
        )
        val tx2 =
            if (full) setting2TranslateX + cameraSettingLevel2View.width + cameraSettingView.height else setting2TranslateX
        AnimateUtil.animateProperty(
            cameraSettingLevel2View,
            "translationX",
            tx2
        )
        val fragment = mShootModes[mSelectedMode];
        fragment?.apply {
            parentFragmentManager.beginTransaction().run {
                if (full) hide(this@apply) else show(this@apply)
                commitAllowingStateLoss()
            }
        }
    }

    override fun onModeChangedResult(suc: Boolean) {
    }

    companion object {
        /**
         * Maps a camera mode string to a TakePhotos sub-mode id. A string missing here marks a
         * mode that is not a photo sub-mode in changeCameraMode.
         */
        private val mTakePhotoSubModeMap: HashMap<String, Int?> = HashMap()
        private val mCameraLowPowerMode = intArrayOf(
            CameraIndicatorView.PHOTO
        )

        init {
            mTakePhotoSubModeMap[CameraModeEnum.SINGLE.value] = TakePhotosFragment.SINGLE
            mTakePhotoSubModeMap[CameraModeEnum.BURST.value] = TakePhotosFragment.BURST
            mTakePhotoSubModeMap[CameraModeEnum.AEB.value] = TakePhotosFragment.AEB
            mTakePhotoSubModeMap[CameraModeEnum.TIMELAPSE.value] = TakePhotosFragment.TIMELAPSE
            mTakePhotoSubModeMap[CameraModeEnum.MFNR.value] = TakePhotosFragment.MFNR
        }

        private val mPatternMap: HashMap<Int, CameraPatternEnum> = HashMap()
        private val mIdxPatternMap: HashMap<Int, Int> = HashMap()
        /**
         * Fills both directions at once. mIdxPatternMap is keyed by pattern value. LOW_POWER has
         * no entry and is handled through mCameraLowPowerMode instead.
         */
        private fun patternMap(idx: Int, p: CameraPatternEnum) {
            mPatternMap[idx] = p
            mIdxPatternMap[p.value] = idx
        }

        const val FULL_MODE_TRANSLATE_TIME = 250L

        /**
         * Ordered readiness steps used by changeCameraMode and onCameraReady; only their order
         * matters.
         */
        private const val CAMERA_READY_INIT = 0
        private const val CAMERA_READY_PATTERN = 1
        private const val CAMERA_READY_CHANGING_MODE = 2
        private const val CAMERA_READY_OK = 3

        init {
            patternMap(CameraIndicatorView.NIGHT, CameraPatternEnum.NIGHT)
            patternMap(CameraIndicatorView.PANORAMIC, CameraPatternEnum.PANORAMA)
            patternMap(CameraIndicatorView.DELAY, CameraPatternEnum.TIME_LAPSE)
            patternMap(CameraIndicatorView.PHOTO, CameraPatternEnum.MANUAL_FLIGHT)
            patternMap(CameraIndicatorView.PORTRAIT, CameraPatternEnum.PORTRAIT)
            patternMap(CameraIndicatorView.SHORT, CameraPatternEnum.SHORT_VIDEO)
            patternMap(CameraIndicatorView.FOLLOW, CameraPatternEnum.INTELLIGENT_TRACKING)
        }
    }

    /**
     * Removes the gimbal and camera-connect listeners added on connect and in onViewCreated, so
     * the drone does not keep calling into a destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        DroneProxy.get().getDrone()?.gimbal?.gimbalManager?.removeGimbalAngleListener(
            mGimbalAngleListener
        )
        DroneProxy.get().getDrone()?.run {
            camera?.removeCameraConnectListener(mCameraConnectListener)
        }
    }

    fun changeCameraMenuVisible(visible: Boolean) {
        // Acts only when the active fragment's changeLevel2Setting returns true. While recording,
        // the level-2 menu stays hidden even when visible is requested. The result of menuOp is
        // not used here.
        if (mShootModes[mSelectedMode]?.changeLevel2Setting() == true) {
            cameraSettingView.visibility = if (visible) View.VISIBLE else View.GONE
            cameraSettingLevel2View.visibility = if (visible) View.VISIBLE else View.GONE
            if (cameraStatus?.systemStatus == CameraWorkState.RECORDING.value) {
                if (cameraSettingLevel2View.visibility == View.VISIBLE)
                    cameraSettingLevel2View.visibility = View.GONE
            }
            mShootModes[mSelectedMode]?.menuOp(visible)
        }
    }
}

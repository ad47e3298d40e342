/*
 * Drives a night shooting screen with a menu of night types and a fold strip of image styles, both
 * sent to NightCameraPresenter, which answers through the NightView callbacks. A menu selection
 * calls setNightType, but mNightMode changes only when the presenter confirms through setNightType
 * or onQueryNightType. Picking a style disables the primary button and shows loading until
 * onSetStyle or onSetStyleFailed. The layout is recomputed from orientation and the photo menu
 * height in DronePointModel, which is assigned in onViewCreated and read inside the block that
 * adjustViews posts.
 */
package com.ixteto.autelsky.main.shoot

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.ixteto.atracker.IxtetoTracker
import com.ixteto.autelsky.R
import com.ixteto.autelsky.costomview.CameraIndicatorView
import com.ixteto.autelsky.costomview.menu.CommonShootItem
import com.ixteto.autelsky.costomview.menu.ShootMenuItem
import com.ixteto.autelsky.main.dialog.CameraAction
import com.ixteto.autelsky.main.dialog.NightSettingDialog
import com.ixteto.autelsky.main.dialog.getCameraAction
import com.ixteto.autelsky.main.presenter.NightCameraPresenter
import com.ixteto.autelsky.main.view_model.DronePointModel
import com.ixteto.drone.sdk.expose.module.camera.data.CameraNightEnum
import com.ixteto.drone.sdk.expose.module.camera.data.ImageStyleEnum
import com.ixteto.drone.sdk.store.StorageKey
import com.ixteto.log.IxtetoLog
import com.ixteto.ui.widget.fold.FoldAdapter
import com.ixteto.ui.widget.fold.FoldView
import com.ixteto.utils.toPx

class NightFragment : BaseCameraFragment<NightCameraPresenter>(),
    NightCameraPresenter.NightView {

    init {
        // The presenter is created at construction, so mPresenter is already set by the time
        // onCreate runs.
        mPresenter = NightCameraPresenter(this)
    }

    /**
     * Each entry holds a drawable, a style and a label, and its index is its position in the fold
     * strip. The entry is lazy because getString needs an attached context.
     */
    private val STYLE_NIGHT by lazy {
        arrayOf(
            Triple(
                R.drawable.icon_night_standard,
                ImageStyleEnum.STANDARD,
                getString(R.string.ATFlyCameraFilterOriginal)
            ),
            Triple(R.drawable.icon_night_02, ImageStyleEnum.GOLD_VIBES_03, "01"),
            Triple(R.drawable.icon_night_05, ImageStyleEnum.GOLD_VIBES_05, "02")
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        needHideSubMenuWhenWork = false
    }

    private var mFilterPager: FoldView? = null
    private var mMenuLayout: CommonShootItem? = null
    /**
     * This is the last type the presenter confirmed. It stays null until the first confirmation
     * and is reset in onDestroy, so the next confirmed type always counts as a change.
     */
    private var mNightMode: CameraNightEnum? = null

    // 开始是打开菜单，看到menu，否则隐藏，看到level2menu
    private var isMenuOp: Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_night, container, false)
        mFilterPager = view.findViewById(R.id.view_pager_container)
        mMenuLayout = view.findViewById(R.id.ll_night_menu)
        mMenuLayout?.apply {
            val typedArray = resources.obtainTypedArray(R.array.menu_night_icons)
            val textArray = resources.getStringArray(R.array.menu_night_text)

            setArrays(typedArray, textArray)
        }
        mMenuLayout?.setSelectedChangedListener(object :
            ShootMenuItem.OnItemSelectedListener {


            override fun onItemSelected(idx: Int, tag: String?) {
                // Negative indexes are dropped before they are mapped to a type.
                if (idx < 0) {
                    return
                }
                // This does the reverse of type.value, which onQueryNightType uses to select a
                // menu item.
                val type = CameraNightEnum.find(idx)
                IxtetoLog.d(
                    TAG,
                    "changeSubMode idx:" + idx + ",type:" + type + ",last:" + mNightMode
                )

                // mNightMode is not updated here. Repeated taps before setNightType confirms each
                // send another request.
                if (mNightMode != type) {
                    mPresenter.setNightType(type)
                    // The FEEL tip is shown when the request is sent, not when it succeeds.
                    if (type == CameraNightEnum.FEEL) {
                        showTipIfNeed()
                    }
                }
                (when (idx) {
                    0 -> "fly_camera_night_video_param_standard"
                    1 -> "fly_camera_night_video_param_night"
                    2 -> "fly_camera_night_video_param_nightSupper"
                    else -> null
                })?.let {
                    // Tracking runs on every non-negative selection, even when the type did not
                    // change. Indexes above 2 map to null and are not tracked.
                    IxtetoTracker.get().trackClick(
                        activity,
                        "sky_fly_event", it
                    )
                }

            }
        })
        return view
    }

    private lateinit var model: DronePointModel

    /**
     * The work is posted so the params are set after the current layout pass. For example, with a
     * menu height of 80 px in portrait, the strip gets a bottom margin of 80 + 120.toPx and the
     * menu gets 80 bottom and 0 end. In landscape the strip gets 35.toPx, and the menu gets 0
     * bottom and 80 end.
     */
    private fun adjustViews(land: Boolean = mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
        if (view == null) {
            return
        }
        view?.post(object : Runnable {
            override fun run() {
                // If no height has been published yet, it counts as 0.
                val h = model.photoMenuHeight.value ?: 0
                mFilterPager?.let {
                    val lp = it.layoutParams as FrameLayout.LayoutParams
                    lp.gravity = Gravity.BOTTOM or if (land) Gravity.END else Gravity.START
                    // The end margin is the same in both orientations.
                    lp.marginEnd = 200.toPx.toInt()
                    lp.bottomMargin =
                        if (land) 35.toPx.toInt() else (h + 120.toPx).toInt()
                    // Assigning layoutParams again makes the view lay out again with the changed
                    // params.
                    it.layoutParams = lp
                }

                // The fold animation opens toward the same side the strip is anchored to.
                mFilterPager?.animatorDirection = if (land) Gravity.END else Gravity.START
                mMenuLayout?.orientationChanged(land)
                mMenuLayout?.let {
                    val lp = it.layoutParams as FrameLayout.LayoutParams
                    // In landscape the menu sits vertically centred at the end edge; in portrait
                    // it sits horizontally centred at the bottom.
                    lp.gravity = Gravity.CENTER or if (land) Gravity.END else Gravity.BOTTOM
                    lp.bottomMargin = if (land) 0 else h
                    lp.marginEnd = if (land) h else 0
                    it.layoutParams = lp
                }
            }
        })
    }

    override fun onSwitchLandscape() {
        super.onSwitchLandscape()
        adjustViews(true)
    }

    override fun onSwitchPortal() {
        super.onSwitchPortal()
        adjustViews(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let {
            model = DronePointModel.model(it)
            // Every height change runs adjustViews again with the current orientation. Without an
            // activity, model stays unassigned.
            model.photoMenuHeight.observe(viewLifecycleOwner, { h -> adjustViews() })
        }

        // Position 0 (standard) is shown until onImageStyle reports the camera's actual style.
        mFilterPager?.setAdapter(object : FoldAdapter() {
            override val itemCount: Int
                get() = STYLE_NIGHT.size

            override fun getView(context: Context, position: Int): View {
                val view = ImageView(context)
                val imgSize = 50.toPx.toInt()
                view.layoutParams = FrameLayout.LayoutParams(imgSize, imgSize)
                view.setImageResource(STYLE_NIGHT[position].first)
                return view
            }

            override fun getName(position: Int): String {
                return STYLE_NIGHT[position].third
            }

        }, 0)
        mFilterPager?.setOnItemClickListener(object : FoldView.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // The button stays disabled and loading until onSetStyle or onSetStyleFailed
                // arrives.
                mCameraMenuView?.setPrimaryLoading(true)
                mCameraMenuView?.setPrimaryEnable(false)
                mPresenter.updateCamera(STYLE_NIGHT[position].second)
            }
        })
        // The initial layout goes through onSwitchPortal or onSwitchLandscape, so the base class
        // handling runs as well.
        view.post {
            if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                onSwitchPortal()
            } else {
                onSwitchLandscape()
            }
        }

        initCameraAction()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing this makes the next onQueryNightType reapply the selection.
        mNightMode = null
    }

    override fun onResume() {
        super.onResume()
        // The style is fetched again on every resume, and the layout is reapplied in case the
        // orientation changed while paused.
        mPresenter.getImageStyle()
        adjustViews()
    }

    override fun onCameraReady() {
        super.onCameraReady()
        // The night type and style are queried only when mCameraMode is 1.
        if (mCameraMode == 1) {
            mPresenter.queryNightType()
            mPresenter.getImageStyle()
        }
    }

    override fun onQueryNightType(type: CameraNightEnum) {
        IxtetoLog.i(
            TAG,
            "init queryNight Type ${type},current:${mNightMode}"
        )
        // type.value is used as the menu index, the same index that CameraNightEnum.find turns back
        // into a type.
        if (mNightMode != type) {
            mNightMode = type
            mMenuLayout?.setSelected(type.value)
            if (type == CameraNightEnum.FEEL) {
                showTipIfNeed()
            }
        }
    }

    override fun queryNightTypeFailed() {
        IxtetoLog.w(TAG, "queryNightType Failed ")
        // On a query failure the sub menu falls back to value 0.
        mCameraMenuView?.setSubMenuInt(0)
    }

    override fun setNightType(type: CameraNightEnum) {
        IxtetoLog.i(TAG, "setNightType Suc ${type},current:${mNightMode}")
        // The confirmed type is stored even when it equals the previous one.
        mNightMode = type
    }

    override fun setNightTypeFailed(type: CameraNightEnum) {
        // mNightMode keeps its previous value.
        IxtetoLog.w(TAG, "setNightType Failed ${type}")
    }

    override fun onSetStyle() {
        mCameraMenuView?.setPrimaryEnable(true)
        mCameraMenuView?.setPrimaryLoading(false)
    }

    override fun onSetStyleFailed() {
        // After a failure the primary button is enabled again, as after success.
        mCameraMenuView?.setPrimaryEnable(true)
        mCameraMenuView?.setPrimaryLoading(false)
    }

    private fun showTipIfNeed() {
        // The toast appears only while the fragment is resumed and mCameraMode is 1, so results
        // that arrive in the background stay silent.
        if (isResumed && mCameraMode == 1) {
            showToast(getString(R.string.ATFlyNightShotTypeSensitivityTips))
        }
    }

    override fun cameraModelChange(model: Int) {
        super.cameraModelChange(model)
        // Value 0 hides the menu; other values leave its visibility to menuOp.
        if (model == 0) {
            mMenuLayout?.visibility = View.GONE
        }
    }

    /**
     * This returns true only when mCameraMode is 1 and the camera is not recording in FEEL. In
     * that blocked case the level-2 view is switched off and false is returned, and afterMenuOp
     * switches it back on.
     */
    override fun menuOp(open: Boolean): Boolean {
        isMenuOp = open
        if (mCameraMode == 1) {
            mMenuLayout?.visibility = if (open) View.VISIBLE else View.GONE

            if (isRecording() && mNightMode == CameraNightEnum.FEEL) {
                mCameraMenuView?.setLevel2View(false)
                return false
            }

            // The level-2 view is shown exactly when the menu is closed.
            mCameraMenuView?.setLevel2View(!open)
            return true
        } else {
            mMenuLayout?.visibility = View.GONE
            return false
        }
    }

    override fun afterMenuOp() {
        if (isRecording() && mNightMode == CameraNightEnum.FEEL) {
            mCameraMenuView?.setLevel2View(true)
            mCameraMenuView?.showFocus()
        }
    }


    override fun updateIconOnRecordStart() {
        super.updateIconOnRecordStart()
        // Comparing with false means a null value leaves the toggle alone.
        if (shootMenuViewModel.level2MenuExpand.value == false) {
            mCameraMenuView?.setSecondaryMenuToggle(false)
        }
    }

    /**
     * A style missing from STYLE_NIGHT yields -1, which is passed to setDefaultPosition unchanged.
     */
    override fun onImageStyle(ise: ImageStyleEnum) {
        mFilterPager?.setDefaultPosition(
            STYLE_NIGHT.indexOfFirst { it.second == ise }
        )
    }

    override fun showConfigDialog(cameraMode: Int) {
        // The dialog is built from mCameraMode, not from the cameraMode argument.
        val dialog = NightSettingDialog(mCameraMode)

        dialog.setOnCameraActionSelect {
            onCameraActionSet(it)
        }
        dialog.show(childFragmentManager, "night setting")

    }

    override fun getMenuCameraAction(): CameraAction {
        // The action is read from a storage key reserved for night mode.
        return getCameraAction(StorageKey.KEY_NIGHT_CAMERA_ACTION)
    }

    override fun cameraModeType(): Int {
        return CameraIndicatorView.NIGHT
    }

    override fun changeLevel2Setting(): Boolean {
        return false
    }

    override fun hasCameraModelSwitch(): Boolean {
        return true
    }


    override fun hasConfigDialog(): Boolean {
        return true
    }
}

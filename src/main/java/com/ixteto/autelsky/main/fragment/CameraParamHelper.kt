/*
 * Drives a camera exposure-parameter bar with two parts: a summary row of ISO, EV, shutter, white
 * balance and aperture texts, and a setting panel with one tab per parameter, a calibration slider
 * and white balance presets. Camera heartbeats enter through onReceiveCameraHeart. There
 * checkProMode stores the manual values (null meaning auto) and upValue stores the reported values
 * and refreshes the texts. Clicking a tab goes through paramSet into cali, which loads a list from
 * CameraHelperPresenter onto the slider. When a drag stops, the chosen item is sent back through
 * the presenter's config calls. initViews must run first, since every view field stays null until
 * then. All text goes through upV, which writes only to visible views and skips text it already
 * wrote.
 */
package com.ixteto.autelsky.main.fragment

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ixteto.autelsky.R
import com.ixteto.autelsky.costomview.CameraIndicatorView
import com.ixteto.autelsky.main.presenter.CameraHelperPresenter
import com.ixteto.autelsky.main.view_model.DronePointModel
import com.ixteto.autelsky.util.timeToMinute
import com.ixteto.drone.sdk.expose.module.camera.data.CameraModeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.CameraPatternEnum
import com.ixteto.drone.sdk.expose.module.camera.data.CameraStatus
import com.ixteto.drone.sdk.expose.module.camera.data.EvEnum
import com.ixteto.drone.sdk.expose.module.camera.data.ImageISOEnum
import com.ixteto.drone.sdk.expose.module.camera.data.LrisEnum
import com.ixteto.drone.sdk.expose.module.camera.data.ShutterSpeedEnum
import com.ixteto.drone.sdk.expose.module.camera.data.WhiteBalance
import com.ixteto.drone.sdk.expose.module.camera.data.WhiteBalanceEnum
import com.ixteto.log.IxtetoLog
import com.ixteto.ui.view.CalibrationView
import com.ixteto.utils.ViewUtil
import com.ixteto.utils.toPx
import kotlin.math.max
import kotlin.math.min

/**
 * Acts as lifecycle observer, click listener for the setting-panel views and view side of
 * CameraHelperPresenter, which is built with this instance.
 */
class CameraParamHelper(private val mFragment: ShootMenuFragment) : DefaultLifecycleObserver,
    View.OnClickListener, CameraHelperPresenter.CameraHelperView {

    companion object {
        const val TAG = "CameraParamHelper"
        /**
         * Prefixes for the setting-tab texts, indexed by the PSI_* constants; each ends in a
         * newline so the value sits on a second line.
         */
        internal val PARAM_NAMES = arrayOf("ISO\n", "EV\n", "S\n", "WB\n", "F\n")
        /**
         * Summary-row text views; mTvParamViews is filled in this order, so PSI_* indices address
         * both.
         */
        private val PARAM_SHOW_IDS = arrayOf(
            R.id.tv_args_iso, R.id.tv_args_ev, R.id.tv_args_s, R.id.tv_args_wb, R.id.tv_args_ai
        )
        /**
         * Setting-tab text views, in the same PSI_* order as PARAM_SHOW_IDS and PARAM_NAMES.
         */
        private val PARAM_SET_IDS = arrayOf(
            R.id.tv_pro_param_iso, R.id.tv_pro_param_ev, R.id.tv_pro_param_s,
            R.id.tv_pro_param_wb, R.id.tv_pro_param_ai
        )
        /**
         * Three parallel lists filled only by wbMap, so one index gives a preset's view id,
         * optional icon and white balance mode.
         */
        private val WB_RID_MAP = ArrayList<Int>()
        private val WB_ICON_MAP = ArrayList<Int?>()
        private val WB_MODE_MAP = ArrayList<WhiteBalanceEnum>()
        /**
         * Positions in the id and view arrays above; PSI_NO marks that no tab is loaded on the
         * slider.
         */
        private const val PSI_IOS = 0
        private const val PSI_EV = 1
        private const val PSI_S = 2
        private const val PSI_WB = 3
        private const val PSI_AI = 4
        private const val PSI_NO = -1

        /**
         * The call order fixes the preset indices: auto 0, sunny 1, cloudy 2, light 3, nite 4.
         * Auto has no icon, so genTxt shows text for it instead of an image.
         */
        init {
            WB_RID_MAP.wbMap(R.id.iv_pro_third_auto, WhiteBalanceEnum.AUTO)
            WB_RID_MAP.wbMap(R.id.iv_pro_third_sunny, WhiteBalanceEnum.SUNNY, R.drawable.icon_pro_sunny)
            WB_RID_MAP.wbMap(R.id.iv_pro_third_cloudy, WhiteBalanceEnum.CLOUDY, R.drawable.icon_pro_cloudy)
            WB_RID_MAP.wbMap(R.id.iv_pro_third_light, WhiteBalanceEnum.INCANDESCENT, R.drawable.icon_pro_light)
            WB_RID_MAP.wbMap(R.id.iv_pro_third_nite, WhiteBalanceEnum.NEON, R.drawable.icon_pro_nite)
        }

        /**
         * The receiver is not used; each call appends to all three lists, keeping them the same
         * length.
         */
        private fun ArrayList<Int>.wbMap(id: Int, mode: WhiteBalanceEnum, icon: Int? = null) {
            WB_RID_MAP.add(id)
            WB_ICON_MAP.add(icon)
            WB_MODE_MAP.add(mode)
        }

        /**
         * Linear search over the preset ids; an id that is not found yields 0, the auto preset,
         * never -1.
         */
        private fun wbIndexOfId(rid: Int): Int {
            WB_RID_MAP.forEachIndexed { index, integer -> if (rid == integer) return index }
            return 0
        }

        /**
         * Both lookups index the five-entry lists directly, so idx must lie in 0..4 or an
         * IndexOutOfBoundsException is thrown.
         */
        private fun wbEnumOfIndex(idx: Int) = WB_MODE_MAP[idx]
        private fun wbIconOfIndex(idx: Int) = WB_ICON_MAP[idx]
    }

    private var mMaskView: View? = null
    /**
     * Set by changeParamBar; true when the presenter reports a limit or a panoramic or delay
     * mission is running, and then the parameter views are disabled.
     */
    private var mParamLimit = false
    private var mParamLayout: View? = null
    private var mParamGroup: View? = null
    private val mPresenter = CameraHelperPresenter(this)
    /**
     * Slots for the aperture tab are nulled by enableAi when the camera has no aperture, so every
     * access goes through ?. and upV skips them.
     */
    private val mTvParamViews = arrayOfNulls<TextView>(PARAM_SHOW_IDS.size)
    private val mTvSetViews = arrayOfNulls<TextView>(PARAM_SET_IDS.size)
    private var mParamCount: TextView? = null
    private var mParamAuto: ImageView? = null
    private var mSetGroup: LinearLayout? = null
    private var mSetWbGroup: LinearLayout? = null
    private var mSetParamGroup: LinearLayout? = null
    /**
     * Filled in WB_RID_MAP order, so a slot index equals a preset index; five presets are
     * registered, so the sixth slot stays null.
     */
    private val mWbModesSet = arrayOfNulls<View>(6)
    /**
     * List currently on the slider, set by cali and read by the slider callbacks to turn a slider
     * position into an item.
     */
    internal var mDatas: List<Any?>? = null
    private var mCaliLayout: LinearLayout? = null
    private var mCaliSet: CalibrationView? = null
    private var mIvSetWbBack: View? = null
    private var mTvParamAi: TextView? = null
    private var mTvSetAi: TextView? = null
    private var mTvSetAuto: View? = null
    private var mIcWbIcon: ImageView? = null

    /**
     * Set by changeWorkMode; while true the auto icon ignores clicks, and it counts toward
     * mParamLimit during panoramic or delay missions.
     */
    private var mWorking = false
    private var mHasAi = true
    /**
     * Compared with CameraIndicatorView.PANORAMIC and DELAY in changeParamBar.
     */
    private var mMissionType = -1

    private var mAutoIconIdx = 0
    /**
     * Index of the selected white balance preset in the WB_* lists; 0 is auto, and checkProMode
     * and setWbMode write it.
     */
    private var mWbModeIdx = 0
    private var mAutoText = ""
    private var mLandscape = true
    private var mInitFromHeart = false
    /**
     * 1 while recording outside the panorama pattern, else 0; it picks remaining record time or
     * remaining shots, and the ISO and shutter lists requested from the presenter.
     */
    private var mCameraMode = 0

    /**
     * Manual values: null means the camera runs that parameter on auto. checkProMode fills them
     * from the heartbeat, and the slider or the auto button change them.
     */
    private var mEvValue: Float? = 0.0f
    private var mIsoValue: Int? = null
    private var mSValue: String? = null
    private var mWbValue: Int? = null
    private var mAiValue: Float? = null
    /**
     * Last values reported by the heartbeat whether auto or manual; they are shown whenever the
     * matching manual value is null.
     */
    private var mIsoSynValue = ImageISOEnum.ISO_100.value
    private var mSSynValue = ShutterSpeedEnum.SP_3.value
    private var mAiSynValue = LrisEnum.LRIS_2_8.value
    private var mWbSynValue = 2000
    private var mEvSynValue = 0f
    /**
     * Tab whose list is loaded on the slider; while it is PSI_NO, onCalibrationChanged does
     * nothing.
     */
    internal var mCurrentIdx = PSI_NO

    /**
     * Last text written per view so upV can skip a redundant setText; cleared in onPause so all
     * texts are written again after resume.
     */
    private val mValueMap = HashMap<View, CharSequence>()
    /**
     * Slider units per list entry. A position divided by it gives the list index; for example,
     * position 7 with scale 3 gives index 2.
     */
    private var mScales = 1

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Reapplies the enabled state of the tabs, which may have changed while paused.
        changeParamBar(true)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        mValueMap.clear()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Lets the presenter release its resources when the owner is destroyed.
        mPresenter.onDestroy()
    }

    /**
     * The !! lookups throw if the layout lacks one of those ids; ends by applying the aperture
     * state and writing the initial summary texts.
     */
    fun initViews(v: View) {
        mAutoText = v.resources.getString(R.string.camera_param_auto)

        /** 遮罩层 - 关闭按钮  **/
        val closeAction: (View) -> Unit = {
            mMaskView?.visibility = View.GONE
            mFragment.changeCameraMenuVisible(true)
            if (mSetGroup?.visibility == View.VISIBLE) {
                mSetGroup?.visibility = View.GONE
                mParamLayout?.visibility = View.VISIBLE
            }
        }
        mMaskView = v.findViewById<View>(R.id.camera_param_mask)?.also {
            it.setOnClickListener(closeAction)
        }
        v.findViewById<View>(R.id.cp_close)?.setOnClickListener(closeAction)

        mParamLayout = v.findViewById(R.id.layout_param_val)
        mParamGroup = v.findViewById(R.id.group_params)
        // Clicking a summary item opens the setting panel on the matching tab, since index equals
        // the PSI_* constant.
        PARAM_SHOW_IDS.forEachIndexed { index, i ->
            mTvParamViews[index] = v.findViewById<TextView>(i)!!.apply {
                setOnClickListener { showSetParams(index) }
            }
        }
        // Kept outside the arrays so enableAi can restore the aperture views after removing them.
        mTvParamAi = mTvParamViews[PSI_AI]

        mParamCount = v.findViewById(R.id.tv_args_size)
        // Its selected state mirrors cs.cameraIsPro() from checkProMode. When selected, a click
        // asks the presenter to switch the camera to auto; otherwise it opens the panel on the
        // white balance tab.
        mParamAuto = v.findViewById<ImageView>(R.id.iv_args_auto)!!.apply {
            setOnClickListener {
                if (mWorking) return@setOnClickListener
                if (it.isSelected) {
                    mPresenter.changeCameraToAuto()
                } else {
                    showSetParams(PSI_WB)
                }
            }
        }

        /** Set Param  **/
        mSetGroup = v.findViewById(R.id.layout_param_set)
        mSetWbGroup = v.findViewById(R.id.ll_pro_third_wb)
        mSetParamGroup = v.findViewById(R.id.ll_pro_param)

        PARAM_SET_IDS.forEachIndexed { index, i ->
            mTvSetViews[index] = v.findViewById<TextView>(i)!!.apply {
                setOnClickListener(this@CameraParamHelper)
            }
        }

        mTvSetAi = mTvSetViews[PSI_AI]
        // Preset views are stored by preset index so ViewUtil.selected and mWbModeIdx can address
        // them directly.
        WB_RID_MAP.forEachIndexed { index, it ->
            mWbModesSet[index] = v.findViewById<View>(it)!!.apply {
                setOnClickListener(this@CameraParamHelper)
            }
        }
        // This icon opens the custom kelvin slider directly (handled in onClick together with the
        // WB tab).
        mIcWbIcon = v.findViewById<ImageView>(R.id.iv_pro_third_wb)?.apply {
            setOnClickListener(this@CameraParamHelper)
        }
        mAutoIconIdx = wbIndexOfId(R.id.iv_pro_third_auto)

        mCaliLayout = v.findViewById(R.id.ll_calibration)
        mTvSetAuto = v.findViewById<View>(R.id.tv_pro_set_auto)?.apply {
            setOnClickListener(this@CameraParamHelper)
        }
        mIvSetWbBack = v.findViewById<View>(R.id.iv_pro_third_back)?.apply {
            setOnClickListener(this@CameraParamHelper)
        }
        mCaliSet = v.findViewById(R.id.ct_pro_third)
        mParamLayout?.setOnClickListener(this)
        mCaliSet?.setColor(Color.WHITE, 0xFFFFDA00.toInt(), Integer.MAX_VALUE)
        mCaliSet?.setListener(object : CalibrationView.OnCalibrationChangedListener {

            // A drag means a manual value is coming, so the auto preset and the auto button lose
            // their selection.
            override fun onStarted() {
                mWbModesSet[mAutoIconIdx]?.isSelected = false
                mTvSetAuto?.isSelected = false
            }

            // Turns the final slider position into a list index, clamps it to the last entry, and
            // dispatches on the item's runtime class to store the manual value and send it to the
            // presenter. For example, position 7 on the ISO list with scale 3 gives entry 2.
            override fun onStopped() {
                val value = (mCaliSet?.getValue() ?: return) / mScales
                val data = mDatas ?: return
                val v = data[min(value, (data.size ?: 1) - 1)]
                when (v?.javaClass) {
                    ImageISOEnum::class.java -> {
                        val iso = v as ImageISOEnum
                        mIsoValue = iso.value
                        mPresenter.configIso(false, iso)
                    }
                    LrisEnum::class.java -> {
                        val lo = v as LrisEnum
                        mAiValue = lo.value
                        mPresenter.configLris(false, lo)
                    }
                    EvEnum::class.java -> {
                        val ev = v as EvEnum
                        mEvValue = ev.value
                        mPresenter.configEv(ev)
                    }
                    ShutterSpeedEnum::class.java -> {
                        val s = v as ShutterSpeedEnum
                        mSValue = s.value
                        mPresenter.configS(false, s)
                    }
                    // A kelvin value from the slider is sent with the custom white balance mode.
                    CameraHelperPresenter.Wbc::class.java -> {
                        val wb = v as CameraHelperPresenter.Wbc
                        mWbValue = wb.wb
                        mPresenter.configWhiteBalance(WhiteBalance(mWbValue!!, WhiteBalanceEnum.CUSTOM.value))
                    }
                    else -> IxtetoLog.w(TAG, "unrecognize type $v")
                }
            }

            // Only updates the current tab's text while dragging; nothing reaches the presenter
            // until onStopped.
            override fun onCalibrationChanged(v: Int) {
                val data = mDatas ?: return
                if (data.isNullOrEmpty() || mCurrentIdx == CameraParamHelper.PSI_NO) return
                val value = v / mScales
                upV(mTvSetViews[mCurrentIdx]) {
                    genTxt(data[min(value, data.size - 1)], PARAM_NAMES[mCurrentIdx])
                }
            }
        })
        // Label for a slider position, using the same position-to-index mapping as the callbacks;
        // it is an empty string when no list is loaded.
        mCaliSet?.setCalibraShow(object : CalibrationView.CalibrationShow() {
            override fun tag(v: Int) : String {
                val value = v / mScales
                val data = mDatas
                val temp = data?.get(min(value, (data?.size ?: 1) - 1)) ?: ""
                return temp.let { it.toString() }
            }
        })

        // Forced because mHasAi already starts true, so the change test in enableAi would
        // otherwise skip setting up the aperture views.
        enableAi(mHasAi, true)
        // With no heartbeat yet, every summary item shows the auto text except EV, whose initial
        // 0.0f is printed.
        upParamValue()
    }

    /**
     * Each summary item and tab is enabled unless the bar is limited. EV is also disabled when ISO
     * and shutter are both manual, so for example ISO 100 manual with shutter on auto leaves EV
     * enabled.
     */
    private fun changeParamBar(force: Boolean = false) {
        val unlimit = mPresenter.paramLimit() || (mWorking && (mMissionType == CameraIndicatorView.PANORAMIC || mMissionType == CameraIndicatorView.DELAY))
        mParamLimit = unlimit
        val enable = !mParamLimit
        mTvParamViews.forEachIndexed { index, textView ->
            when (index) {
                PSI_EV -> {
                    val enable = mParamLimit || (mIsoValue != null && mSValue != null)
                    mTvParamViews[PSI_EV]?.isEnabled = !enable
                    mTvSetViews[PSI_EV]?.isEnabled = !enable
                }
                else -> {
                    mTvParamViews[index]?.isEnabled = enable
                    mTvSetViews[index]?.isEnabled = enable
                }
            }

        }
        // If the bar becomes limited while the panel is open, a click on the EV tab is simulated,
        // running the EV branch of onClick, where paramSet returns at once if that tab is already
        // selected.
        if (!enable && mSetGroup?.visibility == View.VISIBLE) {
            mTvSetViews[PSI_EV]?.performClick()
        }
    }

    /**
     * Acts only on a real change. Landscape puts the summary at bottom-end and lays the panel out
     * as a full-height column at the end; portrait puts the summary at bottom-start and the panel
     * as a full-width row at the bottom, with sizes converted from dp by toPx.
     */
    fun adjustOrientation(landscape: Boolean) {
        if (mLandscape != landscape) {
            mLandscape = landscape
            mParamCount?.visibility = if (landscape) View.VISIBLE else View.GONE
            mParamGroup?.visibility = if (landscape) View.VISIBLE else View.GONE
            val flg = Gravity.BOTTOM
            mParamLayout?.apply {
                (layoutParams as FrameLayout.LayoutParams).apply {
                    gravity = flg or (if (landscape) Gravity.END else Gravity.START)
                    bottomMargin = (if (landscape) 8.0f else 20.0f).toPx.toInt()
                }.also { lp -> layoutParams = lp }
            }
            mSetGroup?.orientation = if (landscape) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
            mSetGroup?.apply {
                (layoutParams as FrameLayout.LayoutParams).apply {
                    width = if (landscape) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
                    height = if (landscape) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
                    gravity = if (landscape) Gravity.END else Gravity.BOTTOM
                }.also { lp -> layoutParams = lp }
            }
            mSetWbGroup?.apply {
                orientation = if (landscape) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
                // In portrait the horizontal children are laid out right to left, mirroring their
                // order from landscape.
                ViewCompat.setLayoutDirection(this, if (landscape) View.LAYOUT_DIRECTION_LTR else View.LAYOUT_DIRECTION_RTL)
            }
            mSetWbGroup?.apply {
                (layoutParams as LinearLayout.LayoutParams).apply {
                    width = if (landscape) 116.toPx.toInt() else ViewGroup.LayoutParams.WRAP_CONTENT
                    height = if (landscape) ViewGroup.LayoutParams.WRAP_CONTENT else 64.toPx.toInt()
                }.also { lp -> layoutParams = lp }
            }
            mSetParamGroup?.apply {
                orientation = if (landscape) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
            }

            mCaliLayout?.apply {
                orientation = if (landscape) LinearLayout.VERTICAL else  LinearLayout.HORIZONTAL
                ViewCompat.setLayoutDirection(this, if (landscape) View.LAYOUT_DIRECTION_LTR else View.LAYOUT_DIRECTION_RTL)
            }
            mCaliLayout?.apply {
                (layoutParams as LinearLayout.LayoutParams).apply {
                    width = if (landscape) 116.toPx.toInt() else ViewGroup.LayoutParams.WRAP_CONTENT
                    height = if (landscape) ViewGroup.LayoutParams.WRAP_CONTENT else 64.toPx.toInt()
                }.also { lp -> layoutParams = lp }
            }
            mSetParamGroup?.apply {
                (layoutParams as LinearLayout.LayoutParams).apply {
                    width = if (landscape) 64.toPx.toInt() else ViewGroup.LayoutParams.WRAP_CONTENT
                    height = if (landscape) ViewGroup.LayoutParams.WRAP_CONTENT else 64.toPx.toInt()
                }.also { lp -> layoutParams = lp }
            }
            mCaliSet?.apply {
                setVertical(landscape)
                ViewCompat.setLayoutDirection(this, if (landscape) View.LAYOUT_DIRECTION_LTR else View.LAYOUT_DIRECTION_RTL)
            }
        }
    }

    /**
     * Stores the mission type for the limit check in changeParamBar and asks the presenter to
     * query the camera parameters.
     */
    fun changeMission(mt: Int) {
        mMissionType = mt
        mPresenter.queryCameraParam()
    }

    fun resetInitArgs() {
        mInitFromHeart = true
    }

    /**
     * Recomputes the limit only when the working state actually changes.
     */
    fun changeWorkMode(work: Boolean) {
        if (mWorking != work) {
            mWorking = work
            changeParamBar(true)
        }
    }

    /**
     * checkProMode runs first because it sets mCameraMode and the manual values that upValue reads
     * when choosing which texts to write.
     */
    fun onReceiveCameraHeart(cs: CameraStatus) {
        checkProMode(cs)
        upValue(cs)
        // Recording mode shows remaining record time formatted by timeToMinute; other modes show
        // remaining capture count.
        upV(mParamCount) { if (mCameraMode == 1) cs.remainRecordTime.timeToMinute(true) else cs.remainCaptureNum.toString() }
    }

    /**
     * Same class dispatch as the slider's onStopped: stores the manual value and sends it to the
     * presenter; null returns at once and unknown types are only logged.
     */
    private  fun <T> setParam(v: T) {
        if (v == null) return
        when(v.javaClass) {
            ImageISOEnum::class.java -> {
                val iso = v as ImageISOEnum
                mIsoValue = iso.value
                mPresenter.configIso(false, iso)
            }
            LrisEnum::class.java -> {
                val lo = v as LrisEnum
                mAiValue = lo.value
                mPresenter.configLris(false, lo)
            }
            EvEnum::class.java -> {
                val ev = v as EvEnum
                mEvValue = ev.value
                mPresenter.configEv(ev)
            }
            ShutterSpeedEnum::class.java -> {
                val s = v as ShutterSpeedEnum
                mSValue = s.value
                mPresenter.configS(false, s)
            }
            CameraHelperPresenter.Wbc::class.java -> {
                val wb = v as CameraHelperPresenter.Wbc
                mWbValue = wb.wb
                mPresenter.configWhiteBalance(WhiteBalance(mWbValue!!, WhiteBalanceEnum.CUSTOM.value))
            }
            else -> IxtetoLog.w(TAG, "unrecognize type $v")
        }
    }

    /**
     * A click on the tab already selected does nothing. Otherwise the slider, presets, back button
     * and auto button are hidden and all tabs are deselected before this one is selected and block
     * loads its content; after the early return the view is unselected, so block always runs.
     */
    private fun <T : View> paramSet(view: T, psi: Int, block: () -> Unit) {
        if (view.isSelected) return
        val value = !view.isSelected
        ViewUtil.visible(false, mCaliLayout, mSetWbGroup, mIvSetWbBack, mTvSetAuto)
        ViewUtil.selected(false, *mTvSetViews)
        mCurrentIdx = PSI_NO
        if (value) {
            view.isSelected = value
            mCurrentIdx = psi
            block()
        }
    }

    /**
     * data is the list for the slider, scale the units per entry, defaultAuto whether the auto
     * button shows, currItem the manual value (null selects the auto button), and syncedItem the
     * heartbeat value. Null or empty data changes nothing.
     */
    private fun cali(data: List<Any?>?, scale: Int = 1, defaultAuto: Boolean = true, currItem: Any? = null, gapSize: Int? = null, syncedItem: Any? = null) {
        data ?: return
        if (data.isNullOrEmpty()) return
        mDatas = data
        mScales = scale

        mCaliLayout?.visibility = View.VISIBLE
        mTvSetAuto?.apply {
            visibility = if (defaultAuto) View.VISIBLE else View.GONE
            isSelected = currItem == null
        }

        val size = data.size
        // One tick per entry at i * scale, so 10 ISO entries with scale 3 give ticks 0, 3, …, 27.
        val tickValues = ArrayList<Int?>(size).apply {
            for (i in 0 until size) {
                add(i * scale)
            }
        }
        // The end labels come from the first and last entries. gapSize defaults to the last index.
        mCaliSet?.setCalibration(
            CalibrationView.Calibration(0, 1, data[0].toString()),
            CalibrationView.Calibration(
                (size - 1) * scale, (size - 1) * scale,
                data[size - 1].toString()
            ), gapSize ?: (size - 1), tickValues.filterNotNull().toTypedArray()
        )
        // Positions the slider on the manual value if there is one, otherwise on the value from
        // the heartbeat (syncedItem). The second argument tells the view which of the two it got.
        val shownItem = currItem ?: syncedItem
        // Matches by equals; with no match the slider position is left as it was, and since the
        // loop does not stop, a repeated item ends on its last position.
        if (shownItem != null) for (i in 0 until data.size) {
            if (data[i] == shownItem) {
                mCaliSet?.setCurrentCalibration(i * scale, currItem == null)
            }
        }
    }

    /**
     * Choosing a preset drops any manual kelvin value, highlights that preset and sends its mode
     * with a value of 0. The summary shows the preset icon, or the auto text for auto; the tab
     * shows the icon, or for auto the reported kelvin.
     */
    private fun setWbMode(v: View) {
        mWbValue = null
        this.mWbModeIdx = wbIndexOfId(v.id)
        if (mWbModeIdx >= 0) {
            mWbValue = null
            ViewUtil.selected(false, *mWbModesSet)
            v.isSelected = true
            upV(mTvParamViews[PSI_WB]) { genTxt(mWbValue, icon = wbIconOfIndex(mWbModeIdx), end = "K") }
            upV(mTvSetViews[PSI_WB]) { genTxt(if (mWbModeIdx == 0) mWbSynValue else mWbValue, PARAM_NAMES[PSI_WB], wbIconOfIndex(mWbModeIdx), "K") }
            mPresenter.configWhiteBalance(WhiteBalance(0, wbEnumOfIndex(mWbModeIdx).value))
        }
    }

    /**
     * Toggles the panel and always hides the summary row. When the panel opens, the mask appears,
     * the camera menu hides, tab texts refresh, and a click on tab idx is simulated; it is
     * deselected first so paramSet does not return early, and a disabled tab is not clicked.
     */
    private fun showSetParams(idx: Int) {
        mCurrentIdx = PSI_NO
        mParamLayout?.visibility = View.GONE
        mSetGroup?.apply { visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE }
        ViewUtil.visible(false, mCaliLayout, mSetWbGroup)
        if (mSetGroup?.visibility == View.VISIBLE) {
            mMaskView?.visibility = View.VISIBLE
            mFragment.changeCameraMenuVisible(false)
            upSetValue()
            mTvSetViews[idx]?.apply {
                if (isEnabled) {
                    mTvSetViews[idx]?.isSelected = false
                    mTvSetViews[idx]?.performClick()
                }
            }
        }
    }

    /**
     * Replaces the slider with the preset grid; with autoSel the current preset is highlighted.
     */
    private fun showWbSetModes(autoSel: Boolean = true) {
        mCaliLayout?.visibility = View.GONE
        mSetWbGroup?.visibility = View.VISIBLE
        ViewUtil.selected(false, *mWbModesSet)
        if (autoSel) {
            val s = mWbModesSet.size
            if (mWbModeIdx in 0..s) {
                mWbModesSet[mWbModeIdx]?.isSelected = true
            }
        }
    }

    /**
     * Each tab loads its presenter list into the slider with the manual value as current and the
     * heartbeat value as fallback; the ISO and shutter lists depend on camera mode. EV gets no
     * auto button because its defaultAuto argument is false.
     */
    override fun onClick(v: View?) {
        v ?: return
        when (v.id) {
            R.id.tv_pro_param_iso -> paramSet(v, PSI_IOS) {
                val cur = mIsoValue?.let { ImageISOEnum.find(it) }
                cali(mPresenter.refreshIso(mCameraMode == 0), 3, true, cur, 3, ImageISOEnum.find(mIsoSynValue))

            }
            R.id.tv_pro_param_ai -> paramSet(v, PSI_AI) {
                val item = mPresenter.refreshAi()
                val cur = mAiValue?.let { LrisEnum.find(it) }
                cali(item, 1, true, cur, null, LrisEnum.find(mAiSynValue))
            }
            R.id.tv_pro_param_ev -> paramSet(v, PSI_EV) {
                val item = mPresenter.refreshEv()
                val cur = mEvValue?.let { EvEnum.find(it) }
                cali(item, 1, false, cur, null, EvEnum.find(mEvSynValue))
            }
            R.id.tv_pro_param_s -> paramSet(v, PSI_S) {
                val item = mPresenter.refreshS(mCameraMode == 0)
                val cur = mSValue?.let { ShutterSpeedEnum.find(it) }
                cali(item, 1, true, cur, 3, ShutterSpeedEnum.find(mSSynValue))
            }
            // Shows the kelvin slider with a back button when a manual kelvin exists or the WB
            // icon was clicked; otherwise shows the preset grid.
            R.id.tv_pro_param_wb, R.id.iv_pro_third_wb -> paramSet(v, PSI_WB) {
                var hasWb = mWbValue != null
                /* fast switch to wb  */
                if (v.id == R.id.iv_pro_third_wb) {
                    v.isSelected = false
                    mTvSetViews[PSI_WB]?.isSelected = true
                    hasWb = true
                }
                if (hasWb) {
                    val item = mPresenter.refreshWb()
                    // Integer division rounds the kelvin down to a multiple of 100 so it can equal
                    // a list entry, for example 5650 gives 5600.
                    val cur = mWbValue?.let { CameraHelperPresenter.Wbc(it / 100 * 100) }
                    cali(item, 1, false, cur, 3, CameraHelperPresenter.Wbc(mWbSynValue))
                    mIvSetWbBack?.visibility = View.VISIBLE
                    mWbModesSet[mAutoIconIdx]?.isSelected = (mWbValue == null)
                } else {
                    showWbSetModes()
                }
            }
            R.id.iv_pro_third_sunny, R.id.iv_pro_third_cloudy, R.id.iv_pro_third_nite, R.id.iv_pro_third_light, R.id.iv_pro_third_auto -> setWbMode(v)
            // Clears the manual value of the loaded tab, shows the reported value, and sends an
            // auto config (first argument true) with a fixed enum. Only ISO, shutter and aperture
            // have a branch, matching the tabs that show this button.
            R.id.tv_pro_set_auto -> {
                v.isSelected = true
                mCaliSet?.setDefaultShow(true)
                if (mCurrentIdx == PSI_IOS) {
                    mIsoValue = null
                    upV(mTvSetViews[mCurrentIdx]) { genTxt( mIsoSynValue, PARAM_NAMES[mCurrentIdx]) }
                    mPresenter.configIso(true, ImageISOEnum.ISO_200)
                } else if (mCurrentIdx == PSI_S) {
                    mSValue = null
                    upV(mTvSetViews[mCurrentIdx]) { genTxt( mSSynValue, PARAM_NAMES[mCurrentIdx]) }
                    mPresenter.configS(true, ShutterSpeedEnum.SP_AUTO)
                } else if (mCurrentIdx == PSI_AI) {
                    mAiValue = null
                    upV(mTvSetViews[mCurrentIdx]) { genTxt( mAiSynValue, PARAM_NAMES[mCurrentIdx]) }
                    mPresenter.configLris(true, LrisEnum.LRIS_2_8)
                }
            }
            // Returns from the kelvin slider to the presets, highlighting the current preset only
            // when no manual kelvin is set.
            R.id.iv_pro_third_back -> {
                showWbSetModes(mWbValue == null)
            }
        }
    }

    /**
     * Copies all manual values from the status, then nulls each one the camera reports as auto. A
     * white balance mode below 5 is used as a preset index (negatives become 0) and drops the
     * kelvin value; for example, mode 2 shows the cloudy icon.
     */
    private fun checkProMode(cs: CameraStatus) {
        enableAi(cs.hasAperture())
        mCameraMode = if (cs.pattern != CameraPatternEnum.PANORAMA.value
            && cs.currentMode == CameraModeEnum.RECORD.value) 1 else 0
        mEvValue = cs.exposureValue
        mWbValue = cs.whiteBalanceValue()
        mIsoValue = cs.isoValue
        mSValue = cs.shutterSpeed
        mAiValue = cs.apertureValue
        if (cs.isoAuto() && mIsoValue != null) mIsoValue = null
        if (cs.apertureAuto() && mAiValue != null) mAiValue = null
        if (cs.shutterAuto() && mSValue != null) mSValue = null
        val wm = cs.whiteBalanceMode()
        if (wm < 5) {
            mWbValue = null
            mWbModeIdx = max(0, wm)
            upV(mTvParamViews[PSI_WB]) { genTxt(mWbValue, icon = wbIconOfIndex(mWbModeIdx), end = "" + "K") }
        }
        mParamAuto?.isSelected = cs.cameraIsPro()
        changeParamBar()
    }

    /**
     * Stores the reported values and rewrites the summary. Setting-tab texts are rewritten only
     * for parameters on auto, so a manual value chosen on the slider is not overwritten.
     */
    private fun upValue(cs: CameraStatus) {
        mIsoSynValue = cs.isoValue
        mAiSynValue = cs.apertureValue
        mEvSynValue = cs.exposureValue
        mSSynValue = cs.shutterSpeed
        mWbSynValue = cs.whiteBalanceValue()

        // The reported kelvin is shown for custom white balance or the auto preset; a reported 0
        // shows the auto text.
        if (mWbValue != null || mWbModeIdx == 0) {
            upV(mTvParamViews[PSI_WB]) { if (mWbSynValue == 0) genTxt<Any>(null) else "${mWbSynValue}K" }
        }

        upV(mTvParamViews[PSI_AI]) { "F$mAiSynValue" }
        upV(mTvParamViews[PSI_S]) { ShutterSpeedEnum.value(mSSynValue) }
        upV(mTvParamViews[PSI_IOS]) { mIsoSynValue.toString() }
        upV(mTvParamViews[PSI_EV]) { mEvSynValue.toString() }
        if (mWbValue == null && mWbModeIdx == 0) {
            upV(mTvSetViews[PSI_WB]) { genTxt(mWbSynValue, PARAM_NAMES[PSI_WB], wbIconOfIndex(mWbModeIdx), "K") }
        }
        if (mAiValue == null) {
            upV(mTvSetViews[PSI_AI]) { genTxt(mAiSynValue, PARAM_NAMES[PSI_AI] + if(mAiValue != null) "F" else "") }
        }
        if (mSValue == null) {
            upV(mTvSetViews[PSI_S]) { genTxt(ShutterSpeedEnum.value(mSSynValue), PARAM_NAMES[PSI_S]) }
        }
        if (mIsoValue == null) {
            upV(mTvSetViews[PSI_IOS]) { genTxt(mIsoSynValue, PARAM_NAMES[PSI_IOS]) }
        }
        // Passes the camera's pro state to DronePointModel when the fragment is attached to an
        // activity.
        mFragment.activity?.let { DronePointModel.model(it).checkUpdateDspTime(cs.cameraIsPro()) }

    }

    /**
     * Returns null when defaultAuto is true, and genTxt then prints the auto text.
     */
    private fun <T> auto(value: T?, defaultAuto: Boolean): T? =
        if (defaultAuto) null else value

    /**
     * An icon takes priority: the word "icon" follows pre and an ImageSpan over it draws the
     * drawable, ignoring v. Otherwise v plus end follows pre, or the auto text if v is null, for
     * example (5600, "WB\n", null, "K") gives "WB\n5600K". The icon path needs mParamLayout, so
     * initViews must have run.
     */
    private fun <T> genTxt(v: T?, pre: String = "", icon: Int? = null, end: String = ""): CharSequence =
        if (icon != null) SpannableStringBuilder("${pre}icon")
            .apply {
                val start = pre.length
                val end = start + "icon".length
                setSpan(ImageSpan(mParamLayout!!.context, icon), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        else "$pre${v?.let { "$v$end" } ?: mAutoText}"

    /**
     * Summary texts from the manual values; a null value prints the auto text, and the WB item
     * shows the preset icon unless auto.
     */
    private fun upParamValue() {
        upV(mTvParamViews[PSI_WB]) { genTxt(auto(mWbValue, mWbModeIdx != 0), icon = wbIconOfIndex(mWbModeIdx), end = "K") }
        upV(mTvParamViews[PSI_AI]) { genTxt(auto(mAiValue, mAiValue == null), if (mAiValue != null) "F" else "") }
        upV(mTvParamViews[PSI_S]) { genTxt(auto(mSValue, mSValue == null)) }
        upV(mTvParamViews[PSI_IOS]) { genTxt(auto(mIsoValue, mIsoValue == null)) }
        upV(mTvParamViews[PSI_EV]) { genTxt(auto(mEvValue, mEvValue == null)) }
    }

    /**
     * Tab texts from the manual values; auto(..., false) returns the value unchanged, so null
     * still prints the auto text.
     */
    private fun upSetValue() {
        upV(mTvSetViews[PSI_WB]) { genTxt(auto(mWbValue, false), PARAM_NAMES[PSI_WB], wbIconOfIndex(mWbModeIdx), "K") }
        upV(mTvSetViews[PSI_AI]) { genTxt(auto(mAiValue, false), PARAM_NAMES[PSI_AI] + if (mAiValue != null) "F" else "") }
        upV(mTvSetViews[PSI_S]) { genTxt(auto(mSValue, false)?.let { ShutterSpeedEnum.value(it) }, PARAM_NAMES[PSI_S]) }
        upV(mTvSetViews[PSI_IOS]) { genTxt(auto(mIsoValue, false), PARAM_NAMES[PSI_IOS]) }
        upV(mTvSetViews[PSI_EV]) { genTxt(auto(mEvValue, false), PARAM_NAMES[PSI_EV]) }
    }

    /**
     * Skips null views and views whose own visibility is not VISIBLE; block runs only after that
     * check, and text is set only when it differs from the cached value.
     */
    private fun upV(tv: TextView?, block: () -> CharSequence) {
        if (tv == null || tv.visibility !=  View.VISIBLE) return
        val value = block()
        if (mValueMap[tv] != value) {
            mValueMap[tv] = value
            tv.text = value
        }
    }

    /**
     * Without an aperture, its views are hidden and removed from both arrays, so loops and upV
     * skip them; force reapplies the state even if it did not change.
     */
    private fun enableAi(ai: Boolean, force: Boolean = false) {
        if (force || mHasAi != ai) {
            mTvSetViews[PSI_AI] = if (ai) mTvSetAi else null
            mTvParamViews[PSI_AI] = if (ai) mTvParamAi else null
            mTvSetAi?.visibility = if (ai) View.VISIBLE else View.GONE
            mTvParamAi?.visibility = if (ai) View.VISIBLE else View.GONE
            mHasAi = ai
        }
    }

    /**
     * Only logs the reported modes; no view state changes here.
     */
    override fun paramMode(auto: Boolean, iso: Boolean, s: Boolean, wb: Boolean, ai: Boolean) {
        IxtetoLog.d(TAG, "paramMode m:$auto,iso:$iso,s:$s,wb:$wb,ai:$ai")
    }
}

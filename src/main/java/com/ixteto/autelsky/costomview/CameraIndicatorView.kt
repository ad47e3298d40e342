/*
 * A camera control bar for a capture screen: it inflates a layout with a shutter button, a
 * secondary capture button, album and settings icons, a mode tab strip and two time labels, and
 * sends user taps to one MenuListener. Callers drive the bar through setters, and most of them go
 * through setStatusFlag, which keeps visibility, enabled and loading state as bits of one integer
 * and touches only views whose bit changed. reBuildIndicator fills the tab strip from the
 * companion map of work modes and keeps mSelectedMap to translate tab positions into mode
 * constants and back. Preset methods such as setDefaultView and setWorkVideoView reset whole
 * groups of bits in a single call.
 */
package com.ixteto.autelsky.costomview

import android.content.Context
import android.content.res.ColorStateList
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ImageViewCompat
import com.ixteto.autelsky.R
import com.ixteto.autelsky.main.plugin.GlideApp
import com.ixteto.autelsky.util.timeToMinute
import com.ixteto.log.IxtetoLog
import com.ixteto.ui.drawable.ProgressDrawable
import com.ixteto.ui.drawable.RotationDrawable
import com.ixteto.utils.ViewUtil
import com.ixteto.utils.toPx
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.jakewharton.rxbinding.view.RxView
import java.util.concurrent.TimeUnit

class CameraIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
        FrameLayout(context, attrs), View.OnClickListener {

    val TAG by lazy {
        "CameraIndicatorView"
    }

    companion object {
        /**
         * Work-mode identifiers. They are the keys of mMenuResIds and the values reported through
         * MenuListener.onMenuChanged, not tab positions.
         */
        const val NIGHT = 1
        const val PANORAMIC = 2
        const val DELAY = 3
        const val PHOTO = 5
        const val PORTRAIT = 6
        const val SHORT = 7
        const val FOLLOW = 8

        /**
         * Bits 0 to 15 hold visibility, bits 16 and 17 hold enable state, and bits 18 to 21 hold
         * loading state. Each mask selects one group so setStatusFlag can replace it without
         * touching the others.
         */
        val FLAG_VISIBLE_ALBUM = 1 shl 0
        val FLAG_VISIBLE_SETTING = 1 shl 1
        val FLAG_VISIBLE_TOGGLE = 1 shl 2
        val FLAG_VISIBLE_MODE = 1 shl 3
        val FLAG_VISIBLE_SECONDARY = 1 shl 5
        val FLAG_VISIBLE_TEXT = 1 shl 6
        val FLAG_VISIBLE_TIME = 1 shl 7
        val FLAG_VISIBLE_INDICATOR = 1 shl 8
        val FLAG_VISIBLE_BACKGROUND = 1 shl 9

        val FLAG_VISIBLE_MASK = (1 shl 16) - 1

        val FLAG_ENABLE_MASK = 3 shl 16
        val FLAG_ENABLE_PRIMARY = 1 shl 16
        val FLAG_ENABLE_SECONDARY = FLAG_ENABLE_PRIMARY shl 1


        /**
         * Covers bits 18 to 21, which are both primary and both secondary loading bits; clearing
         * it stops every spinner.
         */
        val FLAG_LOADING_MASK = 15 shl 18

        /**
         * Bits 18 and 19: plain loading shows a rotating background, the P variant shows the
         * progress background. Both sit under one mask, so setting one clears the other.
         */
        val FLAG_PRIMARY_MASK_LOADING = 3 shl 18
        val FLAG_PRIMARY_LOADING = 1 shl 18
        val FLAG_PRIMARY_LOADINGP = FLAG_PRIMARY_LOADING shl 1

        val FLAG_SECONDARY_MASK_LOADING = FLAG_PRIMARY_MASK_LOADING shl 2
        val FLAG_SECONDARY_LOADING = 1 shl 20
        val FLAG_SECONDARY_LOADINGP = FLAG_PRIMARY_LOADINGP shl 2

        /**
         * 工作模式對應的菜單文字資源
         */
        private val mMenuResIds = hashMapOf(Pair(NIGHT, R.string.ATConsoleCameraWorkModeNightShotText),
                Pair(PANORAMIC, R.string.ATConsoleCameraWorkModePanoramicText),
                Pair(DELAY, R.string.ATConsoleCameraWorkModeDelayShotText),
                Pair(PHOTO, R.string.ATConsoleCameraWorkModePhotoText),
                Pair(PORTRAIT, R.string.ATConsoleCameraWorkModePortraitText),
                Pair(SHORT, R.string.ATConsoleCameraWorkModeShortVideoText),
                Pair(FOLLOW, R.string.ATConsoleCameraWorkModeFollowText))
    }

    /**
     * Pairs a view with the visibility bit that drives it; a null view is skipped when the bit
     * changes.
     */
    private data class ViewFlag(val v: View?, val flag: Int)

    private val textIndicator: TextIndicator by lazy {
        findViewById<TextIndicator>(R.id.camera_indicator)!!
    }

    private val ivCameraAlbum: ImageView by lazy {
        findViewById<ImageView>(R.id.iv_camera_album)!!
    }

    private val ivCameraTakePhoto: ImageView by lazy {
        findViewById<ImageView>(R.id.iv_camera_take_photo)!!
    }
    private val ivCameraTakePhotoBg: ImageView by lazy {
        findViewById<ImageView>(R.id.iv_camera_take_photo_bg)!!
    }

    private val ivCameraSetting: ImageView by lazy {
        findViewById<ImageView>(R.id.iv_camera_setting)!!
    }

    private val ivCameraRecordingTakePhoto: ImageView by lazy {
        findViewById<ImageView>(R.id.iv_camera_recording_take_photo)!!
    }
    private val ivCameraRecordingTakePhotoBg: ImageView by lazy {
        findViewById<ImageView>(R.id.iv_camera_recording_take_photo_fg)!!
    }
    private val tvRecordTime: TextView by lazy {
        findViewById<TextView>(R.id.tv_record_time)!!
    }
    private val tvSdcardTotalTime: TextView by lazy {
        findViewById<TextView>(R.id.tv_sdcard_total_time)!!
    }
    private val ivFollowChangeMode: CheckBox by lazy {
        findViewById<CheckBox>(R.id.iv_follow_change_mode)!!
    }
    private val cbMenuSwitch: CheckBox by lazy {
        findViewById<CheckBox>(R.id.cb_menu_switch)!!
    }
    /**
     * Separate instances, so the primary and secondary buttons can each spin or stop on their own.
     */
    private val mRotationDrawable = RotationDrawable(context, R.drawable.bg_camera_btn_take_ing)
    private val mSecondaryRotationDrawable = RotationDrawable(context, R.drawable.bg_camera_btn_take_ing)
    /**
     * 進度條
     */
    private val mProgressDrawable = ProgressDrawable(context)
    private val mainView: View by lazy {
        findViewById<View>(R.id.camera_setting_view_bg)!!
    }

    /**
     * Maps tab position to mode constant, for example 0 to the first mode kept. It is rebuilt
     * whenever the tab set changes.
     */
    private val mSelectedMap = hashMapOf<Int, Int>()
    /**
     * Mode constant last chosen by the user or a caller, or -1 for none. It is reapplied after a
     * rebuild so the selection survives the tab strip being replaced.
     */
    private var mSelectedInt = -1

    private val mViews: Array<ViewFlag> by lazy {
        // Only views listed here follow the visibility bits. FLAG_VISIBLE_TOGGLE and
        // FLAG_VISIBLE_BACKGROUND have no entry, so they change only mStatusFlags.
        arrayOf(ViewFlag(ivCameraAlbum, FLAG_VISIBLE_ALBUM),
                ViewFlag(tvSdcardTotalTime, FLAG_VISIBLE_TIME),
                ViewFlag(ivCameraSetting, FLAG_VISIBLE_SETTING),
                ViewFlag(ivFollowChangeMode, FLAG_VISIBLE_MODE),
                ViewFlag(ivCameraRecordingTakePhoto, FLAG_VISIBLE_SECONDARY),
                ViewFlag(ivCameraRecordingTakePhotoBg, FLAG_VISIBLE_SECONDARY),
                ViewFlag(tvRecordTime, FLAG_VISIBLE_TEXT),
                ViewFlag(textIndicator, FLAG_VISIBLE_INDICATOR))
    }


    /**
     * Holds the visibility, enable and loading bits described on the companion flags. Only
     * setStatusFlag compares against it to decide which views to update.
     */
    private var mStatusFlags: Int = 0
    private val mRectPad: Int
    private val mCriclePad: Int

    /**
     * Inflates the layout into this FrameLayout before any lazy view lookup runs. The lazy
     * properties call findViewById on first use and would find nothing earlier.
     */
    init {
        setScrollBarSize(0)
        LayoutInflater.from(context).inflate(R.layout.camera_setting_view, this, true)

        ivCameraAlbum.setOnClickListener(this)
        ivCameraTakePhotoBg.setOnClickListener(this)
        // throttleFirst passes only the first click in each two-second window. The click is
        // forwarded only while the indicator has a selected tab.
        RxView.clicks(ivCameraSetting).throttleFirst(2, TimeUnit.SECONDS).subscribe {
            if (textIndicator.selectedInt >= 0) {
                mMenuListener?.onSettingClick()
            }
        }
        ivCameraRecordingTakePhoto.setOnClickListener(this)
        // isPressed filters out changes made in code, such as setModeToggle or the menuExpend
        // setter, so only a user tap reaches the listener.
        ivFollowChangeMode.setOnCheckedChangeListener { v, isChecked ->
            if (v.isPressed) {
                mMenuListener?.onModeSwitch(isChecked)
            }
        }
        cbMenuSwitch.setOnCheckedChangeListener { v, isChecked ->
            if (v.isPressed) {
                mMenuListener?.onMenuToggle(isChecked)
            }
        }
        // With both arguments null and no earlier state, both night and follow tabs are included.
        reBuildIndicator(null, null)
        // A rotated label is shifted by half its width on both axes to keep it in place. For a
        // width of 80 px the translation becomes -40, -40. Storing the last width stops the
        // listener from reapplying the same shift on every layout pass.
        tvSdcardTotalTime.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            private var mLastWidth = -1
            override fun onGlobalLayout() {
                val measureWidth = tvSdcardTotalTime.measuredWidth
                if (mLastWidth != measureWidth && tvSdcardTotalTime.rotation != 0f) {
                    mLastWidth = measureWidth
                    tvSdcardTotalTime.apply {
                        translationX = -measureWidth / 2f
                        translationY = -measureWidth / 2f
                    }
                }
            }
        })
        // Assigned directly rather than through setStatusFlag, so no view is touched here. Views
        // keep their layout visibility until a later call flips one of these bits.
        mStatusFlags = FLAG_VISIBLE_BACKGROUND or FLAG_VISIBLE_INDICATOR or FLAG_VISIBLE_SETTING or FLAG_VISIBLE_ALBUM or
                FLAG_VISIBLE_TOGGLE or FLAG_VISIBLE_TIME or FLAG_ENABLE_PRIMARY or FLAG_ENABLE_SECONDARY

        // Icon padding in pixels: 14 dp around the square stop icon and 8 dp around the round
        // capture icons, used by setPrimaryIcon.
        mRectPad = ViewUtil.dpToPix(14f, context).toInt()
        mCriclePad = ViewUtil.dpToPix(8f, context).toInt()
    }

    private val mCalHandle: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * A null argument keeps the previous choice, or true if there is none. The tabs are rebuilt
     * only when the effective night or follow setting changes, so repeated calls with the same
     * values do nothing.
     */
    fun reBuildIndicator(hasNight: Boolean?, hasFollow: Boolean?) {
        val tmpHasFollow = hasFollow ?: mHasFollow ?: true
        val tmpHasNight = hasNight ?: mHasNight ?: true
        if (mHasNight != tmpHasNight || mHasFollow != tmpHasFollow) {
            mHasNight = tmpHasNight
            mHasFollow = tmpHasFollow
            //直接重置所有的tab，保证数据一致性
            textIndicator.setOnSelectedChangedListener(null)
            val tabsSize = mMenuResIds.size
            val tabs = ArrayList<TextIndicator.Tab>(tabsSize)
            mSelectedMap.clear()
            var count = 0
            // Skipped modes leave no gap. For example, with NIGHT left out the remaining six modes
            // get tab positions 0 to 5 in the map's key order.
            mMenuResIds.keys.forEach {
                if (!tmpHasNight && (it == NIGHT)) {
                    return@forEach
                }
                if (!tmpHasFollow && (it == FOLLOW)) {
                    return@forEach
                }
                tabs.add(TextIndicator.Tab { resources.getString(mMenuResIds[it]!!) })
                mSelectedMap[count++] = it
            }
            textIndicator.setTabs(tabs)
            textIndicator.setOnSelectedChangedListener(object : TextIndicator.OnSelectedChangedListener {
                override fun onChange(index: Int) {
                    // Converts the tab position to a mode constant; a position missing from the
                    // map gives -1.
                    mSelectedInt = mSelectedMap[index] ?: -1
                    mMenuListener?.onMenuChanged(mSelectedInt)
                }

                override fun onMenuChanged() {
                    // Forwards the opposite of the current checkbox state, so it asks for the menu
                    // to be toggled.
                    mMenuListener?.onMenuToggle(!cbMenuSwitch.isChecked)
                }
            })
            if (mSelectedInt >= 0) {
                setSelectedInt(mSelectedInt)
            }
        }
    }

    private var mHasNight: Boolean? = null
    private var mHasFollow: Boolean? = null
    private var mMenuListener: MenuListener? = null

    /**
     *  修改狀態標誌位（可見性、可用性、loading）
     *  [FLAG_VISIBLE_ALBUM]        ivCameraAlbum
     *  [FLAG_VISIBLE_SETTING]      ivCameraSetting
     *  [FLAG_VISIBLE_MODE]         ivFollowChangeMode
     *  [FLAG_VISIBLE_SECONDARY]    ivCameraRecordingTakePhoto,ivCameraRecordingTakePhotoBg
     *  [FLAG_VISIBLE_TEXT]         tvRecordTime
     *  [FLAG_VISIBLE_TIME]         tvSdcardTotalTime
     *  [FLAG_VISIBLE_INDICATOR]    textIndicator
     *
     *  [FLAG_VISIBLE_MASK]
     */
    private fun setStatusFlag(mask: Int, flags: Int) {
        // Bits inside mask take their value from flags and all others keep their old value. For
        // example, old = ALBUM|SETTING (3), mask = SETTING (2), flags = 0 gives 3 and ~2 = 1.
        val oldFlag = mStatusFlags
        mStatusFlags = fun(): Int {
            // 保留遮罩外的舊標誌位，遮罩內取新值
            val keepMask = mask.inv()
            return oldFlag and keepMask or (flags and mask)
        }()
        // 獲取修改標誌位
        val modiFlags = oldFlag xor mStatusFlags
        if ((modiFlags and FLAG_VISIBLE_MASK) != 0) {
            mViews.forEach {
                if (it.flag and modiFlags != 0) {
                    // Hidden views become INVISIBLE rather than GONE, so they keep their space in
                    // the layout.
                    it.v?.visibility = if (it.flag and mStatusFlags == 0) View.INVISIBLE else View.VISIBLE
                }
            }
        }
        if ((modiFlags and FLAG_ENABLE_PRIMARY) != 0) {
            ivCameraTakePhoto.isEnabled = (FLAG_ENABLE_PRIMARY and mStatusFlags) != 0
            ivCameraTakePhotoBg.isEnabled = ivCameraTakePhoto.isEnabled
        }
        if ((modiFlags and FLAG_ENABLE_SECONDARY) != 0) {
            ivCameraRecordingTakePhoto.isEnabled = (FLAG_ENABLE_SECONDARY and mStatusFlags) != 0
        }
        if ((modiFlags and FLAG_PRIMARY_MASK_LOADING) != 0) {
            // Stays false when the plain loading bit did not change. A progress bit that was just
            // cleared then restores the default button background.
            var loading = false
            if ((modiFlags and FLAG_PRIMARY_LOADING) != 0) {
                loading = (FLAG_PRIMARY_LOADING and mStatusFlags) != 0
                // 變更loading狀態
                if (loading) {
                    changeTaking(ivCameraTakePhotoBg)
                } else {
                    hideTaking(ivCameraTakePhotoBg)
                }
            }
            if ((modiFlags and FLAG_PRIMARY_LOADINGP) != 0) {
                if ((FLAG_PRIMARY_LOADINGP and mStatusFlags) != 0) {
                    ivCameraTakePhotoBg.background = mProgressDrawable
                } else if (!loading) {
                    ivCameraTakePhotoBg.setBackgroundResource(R.drawable.bg_camera_btn_take_n)
                }
            }
        }
        if (modiFlags and FLAG_SECONDARY_LOADING != 0) {
            if (mStatusFlags and FLAG_SECONDARY_LOADING == 0) {
                hideTaking(ivCameraRecordingTakePhoto)
            } else {
                changeTaking(ivCameraRecordingTakePhoto)
            }
        }
    }

    /**
     * 佈局控件點擊
     */
    override fun onClick(v: View?) {
        // The settings icon is missing here because its clicks go through the throttled RxView
        // subscription set up in init.
        when (v?.id) {
            R.id.iv_camera_take_photo_bg -> {
                mMenuListener?.onPrimaryClick()
            }
            R.id.iv_camera_recording_take_photo -> {
                mMenuListener?.onSecondaryClick()
            }

            R.id.iv_camera_album -> {
                mMenuListener?.onAlbumClick()
            }
        }
    }

    /**
     * Sets or clears both enable bits together, then enables the settings icon and the tab strip
     * directly, outside the flag word.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        setStatusFlag(FLAG_ENABLE_MASK, if (enabled) FLAG_ENABLE_MASK else 0)
        ivCameraSetting.isEnabled = enabled
        textIndicator.isEnabled = enabled
    }

    var menuListener: MenuListener?
        get() = mMenuListener
        set(listener) {
            mMenuListener = listener
        }

    /**
     * idx is a mode constant. It is translated back to a tab position by searching mSelectedMap.
     * With inner set, the remembered mode is not overwritten. If the mode has no tab, for example
     * NIGHT after it was excluded, the indicator stays as it is.
     */
    fun setSelectedInt(idx: Int, inner: Boolean = false) {
        if (!inner) {
            mSelectedInt = idx
        }
        var menuId = -1
        mSelectedMap.keys.forEach {
            val tInt = mSelectedMap[it]
            if (tInt != null && tInt == idx) {
                menuId = it
            }
        }
        if (menuId >= 0 && textIndicator.selectedInt != menuId) {
            textIndicator.selectedInt = menuId
        }
    }

    fun setImageRotation(rotation: Float) {
        ivCameraAlbum.rotation = rotation
        ivCameraSetting.rotation = rotation
        ivCameraRecordingTakePhotoBg.rotation = rotation
        ivFollowChangeMode.rotation = rotation
        ivCameraTakePhoto.rotation = rotation
        cbMenuSwitch.rotation = rotation
        // 根據旋轉角度調整錄像時間的約束位置
        tvRecordTime.rotation = rotation
        // Rotation 0 puts the time label centered above the shutter button, with a 5 dp gap. Any
        // other angle aligns it to the button's end with a 42 dp end margin. The -1 values clear
        // constraints left over from the other layout.
        tvRecordTime.layoutParams =
                (tvRecordTime.layoutParams as ConstraintLayout.LayoutParams).apply {
                    if (rotation == 0f) {
                        startToStart = ivCameraTakePhotoBg.id
                        endToEnd = ivCameraTakePhotoBg.id
                        bottomToTop = ivCameraTakePhotoBg.id
                        topToTop = -1
                        bottomToBottom = -1
                        endToStart = -1
                        bottomMargin = 5.toPx.toInt()
                        marginEnd = 0
                    } else {
                        topToTop = ivCameraTakePhotoBg.id
                        bottomToBottom = ivCameraTakePhotoBg.id
                        endToEnd = ivCameraTakePhotoBg.id
                        startToStart = -1
                        bottomToTop = -1
                        bottomMargin = 0
                        marginEnd = 42.toPx.toInt()
                    }
                }

        tvSdcardTotalTime.rotation = rotation
        tvSdcardTotalTime.apply {
            // Matches the shift applied by the global-layout listener, using the last measured
            // width. Rotation 0 removes the shift.
            val transInt = if (rotation == 0f) 0f else -tvSdcardTotalTime.measuredWidth / 2f
            translationX = transInt
            translationY = transInt
        }
    }

    /**
     * 輸入相冊圖標路徑，為空則顯示默認圖片
     */
    fun setLastPhoto(path: String) {
        if (path.isEmpty()) {
            ivCameraAlbum.setImageResource(R.drawable.ic_photo_default)
        } else {
            // Memory cache and disk cache are both turned off, so each call reads the file again,
            // and a new image saved at the same path is shown.
            GlideApp.with(this)
                    .load(path)
                    .error(R.drawable.ic_photo_default)
                    .placeholder(R.drawable.ic_photo_default)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(ivCameraAlbum)
        }
    }


    /**
     * Changes only the toggle bit in the flag word, then sets the checkbox state. That state
     * change does not reach the listener because the view is not pressed.
     */
    fun setMenuToggle(visible: Boolean, expend: Boolean = false) {
        setStatusFlag(FLAG_VISIBLE_TOGGLE, if (visible) FLAG_VISIBLE_TOGGLE else 0)
        menuExpend = expend
    }

    var menuExpend: Boolean
        get() = cbMenuSwitch.isChecked
        set(expend) {
            cbMenuSwitch.isChecked = expend
        }

    val menuToggle: Boolean
        get() = cbMenuSwitch.isChecked

    fun setModeSwitch(visible: Boolean) {
        setStatusFlag(FLAG_VISIBLE_MODE, if (visible) FLAG_VISIBLE_MODE else 0)
    }

    fun setModeToggle(toggle: Boolean) {
        // Ignored while the switch is not visible, so a hidden switch keeps its previous checked
        // state.
        if (ivFollowChangeMode.visibility == View.VISIBLE) {
            ivFollowChangeMode.isChecked = toggle
        }
    }

    fun getModeSwitch(): Boolean {
        return ivFollowChangeMode.isChecked
    }

    fun setSetting(visible: Boolean) {
        setStatusFlag(FLAG_VISIBLE_SETTING, if (visible) FLAG_VISIBLE_SETTING else 0)
    }

    var isSettingEnable: Boolean
        get() = ivCameraSetting.isEnabled
        set(enabled) {
            ivCameraSetting.isEnabled = enabled
            // The tint shows the enabled state: white when enabled, white_30 when disabled.
            ImageViewCompat.setImageTintList(ivCameraSetting,
                    ColorStateList.valueOf(this.resources.getColor(if (enabled) {
                        R.color.white
                    } else {
                        R.color.white_30
                    }, context.theme)))
        }

    fun setPrimaryLoading(loading: Boolean) {
        // Setting plain loading clears the progress bit, since both share
        // FLAG_PRIMARY_MASK_LOADING.
        setStatusFlag(FLAG_PRIMARY_MASK_LOADING, if (loading) FLAG_PRIMARY_LOADING else 0)
    }

    fun setPrimaryProgress(progress: Int) {
        // 傳入進度時顯示進度背景
        setStatusFlag(FLAG_PRIMARY_MASK_LOADING, FLAG_PRIMARY_LOADINGP)
        mProgressDrawable.setProgress(progress)
    }

    fun setPrimaryEnable(enabled: Boolean) {
        IxtetoLog.d(TAG, "setPrimaryEnable $enabled")
        setStatusFlag(FLAG_ENABLE_PRIMARY, if (enabled) FLAG_ENABLE_PRIMARY else 0)
    }

    fun isPrimaryEnable(): Boolean {
        return (mStatusFlags and FLAG_ENABLE_PRIMARY) != 0
    }

    fun setSecondaryLoading(loading: Boolean) {
        setStatusFlag(FLAG_SECONDARY_MASK_LOADING, if (loading) FLAG_SECONDARY_LOADING else 0)
    }

    fun setSecondaryEnable(enable: Boolean) {
        setStatusFlag(FLAG_ENABLE_SECONDARY, if (enable) FLAG_ENABLE_SECONDARY else 0)
    }

    fun setSecondaryVisible(visible: Boolean) {
        setStatusFlag(FLAG_VISIBLE_SECONDARY, if (visible) FLAG_VISIBLE_SECONDARY else 0)
    }

    fun setSecondaryIcon(icon: Int) {
        // Looks up a mipmap named icon_timing_ plus the number, for example icon_timing_5 for 5. A
        // value of zero or less, or a missing resource, falls back to ic_camera_take, which clears
        // the image.
        var newIcon = if (icon > 0) getResId("icon_timing_$icon") else 0
        if (newIcon == 0) {
            newIcon = R.drawable.ic_camera_take
        }
        if (newIcon == R.drawable.ic_camera_take) {
            ivCameraRecordingTakePhotoBg.setImageResource(0)
        } else {
            ivCameraRecordingTakePhotoBg.setImageResource(newIcon)
        }
    }

    /**
     * 設置拍照鈕圖標
     * subIcon 小圖標類型 -1: 無變化 0: 正常 1: SD卡 2: 關閉圖章
     *                3: 拍照 4：視頻 5：HDR
     * icon 特殊類型 -1: 無變化 0: 正常拍照 1: 常規視頻 2: 停止錄像 3、4、5: 其他特殊圖標
     * bg 按鈕圖標 -1: 無變化 0: 無圖標 1: 常規 2: 開始延時 3: 停止延時
     */
    fun setPrimaryIcon(subIcon: Int = -1, icon: Int = -1, bg: Int = -1) {
        IxtetoLog.d(TAG, "setPrimaryIcon subIcon:$subIcon icon:$icon bg:$bg")
        // Each argument is handled on its own. A value of -1, or any value not listed, leaves that
        // part unchanged.
        when (bg) {
            -1 -> {
            }
            0 -> ivCameraTakePhotoBg.setBackgroundResource(0)
            1 -> ivCameraTakePhotoBg.setBackgroundResource(R.drawable.bg_camera_btn_take_n)
            2 -> ivCameraTakePhotoBg.setBackgroundResource(R.drawable.ic_camera_delay_start)
            3 -> ivCameraTakePhotoBg.setBackgroundResource(R.drawable.ic_camera_delay_stop)
        }
        when (icon) {
            -1 -> {
            }
            0 -> {
                ivCameraTakePhotoBg.setImageResource(R.drawable.ic_camera_take)
                // Round icons get the 8 dp padding, the stop icon gets 14 dp, and the remaining
                // special icons get none.
                ivCameraTakePhotoBg.setPadding(mCriclePad, mCriclePad, mCriclePad, mCriclePad)
            }
            1 -> {
                ivCameraTakePhotoBg.setImageResource(R.drawable.ic_camera_video)
                ivCameraTakePhotoBg.setPadding(mCriclePad, mCriclePad, mCriclePad, mCriclePad)
            }
            //rec stop
            2 -> {
                ivCameraTakePhotoBg.setImageResource(R.drawable.ic_camera_video_stop)
                ivCameraTakePhotoBg.setPadding(mRectPad, mRectPad, mRectPad, mRectPad)
            }
            3 -> {
                ivCameraTakePhotoBg.setImageResource(R.drawable.icon_camera_go)
                ivCameraTakePhotoBg.setPadding(0, 0, 0, 0)
            }
            4 -> {
                ivCameraTakePhotoBg.setImageResource(R.drawable.stop_flight_return_icon)
                ivCameraTakePhotoBg.setPadding(0, 0, 0, 0)
            }
            5 -> {
                ivCameraTakePhotoBg.setImageResource(R.drawable.icon_camera_go_portal)
                ivCameraTakePhotoBg.setPadding(0, 0, 0, 0)
            }
        }

        when (subIcon) {
            -1 -> {
            }
            0 -> changSubIcon(0)
            1 -> changeSdCard(true)
            2 -> changSubIcon(R.mipmap.icon_default_close)
            3 -> changSubIcon(R.drawable.icon_camera_st_take)
            4 -> changSubIcon(R.drawable.icon_camera_st_video)
            5 -> changSubIcon(R.drawable.icon_camera_st_hdr)
        }
    }

    /**
     * Tracks whether the no-SD-card image is showing, so changeSdCard can skip a repeated request.
     */
    private var mShowSdCard = false

    private fun changSubIcon(rid: Int) {
        // Resets the flag, so a later SD-card request redraws that image even if it was shown
        // before.
        mShowSdCard = false
        ivCameraTakePhoto.setImageResource(rid)
    }

    private fun changeSdCard(show: Boolean) {
        if (mShowSdCard != show) {
            mShowSdCard = show
            ivCameraTakePhoto.setImageResource(if (show) {
                R.drawable.nosdcard_1
            } else {
                0
            })
        }
    }

    /**
     * 設置小圖標 mode 1: 連拍 2: 定時 3: 曝光包圍 其他: 正常拍照
     */
    fun setPrimarySubIcon(mode: Int, value: Int) {
        // The mode icon replaces any SD-card image, so the flag is cleared to match.
        mShowSdCard = false
        when (mode) {
            1 -> {
                //連拍
                ivCameraTakePhoto.setImageResource(getResId("icon_continuous_$value").let { resId ->
                    if (resId == 0) {
                        R.mipmap.icon_continuous_3
                    } else {
                        resId
                    }
                })
            }
            2 -> {
                //定時
                ivCameraTakePhoto.setImageResource(getResId("icon_timing_$value").let { resId ->
                    if (resId == 0) {
                        R.mipmap.icon_timing
                    } else {
                        resId
                    }
                })
            }
            3 -> {
                //曝光
                ivCameraTakePhoto.setImageResource(getResId("icon_aeb_$value").let { resId ->
                    if (resId == 0) {
                        R.mipmap.icon_aeb_3
                    } else {
                        resId
                    }
                })
            }
            else -> ivCameraTakePhoto.setImageResource(R.drawable.icon_camera_st_take)
        }
    }

    private fun getResId(name: String): Int {
        // getIdentifier returns 0 when no mipmap of that name exists; callers treat 0 as a missing
        // resource.
        return context.resources.getIdentifier(name, "mipmap", context.packageName)
    }

    fun setText(primaryText: String) {
        tvRecordTime.text = primaryText
    }

    fun setSecondaryText(text: String?) {
        tvSdcardTotalTime.text = text
    }

    fun secondaryTextVisible(visible: Boolean) {
        setStatusFlag(FLAG_VISIBLE_TIME, if (visible) FLAG_VISIBLE_TIME else 0)
    }

    fun setTextTime(primary: Int, sd: Int) {
        tvRecordTime.text = primary.timeToMinute()
        tvSdcardTotalTime.text = sd.timeToMinute(true)
    }

    fun setDefaultView(resetIcon: Boolean = true) {
        // Replaces the whole visibility group, so every view not listed here is hidden. The
        // loading bits are then cleared, which stops both spinners through hideTaking.
        setStatusFlag(FLAG_VISIBLE_MASK, FLAG_VISIBLE_BACKGROUND or FLAG_VISIBLE_INDICATOR or FLAG_VISIBLE_ALBUM or FLAG_VISIBLE_SETTING)
        setStatusFlag(FLAG_ENABLE_SECONDARY, FLAG_ENABLE_SECONDARY)
        setStatusFlag(FLAG_LOADING_MASK, 0)
        if (resetIcon) {
            setPrimaryIcon(0, 0, 1)
            setSecondaryIcon(0)
        }
    }

    fun setDefaultWorkView(resetIcon: Boolean = true) {
        // Only the record-time label stays visible. Because the album is hidden, isCommandMode
        // returns false afterwards.
        setStatusFlag(FLAG_VISIBLE_MASK, FLAG_VISIBLE_TEXT)
        setStatusFlag(FLAG_ENABLE_SECONDARY, FLAG_ENABLE_SECONDARY)
        setStatusFlag(FLAG_LOADING_MASK, 0)
        if (resetIcon) {
            setPrimaryIcon(0, 1, 1)
        }
        setText("")
    }

    fun setWorkVideoView(resetIcon: Boolean = true) {
        // Video recording layout: both time labels and the secondary capture button are shown, and
        // every other view is hidden.
        setStatusFlag(FLAG_VISIBLE_MASK, FLAG_VISIBLE_TEXT or FLAG_VISIBLE_TIME or FLAG_VISIBLE_SECONDARY)
        setStatusFlag(FLAG_ENABLE_SECONDARY, FLAG_ENABLE_SECONDARY)
        setStatusFlag(FLAG_LOADING_MASK, 0)
        if (resetIcon) {
            setPrimaryIcon(0, 1, 1)
        }
    }

    fun isCommandMode(): Boolean {
        // The album icon's visibility is used as the marker for the command layout set by
        // setDefaultView.
        return ivCameraAlbum.visibility == View.VISIBLE
    }

    fun setTmpIndicate(tag: String?) {
        textIndicator.setTmpTag(tag)
    }

    fun resetTmpIndicate() {
        textIndicator.resetTmpTag()
    }

    private fun changeTaking(v: View) {
        // Stops any spinner already running on this view before starting a new one.
        hideTaking(v)
        val drawable = if (v === ivCameraRecordingTakePhoto) mSecondaryRotationDrawable else mRotationDrawable
        v.background = drawable
        // The drawable is kept in the view's tag so hideTaking can find and stop it later.
        v.tag = drawable
        drawable.start()
    }

    private fun hideTaking(v: View) {
        (v.tag as RotationDrawable?)?.apply {
            stop()
            v.setBackgroundResource(R.drawable.bg_camera_btn_take_n)
        }
    }

    /**
     * Callbacks for user actions. onMenuChanged receives a mode constant, not a tab position, and
     * the other callbacks fire only for clicks or pressed toggles.
     */
    interface MenuListener {
        fun onAlbumClick()
        fun onSettingClick()
        fun onMenuChanged(idx: Int)
        fun onMenuToggle(expend: Boolean)
        fun onModeSwitch(toggle: Boolean)
        fun onPrimaryClick()
        fun onSecondaryClick()
    }
}

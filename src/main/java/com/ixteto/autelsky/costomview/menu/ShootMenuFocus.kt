/*
 * Provides a camera menu panel for choosing a zoom value, shown as hundredths (for example 250 for
 * 2.5x). The panel has three controls: a quick wheel of preset values, a fine arc control that a
 * long press brings up, and a 0–50 calibration scale that shows only in manual focus. Wheel picks
 * go straight to changeFocus, while arc touches go through a throttled subject first, and
 * changeFocus forwards only real changes to the registered listener. The shared mCurrentFocus is
 * reconciled with values from updateHeartFocus after a delay, and the presenter's focus info
 * decides whether the manual-focus row is shown. The constructing context must be a
 * LifecycleOwner.
 */
package com.ixteto.autelsky.costomview.menu

import android.content.BroadcastReceiver
import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleOwner
import com.ixteto.autelsky.costomview.QuickFocusView
import com.ixteto.autelsky.databinding.LayoutShootFocusBinding
import com.ixteto.autelsky.main.presenter.ShootMenuFocusPresenter
import com.ixteto.autelsky.widget.CameraActionView
import com.ixteto.component.mvp.IBasePresenter
import com.ixteto.drone.sdk.expose.module.camera.data.FocusInfo
import com.ixteto.drone.sdk.expose.module.camera.data.FocusMode
import com.ixteto.drone.sdk.expose.module.camera.data.ZoomValueEnum
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.log.IxtetoLog
import com.ixteto.ui.view.CalibrationView
import com.ixteto.utils.ViewUtil
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindToLifecycle
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class ShootMenuFocus(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs),
    ShootMenuItem, ShootMenuFocusPresenter.MenuFocusView {

    constructor(context: Context) : this(context, null)

    interface OnFocusChangedListener {
        // Called only when the new value differs from the last one kept. The optional callback is
        // passed through unchanged from the caller of changeFocus.
        fun onFoucsChanged(value: Int, call: CallbackWithNoParam? = null)
    }

    internal val logTag = "ShootMenuFocus"

    internal lateinit var binding: LayoutShootFocusBinding

    private var isShowCameraAngle: Boolean = true
    /**
     * quickIndex depends on this descending order.
     */
    internal val mQuickItems: ArrayList<ZoomValueEnum> =
        arrayListOf(ZoomValueEnum.X_4, ZoomValueEnum.X_2, ZoomValueEnum.X_1)
    private var mOnFocusChangedListener: OnFocusChangedListener? = null
    /**
     * Last zoom value sent or displayed, in hundredths; -1 means none yet.
     */
    private var mCurrentFocus = -1
    /**
     * Last value passed to updateHeartFocus; -1 until the first report.
     */
    private var mHeartFocus = -1

    /**
     * Arc touch values pass through this subject so that at most one value per 42 ms window
     * reaches changeFocus.
     */
    private val focusValueSubj = PublishSubject.create<Int>()
    private val throttleTime: Long = 42
    private var mLastTouchTime: Long = 0

    internal val presenter by lazy {
        ShootMenuFocusPresenter(this)
    }
    internal val hideFocusLayoutHandler: Handler by lazy {
        Handler()
    }

    // Switches from the arc focus back to the quick focus wheel
    internal val hideFocusLayoutRun: Runnable by lazy {
        // Runs 3 s after the last counted arc touch. The manual-focus row comes back only if the
        // presenter reports manual focus.
        Runnable {
            binding.arcFocus.visibility = View.GONE
            binding.llFocus.visibility = View.VISIBLE
            binding.focusMode.visibility =
                if (presenter.isMf) View.VISIBLE else View.GONE
            binding.llFocus.setSelection(
                formatFocus(mCurrentFocus),
                quickIndex(mCurrentFocus)
            )
        }
    }

    init {
        // Passing this as the parent attaches the inflated layout directly to the panel.
        binding = LayoutShootFocusBinding.inflate(LayoutInflater.from(context), this)
        isShowCameraAngle = true
        this.orientation = LinearLayout.VERTICAL
        initFocusWheel()
        initViewListener()
        initArcFocus()
        initCalibrationView()
        // Asks the presenter for focus info; the answer arrives asynchronously in updateFocusInfo.
        updateFocusType()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        binding.llFocus.resetFocusOrientation()
    }

    private fun initCalibrationView() {
        // 51 entries, 0 through 50, matching the scale's end points of 0 and 50.
        val values = Array(51) { it }
        binding.focusCalibration.setShowTag(true)
        binding.focusCalibration.setCalibration(
            CalibrationView.Calibration(0, 0, ""),
            CalibrationView.Calibration(50, 50, ""), 5, values
        )
        binding.focusCalibration.setListener(object : CalibrationView.OnCalibrationChangedListener {
            override fun onCalibrationChanged(value: Int) {
                // Only the last FocusInfo argument is set, carrying the scale value; every other
                // field is left null.
                presenter.setFocusInfo(
                    FocusInfo(
                        null,
                        null, null, null, null, value
                    )
                )
            }

            override fun onStarted() {

            }

            override fun onStopped() {

            }
        })
    }

    private fun initArcFocus() {
        // The cast throws if the context is not a LifecycleOwner. The subscription ends with that
        // lifecycle and delivers on the main thread, because changeFocus drives the listener from
        // there.
        focusValueSubj.throttleLast(throttleTime, TimeUnit.MILLISECONDS)
            .bindToLifecycle(context as LifecycleOwner)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                changeFocus(it)
            }
        // Returning false leaves the touch to the arc view itself, so it still updates zoomValue
        // before the check reads it.
        binding.arcFocus.setOnTouchListener { _, _ ->
            checkAndUpdateArcFocusView()
            false
        }
    }

    override fun open() {
        this.show()
    }

    override fun close() {
        this.hide()
    }

    override fun orientationChanged(lanscape: Boolean) {
        // In landscape the panel lays out horizontally with a vertical, left-to-right wheel. In
        // portrait the wheel is horizontal and right-to-left, so its items keep a mirrored order.
        orientation = if (lanscape) {
            HORIZONTAL
        } else {
            VERTICAL
        }
        binding.llFocus.orientation = if (lanscape) {
            LinearLayout.VERTICAL
        } else {
            LinearLayout.HORIZONTAL
        }
        ViewCompat.setLayoutDirection(
            binding.llFocus,
            if (lanscape) {
                ViewCompat.LAYOUT_DIRECTION_LTR
            } else {
                ViewCompat.LAYOUT_DIRECTION_RTL
            }
        )
        binding.focusMode.orientation = if (lanscape) {
            LinearLayout.VERTICAL
        } else {
            LinearLayout.HORIZONTAL
        }

        binding.focusCalibration.setVertical(lanscape)

        binding.arcFocus.setArcDirection(if (lanscape) Gravity.START else Gravity.TOP)
        val params = binding.arcFocus.layoutParams as LinearLayout.LayoutParams
        // The 24dp gap goes above and below the arc in landscape, and at its start and end in
        // portrait.
        val verticalMargin = if (lanscape) ViewUtil.dpToPix(24F, context).toInt() else 0
        val horizontalMargin = if (lanscape) 0 else ViewUtil.dpToPix(24F, context).toInt()
        params.topMargin = verticalMargin
        params.bottomMargin = verticalMargin
        params.marginStart = horizontalMargin
        params.marginEnd = horizontalMargin
        binding.arcFocus.layoutParams = params
    }

    override fun show() {
        visibility = View.VISIBLE
    }

    override fun hide() {
        visibility = View.GONE
    }

    fun setOnFocusChangeListener(listener: OnFocusChangedListener?) {
        mOnFocusChangedListener = listener
    }

    val cameraActionView: CameraActionView
        get() = binding.llFocus.cameraActionView!!

    private fun initFocusWheel() {
        binding.llFocus.setItems(mQuickItems, isShowCameraAngle)
        binding.llFocus.setListener(object : QuickFocusView.OnFocusChangeListener {
            // The position indexes mQuickItems, so the wheel must list items in the order given to
            // setItems. Cancelling the pending hide keeps a pick from being undone by the arc
            // timer.
            override fun onItemSelected(value: String, position: Int) {
                binding.llFocus.visibility = View.VISIBLE
                hideFocusLayoutHandler.removeCallbacks(hideFocusLayoutRun)
                changeFocus(
                    mQuickItems[position].value, object : CallbackWithNoParam {
                        override fun onResult(code: IxtetoError) {
                            IxtetoLog.d(logTag, "changeFocus xcode: $code")
                        }
                    })
            }

            // After a successful switch to manual focus, the info is read again so the scale shows
            // the current distance.
            override fun onFocusModeChange(isMf: Boolean) {
                binding.focusMode.visibility =
                    if (isMf) View.VISIBLE else View.GONE
                presenter.setFocusInfo(
                    FocusInfo(
                        null,
                        null, null, null, (if (isMf) FocusMode.MF else FocusMode.AF_C).mode,
                        null
                    ),
                    object : CallbackWithNoParam {
                        override fun onResult(code: IxtetoError) {
                            if (isMf && code == IxtetoError.NORMAL) {
                                presenter.getFocusInfo()
                            }
                        }
                    }
                )
            }

        })
        // The autofocus control is hidden when the presenter reports isNano.
        binding.llFocus.updateAFVisibility(!presenter.isNano())
    }

    private fun initViewListener() {
        binding.llFocus.setOnLongClickListener {
            binding.llFocus.visibility = View.GONE
            binding.arcFocus.visibility = View.VISIBLE
            binding.focusMode.visibility = View.GONE
            // The arc starts at the current value, or at X_1 if no positive value has been set
            // yet.
            binding.arcFocus.zoomValue =
                if (mCurrentFocus <= 0) ZoomValueEnum.X_1.value else mCurrentFocus
            hideFocusLayoutHandler.postDelayed(hideFocusLayoutRun, 3000)
            true
        }
    }

    // Zoom values are in hundredths, e.g. 250 -> "2.5", 200 -> "2"
    private fun formatFocus(value: Int): String {
        val result = value / 10
        // Values of 10x or more drop the fraction: 1230 gives 123, which prints as "12".
        return if (result % 10 == 0 || result >= 100) {
            (result / 10).toString()
        } else {
            (result / 10.0f).toString()
        }
    }

    private fun quickIndex(value: Int): Int {
        // Returns the index of the first preset not above the value. A value below every preset
        // maps to the last, smallest one.
        for (i in 0 until mQuickItems.size) {
            if (value >= mQuickItems[i].value) {
                return i
            }
        }
        return mQuickItems.size - 1
    }

    fun updateHeartFocus(value: Int) {
        // The first report is applied at once so the wheel shows a value right away.
        if (mHeartFocus == - 1) {
            mCurrentFocus = value
            mHeartFocus = value
            binding.llFocus.setSelection(
                formatFocus(mCurrentFocus),
                quickIndex(mCurrentFocus)
            )
            return
        }

        mHeartFocus = value
        // Later reports are applied only if they still differ after 2 s. This way a value the user
        // just set through changeFocus is not replaced at once by a report that may be older.
        if (mHeartFocus != mCurrentFocus) {
            binding.llFocus.postDelayed({
                if (mHeartFocus != mCurrentFocus) {
                    mCurrentFocus = mHeartFocus
                    binding.llFocus.setSelection(
                        formatFocus(mCurrentFocus),
                        quickIndex(mCurrentFocus)
                    )
                }
            }, 2000)
        }
    }

    internal fun changeFocus(value: Int, call: CallbackWithNoParam? = null) {
        IxtetoLog.d(logTag, "changeFocus value:$value mCurrentFocus:$mCurrentFocus")
        // Repeated values are dropped. mCurrentFocus is updated even when no listener is
        // registered.
        if (value != mCurrentFocus) {
            if (mOnFocusChangedListener != null) {
                mOnFocusChangedListener!!.onFoucsChanged(value, call)
            }
            mCurrentFocus = value
        }
    }

    private fun checkAndUpdateArcFocusView() {
        // Touches are ignored while the arc is hidden.
        if (binding.arcFocus.visibility != VISIBLE) {
            return
        }
        val currentTime = System.currentTimeMillis()
        // The hide timer is reset at most once every 500 ms, so it runs out about 3 s after the
        // latest touch without being reposted on every touch event.
        if (currentTime - mLastTouchTime > 500) {
            mLastTouchTime = currentTime
            hideFocusLayoutHandler.removeCallbacks(hideFocusLayoutRun)
            hideFocusLayoutHandler.postDelayed(hideFocusLayoutRun, 3000)
        }
        // Round down to a multiple of ten
        val progress: Int = binding.arcFocus.zoomValue / 10 * 10
        // For example 257 becomes 250, and a value equal to the current one is not pushed.
        if (progress != mCurrentFocus) {
            focusValueSubj.onNext(progress)
        }
    }

    override fun updateFocusInfo(focusInfo: FocusInfo) {
        IxtetoLog.d(logTag, "updateFocusInfo $focusInfo")
        // Manual focus shows the calibration row and puts the wheel in manual mode. A missing
        // distance leaves the scale where it is.
        binding.focusMode.visibility = if (focusInfo.Mode == FocusMode.MF.mode) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.llFocus.setFocusMode(focusInfo.Mode == FocusMode.MF.mode)
        focusInfo.ObjectDistance?.let {
            // The distance is truncated to an int before it is shown on the scale.
            val distance = it.toInt()
            binding.focusCalibration.setCurrentCalibration(distance)
        }
    }

    fun updateFocusType() {
        presenter.getFocusInfo()
    }

    override fun getSelected(): Int {
        // This panel keeps no selection index, so the selection methods do nothing: getSelected is
        // always -1 and setSelected is always null.
        return -1
    }

    override fun hideSubItem(viewId: Int) {
    }

    override fun registerBroadCast(action: String, receiver: BroadcastReceiver) {
    }

    override fun registerPresenter(p: IBasePresenter<*>) {
    }

    override fun setSelected(idx: Int): String? {
        return null
    }

    override fun setSelectedChangedListener(listener: ShootMenuItem.OnItemSelectedListener) {
    }


}

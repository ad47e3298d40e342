/*
 * Base for setting dialogs that builds and toggles expandable option lists on SettingItemView rows
 * and sizes the window to the screen. The drone connect listener is added in onViewCreated and
 * removed in onDestroyView, so subclasses get connection changes only while a view exists.
 * addItemSettingView creates a CommonSettingItemView option and stores its tag. On click it hands
 * the tag to the caller and then toggles the row.
 */
package com.ixteto.autelsky.main.dialog

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.ixteto.autelsky.R
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.proxy.IDroneProxy
import com.ixteto.ui.view.CommonSettingItemView
import com.ixteto.ui.view.SettingItemView

open class BaseSettingDialog : DialogFragment(), IDroneProxy.DroneConnectListener {
    override fun onDestroyView() {
        DroneProxy.get().removeConnectedListener(this)
        super.onDestroyView()
    }

    override fun onConnectedChanged(connected: Boolean) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        DroneProxy.get().addConnectedListener(this)

    }

    /**
     * Closing also hides the row's scroller picker, along with collapsing its options and
     * resetting the arrow.
     */
    fun closeOptions(view: SettingItemView) {
        view.isShowOptions(false)
        view.showScrollerPickerHorView(false)
        view.setArrowImageResource(R.mipmap.icon_outlined_arrow)
    }

    /**
     * Opening hides the seek bar and picker first, so only the option list is visible.
     */
    fun openOptions(view: SettingItemView) {
        view.hideSeekBar()
        view.showScrollerPickerHorView(false)
        view.isShowOptions(true)
        view.setArrowImageResource(R.mipmap.icons_outlined_arrow_open)
    }

    fun commonItemView(title: String, isNeedLeftIcon: Boolean = false): CommonSettingItemView =
        CommonSettingItemView(requireContext()).apply {
            leftText = title
            isSelectItem = false
            isShowLeftIcon = isNeedLeftIcon
        }

    fun <T> SettingItemView.addItemSettingView(
        title: String,
        isNeedLeftIcon: Boolean,
        tag: T,
        isSelect: Boolean,
        onClick: (T) -> Unit
    ): CommonSettingItemView {
        val v = commonItemView(title, isNeedLeftIcon)
        v.tag = tag
        v.isSelectItem = isSelect
        addOptions(v)
        v.setOnClickListener {
            onClick.invoke(it.tag as T)
            // Toggling after the callback closes the list the user just picked from.
            changeItemView(this)
        }
        return v
    }

    /**
     * The direction depends on the row's current isShowOptions state. Open rows close, and closed
     * rows open.
     */
    fun changeItemView(view: SettingItemView) {
        if (view.isShowOptions()) {
            closeOptions(view)
            view.isShowOptions(false)
        } else {
            openOptions(view)
            view.isShowOptions(true)
        }
    }

    override fun onResume() {
        super.onResume()
        resetWindowSize()
    }

    /**
     * The window takes a fixed fraction of the screen that depends on orientation. For example,
     * landscape on a 2400x1080 screen gives 1108 wide by 911 high. Portrait uses 0.920 of the
     * width and 0.432 of the height. Subclasses may override this.
     */
    open fun resetWindowSize() {
        val height =
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                resources.displayMetrics.heightPixels * 0.844f
            } else {
                resources.displayMetrics.heightPixels * 0.432f
            }

        val width =
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                resources.displayMetrics.widthPixels * 0.462f
            } else {
                resources.displayMetrics.widthPixels * 0.920f
            }
        dialog?.window?.setLayout(width.toInt(), height.toInt())
    }
}

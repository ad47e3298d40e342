/*
 * Builds a popup with two actions, sync and delete, from an inflated binding. Each tap is passed
 * to one caller-supplied callback as an integer code. Touching outside the window dismisses it.
 */
package com.ixteto.autelsky.userinfo.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow

import com.ixteto.autelsky.databinding.PopFlyDataSettingBinding
import com.ixteto.utils.ViewUtil

class FlyDataPopupWindow(context: Context) : PopupWindow(context) {

    private val binding = PopFlyDataSettingBinding.inflate(LayoutInflater.from(context))

    init {
        contentView = binding.root
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        // Width follows the content, while height is fixed at 115 dp converted to pixels.
        height = ViewUtil.dpToPix(115f).toInt()
    }

    /** Reports 1 for "sync data" and 2 for "delete data". */
    fun setOnClickListener(onClick: (Int) -> Unit) {

        // Calling this again replaces both listeners, so only the latest callback receives taps.
        binding.apply {
            tvSyncData.setOnClickListener { onClick(1) }
            tvDeleteData.setOnClickListener { onClick(2) }
        }
    }
}

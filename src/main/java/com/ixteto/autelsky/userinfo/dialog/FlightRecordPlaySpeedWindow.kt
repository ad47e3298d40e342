/*
 * Popup that picks a playback speed multiple of 1, 2, 4 or 8 through a radio group. The
 * constructor sets size and background and preselects the button for currentMultiple.
 * setOnMultipleChange maps each later selection back to its number.
 */
package com.ixteto.autelsky.userinfo.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.PopupWindow
import com.ixteto.autelsky.R
import com.ixteto.autelsky.databinding.DialogFlightRecordPlaySpeedBinding
import com.ixteto.utils.toPx

class FlightRecordPlaySpeedWindow(context: Context, currentMultiple: Int) : PopupWindow(context) {
    private val binding = DialogFlightRecordPlaySpeedBinding.inflate(LayoutInflater.from(context))

    init {
        contentView = binding.root
        isOutsideTouchable = true
        val drawable = ColorDrawable(0x00000000)
        setBackgroundDrawable(drawable)
        // The size is 170 by 255 after toPx conversion, truncated to whole pixels.
        width= 170.toPx.toInt()
        height = 255.toPx.toInt()

        // Any value other than 1, 2 or 4 preselects the 8x button; for example, 3 selects 8x.
        binding.multiple.check(
            when (currentMultiple) {
                1 -> R.id.normal
                2 -> R.id.multiple2
                4 -> R.id.multiple4
                else -> R.id.multiple8
            }
        )
    }

    /**
     * This listener is attached after init has made its preselection, so that preselection does
     * not trigger it. Calling this again replaces the previous listener.
     */
    fun setOnMultipleChange(listener: (multiple: Int) -> Unit) {
        binding.multiple.setOnCheckedChangeListener { _, checkedId ->
            val multiple = when (checkedId) {
                R.id.normal -> 1
                R.id.multiple2 -> 2
                R.id.multiple4 -> 4
                R.id.multiple8 -> 8
                else -> 1
            }
            listener(multiple)
        }
    }
}

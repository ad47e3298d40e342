/*
 * Draws a four-arm joystick indicator from a view binding. direction() marks each arm, and it
 * highlights the outer ring when any arm is selected.
 */
package com.ixteto.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixteto.ui.R
import com.ixteto.ui.databinding.ViewSimpleJoystickBinding

class SimpleJoystickView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val binding: ViewSimpleJoystickBinding

    init {
        binding = ViewSimpleJoystickBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * All flags default to false, so calling direction() with no arguments clears every arm and
     * the ring. Each call sets all four arms, so arms left out are deselected.
     */
    fun direction(left: Boolean = false, top: Boolean = false, right: Boolean = false, bottom: Boolean = false) {
        select(binding.left, left)
        select(binding.top, top)
        select(binding.right, right)
        select(binding.bottom, bottom)
        // The ring is highlighted whenever at least one flag is true, including when several arms
        // are selected together.
        binding.outerRing.setImageResource(if (left || top || right || bottom) R.drawable.bg_joystick_outer_ring_select else R.drawable.bg_joystick_outer_ring)
    }

    /**
     * All four arms share the same pair of drawables and differ only by the view they are applied
     * to.
     */
    private fun select(iv: ImageView, isSelect: Boolean) {
        iv.setImageResource(if (isSelect) R.drawable.bg_joystick_top_select else R.drawable.bg_joystick_top)
    }

}

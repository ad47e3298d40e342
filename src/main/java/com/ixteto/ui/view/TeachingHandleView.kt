/*
 * Shows a joystick teaching diagram made of a base image, a joystick image, four direction arrows
 * and a tip label. Construction inflates the layout, looks up the child views and calls
 * defaultStatus, which hides the joystick, the arrows and the tip. Each joystick* call rotates the
 * joystick toward one direction, picks its images from isSelect, shows only the matching arrow and
 * sets the tip text, overwriting whatever the previous call left.
 */
package com.ixteto.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.ixteto.ui.R

class TeachingHandleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0

) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val ivLeft: ImageView
    private val ivTop: ImageView
    private val ivRight: ImageView
    private val ivBottom: ImageView

    private val ivBase: ImageView
    private val ivJoy: ImageView

    private val tvTips: TextView

    /**
     * The joystick methods index this list as 0 left, 1 top, 2 right and 3 bottom, so the add
     * order in init must stay the same.
     */
    private val arrows: MutableList<ImageView> = mutableListOf()

    init {
        LayoutInflater.from(context).inflate(R.layout.view_teaching_handle, this, true)

        // Because of the !!, construction throws if the inflated layout lacks any of these ids.
        ivBase = findViewById<ImageView>(R.id.iv_base)!!
        ivJoy = findViewById<ImageView>(R.id.iv_joystick)!!

        ivTop = findViewById<ImageView>(R.id.iv_top)!!
        ivBottom = findViewById<ImageView>(R.id.iv_bottom)!!
        ivLeft = findViewById<ImageView>(R.id.iv_left)!!
        ivRight = findViewById<ImageView>(R.id.iv_right)!!

        tvTips = findViewById<TextView>(R.id.tv_tips)!!

        arrows.add(ivLeft)
        arrows.add(ivTop)
        arrows.add(ivRight)
        arrows.add(ivBottom)

        // This call must come after arrows is filled; before that, hideAll would find an empty
        // list and leave the arrows as the layout set them.
        defaultStatus()
    }

    fun defaultStatus() {
        ivJoy.visibility = View.GONE
        ivBase.setImageResource(R.mipmap.icon_handle_base)
        hideAll()
        // INVISIBLE keeps the label's space reserved, unlike the joystick, which is GONE.
        tvTips.visibility = View.INVISIBLE
    }

    fun joystickTop(isSelect: Boolean, tips: String) {
        ivJoy.visibility = View.VISIBLE
        // View rotation is in clockwise degrees, so 0 points the joystick up; the sibling methods
        // use 270 for left, 90 for right and 180 for bottom.
        ivJoy.rotation = 0f
        ivJoy.setImageResource(if (isSelect) R.mipmap.icon_handle_joystick_select else R.mipmap.icon_handle_joystick)
        ivBase.setImageResource(if (isSelect) R.mipmap.icon_handle_default else R.mipmap.icon_handle_select)
        // Clearing every arrow first leaves exactly one arrow visible after the call.
        hideAll()
        arrows[1].visibility = View.VISIBLE

        tvTips.visibility = View.VISIBLE
        tvTips.text = tips
    }

    fun joystickLeft(isSelect: Boolean, tips: String) {
        ivJoy.visibility = View.VISIBLE
        ivJoy.rotation = 270f
        ivJoy.setImageResource(if (isSelect) R.mipmap.icon_handle_joystick_select else R.mipmap.icon_handle_joystick)
        ivBase.setImageResource(if (isSelect) R.mipmap.icon_handle_default else R.mipmap.icon_handle_select)
        hideAll()
        arrows[0].visibility = View.VISIBLE

        tvTips.visibility = View.VISIBLE
        tvTips.text = tips
    }

    fun joystickRight(isSelect: Boolean, tips: String) {
        ivJoy.visibility = View.VISIBLE
        ivJoy.rotation = 90f
        ivJoy.setImageResource(if (isSelect) R.mipmap.icon_handle_joystick_select else R.mipmap.icon_handle_joystick)
        ivBase.setImageResource(if (isSelect) R.mipmap.icon_handle_default else R.mipmap.icon_handle_select)
        hideAll()
        arrows[2].visibility = View.VISIBLE

        tvTips.visibility = View.VISIBLE
        tvTips.text = tips
    }

    fun joystickBottom(isSelect: Boolean, tips: String) {
        ivJoy.visibility = View.VISIBLE
        ivJoy.rotation = 180f
        ivJoy.setImageResource(if (isSelect) R.mipmap.icon_handle_joystick_select else R.mipmap.icon_handle_joystick)
        ivBase.setImageResource(if (isSelect) R.mipmap.icon_handle_default else R.mipmap.icon_handle_select)
        hideAll()
        arrows[3].visibility = View.VISIBLE

        tvTips.visibility = View.VISIBLE
        tvTips.text = tips
    }

    /**
     * Arrows use INVISIBLE rather than GONE, so they keep their place and size while hidden.
     */
    private fun hideAll() {
        arrows.forEach {
            it.visibility = View.INVISIBLE
        }
    }
}

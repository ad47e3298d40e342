/*
 * Provides a two-arrow compound view for east and west, built the same way as the eight-arrow
 * handle view. approved() routes a direction to one arrow's enable() extension. resetAll() runs
 * reset() on both arrows, and isEnableAll() reads their tags as pass flags.
 */
package com.ixteto.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixteto.ui.R

class RemoteWheelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val mWestArrow: ImageView
    private val mEastArrow: ImageView

    private val mArrowList: ArrayList<ImageView> = ArrayList()

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_remote_wheel, this, true)
        mWestArrow = findViewById<ImageView>(R.id.west)!!
        mEastArrow = findViewById<ImageView>(R.id.east)!!

        // The list is ordered east then west, unlike the field order; iteration in resetAll() and
        // isEnableAll() follows the list.
        mArrowList.addAll(arrayListOf(mEastArrow, mWestArrow))
    }

    /**
     * Only DIR_EAST and DIR_WEST have an effect; every other value is ignored.
     */
    fun approved(dir: DirectionEnum) {
        when (dir) {
            DirectionEnum.DIR_EAST -> mEastArrow.enable()
            DirectionEnum.DIR_WEST -> mWestArrow.enable()
            else -> {}
        }
    }

    fun resetAll() {
        mArrowList.forEach { it.reset() }
    }

    /**
     * The check is false if either arrow's tag is false, and true when tags are true or null. A
     * non-Boolean tag throws at the cast.
     */
    fun isEnableAll(): Boolean {
        mArrowList.forEach {
            val isOk = it.tag as Boolean?
            if (null != isOk && !isOk) {
                return false
            }
        }
        return true
    }

}

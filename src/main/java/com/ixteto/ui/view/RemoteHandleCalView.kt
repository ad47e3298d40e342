/*
 * Provides a compound view with eight directional arrows, one for each compass point, loaded from
 * a layout. The controller calls approved() to pass a DirectionEnum value to the matching arrow's
 * enable() extension. It calls resetAll() to run reset() on every arrow, and isEnableAll() to read
 * each arrow's tag as a pass flag. The init block must fill all eight fields before mArrowList is
 * built, because the list holds those same ImageView references.
 */
package com.ixteto.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixteto.ui.R

class RemoteHandleCalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Each arrow is bound once in init and never replaced, so approved() and mArrowList always act
     * on the same views.
     */
    private val mEastArrow: ImageView
    private val mSouthEastArrow: ImageView
    private val mSouthArrow: ImageView
    private val mSouthWestArrow: ImageView
    private val mWestArrow: ImageView
    private val mNorthWestArrow: ImageView
    private val mNorthArrow: ImageView
    private val mNorthEastArrow: ImageView

    /**
     * Holds the arrows in clockwise order starting from east; resetAll() and isEnableAll() use
     * this order when they iterate.
     */
    private val mArrowList: ArrayList<ImageView> = ArrayList()

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_remote_handle, this, true)
        // The !! throws a NullPointerException during construction if the inflated layout has no
        // ImageView with this id.
        mEastArrow = findViewById<ImageView>(R.id.east)!!
        mSouthEastArrow = findViewById<ImageView>(R.id.south_east)!!
        mSouthArrow = findViewById<ImageView>(R.id.south)!!
        mSouthWestArrow = findViewById<ImageView>(R.id.south_west)!!
        mWestArrow = findViewById<ImageView>(R.id.west)!!
        mNorthWestArrow = findViewById<ImageView>(R.id.north_west)!!
        mNorthArrow = findViewById<ImageView>(R.id.north)!!
        mNorthEastArrow = findViewById<ImageView>(R.id.north_east)!!

        mArrowList.addAll(arrayListOf(mEastArrow, mSouthEastArrow, mSouthArrow, mSouthWestArrow, mWestArrow, mNorthWestArrow, mNorthArrow, mNorthEastArrow))
    }

    /**
     * Any enum value not listed here goes to the empty else branch and changes no arrow.
     */
    fun approved(dir: DirectionEnum) {
        when (dir) {
            DirectionEnum.DIR_EAST -> mEastArrow.enable()
            DirectionEnum.DIR_SOUTH_EAST -> mSouthEastArrow.enable()
            DirectionEnum.DIR_SOUTH -> mSouthArrow.enable()
            DirectionEnum.DIR_SOUTH_WEST -> mSouthWestArrow.enable()
            DirectionEnum.DIR_WEST -> mWestArrow.enable()
            DirectionEnum.DIR_NORTH_WEST -> mNorthWestArrow.enable()
            DirectionEnum.DIR_NORTH -> mNorthArrow.enable()
            DirectionEnum.DIR_NORTH_EAST -> mNorthEastArrow.enable()
            else -> {}
        }
    }

    fun resetAll() {
        mArrowList.forEach { it.reset() }
    }

    /**
     * Returns false only when some arrow's tag is exactly false, and stops at the first one it
     * finds. A null tag counts as passing, so arrows with no tag yet do not fail the check. A tag
     * that is not a Boolean makes the cast throw ClassCastException.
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

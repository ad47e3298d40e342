package com.ixteto.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixteto.ui.R

/**
 * Eight arrows, one per compass direction. Each approved direction is passed to enable, and
 * resetAll passes every arrow to reset.
 */
class RemoteHandleCalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val mEastArrow: ImageView
    private val mSouthEastArrow: ImageView
    private val mSouthArrow: ImageView
    private val mSouthWestArrow: ImageView
    private val mWestArrow: ImageView
    private val mNorthWestArrow: ImageView
    private val mNorthArrow: ImageView
    private val mNorthEastArrow: ImageView

    private val mArrowList: ArrayList<ImageView> = ArrayList()

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_remote_handle, this, true)
        mEastArrow = findViewById(R.id.east)
        mSouthEastArrow = findViewById(R.id.south_east)
        mSouthArrow = findViewById(R.id.south)
        mSouthWestArrow = findViewById(R.id.south_west)
        mWestArrow = findViewById(R.id.west)
        mNorthWestArrow = findViewById(R.id.north_west)
        mNorthArrow = findViewById(R.id.north)
        mNorthEastArrow = findViewById(R.id.north_east)

        // Listed clockwise from east. resetAll and isEnableAll walk every arrow in this list.
        mArrowList.addAll(arrayListOf(mEastArrow, mSouthEastArrow, mSouthArrow, mSouthWestArrow, mWestArrow, mNorthWestArrow, mNorthArrow, mNorthEastArrow))
    }

    /**
     * Direction values without an arrow here fall to the empty branch and leave every arrow
     * unchanged.
     */
    fun approved(dir: DirectionEnum) {
        when (dir) {
            DirectionEnum.DIR_EAST -> enable(mEastArrow)
            DirectionEnum.DIR_SOUTH_EAST -> enable(mSouthEastArrow)
            DirectionEnum.DIR_SOUTH -> enable(mSouthArrow)
            DirectionEnum.DIR_SOUTH_WEST -> enable(mSouthWestArrow)
            DirectionEnum.DIR_WEST -> enable(mWestArrow)
            DirectionEnum.DIR_NORTH_WEST -> enable(mNorthWestArrow)
            DirectionEnum.DIR_NORTH -> enable(mNorthArrow)
            DirectionEnum.DIR_NORTH_EAST -> enable(mNorthEastArrow)
            else -> {}
        }
    }

    fun resetAll() {
        mArrowList.forEach { reset(it) }
    }

    fun isEnableAll(): Boolean {
        mArrowList.forEach {
            // A null tag counts as passed, so only an arrow tagged false fails the check. A tag of
            // any other type throws ClassCastException here.
            val isOk = it.tag as Boolean?
            if (null != isOk && !isOk) {
                return false
            }
        }
        return true
    }

}

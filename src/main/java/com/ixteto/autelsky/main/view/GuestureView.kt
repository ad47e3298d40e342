package com.ixteto.autelsky.main.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.FrameLayout
import com.ixteto.drone.sdk.expose.module.camera.data.EvEnum

/**
 * The touch layer over the live video. A tap inside the video bounds sets the focus and metering
 * point and shows the focus ring there; a long press on the ring locks or unlocks AE; a vertical
 * drag that starts on the ring changes the exposure, elsewhere it tilts the gimbal; a pinch zooms;
 * a double tap switches full screen.
 */
class GuestureView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface OpListener {
        fun fullScreenSwitch(full: Boolean)
        fun changeGimbal(distance: Float)
        fun setFocusPoint(x: Float, y: Float)
        fun currentEv(): Float
        fun setLockFocus(focused: Boolean)
        fun changeExposure(value: Float)
        fun onScale(scale: Float)
    }

    private var mListener: OpListener? = null
    private var mFixedFocusEnable = false
    private var mGimbalEnable = false
    private var mFull = false
    private var mLocked = false
    private var mFocusPoint: Pair<Float, Float>? = null
    private var mDragExposure = false
    private var mExposure = 0f
    private val mBound = Rect()
    private val mExpend = RectF()
    private val density = resources.displayMetrics.density
    private val mRingRadius = 36 * density
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
    }

    private val mDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            mDragExposure = mFixedFocusEnable && onRing(e.x, e.y)
            mExposure = mListener?.currentEv() ?: 0f
            return true
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            if (!mFixedFocusEnable || !inBound(e.x, e.y)) return false
            checkAndUnLock()
            mFocusPoint = Pair(e.x, e.y)
            invalidate()
            mListener?.setFocusPoint(e.x, e.y)
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            mFull = !mFull
            mListener?.fullScreenSwitch(mFull)
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            if (mFixedFocusEnable && onRing(e.x, e.y)) {
                switchLock()
            }
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (mDragExposure) {
                // A drag of the ring height moves one EV; up is brighter.
                mExposure = (mExposure + distanceY / (2 * mRingRadius)).coerceIn(-3f, 3f)
                // The camera takes the EV steps only: the nearest one is sent.
                mListener?.changeExposure(EvEnum.values().minByOrNull { Math.abs(it.value - mExposure) }!!.value)
                return true
            }
            if (mGimbalEnable && Math.abs(distanceY) > Math.abs(distanceX)) {
                mListener?.changeGimbal(distanceY)
                return true
            }
            return false
        }
    })

    private val mScaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            mListener?.onScale(detector.scaleFactor)
            return true
        }
    })

    init {
        setWillNotDraw(false)
    }

    fun setOpListener(listener: OpListener) {
        mListener = listener
    }

    fun enableFixedFocus(enable: Boolean) {
        mFixedFocusEnable = enable
        if (!enable) {
            removeFixedFocusView()
        }
    }

    fun enableGimbal(enable: Boolean) {
        mGimbalEnable = enable
    }

    /**
     * Releases the AE lock if it is on.
     */
    fun checkAndUnLock() {
        if (mLocked) {
            switchLock()
        }
    }

    fun switchLock() {
        mLocked = !mLocked
        mListener?.setLockFocus(mLocked)
        invalidate()
    }

    fun removeFixedFocusView() {
        mFocusPoint = null
        invalidate()
    }

    /**
     * The video's area in this view; taps outside it set no focus point.
     */
    fun setValidateBound(l: Int, t: Int, r: Int, b: Int) {
        mBound.set(l, t, r, b)
    }

    /**
     * Strips along the bound's edges (menus over the video) that take no focus taps.
     */
    fun setBoundExpend(l: Float, t: Float, r: Float, b: Float) {
        mExpend.set(l, t, r, b)
    }

    private fun inBound(x: Float, y: Float): Boolean {
        if (mBound.isEmpty) return true
        return x >= mBound.left + mExpend.left && x <= mBound.right - mExpend.right &&
                y >= mBound.top + mExpend.top && y <= mBound.bottom - mExpend.bottom
    }

    private fun onRing(x: Float, y: Float): Boolean {
        val p = mFocusPoint ?: return false
        return Math.hypot((x - p.first).toDouble(), (y - p.second).toDouble()) <= 2 * mRingRadius
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        mScaleDetector.onTouchEvent(event)
        mDetector.onTouchEvent(event)
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val p = mFocusPoint ?: return
        mPaint.color = if (mLocked) Color.rgb(0xff, 0xda, 0x00) else Color.WHITE
        canvas.drawCircle(p.first, p.second, mRingRadius, mPaint)
    }
}

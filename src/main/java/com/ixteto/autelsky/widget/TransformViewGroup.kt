package com.ixteto.autelsky.widget

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ixteto.autelsky.R
import com.ixteto.autelsky.costomview.IxtetoContainerView

/**
 * Holds the video and the map containers of the flight screen. One of them fills the screen; the
 * map otherwise shows as a small window (MINI) or as its icon (LOGO). A tap on the small one steps
 * it up (icon -> mini map -> full map), a tap on the small video brings the video back; the
 * listener hears "map" or "video" when the full-screen view changes.
 */
class TransformViewGroup @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), DefaultLifecycleObserver {

    enum class MapType { FULL, MINI, LOGO }

    interface OnViewChangeListener {
        fun onViewChange(type: String)
    }

    private var mListener: OnViewChangeListener? = null
    private var mActivity: Activity? = null
    private var mMapType = MapType.LOGO
    private var mOrientation = Configuration.ORIENTATION_LANDSCAPE
    private var mFullView = false
    private var mFindPlane = false
    private val mHitRect = Rect()
    private val mTapDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean = true
    })

    private val videoView: IxtetoContainerView? get() = findViewById(R.id.video_container_layout)
    private val mapView: IxtetoContainerView? get() = findViewById(R.id.map_container_layout)

    fun initChange() {
        applyType(MapType.LOGO)
    }

    fun setOnViewChangeListener(listener: OnViewChangeListener) {
        mListener = listener
    }

    fun bindActivity(activity: Activity) {
        mActivity = activity
    }

    fun getMapType(): MapType = mMapType

    fun toFindPlane() {
        mFindPlane = true
        changeTo(MapType.FULL)
    }

    /**
     * Leaves find-plane mode: its full map goes back to the mini map. A full map the pilot chose
     * stays, so a view swap that leaves the mode first still swaps.
     */
    fun reset() {
        if (mFindPlane && mMapType == MapType.FULL) {
            changeTo(MapType.MINI)
        }
        mFindPlane = false
    }

    /**
     * Swaps the full-screen view between video and map.
     */
    fun changeViewType() {
        changeTo(if (mMapType == MapType.FULL) MapType.MINI else MapType.FULL)
    }

    /**
     * In full-screen video the small window takes no taps.
     */
    fun onSwitchFullView(full: Boolean) {
        mFullView = full
    }

    fun setOrientation(orientation: Int) {
        mOrientation = orientation
        applyType(mMapType)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        mListener = null
        mActivity = null
    }

    private fun changeTo(type: MapType) {
        val wasFull = mMapType == MapType.FULL
        applyType(type)
        if (wasFull != (type == MapType.FULL)) {
            mListener?.onViewChange(if (type == MapType.FULL) "map" else "video")
        }
    }

    private fun applyType(type: MapType) {
        mMapType = type
        val video = videoView ?: return
        val map = mapView ?: return
        val full = if (type == MapType.FULL) map else video
        val small = if (type == MapType.FULL) video else map
        full.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        val density = resources.displayMetrics.density
        val landscape = mOrientation == Configuration.ORIENTATION_LANDSCAPE
        small.layoutParams = LayoutParams((160 * density).toInt(), (90 * density).toInt()).apply {
            gravity = if (landscape) Gravity.START or Gravity.BOTTOM else Gravity.START or Gravity.CENTER_VERTICAL
            val margin = (10 * density).toInt()
            setMargins(margin, margin, margin, margin)
        }
        small.bringToFront()
        when (type) {
            MapType.LOGO -> map.showMapIcon()
            MapType.MINI -> map.showMiniMap()
            MapType.FULL -> {}
        }
    }

    private fun hitsSmall(ev: MotionEvent): Boolean {
        val small = (if (mMapType == MapType.FULL) videoView else mapView) ?: return false
        small.getHitRect(mHitRect)
        return small.visibility == View.VISIBLE && mHitRect.contains(ev.x.toInt(), ev.y.toInt())
    }

    private fun tapOnSmall(ev: MotionEvent): Boolean {
        if (!mTapDetector.onTouchEvent(ev) || ev.actionMasked != MotionEvent.ACTION_UP || mFullView || !hitsSmall(ev)) {
            return false
        }
        changeTo(
            when (mMapType) {
                MapType.LOGO -> MapType.MINI
                MapType.MINI -> MapType.FULL
                MapType.FULL -> MapType.MINI
            }
        )
        return true
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return tapOnSmall(ev) || super.onInterceptTouchEvent(ev)
    }

    /**
     * A small window whose views take no touches (the video under the full map) gets its taps here.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked != MotionEvent.ACTION_DOWN) {
            tapOnSmall(ev)
            return true
        }
        return hitsSmall(ev)
    }
}

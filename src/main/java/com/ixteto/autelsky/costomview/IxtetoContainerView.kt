/*
 * Relative layout that clips its drawing to a rounded rectangle. Once switched to map mode, it
 * moves between three steps tracked in mMapViewStep: 0 shows only a square zoom icon, 1 a mini
 * map, and 2 a full map. showMapIcon saves the container's size before shrinking it to the icon,
 * and the mini and full steps give that size back. In the mini step the container takes every
 * gesture and forwards only those that start on the zoom icon. Callers learn of the icon step
 * through onMapChange.
 */
package com.ixteto.autelsky.costomview

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.ixteto.autelsky.R
import com.ixteto.autelsky.base.ScheduleView
import com.ixteto.map.ixtetoMap.mapView.AttitudeIndicator
import com.ixteto.map.ixtetoMap.mapView.VideoMapDispatchListener
import com.ixteto.utils.toPx

class IxtetoContainerView: RelativeLayout,ScheduleView, View.OnClickListener {
    private val TAG = "IxtetoContainerView"

    var listener: VideoMapDispatchListener? = null

    private var indicator: AttitudeIndicator? = null
    private val path = Path()
    private var width: Float = 0.toFloat()
    private var height: Float = 0.toFloat()
    /**
     * Corner radius from the radius attribute, 0 when unset.
     */
    var radius: Float = 0.toFloat()
    private var mMainChild: View? = null
    private var postureLayout: RelativeLayout? = null
    private var zoomIcon: ImageView? = null
    private var curType = IxtetoContainerView.ViewType.VIDEO
    private var mTargetChild: View? = null
    private val mTempRect = Rect()
    private var mDisableTouchable = true
    /**
     * 0 icon, 1 mini map, 2 full map; set only by the three show methods.
     */
    private var mMapViewStep: Int = 0
    private val iconSize = 48.toPx.toInt()
    /**
     * Skipped if the container is already icon-sized, so a second showMapIcon doesn't overwrite it
     * with the icon's size.
     */
    private var mSizeBeforeIcon: Pair<Int, Int>? = null
    private var mOrientation: Int = 0
    var onMapChange: ((Int) -> Unit)? = null

    constructor(context: Context, attributes: AttributeSet?) : super(context, attributes) {
        path.fillType = Path.FillType.EVEN_ODD
        // Setting a background also lets the view group draw itself, so onDraw runs.
        val background = ColorDrawable(context.getColor(R.color.transparent))
        setBackground(background)
        val array = context.obtainStyledAttributes(attributes, R.styleable.IxtetoContainer)
        radius = array.getDimension(R.styleable.IxtetoContainer_radius, radius)
        array.recycle()
        mMainChild = getChildAt(0)
        setOnClickListener(this)
        postureLayout = RelativeLayout(context)
        postureLayout!!.setOnClickListener(this)
        postureLayout!!.visibility = View.GONE
    }

    /**
     * Unlike changeShowMode, the step changes whatever the type; touch handling is set afterwards.
     */
    fun setIsFull(isFull: Boolean) {
        if (isFull) {
            showMaxMap()
        } else {
            showMiniMap()
        }
        mDisableTouchable = isFull
    }

    /**
     * Map mode adds a new zoom icon at the bottom start corner, passes through the mini step and
     * ends at the icon step with touch enabled. Video mode only records the type.
     */
    fun changeType(type: IxtetoContainerView.ViewType) {
        curType = type
        if (type == IxtetoContainerView.ViewType.MAP) {
            zoomIcon = ImageView(context)
            zoomIcon!!.scaleType = ImageView.ScaleType.CENTER_CROP
            zoomIcon!!.background = ContextCompat.getDrawable(zoomIcon!!.context, R.mipmap.icon_map_68)
            zoomIcon!!.setOnClickListener(this)
            zoomIcon!!.id = R.mipmap.icon_map_68
            var params = LayoutParams(iconSize, iconSize)
            params.addRule(ALIGN_PARENT_START, RelativeLayout.TRUE)
            params.addRule(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
            addView(zoomIcon, params)
            mDisableTouchable = false
            showMiniMap()
            showMapIcon()

        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Stores the sizes given by the parent's specs, which the clip path in onDraw uses as its
        // bounds.
        width = MeasureSpec.getSize(widthMeasureSpec).toFloat()
        height = MeasureSpec.getSize(heightMeasureSpec).toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        path.reset()
        path.addRoundRect(0f,
            0f,
            width,
            height,
            radius,
            radius,
            Path.Direction.CW)

        canvas?.let {
            it.clipPath(path)
            super.onDraw(canvas)
            canvas.restoreToCount(canvas.saveCount)
        }

    }

    private fun dispatchToIcon(event: MotionEvent): View? {
        if (curType == IxtetoContainerView.ViewType.MAP && mMapViewStep == 1) {
            // Coordinates are in this container's space, matching getHitRect, which reports the
            // child's bounds in its parent.
            val x = event.x.toInt()
            val y = event.y.toInt()

            zoomIcon?.let {
                it.getHitRect(mTempRect)
                if (mTempRect.contains(x, y)) {
                    return it
                }
            }

        }
        return null
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Default interception applies only when touch is disabled and not in the mini step;
        // otherwise every gesture comes to onTouchEvent. Example: the full map from
        // setIsFull(true) leaves gestures to the map children.
        return if (mDisableTouchable && !(curType == IxtetoContainerView.ViewType.MAP && mMapViewStep == 1)) {

            super.onInterceptTouchEvent(ev)
        } else {
            true
        }

    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (mDisableTouchable) {
            return false
        }

        val action = event.actionMasked

        // The target is chosen only on ACTION_DOWN, so a gesture stays with the icon from start to
        // end.
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            mTargetChild = dispatchToIcon(event)
        }
        mTargetChild?.let {

            // The ending event is still forwarded below; only the stored target is cleared.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mTargetChild = null
            }
            // Moves the event into the icon's coordinates: with no scroll, an icon at left 0, top
            // 300 turns a touch at (20, 330) into (20, 30).
            event.offsetLocation((scrollX - it.left).toFloat(), (scrollY - it.top).toFloat())
            return it.dispatchTouchEvent(event)
        }

        // Touches not on the icon reach the default handling, which delivers taps to onClick.
        return super.onTouchEvent(event)
    }

    private fun changeOrientationLayoutParams() {
        layoutParams = (layoutParams as FrameLayout.LayoutParams).apply {
            gravity = if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                Gravity.START or Gravity.BOTTOM
            } else {
                Gravity.START or Gravity.CENTER_VERTICAL
            }
        }
    }

    private fun changeLayoutParams(width: Int, height: Int) {
        layoutParams?.also {
            it.width = width
            it.height = height
            // Reassigning the params makes the view request a new layout.
            layoutParams = it
        }

    }

    fun showMapIcon() {
        mMapViewStep = 0
        // Every child, the zoom icon included, is hidden before the icon alone is shown again.
        val childCount = childCount
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.visibility = View.GONE
        }

        // The size it had is kept, so that leaving the icon can give it back.
        layoutParams?.takeIf { it.width != iconSize || it.height != iconSize }?.also {
            mSizeBeforeIcon = it.width to it.height
        }
        changeLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        zoomIcon?.let {
            it.visibility = View.VISIBLE
        }
        zoomIcon?.let {
            it.setImageResource(R.mipmap.icon_map_68)
        }

        // Example: a 600 by 400 container is saved as that pair and shrunk to iconSize on each
        // side.
        changeLayoutParams(iconSize, iconSize)
        onMapChange?.also {
            it(mMapViewStep)
        }
    }

    fun showMiniMap() {
        mMapViewStep = 1
        val childCount = childCount
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // RelativeLayout children are hidden and all others shown, so the icon, being an
            // ImageView, is shown here and hidden again below.
            if (child is RelativeLayout) {
                child.visibility = View.GONE
            } else {
                child.visibility = View.VISIBLE
            }
        }
        findViewById<View?>(R.id.touch_container)?.also {
            it.visibility = GONE
        }


        zoomIcon?.also {
            it.visibility = View.GONE
        }

        restoreSizeBeforeIcon()
    }

    private fun showMaxMap() {
        mMapViewStep = 2
        zoomIcon?.also {
            it.visibility = View.GONE
        }
        // The map's children may still be hidden by the icon step.
        showMapView()
        restoreSizeBeforeIcon()
    }

    /** Gives back the size that showMapIcon replaced, while the container still has the icon's size. */
    private fun restoreSizeBeforeIcon() {
        val params = layoutParams ?: return
        if (params.width == iconSize && params.height == iconSize) {
            mSizeBeforeIcon?.also { changeLayoutParams(it.first, it.second) }
        }
    }

    private fun changeStep() {
        if (curType == IxtetoContainerView.ViewType.VIDEO) {
            listener?.gotoVideo()

        } else {
            when (mMapViewStep) {
                0 -> showMiniMap()
                1 -> showMaxMap()
                3 -> showMiniMap()
                else -> showMaxMap()
            }
        }

    }

    override fun onClick(v: View?) {


    }

    override fun onScheduled() {

    }

    fun changeShowMode(full: Boolean) {
        // Touch handling is updated for either type, while the step changes only in map mode.
        mDisableTouchable = full
        if (curType == IxtetoContainerView.ViewType.MAP) {
            if (full) {
                showMaxMap()
                // touch_container is shown only for the full map; showMiniMap hides it.
                findViewById<View?>(R.id.touch_container)?.also {
                    it.visibility = VISIBLE
                }
                showMapView()
            } else {
                showMiniMap()
            }
        }
    }

    private fun showMapView() {
        val childCount = childCount
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is RelativeLayout) {
                child.visibility = View.GONE
            } else {
                child.visibility = View.VISIBLE
            }
        }
        zoomIcon?.also {
            it.visibility = View.GONE
        }

    }

    enum class ViewType {
        MAP, VIDEO
    }
}

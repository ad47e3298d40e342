/*
 * A vertical LinearLayout control that shows a strip of zoom-step labels between an optional
 * camera action view and a focus-mode image, highlights one label and reports taps to a listener.
 * setItems rebuilds every child and must run before setFocusMode, updateAFVisibility or
 * setSelection, since those reach views it creates. Selection lives in mSelectIndex, with mItems
 * and mItemViews kept index-aligned so changeChild can restyle one label by position. Focus mode
 * lives in isMF, which the image's click handler flips before pushing it to the listener.
 */
package com.ixteto.autelsky.costomview

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixteto.autelsky.R
import com.ixteto.autelsky.widget.CameraActionView
import com.ixteto.drone.sdk.expose.module.camera.data.ZoomValueEnum
import com.ixteto.utils.setMargin
import com.ixteto.utils.toPx

class QuickFocusView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs),
    View.OnClickListener {


    /**
     * Holds the plain desc of each zoom value, at the same index as its view in mItemViews and
     * equal to that view's id.
     */
    private val mItems = arrayListOf<String>()
    private val mItemViews = mutableListOf<View>()

    /**
     * -1 means nothing is selected; changeChild ignores out-of-range indexes, so the first
     * selection only restyles the new label.
     */
    private var mSelectIndex = -1
    private var mListener: OnFocusChangeListener? = null
    private val mSelectedColor: Int
    private var cameraAngle: CameraActionView? = null
    private var imfView: View? = null
    /**
     * True means manual focus; setItems resets it to true.
     */
    private var isMF = true
    /**
     * Looked up on each use, so it is the focus image of the last setItems; call this only after
     * setItems has added it.
     */
    private val focusModeView  : ImageView get() = findViewById<ImageView>(R.id.af_mf_img)!!
    private var focusLayout: LinearLayout? = null

    init {
        mSelectedColor = resources.getColor(R.color.color_ffda00, context!!.theme)
        orientation = VERTICAL

    }


    fun setListener(listener: OnFocusChangeListener) {
        this.mListener = listener
    }

    interface OnFocusChangeListener {
        fun onItemSelected(value: String, position: Int)

        fun onFocusModeChange(isMf: Boolean)
    }

    /**
     * Clears all children, then adds a 40dp camera view when asked, the label strip and the focus
     * image, in that order. Each label gets its position as id and its desc as tag, which
     * changeChild and recovery read back to restore plain text.
     */
    fun setItems(items: ArrayList<ZoomValueEnum>, isShowCameraAngle: Boolean) {
        removeAllViews()

        if (isShowCameraAngle) {
            val layoutParams = LayoutParams(40.toPx.toInt(), 40.toPx.toInt())
            cameraAngle = CameraActionView(context).apply {
                layoutParams.gravity = Gravity.CENTER
                this@QuickFocusView.addView(this, layoutParams)
            }
        }

        val inflater = LayoutInflater.from(context)
        focusLayout = LinearLayout(context).apply {
            orientation = if (isLandscape()) VERTICAL else HORIZONTAL
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            setBackgroundResource(R.drawable.bg_quick_focus)
            gravity = Gravity.CENTER
        }
        mItems.clear()
        mItemViews.clear()
        for (i in 0 until items.size) {
            mItems.add(items[i].desc)
            val item = inflater.inflate(R.layout.item_wheel_view, this@QuickFocusView, false)
            item.id = i
            mItemViews.add(item)
            focusLayout?.addView(item)
            item.tag = items[i].desc
            (item as TextView).text = items[i].desc
            item.setOnClickListener(this@QuickFocusView)
        }
        addView(focusLayout)

        val afmfView = inflater.inflate(R.layout.item_af_mf_img, this, false)
        val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        lp.gravity = Gravity.CENTER
        addView(afmfView, lp)
        isMF = true
        // Toggles between manual and auto focus
        afmfView.setOnClickListener { view ->
            (view as ImageView).setImageResource(if (isMF) R.drawable.af else R.drawable.mf)
            isMF = !isMF
            mListener?.onFocusModeChange(isMF)
        }
        imfView=afmfView
        resetFocusOrientation()
    }



    /**
     * GONE also frees the space the image took.
     */
    fun updateAFVisibility(visible: Boolean){
        focusModeView.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * Safe to call at any time, since each view that setItems has not created yet is skipped by
     * its null check. Landscape stacks the labels vertically with 15dp below the camera view and
     * above the focus image, and portrait uses the horizontal counterparts.
     */
    fun resetFocusOrientation() {
         focusLayout?.let {
            it.orientation = if (isLandscape()) VERTICAL else HORIZONTAL
        }
         focusLayout?.let {
            val layoutParam = it.layoutParams as LayoutParams
            if (isLandscape()) {
                // This pads the outer view, not focusLayout, by 10 raw pixels.
                setPadding(0, 10, 0, 10)
            } else {
                setPadding(10, 0, 10, 0)
            }
            it.layoutParams = layoutParam
        }

        cameraAngle?.let {
            val layoutParam = it.layoutParams as LayoutParams
            val margin = 15.toPx.toInt()
            if (isLandscape()) {
                layoutParam.setMargin(bottom = margin)
            } else {
                layoutParam.setMargin(right = margin)
            }
            it.layoutParams = layoutParam
        }

        imfView?.let {
            val layoutParam = it.layoutParams as LayoutParams
            val margin = 15.toPx.toInt()
            if (isLandscape()) {
                layoutParam.setMargin(top = margin)
            } else {
                layoutParam.setMargin(left = margin)
            }
            it.layoutParams = layoutParam
        }
    }

    private fun isLandscape() =
        context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /**
     * Updates the state and image without notifying the listener.
     */
    fun setFocusMode(isMf: Boolean) {
        this.isMF = isMf
        focusModeView.setImageResource(if (isMF) R.drawable.mf else R.drawable.af)
    }

    /**
     * Passing zoomDesc forces a restyle even when idx is already selected, so a new value such as
     * "1.5" replaces the label text.
     */
    fun setSelection(zoomDesc: String, idx: Int) {
        recovery()
        setSelectIndex(idx, zoomDesc)
    }

    private fun setSelectIndex(index: Int, zoomDesc: String? = null) {
        // A non-null zoomDesc bypasses the unchanged-index shortcut so the text can change.
        if (mSelectIndex != index || (zoomDesc != null)) {
            changeChild(mSelectIndex, false, zoomDesc)
            changeChild(index, true, zoomDesc)
            mSelectIndex = index
            invalidate()
        }
    }

    /**
     * Only the item views that exist now get the listener; labels built by a later setItems do
     * not.
     */
    override fun setOnLongClickListener(onLongClickListener: OnLongClickListener?) {
        super.setOnLongClickListener(onLongClickListener)
        mItemViews.forEach {
            it.setOnLongClickListener(onLongClickListener)
        }
    }

    /**
     * Selected with zoomDesc "2.5" gives text "2.5x", the yellow color and scale 1.0, while
     * unselected gives the tag text, white and scale 0.714.
     */
    private fun changeChild(index: Int, selected: Boolean, zoomDesc: String? = null) {
        if (index in 0 until mItems.size) {
            val view = mItemViews[index] as TextView
            view.setTextColor(if (selected) mSelectedColor else Color.WHITE)
            var scale = 0.714f
            if (selected) {
                scale = 1.0f
                view.text = (zoomDesc ?: view.tag.toString()) + "x"
            } else {
                view.text = view.tag.toString()
            }
            view.scaleX = scale
            view.scaleY = scale
        }
    }

    /**
     * Restores label text from the tag without touching color or scale; setSelectIndex then
     * restyles the old and new labels.
     */
    private fun recovery() {
        for (i in 0 until mItemViews.size - 1) {
            val view = mItemViews[i] as TextView?
            view?.text = view?.tag.toString()
        }
    }

    override fun onClick(v: View?) {

        // Only the items with ids 0 to 2 react to clicks
        if (v?.id in 0..2) {
            // Selecting without zoomDesc makes the tapped label show its own tag plus "x".
            recovery()
            setSelectIndex(v!!.id)
            mListener?.onItemSelected(mItems[v.id], v.id)
        }
    }

    /**
     * Null until setItems has been called with isShowCameraAngle true.
     */
    val cameraActionView: CameraActionView?
        get() = cameraAngle
}

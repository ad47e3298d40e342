/*
 * Builds a scrollable column or row of radio buttons, one for each text label, each drawn with a
 * shared background under its own icon, and reports which index is chosen. setArrays places the
 * buttons in a RadioGroup between two weighted Space views. Each button's tag holds its index, so
 * setSelected and the checked-change listener both translate between view ids and indexes.
 * orientationChanged moves the group between a vertical ScrollView and a horizontal
 * HorizontalScrollView. open and close animate the group's cross-axis size between 0 and 76dp.
 */
package com.ixteto.autelsky.costomview.menu

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.Space
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import com.ixteto.autelsky.R
import com.ixteto.log.IxtetoLog
import com.ixteto.utils.ViewUtil

class CommonShootItem @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), ShootMenuItem {
    companion object {
        const val TAG = "CommonShootItem"
    }
    /**
     * context!! requires a non-null context even though the constructor accepts null. Both lazy
     * animators read this value when they are first used.
     */
    private var totalHeight: Int = ViewUtil.dpToPix(76f, context!!).toInt()
    private val pad : Int
    private var mTextsArray: Array<String>? = null
    //联动的伸缩动画
    private val valueAnimatorClose: ValueAnimator by lazy {
        ValueAnimator.ofInt(totalHeight, 0).setDuration(300).apply {
            addUpdateListener {
                animatorUpLayout(it.animatedValue as Int)
            }
        }
    }

    private val valueAnimatorOpen: ValueAnimator by lazy {
        ValueAnimator.ofInt(0, totalHeight).setDuration(300).apply {
            addUpdateListener {
                animatorUpLayout(it.animatedValue as Int)
            }
        }
    }

    /**
     * The animated value sets the width when the group is vertical and the height when it is
     * horizontal, which is the axis across the buttons. When open reaches totalHeight, the size
     * switches to WRAP_CONTENT so the open group fits its content instead of a fixed 76dp. When
     * close reaches 0, the group is fully collapsed.
     */
    private fun animatorUpLayout(vInt: Int) {
        val isVertical = radioGroup.orientation == RadioGroup.VERTICAL
        val width = if (vInt >= totalHeight) ViewGroup.LayoutParams.WRAP_CONTENT else vInt
        val layoutParams = radioGroup.layoutParams
        if (isVertical) {
            layoutParams.width = width
        } else {
            layoutParams.height = width
        }
        radioGroup.requestLayout()
    }

    /**
     * A value of -1 means nothing is checked. Only the checked-change listener writes this field,
     * so it updates while radioGroup.check runs inside setSelected.
     */
    private var mSelectedIdx = -1
    override fun getSelected(): Int = mSelectedIdx
    private var mListener: ShootMenuItem.OnItemSelectedListener? = null

    override fun setSelectedChangedListener(listener: ShootMenuItem.OnItemSelectedListener) {
        mListener = listener
    }

    override fun setSelected(idx: Int): String? {
        IxtetoLog.d(
            TAG,
            "mSelectedIdx $mSelectedIdx idx=$idx length=${mTextsArray?.size}"
        )
        var ret: String? = null
        // An index outside the texts returns null and changes nothing, and that includes every
        // index before setArrays is called. Passing the current index returns its text without
        // checking it again, so the listener is not notified.
        if (idx in 0 until (mTextsArray?.size ?: 0)) {
            if (mSelectedIdx != idx) {
                // The button is found by its tag because its id may have been replaced from ids.
                // If no button has that tag, idx itself is used as the id.
                radioGroup.check(radioGroup.findViewWithTag<View>(idx)?.id ?: idx)
            }
            ret = mTextsArray?.get(idx)
        }
        return ret
    }

    private var radioGroup: RadioGroup
    fun setArrays(icons: TypedArray, texts: Array<String>, ids: IntArray? = null) {
        mTextsArray = texts
        val inflater = LayoutInflater.from(context)
        // Buttons are built from last to first and each is inserted at child 1, right after the
        // leading Space, so they end up in ascending order. For three texts the children go
        // [S,2,S], then [S,1,2,S], then [S,0,1,2,S]. texts[count--] reads count before
        // decrementing it, so count + 1 is again the same index.
        var count = texts.size - 1
        for (i in texts.indices) {
            val item = buildItem(inflater, icons.getResourceId(count, 0), texts[count--], count + 1)
            // Index k takes ids[k] only when ids has more than k entries. Otherwise its id stays
            // k.
            if ((ids?.size ?: 0) > count + 1) item.id = ids?.get(count + 1) ?: item.id
            radioGroup.addView(item, 1)
        }
        // The caller must not use icons after this call. Calling setArrays again appends a second
        // set of buttons.
        icons.recycle()
    }

    init {
        pad = ViewUtil.dpToPix(42f, context).toInt()
        orientation = HORIZONTAL
        setPadding(0, pad, 0, pad)
        //初始为竖向
        val scroller = ScrollView(context)
        scroller.isFillViewport = true
        scroller.isVerticalScrollBarEnabled = false
        radioGroup = RadioGroup(getContext())
        radioGroup.also {
            it.gravity = Gravity.CENTER_HORIZONTAL
            it.orientation = RadioGroup.VERTICAL
        }
        scroller.addView(radioGroup, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        scroller.scrollBarSize = 0
        radioGroup.id = android.R.id.custom
        // These weighted Spaces flank the buttons, so the buttons are centred when the group is
        // larger than its content.
        radioGroup.addView(Space(context), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1f))
        radioGroup.addView(Space(context), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1f))

        // Each button's tag holds its index, which is looked up from checkedId to index mTextsArray. A
        // value of -1 means the check was cleared, and no listener is notified for it.
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            val checkedIdx = radioGroup.findViewById<View>(checkedId)?.tag as? Int ?: -1
            if (mSelectedIdx == checkedIdx) return@setOnCheckedChangeListener
            mSelectedIdx = checkedIdx
            if (checkedIdx != -1) mListener?.onItemSelected(checkedIdx, mTextsArray?.get(checkedIdx))
        }
        addView(scroller, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
    }

    private fun buildItem(inflater: LayoutInflater, icon: Int, text: String, idx: Int): View {
        // The button is inflated against radioGroup without being attached, and setArrays adds it
        // at the right position.
        val ret = inflater.inflate(R.layout.item_shoot_mode, radioGroup, false) as RadioButton

        ret.text = text
        ret.id = idx
        ret.tag = idx

        val bg = ResourcesCompat.getDrawable(resources, R.drawable.bg_shoot_menu_item, context.theme)
        val iconImg = ResourcesCompat.getDrawable(resources, icon, context.theme)
        // getStateDrawable needs API 29. On those versions the icon must be a StateListDrawable
        // whose states are BitmapDrawables, and centring each state keeps the icon centred over
        // the background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            (iconImg as StateListDrawable?)?.apply {
                for (idx in 0 until stateCount) {
                    (getStateDrawable(idx) as BitmapDrawable?)?.apply {
                        gravity = Gravity.CENTER
                    }
                }
            }
        }

        // The layer list draws the background first and the icon over it, and places the result
        // above the text.
        ret.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            LayerDrawable(arrayOf(bg, iconImg)),
            null,
            null
        )
        return ret
    }

    override fun show() {
        visibility = View.VISIBLE
        invalidate()
    }

    override fun hide() {
        visibility = View.GONE
        invalidate()
    }

    override fun setEnabled(enabled: Boolean) {
        if (enabled == isEnabled) return
        super.setEnabled(enabled)
    }

    /**
     * The view is shown before the animation starts so the expansion is visible. close only
     * shrinks the group and leaves it VISIBLE.
     */
    override fun open() {
        show()
        valueAnimatorOpen.start()
    }

    override fun close() {
        valueAnimatorClose.start()
    }

    /**
     * viewId is a button's id, which is either its index or the entry supplied in ids.
     */
    override fun hideSubItem(viewId: Int) {
        radioGroup.findViewById<View>(viewId)?.also {
            radioGroup.removeView(it)
        }
    }

    /**
     * The current scroller is swapped for a ScrollView in landscape or a HorizontalScrollView in
     * portrait, and the padding, layout params and radioGroup are carried over. The pad of this
     * layout then moves to the two ends of the scroll axis.
     */
    private fun changeScroller(landscape: Boolean) {
        (radioGroup.parent as ViewGroup?)?.also {
            val ret: FrameLayout = if(landscape) {
                ScrollView(context).apply { isFillViewport = true }
            } else {
                HorizontalScrollView(context).apply { isFillViewport = true }
            }
            ret.isVerticalScrollBarEnabled = false
            // radioGroup must be detached from the old scroller before ret.addView, because
            // Android rejects adding a child that already has a parent.
            it.removeAllViews()
            removeView(it)
            ret.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, it.paddingBottom)
            val layoutParams = it.layoutParams
            layoutParams.width = if (landscape) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = if (landscape) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
            ret.layoutParams = layoutParams
            ret.addView(radioGroup)
            addView(ret)
        }
        if (landscape) {
            setPadding(0, pad, 0, pad)
        } else {
            setPadding(pad, 0, pad, 0)
        }
    }

    override fun orientationChanged(lanscape: Boolean) {
        // Portrait uses RTL, so the horizontal row lays out index 0 at its right end.
        radioGroup.orientation = if (lanscape) RadioGroup.VERTICAL else RadioGroup.HORIZONTAL
        ViewCompat.setLayoutDirection(radioGroup, if (lanscape) LAYOUT_DIRECTION_LTR else LAYOUT_DIRECTION_RTL)
        changeScroller(lanscape)
        // This runs after changeScroller so it resets the params radioGroup holds in the new
        // scroller. It also clears any size left fixed by the open or close animation.
        radioGroup.layoutParams.also {
            it.width = ViewGroup.LayoutParams.WRAP_CONTENT
            it.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    // Child view state is intentionally neither saved nor restored
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return if (!isEnabled) { // Ignore all input events if disabled
            true
        } else {
            super.dispatchTouchEvent(ev) // dispatch event to children
        }
    }
}

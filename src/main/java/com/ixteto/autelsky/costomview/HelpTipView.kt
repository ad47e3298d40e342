/*
 * Overlays yellow text tips next to other views found by id in this view's parent. Three maps
 * keyed by target id share state: the configured string and gravity, the found target views, and
 * the created tip labels. setTips stores the configuration and binds after a 5-second delay, while
 * refresh binds at once. Each bind looks up the targets, rebuilds the labels, and positions each
 * label with margins computed from the target's offset within the shared parent. Size changes
 * reposition existing labels after a 500 ms debounce.
 */
package com.ixteto.autelsky.costomview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.ixteto.utils.ViewUtil

/**
 * 功能引导视图
 */
class HelpTipView @JvmOverloads constructor(context: Context, attributes: AttributeSet? = null) : FrameLayout(context, attributes) {

    /**
     * Entries are only added or overwritten here, never removed.
     */
    private val mTipsMap = HashMap<Int, Res>()

    /** 记录每个tip view 对应绑定的view */
    private val mTipsSrcViewMap = HashMap<Int, View>()

    /**
     * Never cleared, so a target found by an earlier bind stays here even if a later lookup misses
     * it.
     */
    private val mTipsDstViewMap = HashMap<Int, View>()

    private val mGap = ViewUtil.dpToPix(4f, context).toInt()


    data class Res(@StringRes val stringId: Int, val gravity: Int)

    fun setTips(ids: IntArray, stringIds: IntArray, gravities: IntArray? = null) {
        // A null gravities array always passes. For example, three ids with two gravities throws,
        // but three ids with null gravities does not.
        if (ids.size != stringIds.size || ids.size != (gravities?.size ?: ids.size)) {
            throw IllegalArgumentException("ids size must be equals stringIds size")
        }
        val time = System.currentTimeMillis()
        for (index in ids.indices) {
            // A repeated id keeps its last string and gravity. A missing gravity defaults to
            // BOTTOM.
            mTipsMap[ids[index]] = Res(stringIds[index], gravities?.get(index) ?: Gravity.BOTTOM)
        }
        // Each call posts its own delayed bind, and earlier posts are not cancelled.
        postDelayed({
            bindViews()
            generateBindViewTips()
        }, 5000L)
        // This measures only the map filling, not the deferred binding.
        Log.i("LLF", "setTips cost time ${System.currentTimeMillis() - time}")
    }

    fun refresh() {
        bindViews()
        generateBindViewTips()
    }

    /** 绑定需要展示tip的view */
    private fun bindViews() {
        (parent as ViewGroup?)?.let {
            for (id in mTipsMap.keys) {
                val view = it.findViewById<View>(id) ?: continue
                mTipsDstViewMap[id] = view
            }
        }
    }

    /** 根据绑定的view生成对应的tips view */
    private fun generateBindViewTips() {
        // Rebuilding from nothing keeps repeated refreshes from stacking duplicate labels.
        removeAllViews()
        mTipsSrcViewMap.clear()
        if (mTipsDstViewMap.isEmpty()) return
        for (id in mTipsDstViewMap.keys) {
            val dstView = mTipsDstViewMap[id] ?: continue
            // The `!!` holds because target keys are only ever taken from mTipsMap's keys.
            val res = mTipsMap[id]!!
            val srcView = addItem(res)
            // An unspecified measure gives the label its natural size right away, which
            // updateLocation reads before any layout pass.
            srcView.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            mTipsSrcViewMap[id] = srcView
            updateLocation(srcView, dstView)
        }
    }

    private fun addItem(res: Res): View {
        return TextView(context).apply {
            setText(res.stringId)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setTextColor(Color.BLACK)
            setBackgroundColor(Color.YELLOW)
        }.also {
            addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.TOP or Gravity.START
            })
            // The tag carries the Res so updateLocation can read the gravity from the label
            // itself.
            it.tag = res
        }
    }

    private fun updateLocation(src: View, dst: View?) {
        if (dst == null || dst.visibility != View.VISIBLE) {
            src.visibility = View.GONE
            return
        }
        src.visibility = View.VISIBLE
        var x = 0
        var y = 0
        // This is captured before the local `parent` below shadows the property.
        val currentParent: ViewParent? = parent

        var last: View = dst
        var parent: View? = dst.parent as View?
        while (parent != null) {
            x += (last.left - parent.scrollX)
            y += (last.top - parent.scrollY)
            if (parent == currentParent) {
                break
            }
            last = parent
            parent = parent.parent as View?
        }
        val res = src.tag as Res
        // With no horizontal gravity (the BOTTOM default), the label stays at the target's left
        // edge. With CENTER_HORIZONTAL, a target of width 100 and a label of width 40 add 30.
        when (res.gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) {
            Gravity.CENTER_HORIZONTAL -> x += dst.measuredWidth / 2 - src.measuredWidth / 2
            // START shifts the tip left by its own width; END places it past the target's right edge.
            Gravity.START -> x -= src.measuredWidth
            Gravity.END -> x += dst.measuredWidth
        }

        // With BOTTOM, a target whose top is 200 and height 50 puts the label at y = 250.
        when (res.gravity and Gravity.VERTICAL_GRAVITY_MASK) {
            Gravity.TOP -> y -= src.measuredHeight
            Gravity.BOTTOM -> y += dst.measuredHeight
            Gravity.CENTER_VERTICAL -> y += dst.measuredHeight / 2 - src.measuredHeight / 2
        }
        // These are the FrameLayout params from addItem, with TOP|START gravity, so the margins
        // act as offsets from this frame's top-start corner.
        val layoutParam = src.layoutParams as LayoutParams?
        layoutParam?.marginStart = x
        layoutParam?.topMargin = y
        src.requestLayout()

    }

    /**
     * Repositions the existing labels without recreating them.
     */
    private val mUpdateLocation = Runnable {
        if (mTipsSrcViewMap.isNotEmpty()) {
            for (key in mTipsSrcViewMap.keys) {
                val srcView = mTipsSrcViewMap[key]!!
                updateLocation(srcView, mTipsDstViewMap[key])
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w != oldw || h != oldh) {
            // Removing the pending run first means a burst of size changes produces a single
            // update 500 ms after the last one.
            removeCallbacks(mUpdateLocation)
            postDelayed(mUpdateLocation, 500L)
        }
    }

}

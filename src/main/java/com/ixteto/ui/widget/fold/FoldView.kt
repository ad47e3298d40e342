/*
 * Stacks the adapter's item views in one FrameLayout, with the selected one on top through
 * elevation 1, and a highlight view sized to it. A tap while collapsed fans all items sideways by
 * animating their start or end margins. A tap while expanded slides them back, selects the tapped
 * item and reports its index. A TextView shows the adapter's name for the selection. setAdapter
 * rebuilds the children and, after 100 ms, widens this view and its content to fit every item side
 * by side.
 */
package com.ixteto.ui.widget.fold

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.MarginLayoutParamsCompat
import com.ixteto.ui.R
import com.ixteto.utils.getToPx

class FoldView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0

) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private lateinit var content: FrameLayout

    private lateinit var name: TextView

    private lateinit var rect: View

    private var onItemClickListener: OnItemClickListener? = null

    /**
     * Holds the items in adapter order, matching the content children; click listeners and
     * currentIndex index into it.
     */
    private val itemViews: ArrayList<View> = ArrayList()

    /**
     * Raw pixel gap between items, used both for the expanded offsets and for the total width.
     */
    private val space = 20

    /**
     * Set by expand and cleared by shrink or a direction change; OnItemClick uses it to decide
     * what a tap does.
     */
    private var isExpand = false

    /**
     * Must be a valid index into itemViews before setRectSize runs, because that method indexes
     * the list directly.
     */
    private var currentIndex = 0

    /**
     * Changing direction collapses at once without animation: margins are reset, isExpand is
     * cleared, and the content, items and highlight take the new gravity.
     */
    var animatorDirection: Int = Animator_END // 展开方向
        set(value) {
            field = value
            isExpand = false

            with(content) {
                val contentLP = layoutParams as LayoutParams
                contentLP.gravity = value
                layoutParams = contentLP
            }

            for (view in itemViews) {
                val lp = view.layoutParams as LayoutParams
                // START keeps a fixed 10 getToPx inset, the same inset the animators add, so the
                // collapsed and expanded positions share one origin.
                lp.marginStart = if (value == Animator_START) 10.getToPx().toInt() else 0
                lp.marginEnd = 0
                lp.gravity = value or Gravity.CENTER_HORIZONTAL
                view.layoutParams = lp
            }
            with(rect) {
                val rectLP = layoutParams as LayoutParams
                rectLP.gravity = value or Gravity.CENTER_HORIZONTAL
                layoutParams = rectLP
            }

            with(rect) {
                val rectLP = layoutParams as LayoutParams
                rectLP.marginStart = if (value == Animator_START) 10.getToPx().toInt() else 0
                rectLP.marginEnd = 0
                layoutParams = rectLP
            }
        }

    private var adapter: FoldAdapter? = null

    /**
     * Inflating with attach adds the layout to this view so the three children can be found; the
     * assertions throw if an id is missing.
     */
    init {

        // 初始化 View
        LayoutInflater.from(context).inflate(R.layout.view_fold, this, true)

        content = findViewById<FrameLayout>(R.id.content)!!
        rect = findViewById<View>(R.id.rect)!!
        name = findViewById<TextView>(R.id.name)!!
    }

    /**
     * These values are Gravity constants, so they can be used directly as gravity and combined
     * with CENTER_HORIZONTAL.
     */
    companion object {
        const val Animator_START = Gravity.START
        const val Animator_END = Gravity.END
    }

    /**
     * Needs at least one item and a defaultIndex within range, since setRectSize reads
     * itemViews[defaultIndex].
     */
    fun setAdapter(adapter: FoldAdapter, defaultIndex: Int) {
        this.adapter = adapter
        notifyView(defaultIndex)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    /**
     * Each adapter view must already carry FrameLayout layout params, because they are cast before
     * gravity is set. Only the default item gets elevation 1, so it draws above the others in the
     * stack.
     */
    private fun notifyView(defaultIndex: Int) {
        content.removeAllViews()
        itemViews.clear()
        with(content) {
            val contentLP = layoutParams as LayoutParams
            contentLP.gravity = animatorDirection
            layoutParams = contentLP
        }

        currentIndex = defaultIndex
        adapter?.let { adapter ->
            for (i in 0 until adapter.itemCount) {
                val view = adapter.getView(context, i)
                itemViews.add(view)

                view.elevation = if (i == defaultIndex) 1f else 0f
                view.setOnClickListener(OnItemClick(i))

                val lp = view.layoutParams as LayoutParams
                lp.gravity = animatorDirection or Gravity.CENTER_HORIZONTAL
                view.layoutParams = lp

                content.addView(view)
            }
            setRectSize()
            setName()
        }
        resetParentSize()


    }

    /**
     * Out-of-range positions and a missing adapter are ignored; only elevation and the label
     * change, while the highlight's size and margins stay as they are.
     */
    fun setDefaultPosition(position: Int) {
        if (adapter == null) {
            return
        }
        if (position > itemViews.lastIndex) return
        if (position < 0) return
        currentIndex = position
        itemViews.forEachIndexed { index, view ->
            view.elevation = if (index == position) 1f else 0f
        }
        setName()
    }

    /**
     * A null name leaves the previous text in place.
     */
    private fun setName() {
        adapter?.getName(currentIndex)?.let { itemName ->
            name.text = itemName
        }
    }

    /**
     * Deferred with post so the item's width and height are read after layout instead of as 0.
     */
    private fun setRectSize() {
        val view = itemViews[currentIndex]
        view.post {
            with(rect) {
                val lp = layoutParams as LayoutParams
                lp.width = view.width
                lp.height = view.height
                layoutParams = lp
            }

        }
    }

    /**
     * Each item's offset is the sum of the earlier widths plus space. With three 40 px items, the
     * offsets are 0, 60 and 120, and the highlight moves with the selected item. Duration grows by
     * 100 ms per index, so item 0 jumps at once.
     */
    private fun expand() {
        var l = 0
        for ((index, view) in itemViews.withIndex()) {

            view.elevation = 0f
            startExpandAnimator(view, l, index)
            if (index == currentIndex) {
                startExpandAnimator(rect, l, index)
            }
            l += view.width + space
        }



        isExpand = true
    }

    /**
     * Total width is space plus space and width for each item; three 40 px items give 20 + 3 × 60
     * = 200. The 100 ms delay lets children be measured, and this view's parent must supply
     * FrameLayout layout params.
     */
    private fun resetParentSize() {
        postDelayed({
            var size = space

            for (view in itemViews) {
                size += (space + view.width)
            }

            (layoutParams as LayoutParams).let {
                it.width = size
                layoutParams = it
            }

            (content.layoutParams as LayoutParams).let {
                it.width = size
                content.layoutParams = it
            }

        }, 100)
    }

    /**
     * Elevations change before the animations, so the chosen item ends up on top of the collapsed
     * stack.
     */
    private fun shrink(position: Int) {
        currentIndex = position
        itemViews.forEachIndexed { index, view ->
            view.elevation = if (index == position) 1f else 0f
        }

        for ((index, view) in itemViews.withIndex()) {
            startShrinkAnimator(view, index)
        }
        startShrinkAnimator(rect, position)

        setName()
        isExpand = false
    }

    /**
     * ofInt with no target acts as a plain value animator; each frame writes the value into the
     * margin on the expand side. A direction other than START or END leaves the margins untouched.
     */
    private fun startExpandAnimator(view: View, end: Int, index: Int) {
        val animation: ValueAnimator = ObjectAnimator.ofInt(0, end)
        animation.duration = index * 100L

        animation.addUpdateListener {
            val l = it.animatedValue as Int
            with(view) {
                val lp = layoutParams as LayoutParams
                if (animatorDirection == Animator_START) {
                    lp.marginStart = l + 10.getToPx().toInt()
                } else if (animatorDirection == Animator_END) {
                    lp.marginEnd = l
                }
                layoutParams = lp
            }

        }
        animation.start()
    }

    /**
     * Starting from the current margin, minus the START inset, lets a tap during an unfinished
     * expansion slide back from wherever the view is.
     */
    private fun startShrinkAnimator(view: View, index: Int) {
        // The shrink starts from the current offset in the expand direction and animates back to 0.
        val start = view.layoutParams.let { layoutParams ->
            when (layoutParams) {
                is ViewGroup.MarginLayoutParams -> {
                    if (animatorDirection == Animator_START) {
                        MarginLayoutParamsCompat.getMarginStart(layoutParams) - 10.getToPx().toInt()
                    } else {
                        MarginLayoutParamsCompat.getMarginEnd(layoutParams)
                    }
                }
                else -> 0
            }
        }
        val animation: ValueAnimator = ObjectAnimator.ofInt(start, 0)
        animation.duration = index * 100L

        animation.addUpdateListener {
            val l = it.animatedValue as Int
            with(view) {
                val lp = layoutParams as LayoutParams
                if (animatorDirection == Animator_START) {
                    lp.marginStart = l + 10.getToPx().toInt()
                } else if (animatorDirection == Animator_END) {
                    lp.marginEnd = l
                }
                layoutParams = lp
            }

        }
        animation.start()
    }

    /**
     * While collapsed, a tap on any item only expands; the listener is notified only when a tap
     * selects an item while expanded.
     */
    inner class OnItemClick(private val index: Int) : OnClickListener {
        override fun onClick(v: View?) {
            if (isExpand) { // 已展开，点击收起，并选中当前 View
                shrink(index)
                onItemClickListener?.onItemClick(index)
            } else { // 未展开，点击展开 View
                expand()
            }

        }
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

}

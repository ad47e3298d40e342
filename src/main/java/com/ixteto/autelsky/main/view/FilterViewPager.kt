/*
 * Wraps a ViewPager of FilterAdapter pages together with a description TextView inflated from
 * filter_view_pager. The width is forced to 54dp per page, every page is kept alive offscreen, and
 * touches anywhere on the layout are forwarded to the pager. Selecting a page updates the
 * description text. The other members expose the pager's current item, extra listeners, the
 * night-style switch and rotation of the page content.
 */
package com.ixteto.autelsky.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.ixteto.autelsky.R
import com.ixteto.utils.ViewUtil

class FilterViewPager(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    /**
     * Width per page in dp; six portrait pages measure exactly 54 × 6 = 324dp.
     */
    private val itemWidth: Float = 54f

    private var mViewPager: ViewPager? = null

    constructor(context: Context) : this(context, null)

    init {
        LayoutInflater.from(context).inflate(R.layout.filter_view_pager, this, true)
        initViewPager()
        // Children may draw past their own bounds instead of being clipped by this layout.
        clipChildren = false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val adapter = findViewById<ViewPager>(R.id.viewPager)!!.adapter
        val targetWidth = if (adapter != null) {
            MeasureSpec.makeMeasureSpec(
                ViewUtil.dpToPix(itemWidth * adapter.count).toInt(),
                MeasureSpec.EXACTLY
            )
        } else {
            widthMeasureSpec
        }
        super.onMeasure(targetWidth, heightMeasureSpec)
    }

    private fun initViewPager() {
        mViewPager = findViewById<ViewPager>(R.id.viewPager)?.also { viewPager ->
            val adapter = FilterAdapter(context)
            viewPager.adapter = adapter
            // Uses the page count at creation (six); switchToNightStyle does not change this
            // limit.
            viewPager.offscreenPageLimit = adapter.count
            // Touches on the whole layout are forwarded to the pager
            setOnTouchListener { _, event ->
                viewPager.dispatchTouchEvent(event)
            }
        }
        mViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(index: Int) {
                this@FilterViewPager.adapter?.let { adapter ->
                    adapter.getDescriptionStyle(index)?.let {
                        // Indexes outside the adapter's list give null and leave the text
                        // unchanged.
                        findViewById<TextView>(R.id.style_description)!!.text = context.getString(it)
                    }
                }
            }
        })
    }

    var currentItem: Int
        get() = mViewPager?.currentItem ?: 0
        set(index) {
            // Animates to the page; a changed item fires onPageSelected, which updates the
            // description.
            mViewPager?.setCurrentItem(index, true)
        }

    fun switchToNightStyle() {
        // Does nothing when the pager was not found.
        adapter?.switchNightStyle()
    }

    fun addPageChangeListener(listener: ViewPager.OnPageChangeListener) {
        mViewPager?.addOnPageChangeListener(listener)
    }

    val adapter: FilterAdapter?
        get() = mViewPager?.adapter as FilterAdapter?

    fun rotateContent(rotation: Float) {
        mViewPager?.let { pager ->
            pager.adapter?.let { adapter ->
                (adapter as FilterAdapter).itemViews.forEach {
                    // Only views in the current list are rotated; pages built later by
                    // switchToNightStyle start unrotated.
                    it.first.rotation = rotation
                }
            }
        }
        findViewById<TextView>(R.id.style_description)!!.rotation = rotation
    }
}

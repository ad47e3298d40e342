/*
 * Supplies a ViewPager with filter preview pages, each pairing an inflated preview view with an
 * image style and a description string resource. buildStyle inflates every page up front, so
 * imgViewList owns the views and instantiateItem only attaches them. switchNightStyle replaces the
 * whole list with the night set, and getItemPosition then reports the old views as gone so the
 * pager rebuilds its pages. Index lookups return null outside the current list.
 */
package com.ixteto.autelsky.main.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.ixteto.autelsky.R
import com.ixteto.drone.sdk.expose.module.camera.data.ImageStyleEnum
import com.ixteto.utils.ViewUtil

class FilterAdapter(val context: Context) : PagerAdapter() {
    companion object {
        /**
         * Each entry holds a drawable, an image style and a description string; array order is
         * page order.
         */
        private val STYLE_PORTRAIT = arrayOf(
            Triple(
                R.drawable.filter_ancient,
                ImageStyleEnum.ANTIQUITY_01,
                R.string.antiquity
            ),
            Triple(R.drawable.filter_classic, ImageStyleEnum.CLASSIC_LUT, R.string.classic),
            Triple(R.drawable.filter_bright, ImageStyleEnum.BRIGHT, R.string.bright),
            Triple(R.drawable.filter_hk, ImageStyleEnum.HK_MOVIE_01, R.string.hkmovie),
            Triple(R.drawable.filter_nature, ImageStyleEnum.NATURE_I, R.string.nature),
            Triple(R.drawable.filter_standard, ImageStyleEnum.STANDARD, R.string.standard)
        )
        /**
         * Three of these entries share one description string, so their pages show the same text.
         */
        private val STYLE_NIGHT = arrayOf(
            Triple(R.drawable.filter_standard, ImageStyleEnum.STANDARD, R.string.standard),
            Triple(R.drawable.filter_2, ImageStyleEnum.GOLD_VIBES_03, R.string.GoldVibes),
            Triple(R.drawable.filter_3, ImageStyleEnum.GOLD_VIBES_04, R.string.GoldVibes),
            Triple(R.drawable.filter_4, ImageStyleEnum.GOLD_VIBES_05, R.string.GoldVibes)
        )
    }

    /**
     * Starts with the portrait set and is replaced wholesale, never edited in place.
     */
    private var imgViewList: List<Triple<View, ImageStyleEnum, Int>> = buildStyle(STYLE_PORTRAIT)
    val itemViews: List<Triple<View, ImageStyleEnum, Int>>
        get() = imgViewList

    fun getImageStyle(index: Int): ImageStyleEnum? {
        // With the portrait set (size 6), index 6 or -1 returns null.
        return if (index in 0 until imgViewList.size) {
            imgViewList[index].second
        } else {
            null
        }
    }

    fun getDescriptionStyle(index: Int): Int? {
        return if (index in 0 until imgViewList.size) {
            imgViewList[index].third
        } else {
            null
        }
    }

    fun switchNightStyle() {
        this.imgViewList = buildStyle(STYLE_NIGHT)
        notifyDataSetChanged()
    }

    private fun buildStyle(styles: Array<Triple<Int, ImageStyleEnum, Int>>): List<Triple<View, ImageStyleEnum, Int>> {
        val result = ArrayList<Triple<View, ImageStyleEnum, Int>>()
        styles.indices.forEach {
            val itemView =
                LayoutInflater.from(context).inflate(R.layout.view_page_item, null)
            val styleImg = itemView.findViewById<RoundedImageView>(R.id.view_pager_img)!!
            styleImg.setImageResource(styles[it].first)
            // The first page gets 2dp bottom corners and the last page 2dp top corners; a
            // one-entry array would give the same image both.
            if (it == 0) {
                styleImg.setBottomRightRadius(ViewUtil.dpToPix(2f))
                styleImg.setBottomLeftRadius(ViewUtil.dpToPix(2f))
            }
            if (it == styles.size - 1) {
                styleImg.setTopRightRadius(ViewUtil.dpToPix(2f))
                styleImg.setTopLeftRadius(ViewUtil.dpToPix(2f))
            }
            result.add(Triple(itemView, styles[it].second, styles[it].third))
        }
        return result
    }

    override fun getCount(): Int {
        return imgViewList.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getItemPosition(obj: Any): Int {
        // After switchNightStyle, views from the previous set are not found and get POSITION_NONE,
        // so the pager destroys and re-instantiates them.
        val index = imgViewList.indexOfFirst { it.first == obj }
        return if (index >= 0) index else PagerAdapter.POSITION_NONE
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The same view instance is reused each time, so it must have been removed by destroyItem
        // before it is added again.
        container.addView(imgViewList[position].first)
        return imgViewList[position].first
    }
}

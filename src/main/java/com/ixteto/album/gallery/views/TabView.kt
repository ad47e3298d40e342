/*
 * Drives a row of up to three gallery tabs addressed by list position, keeping their highlight,
 * arrow icon, label and visibility in step with the selected tab. Clicks on a tab's item views go
 * through setOnTabSelectListener, which works out the new tab and reports it. setTabStatus then
 * pushes that tab down to every TabItemView and TabBindView, clears all highlights and selects the
 * matching index. setTabStyle shows or hides tabs from a bit mask, and only the photo tab has two
 * states, photo and photo folder, marked by a down or up arrow.
 */
package com.ixteto.album.gallery.views

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixteto.album.R

/**
 * Tabs are addressed by position: index 0 is the IXTETO tab, 1 the FLASH tab and 2 the photo tab,
 * so addTab must be called in that order.
 */
class TabView(private val context: Context) {


    /**
     * Filled by addTab; position, not tabType, decides which entry setTabStatus, setTabName and
     * setTabStyle touch, and missing indexes are skipped.
     */
    private val tabs = ArrayList<TabItemView>()
    /**
     * Last tab chosen by a click or by setTabStatus; a photo tab click reads it to decide which
     * way to toggle.
     */
    private var currentTab = TAB_STYLE_IXTETO
    /**
     * Starts false, so clicks are ignored until setEnable(true).
     */
    private var isEnable = false
    private val TAG = TabView::class.java.simpleName
    private var isOnlyIxtetoFile = false


    fun isEnable(): Boolean {
        return isEnable
    }

    fun setEnable(enable: Boolean) {
        isEnable = enable
    }

    fun addTab(view: TabItemView) {
        tabs.add(view)
    }


    /**
     * Attaches listeners only to tabs already added, so call it after every addTab; a second call
     * replaces the earlier listeners. It only records currentTab and reports the choice, so
     * redrawing is left to setTabStatus.
     */
    fun setOnTabSelectListener(onTabSelect: (tab: Int) -> Unit) {
        tabs.forEach {tab ->
            tab.itemViews?.let {
                it.forEach {
                    it.setOnClickListener {
                        if (!isEnable){
                            return@setOnClickListener
                        }
                        // the photo tab toggles between photo and photo folder
                        val newTab = if (tab.tabType == TAB_STYLE_IXTETO || tab.tabType == TAB_STYLE_FLASH) {
                            tab.tabType
                        } else if (currentTab == TAB_STYLE_PHOTO) {
                            TAB_STYLE_PHOTO_FOLDER
                        } else {
                            TAB_STYLE_PHOTO
                        }
                        currentTab = newTab
                        onTabSelect(newTab)
                    }
                }
            }
        }
    }

    private fun unSelect() {
        tabs.forEach {
            it.unSelect()
        }
    }

    /**
     * Index checks make a call with fewer tabs than the chosen index a no-op for the highlight.
     */
    fun setTabStatus(tab: Int) {
        currentTab = tab
        tabs.forEach {
            it.currentTab = tab
        }
        // currentTab must reach every TabBindView before this, since TabBindView.unSelect picks
        // its look from it. select runs afterwards so the chosen tab's highlight and arrow
        // overwrite what unSelect set.
        unSelect()
        when (tab) {
            TAB_STYLE_IXTETO -> {
                if (tabs.size > 0) {
                    tabs[0].select(true)
                }
                // Both IXTETO and FLASH put the same name on the photo tab, the one at index 2.
                setTabName(context.getString(R.string.ixteto_sky))
            }
            TAB_STYLE_FLASH -> {
                if (tabs.size > 1) {
                    tabs[1].select(true)
                }
                setTabName(context.getString(R.string.ixteto_sky))
            }
            TAB_STYLE_PHOTO -> {
                if (tabs.size > 2) {
                    tabs[2].select(true)
                }
            }
            TAB_STYLE_PHOTO_FOLDER -> {
                if (tabs.size > 2) {
                    // select(false) falls through to unSelect, which, with currentTab
                    // PHOTO_FOLDER, sets the up arrow and keeps a connected photo view
                    // highlighted.
                    tabs[2].select(false)
                }
            }
        }
    }

    fun setTabName(name: String) {
        if (tabs.size > 2) {
            tabs[2].setName(name)
        }
    }

    fun setTabStyle(style: Int) {
        if (tabs.isEmpty()) {
            return
        }
        // True when style has neither the IXTETO bit nor the FLASH bit set.
        isOnlyIxtetoFile = (style and TAB_STYLE_IXTETO) != TAB_STYLE_IXTETO && (style and TAB_STYLE_FLASH) != TAB_STYLE_FLASH
        if (tabs.size > 0) {
            // Each bit is masked and shifted down to 1 before the compare. For example, style 5
            // (IXTETO|PHOTO) shows tabs 0 and 2 and hides tab 1, and the PHOTO_FOLDER bit plays no
            // part here.
            val showIxteto = (style and TAB_STYLE_IXTETO) == TAB_STYLE_IXTETO
            tabs[0].setVisible(showIxteto)

            if (tabs.size > 1) {
                val showFlash = (style and TAB_STYLE_FLASH) shr 1 == TAB_STYLE_IXTETO
                tabs[1].setVisible(showFlash)
            }
            if (tabs.size > 2) {

                val showPhoto = (style and TAB_STYLE_PHOTO) shr 2 == TAB_STYLE_IXTETO
                tabs[2].setVisible(showPhoto)
            }
        }
    }


    /**
     * Single-bit values, so they combine into the mask for setTabStyle and also serve as tab ids.
     */
    companion object {
        const val TAB_STYLE_IXTETO = 0x00000001
        const val TAB_STYLE_FLASH = 0x00000002
        const val TAB_STYLE_PHOTO = 0x00000004
        const val TAB_STYLE_PHOTO_FOLDER = 0x00000008
    }

    /**
     * One tab: itemViews take clicks and visibility, and bindViews draw its selected state.
     */
    class TabItemView {
        var itemViews: List<View>? = null
        var bindViews: List<TabBindView>? = null
        var tabType: Int = 0
        /**
         * Setter forwards the value to every bind view so their unSelect sees the same current
         * tab.
         */
        var currentTab: Int = 0
            set(value) {
                field = value
                bindViews?.forEach {
                    it.currentTab = value
                }
            }


        fun unSelect() {
            bindViews?.forEach {
                it.unSelect()
            }
        }



        /**
         * true highlights through TabBindView.select with this tab's currentTab, and false falls
         * back to unSelect.
         */
        fun select(select: Boolean) {
            bindViews?.forEach {
                if (select) it.select(currentTab) else it.unSelect()
            }
        }

        fun setName(name: String) {
            bindViews?.forEach {
                it.setName(name)
            }
        }

        fun setVisible(visible: Boolean) {
            itemViews?.forEach {
                it.visibility = if (visible) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * tv is the label, v is made visible when highlighted and invisible otherwise, and img is an
     * optional arrow icon. tabType and isConnected are not set anywhere in this class.
     */
    class TabBindView(val tv: TextView, val v: View, val img: ImageView? = null) {

        var tabType = 0
        var currentTab: Int = 0
        var isConnected = false

        fun setName(name: String) {
            tv.text = name
        }

        /**
         * For a photo-type view the arrow always turns down, but colour and v change only when
         * connected, otherwise they stay as they were.
         */
        fun select(currentTab: Int) {
            this.currentTab = currentTab
            //photo / photo folder tabs are highlighted only when connected
            if (tabType == TAB_STYLE_PHOTO || tabType == TAB_STYLE_PHOTO_FOLDER) {
                if (isConnected) {
                    tv.setTextColor(ContextCompat.getColor(tv.context, R.color.color_007AFF))
                    v.visibility = View.VISIBLE
                }
                img?.setImageResource(R.drawable.icon_arrow_down_album)
            } else {
                tv.setTextColor(ContextCompat.getColor(tv.context, R.color.color_007AFF))
                v.visibility = View.VISIBLE
            }
        }

        /**
         * When the current tab is photo or folder, a connected photo-type view stays highlighted
         * and any img gets the up arrow. In every other case the view turns black with v
         * invisible.
         */
        fun unSelect() {
            //photo folder
            if (currentTab == TAB_STYLE_PHOTO || currentTab == TAB_STYLE_PHOTO_FOLDER) {
                if ((tabType == TAB_STYLE_PHOTO || tabType == TAB_STYLE_PHOTO_FOLDER) && isConnected) {
                    tv.setTextColor(ContextCompat.getColor(tv.context, R.color.color_007AFF))
                    v.visibility = View.VISIBLE
                } else {
                    tv.setTextColor(ContextCompat.getColor(tv.context, R.color.black))
                    v.visibility = View.INVISIBLE
                }
                img?.setImageResource(R.drawable.icon_arrow_up_album)
            } else {
                tv.setTextColor(ContextCompat.getColor(tv.context, R.color.black))
                v.visibility = View.INVISIBLE
            }
        }
    }
}

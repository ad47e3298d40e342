/*
 * Frame layout that stacks one menu view per camera setting and shows only the one for the current
 * setting. Menus are kept in a sparse array keyed by setting index. onCameraSettingChanged hides
 * the old menu and opens the new one, and most public calls forward to whichever menu is current.
 * The focus menu is held back until focus is enabled, with focusNeedToShow remembering that it was
 * asked for. Translation is stored per orientation, and adjustOrientation reapplies it along with
 * new layout params.
 */
package com.ixteto.autelsky.costomview

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.util.valueIterator
import com.ixteto.autelsky.costomview.menu.CommonShootItem
import com.ixteto.autelsky.costomview.menu.ShootMenuFocus
import com.ixteto.autelsky.costomview.menu.ShootMenuItem
import com.ixteto.autelsky.widget.CameraActionView
import com.ixteto.utils.toPx

class CameraSettingLevel2View(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs){

    companion object {
        const val TAG = "CameraSettingLevel2View"
    }

    private val mSparseArray = SparseArray<ShootMenuItem>()

    private var shootItem: CommonShootItem? = null
    private var shootFocusView: ShootMenuFocus? = null
    /**
     * -1 means no setting yet; the sparse array returns null for it, so the forwarding calls do
     * nothing.
     */
    private var mCurrentItemIndex = -1
    private var itemLength = 0
    private var mPorticalTrans = 0f
    private var mLandTrans = 0f
    private var mLandscape = false
    private var mFocusViewMargin = 8.toPx.toInt()
    private var focusEnable = false
    private var focusNeedToShow = false


    init {
        // menu resources by style name, keyed by camera setting index
        buildCommonChild("panoramic", 2)
        buildCommonChild("delay", 3)
        buildCommonChild("short", 7)
        buildCommonChild("follow", 8)
        val ins = ShootMenuFocus(context)
        // The focus menu sits under key 5 and, by the next line, also under key 1, so setting 1 or
        // 5 both show it.
        addChildMenu(ins, 5)
        mSparseArray.put(1, ins)
        shootFocusView = ins
        // Starts as landscape, so translate moves along X until adjustOrientation(false) is
        // called.
        mLandscape = true


    }

    private fun getFocusView(): ShootMenuFocus? = mSparseArray[5] as ShootMenuFocus?



    fun setFocusViewOffset(offset: Int) {
        getFocusView()?.also {
            (it.layoutParams as FrameLayout.LayoutParams).also { lp ->
                lp.marginEnd = mFocusViewMargin + offset + if (offset == 0) {
                    0
                } else {
                    mFocusViewMargin
                }
                it.layoutParams = lp
            }
        }
    }

    fun setOnFocusChangedListener(listener: ShootMenuFocus.OnFocusChangedListener?) {
        getFocusView()?.also {
            it.setOnFocusChangeListener(listener)
        }
    }

    fun updateZoomValue(value: Int) {
        getFocusView()?.also {
            it.updateHeartFocus(value)
        }
    }

    private fun checkFocusAndShow(v: ShootMenuItem?) {

        // The focus menu opens only while focus is enabled; otherwise the request is remembered so
        // changeFocusEnable(true) can show it later.
        if (v == shootFocusView) {
            focusNeedToShow = true
            if (focusEnable) {
                v?.open()
            }
        } else {
            v?.open()
        }
    }

    private fun changeCurrentItem(index: Int) {
        // Repeating the same index does nothing, so the current menu is not reopened.
        if (mCurrentItemIndex != index) {
            mSparseArray[mCurrentItemIndex]?.also {
                it.hide()
            }
            // Leaving the focus menu drops its pending show request.
            if (mSparseArray[mCurrentItemIndex] == shootFocusView) {
                focusNeedToShow = false
            }
            checkFocusAndShow(mSparseArray[index])
            mCurrentItemIndex = index
        }
    }



    val cameraActionView: CameraActionView? get() = getFocusView()?.cameraActionView

    fun changeFocusEnable(enabled: Boolean) {
        // Only a real change acts; enabling shows the focus menu only if a request for it is still
        // pending.
        if (focusEnable != enabled) {
            focusEnable = enabled
            if (enabled) {
                if (focusNeedToShow) {
                    shootFocusView?.show()
                } else {
                    shootFocusView?.hide()
                }
            } else {
                shootFocusView?.hide()
            }
        }
    }


    private fun buildCommonChild(style: String, index: Int) {
        shootItem = CommonShootItem(context)
        // Names are built from the style, e.g. delay looks up menu_delay_icons and
        // menu_delay_text; if one is missing, getIdentifier returns 0 and the lookup throws
        // Resources.NotFoundException.
        val iconIds = resources.getIdentifier("menu_${style}_icons", "array", context.packageName)
        val textIds = resources.getIdentifier("menu_${style}_text", "array", context.packageName)
        itemLength = resources.getStringArray(textIds).size
        shootItem!!.setArrays(resources.obtainTypedArray(iconIds), resources.getStringArray(textIds))
        addChildMenu(shootItem!!, index)
    }

    fun setShootItemSelected(index: Int) = mSparseArray[mCurrentItemIndex]?.setSelected(index)

    fun openMenu() {
        checkFocusAndShow(mSparseArray[mCurrentItemIndex])
    }

    fun closeMenu() {
        mSparseArray[mCurrentItemIndex]?.also {
            if (it == shootFocusView) {
                focusNeedToShow = false
            }
            it.close()
        }
    }

    private fun addChildMenu(child: View, index: Int) {
        addView(child, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER))
        // Only ShootMenuItem children are indexed and start hidden; other views are just added.
        if (child is ShootMenuItem) {
            mSparseArray.put(index, child)
            child.hide()
        }
    }

    fun translate(portical: Float, land: Float) {
        // Both offsets are kept; only the one for the current orientation is applied now.
        mPorticalTrans = portical
        mLandTrans = land
        if (mLandscape) {
            translationX = land
        } else {
            translationY = portical
        }
    }


    fun adjustOrientation(landscape: Boolean, offset: Int) {
        mLandscape = landscape
        // The other axis is zeroed so a translation from the previous orientation doesn't linger.
        if (landscape) {
            translationX = mLandTrans
            translationY = 0f
        } else {
            translationY = mPorticalTrans
            translationX = 0f
        }


        // The casts assume this view sits in a FrameLayout. Landscape pins it to the end edge at
        // full height, with offset as end margin. Portrait pins it to the bottom at full width,
        // with offset as bottom margin.
        layoutParams = (layoutParams as MarginLayoutParams).also {
            it.marginEnd = if (landscape) {
                offset
            } else {
                0
            }
            it.bottomMargin = if (landscape) {
                0
            } else {
                offset
            }
            (it as FrameLayout.LayoutParams).also { pp ->
                pp.height = if (landscape) {
                    ViewGroup.LayoutParams.MATCH_PARENT
                } else {
                    ViewGroup.LayoutParams.WRAP_CONTENT
                }
                pp.width = if (landscape) {
                    LayoutParams.WRAP_CONTENT
                } else {
                    ViewGroup.LayoutParams.MATCH_PARENT
                }

                pp.gravity = if (landscape) {
                    Gravity.END or Gravity.CENTER_VERTICAL
                } else {
                    Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                }
            }


        }

        mSparseArray.valueIterator().forEach {
            it.orientationChanged(landscape)
        }


    }

    fun onCameraSettingChanged(cameraSetting: Int) {
        changeCurrentItem(cameraSetting)
    }

    fun setSelectedChangedListener(listener: ShootMenuItem.OnItemSelectedListener) {
        (0 until mSparseArray.size()).forEach {
            mSparseArray[mSparseArray.keyAt(it)]?.setSelectedChangedListener(listener)
        }
    }


    /**
     * -1 when no menu is current.
     */
    val selectedIndex: Int get() = mSparseArray[mCurrentItemIndex]?.getSelected() ?: -1

    /**
     * Only the current menu is toggled; super is not called, so this view's own enabled state
     * stays as it was.
     */
    override fun setEnabled(enabled: Boolean) {
        mSparseArray[mCurrentItemIndex]?.setEnabled(enabled)
    }

    fun hideSubItem(id: Int) {
        mSparseArray[mCurrentItemIndex]?.hideSubItem(id)
    }

    fun updateFocusType() {
        getFocusView()?.updateFocusType()
    }

}

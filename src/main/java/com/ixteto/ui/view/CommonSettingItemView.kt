/*
 * Builds a settings row from a layout with a left icon, a title, a secondary text and a right
 * icon. Each is driven by a property whose setter updates its child view at once. isSelectItem
 * recolours the title, shows the right icon only while selected and can swap the left icon;
 * setEnabled recolours both texts. obj is stored but not read by this class.
 */
package com.ixteto.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.ixteto.ui.R

/**
 * 通用的设置界面项目显示
 */
class CommonSettingItemView : ConstraintLayout {

    private val ivRight: ImageView
    private val ivLeft: ImageView
    private val tvLeft: TextView
    private val tvLeftContent: TextView

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        LayoutInflater.from(context).inflate(R.layout.view_setting_item, this, true)
        ivRight = findViewById<ImageView>(R.id.iv_right)!!
        ivLeft = findViewById<ImageView>(R.id.iv_left)!!
        tvLeft = findViewById<TextView>(R.id.tv_left)!!
        tvLeftContent = findViewById<TextView>(R.id.tv_left_content)!!
    }

    /**
     * Null or empty hides the secondary text; anything else shows it.
     */
    var leftContent: String? = null
        set(value) {
            field = value
            if (value.isNullOrEmpty()) {
                tvLeftContent.visibility = View.GONE
            } else {
                tvLeftContent.visibility = View.VISIBLE
                tvLeftContent.text = value
            }
        }

    var leftText = ""
        set(value) {
            field = value
            tvLeft.text = value
        }

    /**
     * isSelectItem switches back to this image when the row is deselected.
     */
    var leftImageResource: Int = 0
        set(value) {
            ivLeft.setImageResource(value)
            field = value
        }

    var rightImageResource: Int = 0
        set(value) {
            field = value
            ivRight.setImageResource(value)
        }

    var isShowLeftIcon: Boolean = false
        set(value) {
            field = value
            ivLeft.visibility = if (value) VISIBLE else GONE
        }

    /**
     * isSelectItem also sets this icon's visibility without updating this property.
     */
    var isShowRightIcon: Boolean = false
        set(value) {
            field = value
            ivRight.visibility = if (value) VISIBLE else GONE
        }


    /**
     * selected state: highlights the text, shows the right image and switches the left icon
     */
    var isSelectItem: Boolean = false
        set(value) {
            // Only an enabled row changes. A disabled row stores the value and leaves the title,
            // right icon and left icon alone. The left icon swaps only when leftSelectIconResource
            // is not -1, so set it before selecting.
            field = value
            if (isEnabled) {
                tvLeft.setTextColor(
                    ContextCompat.getColor(
                        context,
                        if (field) R.color.color_007AFF else R.color.black
                    )
                )
                ivRight.visibility = if (isSelectItem) View.VISIBLE else View.GONE
                if (leftSelectIconResource != -1) {
                    ivLeft.setImageResource(
                        if (field) leftSelectIconResource else leftImageResource
                    )
                }
            }
        }


    /**
     * -1 means there is no selected icon, and selection then leaves the left image as it is.
     */
    var leftSelectIconResource: Int = -1


    var obj: Any? = null

    /**
     * These colours differ from the ones isSelectItem uses, so whichever of the two runs last
     * decides the title colour.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (enabled) {
            tvLeft.setTextColor(ContextCompat.getColor(context, R.color.color_333333))
            tvLeftContent.setTextColor(ContextCompat.getColor(context, R.color.color_808080))
        } else {
            tvLeft.setTextColor(ContextCompat.getColor(context, R.color.color_B4B4B4))
            tvLeftContent.setTextColor(ContextCompat.getColor(context, R.color.color_B4B4B4))
        }
    }

}

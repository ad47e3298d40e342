/*
 * Builds a settings-style row from one inflated layout: a left icon, a title with an optional
 * remark, a content line, a right-hand slot holding a switch image, a button or an icon, and a
 * bottom divider. The four-argument constructor inflates the layout, reads the CommonIconItemView
 * XML attributes once to set texts, images and visibility, and then wires the switch. After that,
 * the public properties and listener setters change the same child views directly, and
 * updateMarginEnd shifts all three right-hand widgets together.
 */
package com.ixteto.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixteto.common.R

class CommonIconItemView : FrameLayout {

    private val leftIcon : ImageView
    private val title        : TextView
    private val content    : TextView
    private val rightIcon : ImageView
    private val titleRemark: TextView//附带说明
    private val bottomLine : View
    private val rightBtn: Button

    /**
     * Set only through setOnSwitchCheckListener; while it is null, a switch toggle only changes
     * the image.
     */
    private var onSwitchCheckListener : OnSwitchCheckListener? =null
    private val switchBtn: ImageView

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        // Inflating with attachToRoot true makes the layout's views children of this FrameLayout,
        // so the findViewById calls below search it; each !! throws during construction if the
        // layout lacks that id.
        LayoutInflater.from(getContext()).inflate(R.layout.view_common_icon_item, this, true)
        leftIcon = findViewById<ImageView>(R.id.iv_icon_left)!!
        title = findViewById<TextView>(R.id.tv_title)!!
        titleRemark = findViewById<TextView>(R.id.tv_title_remark)!!
        content = findViewById<TextView>(R.id.tv_left_content)!!
        switchBtn = findViewById<ImageView>(R.id.iv_switch)!!
        rightBtn = findViewById<Button>(R.id.btn_right)!!
        bottomLine = findViewById<View>(R.id.v_bottom_line)!!
        rightIcon = findViewById<ImageView>(R.id.iv_icon_right)!!

        // This block runs only for views created from XML; a view built in code keeps the layout's
        // own texts and visibility, apart from the left icon that is hidden below.
        attrs?.let {
            val typedArray = context.theme.obtainStyledAttributes(
                it, R.styleable.CommonIconItemView,defStyleAttr, 0
            )

            // A missing attribute gives INVISIBLE rather than GONE, so the icon's space is kept
            // even when it is not drawn.
            if (typedArray.getBoolean(R.styleable.CommonIconItemView_cciv_left_icon_visibility, false)) {
                leftIcon.visibility = View.VISIBLE
            } else {
                leftIcon.visibility = View.INVISIBLE
            }

            typedArray.getDrawable(R.styleable.CommonIconItemView_cciv_left_icon)?.let {
                leftIcon.setImageDrawable(it)
            }

            // Empty or missing strings are skipped so the text defined in the layout stays; the
            // remark, content and button text follow the same rule.
            typedArray.getString(R.styleable.CommonIconItemView_cciv_title)?.let {
                if (it.isNotEmpty()) {
                    title.text = it
                }
            }

            typedArray.getBoolean(R.styleable.CommonIconItemView_cciv_title_remark_visibility, false).let {
                titleRemark.visibility = if (it) View.VISIBLE else View.GONE
            }

            typedArray.getString(R.styleable.CommonIconItemView_cciv_title_remark)?.let {
                if (it.isNotEmpty()) {
                    titleRemark.text = it
                }
            }

            typedArray.getBoolean(R.styleable.CommonIconItemView_cciv_left_content_visibility, false).let {
                content.visibility = if (it) View.VISIBLE else View.GONE
            }

            typedArray.getString(R.styleable.CommonIconItemView_cciv_left_content)?.let {
                if (it.isNotEmpty()) {
                    content.text = it
                }
            }

            //switch
            typedArray.getBoolean(R.styleable.CommonIconItemView_cciv_switch_visibility, false).let {
                switchBtn.visibility = if (it) View.VISIBLE else View.GONE
            }

            //rightBtn
            typedArray.getBoolean(R.styleable.CommonIconItemView_cciv_right_btn_visibility, false).let {
                rightBtn.visibility = if (it) View.VISIBLE else View.GONE
            }

            // Falls back to the fixed color when the attribute is not set.
            rightBtn.setTextColor(typedArray.getColor(R.styleable.CommonIconItemView_cciv_right_btn_text_color,
                Color.parseColor("#007AFF")))

            typedArray.getString(R.styleable.CommonIconItemView_cciv_right_btn_text)?.let {
                if (it.isNotEmpty()) {
                    rightBtn.text = it
                }
            }

            typedArray.getDrawable(R.styleable.CommonIconItemView_cciv_right_btn_drawable)?.let {
                rightBtn.background = it
            }

            typedArray.getBoolean(R.styleable.CommonIconItemView_cciv_right_icon_visibility, false)
                .let {
                    rightIcon.visibility = if (it) View.VISIBLE else View.GONE
                }

            typedArray.getDrawable(R.styleable.CommonIconItemView_cciv_right_icon)?.let {
                rightIcon.setImageDrawable(it)
            }

            // Unlike the other flags this one defaults to true: the divider shows unless the XML
            // turns it off.
            bottomLine.visibility =
                if (typedArray.getBoolean(
                        R.styleable.CommonIconItemView_cciv_bottom_line_visibility, true
                    )
                ) View.VISIBLE else View.GONE
            // -1 marks "not set": getDimension returns pixels, so 16dp at density 2 gives 32f and
            // moves all three right widgets, while an absent attribute returns -1 and leaves the
            // layout margins alone.
            typedArray.getDimension(R.styleable.CommonIconItemView_cciv_right_widget_marginEnd,-1f).let {
                if (it != - 1f) {
                    updateMarginEnd(it)
                }
            }
            // Releases the TypedArray; no attribute may be read from it after this.
            typedArray.recycle()

        }
        // Rows created in code hide the left icon fully with GONE, unlike the XML default of
        // INVISIBLE.
        if(null == attrs) {
            leftIcon.visibility = View.GONE
        }
        switchBtn.setOnClickListener {
            // Only a click that arrives while the view is in pressed state toggles, so a
            // performClick() from code on an unpressed view is ignored.
            if(!it.isPressed) return@setOnClickListener
            // Flipping through the property swaps the switch background before the listener hears
            // the new state.
            isSwitchSelect = !isSwitchSelect
            onSwitchCheckListener?.onChange(isSwitchSelect)
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0, 0)

    constructor(context: Context) : this(context, null, 0, 0)


    /**
     * Updates the content text only; whether it shows still depends on the visibility chosen from
     * XML.
     */
    var leftContextText: String = ""
        set(value) {
            field = value
            content.text = value
        }


    var titleText: String = ""
        set(value) {
            field = value
            title.text = value
        }

    /**
     * The setter swaps the background image and never calls onSwitchCheckListener, so assigning it
     * from code does not notify; until first assigned, the switch shows whatever the layout sets.
     */
    var isSwitchSelect: Boolean = false
        set(value) {
            field = value
            switchBtn.setBackgroundResource(if (value) R.mipmap.icon_swich_on else R.mipmap.icon_switch_off)
        }

    /**
     * Holds a drawable resource id passed to setImageResource; it does not change the icon's
     * visibility.
     */
    var rightImage: Int = 0
    set(value) {
        field = value
        rightIcon.setImageResource(value)
    }

    var rightIconVisibility: Boolean = false
        set(value) {
            field = value
            rightIcon.visibility = if (value) View.VISIBLE else View.GONE
        }

    /**
     * Pixel value forwarded to updateMarginEnd; reading it back returns only what was last
     * assigned here, not a margin set from XML.
     */
    var endMargin: Float = 0f
    set(value) {
        field = value
        updateMarginEnd(value)
    }

    /**
     * Each of the three views must sit in a ConstraintLayout, otherwise the cast throws. The float
     * is truncated, so 12.9f becomes 12 px, and reassigning layoutParams makes the new margin
     * apply on the next layout.
     */
    private fun updateMarginEnd(end: Float) {
        (switchBtn.layoutParams as ConstraintLayout.LayoutParams).let {
            it.marginEnd = end.toInt()
            switchBtn.layoutParams = it
        }

        (rightIcon.layoutParams as ConstraintLayout.LayoutParams).let {
            it.marginEnd = end.toInt()
            rightIcon.layoutParams = it
        }

        (rightBtn.layoutParams as ConstraintLayout.LayoutParams).let {
            it.marginEnd = end.toInt()
            rightBtn.layoutParams = it
        }
    }

    //设置列表点击事件
    fun setOnItemClickListener(listener: OnClickListener) {
        // Registers on the whole row; the switch and right button keep their own listeners.
        setOnClickListener(listener)
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    fun setOnSwitchCheckListener(listener : OnSwitchCheckListener){
        onSwitchCheckListener = listener
    }

    /**
     * Goes on the button itself, so a tap on it is handled there rather than by the row listener.
     */
    fun setOnRightButtonClickListener(listener: OnClickListener) {
        rightBtn.setOnClickListener(listener)
    }

    /**
     * Receives the switch state after a user toggle: true when it has just turned on.
     */
    interface OnSwitchCheckListener{
        fun onChange(isCheck : Boolean)
    }
}

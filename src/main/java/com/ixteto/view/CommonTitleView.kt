/*
 * Builds a title bar from one inflated layout: a title, a left icon, up to three right icons each
 * with a label, a right text and a bottom divider. The four-argument constructor inflates the
 * layout and, for XML-created views, reads CommonTitleView attributes to set text and images; each
 * optional part stays hidden unless its attribute turns it on. Icons are shown, hidden and clicked
 * through their RelativeLayout containers rather than the ImageViews, so the setters attach
 * listeners to those containers. Later properties and methods adjust the title, the right text,
 * the left icon image and the first right icon's margin.
 */
package com.ixteto.view

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixteto.common.R
import com.ixteto.utils.getToPxInt

class CommonTitleView : FrameLayout {

    private val  tvTitle    : TextView
    private val  ivLeftIcon    : ImageView
    private val  ivRightIcon   : ImageView
    private val  ivRightIcon2  : ImageView
    private val  ivRightIcon3  : ImageView
    private val  bottomLine    : View
    private val  rlLeftIcon    : RelativeLayout
    private val  rlRightIcon   : RelativeLayout
    private val  rlRightIcon2  : RelativeLayout
    private val  rlRightIcon3  : RelativeLayout
    private val  rightText: TextView

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        // attachToRoot true adds the layout's views under this FrameLayout so the lookups below
        // find them; a missing id throws through !!.
        LayoutInflater.from(getContext()).inflate(R.layout.view_title, this, true)
        tvTitle = findViewById<TextView>(R.id.tv_title)!!
        ivLeftIcon = findViewById<ImageView>(R.id.iv_icon_left)!!
        ivRightIcon = findViewById<ImageView>(R.id.iv_icon_right)!!
        ivRightIcon2 = findViewById<ImageView>(R.id.iv_icon_right2)!!
        ivRightIcon3 = findViewById<ImageView>(R.id.iv_icon_right3)!!
        bottomLine = findViewById<View>(R.id.v_bottom_line)!!
        rlLeftIcon = findViewById<RelativeLayout>(R.id.rl_icon_left)!!
        rlRightIcon = findViewById<RelativeLayout>(R.id.rl_icon_right)!!
        rlRightIcon2 = findViewById<RelativeLayout>(R.id.rl_icon_right2)!!
        rlRightIcon3 = findViewById<RelativeLayout>(R.id.rl_icon_right3)!!
        rightText = findViewById<TextView>(R.id.tv_right_text)!!

        // Without attrs, as for a view made in code, none of this runs and every part keeps the
        // visibility the layout defines.
        attrs?.let {
            val typedArray = context.theme.obtainStyledAttributes(
                it, R.styleable.CommonTitleView,
                defStyleAttr, defStyleRes
            )
            // A missing or empty title removes the TextView with GONE instead of showing an empty
            // label.
            typedArray.getString(R.styleable.CommonTitleView_title_name).let { title ->
                if (title.isNullOrEmpty()) {
                    tvTitle.visibility = View.GONE
                } else {
                    tvTitle.text = title
                }
            }
            // Visibility is set on the container, so a hidden icon also loses its tappable area;
            // each of these flags defaults to false.
            rlLeftIcon.visibility =
                if (typedArray.getBoolean(R.styleable.CommonTitleView_title_leftIconVisibility, false))
                    View.VISIBLE else View.GONE
            rlRightIcon.visibility =
                if (typedArray.getBoolean(R.styleable.CommonTitleView_title_rightIconVisibility, false))
                    View.VISIBLE else View.GONE
            rlRightIcon2.visibility =
                if (typedArray.getBoolean(R.styleable.CommonTitleView_title_rightIcon2Visibility, false))
                    View.VISIBLE else View.GONE
            rlRightIcon3.visibility =
                if (typedArray.getBoolean(R.styleable.CommonTitleView_title_rightIcon3Visibility, false))
                    View.VISIBLE else View.GONE

            // Defaults to false, so the divider shows only when the XML asks for it.
            bottomLine.visibility =
                if (typedArray.getBoolean(
                        R.styleable.CommonTitleView_title_bottomLineVisibility, false
                    )
                ) View.VISIBLE else View.GONE
            typedArray.getDrawable(R.styleable.CommonTitleView_title_rightIconDrawable)?.let {
                ivRightIcon.setImageDrawable(it)
            }
            typedArray.getDrawable(R.styleable.CommonTitleView_title_rightIcon2Drawable)?.let {
                ivRightIcon2.setImageDrawable(it)
            }
            typedArray.getDrawable(R.styleable.CommonTitleView_title_rightIcon3Drawable)?.let {
                ivRightIcon3.setImageDrawable(it)
            }
            // A missing attribute gives null here, which leaves the label empty; these label
            // TextViews are looked up only here and not kept as fields.
            findViewById<TextView>(R.id.tv_icon_right).text = typedArray.getString(R.styleable.CommonTitleView_title_rightIconText)
            findViewById<TextView>(R.id.tv_icon_right2).text = typedArray.getString(R.styleable.CommonTitleView_title_rightIcon2Text)
            findViewById<TextView>(R.id.tv_icon_right3).text = typedArray.getString(R.styleable.CommonTitleView_title_rightIcon3Text)

            // The right text shows only when it is non-empty and its flag is true; text with the
            // flag off is still stored, so rightTextVisibility can reveal it later.
            typedArray.getString(R.styleable.CommonTitleView_title_right_text).let { text ->
                if (text.isNullOrEmpty()) {
                    rightText.visibility = View.GONE
                } else {
                    val visibility =typedArray.getBoolean(
                        R.styleable.CommonTitleView_title_right_text_visibility, false
                    )
                    rightText.visibility = if (visibility) {
                        View.VISIBLE
                    } else View.GONE
                    rightText.text = text
                }
            }
            // With autoClose, tapping the left container finishes the hosting Activity, but only
            // when the constructor's context is itself an Activity; with a wrapped context the tap
            // does nothing. A later setLeftIconClickListener call replaces this listener.
            typedArray.getBoolean(R.styleable.CommonTitleView_title_autoClose, false).run {
                if (this) {
                    rlLeftIcon.setOnClickListener {
                        if (context is Activity) {
                            context.finish()
                        }
                    }
                }
            }
            typedArray.recycle()
        }

    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context, attrs, defStyleAttr, 0
    )

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0, 0)

    constructor(context: Context) : this(context, null, 0, 0)

    /**
     * Null or empty hides the title, any other value shows it, even after XML set it to GONE.
     * Reading it returns only the last value assigned here, not the title from XML.
     */
    var title: String? = null
    set(value) {
        field = value
        tvTitle.visibility = if (field.isNullOrEmpty()) View.GONE else View.VISIBLE
        tvTitle.text = field
    }

    /**
     * Changes only the visibility; it does not check whether any text is set.
     */
    var rightTextVisibility: Boolean = false
    set(value) {
        field = value
        rightText.visibility = if (field) View.VISIBLE else View.GONE
    }
    /**
     * Replaces any listener already on the left container, including the autoClose one.
     */
    fun setLeftIconClickListener(listener : OnClickListener){
        rlLeftIcon.setOnClickListener(listener)
    }

    fun setRightIconClickListener(listener : OnClickListener){
        rlRightIcon.setOnClickListener(listener)
    }

    fun setRightIcon2ClickListener(listener : OnClickListener){
        rlRightIcon2.setOnClickListener(listener)
    }

    fun setRightIcon3ClickListener(listener : OnClickListener){
        rlRightIcon3.setOnClickListener(listener)
    }
    /**
     * Sets the icon's background from a drawable resource id, not its image source.
     */
    fun setLeftIcon(resId: Int) {
        ivLeftIcon.setBackgroundResource(resId)
    }

    fun setRightTextClickListener(listener: OnClickListener) {
        rightText.setOnClickListener(listener)
    }

    /**
     * Only the first right icon container moves: landscape gives it an end margin of 40f converted
     * by getToPxInt, and any other value resets it to 0. The container's parent must be a
     * ConstraintLayout, otherwise the cast throws.
     */
    fun setScreenOrientation(orientation: Int) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val layoutParams = (rlRightIcon.layoutParams as ConstraintLayout.LayoutParams)
            layoutParams.marginEnd = 40f.getToPxInt()
            rlRightIcon.layoutParams = layoutParams
        } else {
            val layoutParams = (rlRightIcon.layoutParams as ConstraintLayout.LayoutParams)
            layoutParams.marginEnd = 0
            rlRightIcon.layoutParams = layoutParams
        }
    }
}

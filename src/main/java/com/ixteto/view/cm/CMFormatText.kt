/*
 * A CMView row with a title, a message and a format button, built with view binding, whose title
 * comes from the CMTwoText attributes. Callers wire the button's click listener, enable or disable
 * it, set the message and change the background style. On each configuration passed to
 * changeOrientation, after the parent's handling, the title and message are re-anchored: side by
 * side in landscape and stacked in portrait. The button's own constraints stay as the layout
 * defines them.
 */
package com.ixteto.view.cm

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import com.ixteto.common.R
import com.ixteto.common.databinding.CmFormatTextBinding
import com.ixteto.utils.Constraint
import com.ixteto.utils.Margin
import com.ixteto.utils.updateConstraintLayoutParams

class CMFormatText  @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.CMTwoTextStyle,
    defStyleRes: Int = 0
) : CMView(ctx, attrs, defStyleAttr, defStyleRes) {

    /**
     * Property initializers run before the init block below, so binding is ready when the title is
     * read from attributes.
     */
    private val binding = CmFormatTextBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        attrs?.let {
            val ta = ctx.theme.obtainStyledAttributes(it, R.styleable.CMTwoText, defStyleAttr, defStyleRes)
            binding.title.text = ta.getString(R.styleable.CMTwoText_title)
            ta.recycle()
        }
    }

    fun setOnRightTextClickListener(clickListener: OnClickListener) {
        binding.format.setOnClickListener(clickListener)
    }

    /**
     * enable or disable the format button
     */
    fun setRightTextEnable(enable: Boolean){
        binding.format.isEnabled = enable
    }

    /**
     * show the format message
     */
    fun setRightDesc(msg: String){
        binding.message.text = msg
    }

    /**
     * Stores the style in the inherited mBackground and asks for a redraw; postInvalidate may be
     * called from a non-UI thread.
     */
    fun setContainerBg(style: Int){
        mBackground = style
        postInvalidate()
    }

    override fun changeOrientation(cfg: Configuration) {
        super.changeOrientation(cfg)

        // Landscape centres the title vertically at the parent start and puts the message just
        // left of the format button, centred on it, with an end margin of 10.
        if (cfg.orientation == Configuration.ORIENTATION_LANDSCAPE){
            binding.title.updateConstraintLayoutParams(
                constraint = Constraint(startToStart = PARENT_ID, topToTop = PARENT_ID, bottomToBottom = PARENT_ID)
            )

            binding.message.updateConstraintLayoutParams(
                constraint = Constraint(
                    topToTop = binding.format.id, bottomToBottom = binding.format.id,
                    endToStart = binding.format.id
                ),
                margin = Margin(end = 10)
            )
        }else{
            binding.title.updateConstraintLayoutParams(constraint = Constraint(startToStart = PARENT_ID, topToTop = PARENT_ID, bottomToTop = binding.message.id))
            binding.message.updateConstraintLayoutParams(constraint = Constraint(startToStart = binding.title.id, bottomToBottom = PARENT_ID, topToBottom = binding.title.id))
        }
    }

}

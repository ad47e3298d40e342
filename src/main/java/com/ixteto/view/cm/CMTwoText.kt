/*
 * A CMView row with a title and a right-hand description, inflated from one layout. Both strings
 * can come from the CMTwoText attributes at construction and can be changed later through the
 * setters, which do nothing when their TextView is absent.
 */
package com.ixteto.view.cm

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.ixteto.common.R

class CMTwoText @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.CMTwoTextStyle,
    defStyleRes: Int = 0
) : CMView(ctx, attrs, defStyleAttr, defStyleRes) {

    private var mTitle : TextView? = null
    private var mDesc : TextView? = null

    init {
        View.inflate(ctx, R.layout.cm_two_text, this)

        mTitle = findViewById(R.id.title)
        mDesc = findViewById(R.id.desc)

        // The desc attribute fills the right-hand description, and the TypedArray is recycled once
        // both values are read.
        attrs?.let {
            val ta = ctx.theme.obtainStyledAttributes(it, R.styleable.CMTwoText, defStyleAttr, defStyleRes)
            setTitle(ta.getString(R.styleable.CMTwoText_title))
            setRightDesc(ta.getString(R.styleable.CMTwoText_desc))
            ta.recycle()
        }
    }

    fun setTitle(text: CharSequence?) { mTitle?.let { it.text = text } }

    fun setRightDesc(text: CharSequence?){ mDesc?.let { it.text = text } }

    fun setRightDescColor(color: Int){
        mDesc?.let { it.setTextColor(color) }
    }
}

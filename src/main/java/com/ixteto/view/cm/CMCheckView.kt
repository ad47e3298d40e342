/*
 * A CMView row with a title, a description and a CommonCheckView, inflated from one layout and
 * styled by the CMTwoText attributes. The setters change the text or pass the check list and
 * listener to the check view, and each does nothing when its view is missing from the layout.
 */
package com.ixteto.view.cm

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.ixteto.bean.CheckItemBean
import com.ixteto.common.R
import com.ixteto.view.CommonCheckView

class CMCheckView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.CMTwoTextStyle,
    defStyleRes: Int = 0
) : CMView(ctx, attrs, defStyleAttr, defStyleRes) {

    private var mTitle : TextView ?= null
    private var mDesc : TextView ?= null
    private var mCheckView : CommonCheckView ?= null

    init {
        View.inflate(ctx, R.layout.cm_check, this)
        mTitle = findViewById(R.id.title)
        mDesc = findViewById(R.id.desc)
        mCheckView = findViewById(R.id.ccv_check)
        mCheckView?.let {
            it.setCheckStyle(1)
        }

        // Without XML attributes, the title and description stay as the layout sets them, and an
        // absent attribute gives null text. The TypedArray is recycled after reading so it goes
        // back to the shared pool.
        attrs?.let {
            val ta = ctx.theme.obtainStyledAttributes(it, R.styleable.CMTwoText, defStyleAttr, defStyleRes)
            setTitle(ta.getString(R.styleable.CMTwoText_title))
            setDesc(ta.getString(R.styleable.CMTwoText_desc))
            ta.recycle()
        }
    }

    fun setTitle(text: CharSequence?){
        mTitle?.let { it.text = text }
    }

    fun setDesc(text: CharSequence?){
        mDesc?.let { it.text = text }
    }

    fun setDescColor(color: Int){
        mDesc?.let { it.setTextColor(color) }
    }

    fun clearChecked(){
        mCheckView?.let {
            it.resetViews()
        }
    }

    /**
     * The list goes in before the listener and nothing is preselected here; clearChecked resets
     * the check view's state.
     */
    fun setCheckListAndListenerNoDefault(list: List<CheckItemBean>?, listener: CommonCheckView.CheckListener?){
        mCheckView?.setCheckList(list)
        mCheckView?.setOnCheckListener(listener)
    }
}

/*
 * A CMView row with a title, a description and a horizontal ScrollerPickerHorView, inflated from
 * one layout and filled from the CMTwoText attributes. The setters write the text, give the picker
 * its list, default index and listener, or hide the picker. Each one is skipped when its view is
 * missing.
 */
package com.ixteto.view.cm

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.ixteto.common.R
import com.ixteto.view.ScrollerPickerHorView

class CMPickerView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.CMTwoTextStyle,
    defStyleRes: Int = 0
) : CMView(ctx, attrs, defStyleAttr, defStyleRes) {

    private var mTitle : TextView? = null
    private var mDesc : TextView? = null
    private var mSpinner : ScrollerPickerHorView? = null

    init {
        View.inflate(ctx, R.layout.cm_picker, this)
        mTitle = findViewById(R.id.title)
        mDesc = findViewById(R.id.desc)
        mSpinner = findViewById(R.id.spv_picker)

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

    /**
     * The list and default index are applied before the listener is attached, and both calls are
     * skipped if the picker view was not found.
     */
    fun setPickerListAndDefault(list: MutableList<String?>?, index: Int, listener: ScrollerPickerHorView.PickerSelectListener?){
        mSpinner?.setPickerListAndDefault(list, index)
        mSpinner?.setPickerSelectListener(listener)
    }

    /**
     * Hiding uses GONE, so the picker also gives up its space in the layout.
     */
    fun showScrollerPickerHorView(isShow: Boolean){
        mSpinner?.visibility = if (isShow) View.VISIBLE else View.GONE
    }
}

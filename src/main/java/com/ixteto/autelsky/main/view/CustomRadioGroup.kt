/*
 * Lets outside code take over touch handling. When the listener's intercept() returns true, the
 * group claims the touch stream from its radio buttons. With no listener, or a false answer, the
 * normal RadioGroup logic decides.
 */
package com.ixteto.autelsky.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RadioGroup

class CustomRadioGroup : RadioGroup {

    var inerceptListener: InterceptListener? = null

    constructor(ctx: Context) : this(ctx, null)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    fun setInterceptListener(interceptListener: InterceptListener) {
        this.inerceptListener = interceptListener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        inerceptListener?.let {
            if (it.intercept()) {
                return true
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    interface InterceptListener {
        fun intercept(): Boolean
    }
}

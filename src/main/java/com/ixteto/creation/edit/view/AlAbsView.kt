/*
 * Open View base class whose three constructors each call an attribute-resolving step and then an
 * initialization step, and both steps have empty bodies.
 */
package com.ixteto.creation.edit.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

open class AlAbsView : View {
    constructor(context: Context) : super(context) {
        onResolveAttribute(context, null, 0, 0)
        onInitialize(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        onResolveAttribute(context, attrs, 0, 0)
        onInitialize(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        onResolveAttribute(context, attrs, defStyleAttr, 0)
        onInitialize(context)
    }

    private fun onInitialize(context: Context){}

    /**
     * Receives the constructor's attrs and defStyleAttr, which are null and 0 when not given;
     * defStyleRes is always 0 because no constructor supplies one.
     */
    private fun onResolveAttribute(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int){}
}

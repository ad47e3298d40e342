/*
 * Gives FoldView its item count, a view for each position and an optional label for each position.
 */
package com.ixteto.ui.widget.fold

import android.content.Context
import android.view.View

abstract class FoldAdapter {

    abstract val itemCount: Int

    abstract fun getView(context: Context, position: Int): View

    abstract fun getName(position: Int): String?

}

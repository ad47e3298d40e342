/*
 * Overlays a view on the activity's root content container at a pixel offset and removes it later.
 * hideGuideView must get the same View instance that addGuideView added.
 */
package com.ixteto.utils

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.ixteto.log.IxtetoLog

object GuideViewUtil {
    val tag = "GuideViewUtil"
    /**
     * 增加view到content view,参数position是在content view中关于x,y
     */
    fun addGuideView(
        activity: Activity,
        view: View,
        position: Pair<Int, Int>
    ) {
        IxtetoLog.d(tag, "addGuideView " + position + " " + view.parent)
        val fl = activity.findViewById<ViewGroup>(android.R.id.content)
        val lp = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The pair is read as x then y, set as left and top margins from the content area's
        // top-left corner.
        lp.leftMargin = position.first
        lp.topMargin = position.second
        fl?.addView(view, lp)
    }

    /**
     * 移除指定view
     */
    fun hideGuideView(activity: Activity, view: View) {
        val fl = activity.findViewById<ViewGroup>(android.R.id.content)
        fl?.removeView(view)
    }
}

/*
 * Extension helpers convert dp to pixels with the system display metrics and apply margins,
 * constraints, percentages and sizes to a view's layout params. Two further functions read the
 * navigation bar height from framework resources and judge a screen full-screen by its aspect
 * ratio.
 */
package com.ixteto.utils

import android.content.Context
import android.graphics.Point
import android.util.TypedValue
import android.view.ViewGroup
import android.view.View
import android.view.WindowManager
import android.content.res.Resources
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Values are raw pixels; left and right go to the start and end margins, so they trade sides in
 * right-to-left layouts.
 */
fun ViewGroup.MarginLayoutParams.setMargin(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
    topMargin = top
    marginStart = left
    bottomMargin = bottom
    marginEnd = right
}

fun ViewGroup.MarginLayoutParams.setMarginDp(start: Int = 0, top: Int = 0, end: Int = 0, bottom: Int = 0) {
    topMargin = top.toPxInt
    marginStart = start.toPxInt
    bottomMargin = bottom.toPxInt
    marginEnd = end.toPxInt
}

/**
 * Nothing happens unless the view already holds ConstraintLayout params. Margin values are dp and
 * are always written; the nullable groups are written only when given, and other runs last so it
 * can override any of them.
 */
fun View.updateConstraintLayoutParams(constraint: Constraint? = null, margin: Margin = Margin(),
                                      percent: Percent? = null, size: Size? = null, other: (ConstraintLayout.LayoutParams.() -> Unit)? = null) {
    val params = layoutParams
    if (params is ConstraintLayout.LayoutParams) {
        constraint?.let {
            params.startToStart = it.startToStart
            params.topToTop = it.topToTop
            params.endToEnd = it.endToEnd
            params.bottomToBottom = it.bottomToBottom

            params.startToEnd = it.startToEnd
            params.endToStart = it.endToStart
            params.topToBottom = it.topToBottom
            params.bottomToTop = it.bottomToTop
        }
        params.setMargin(margin.start.toPxInt, margin.top.toPxInt, margin.end.toPxInt, margin.bottom.toPxInt)
        percent?.let {
            params.matchConstraintPercentHeight = it.height
            params.matchConstraintPercentWidth = it.width
        }
        size?.let {
            // Values of zero or below pass through unchanged so match-parent, wrap-content and
            // match-constraint keep working; positive values are dp, e.g. 100 at density 2 becomes
            // 200 px.
            params.width = if (it.width <= 0) it.width else it.width.toPxInt
            params.height = if (it.height <= 0) it.height else it.height.toPxInt
        }
        other?.invoke(params)
        layoutParams = params
    }
}

val Number.toPx get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics)
/**
 * Truncates toward zero: 3 dp at density 1.5 gives 4.5, returned as 4.
 */
val Number.toPxInt get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics).toInt()

fun getNavigationBarHeight(context: Context): Int {
    var statusBarHeight = 0
    val resourceId = context.resources.getIdentifier("config_showNavigationBar", "bool", "android")
    // Only the presence of the bool resource is checked; without it the result is 0.
    if (resourceId != 0) {
        val id = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        statusBarHeight = context.resources.getDimensionPixelSize(id)
    }
    return statusBarHeight
}

fun isAllScreenDevice(context: Context): Boolean {
    //以屏幕尺寸比例判断是否是全面屏手机
    val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = windowManager.defaultDisplay
    val point = Point()
    display.getRealSize(point)
    val width: Float
    val height: Float
    if (point.x < point.y) {
        width = point.x.toFloat()
        height = point.y.toFloat()
    } else {
        width = point.y.toFloat()
        height = point.x.toFloat()
    }
    // The longer side is divided by the shorter, so orientation does not matter: 1080×2340 gives
    // about 2.17 and counts, 1080×1920 gives about 1.78 and does not.
    if (height / width >= 1.97f) {
        return true
    }
    return false
}

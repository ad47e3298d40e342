package com.ixteto.utils

import android.content.Context
import android.graphics.Point
import android.view.WindowManager

/**
 * The real screen size in pixels (x = width, y = height), system bars included.
 */
object ScreenUtil {
    @JvmStatic
    fun getScreenWH(context: Context): Point {
        val point = Point()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealSize(point)
        return point
    }
}

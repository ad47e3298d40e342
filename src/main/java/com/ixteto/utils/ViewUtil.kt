/*
 * A singleton of view helpers: a shared click debounce, dp conversion, batch setters that skip
 * null views, resolution parsing, aspect-fit placement and a rectangle hit test.
 */
package com.ixteto.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.graphics.Rect
import android.view.View
import kotlin.jvm.JvmStatic

object ViewUtil {

    /**
     * Shared by every caller of isFastClick, so one window covers all clicks.
     */
    private var mLastClickTime: Long = 0

    @JvmStatic
    fun isFastClick(): Boolean {
        val time = System.currentTimeMillis()
        // Only an accepted click moves the window; the first call passes because the stored time
        // starts at 0, and repeats within 500 ms return true.
        return if (time - mLastClickTime > 500) {
            mLastClickTime = time
            false
        } else {
            true
        }
    }

    @JvmStatic
    fun dpToPix(dp: Float, context: Context? = null): Float {
        val resources = context?.resources ?: Resources.getSystem()
        return dp * resources.displayMetrics.density
    }

    @JvmStatic
    fun enable(enable: Boolean, vararg views: View?) {
        views.forEach {
            it?.isEnabled = enable
        }
    }

    @JvmStatic
    fun selected(selected: Boolean, vararg views: View?) {
        views.forEach {
            it?.isSelected = selected
        }
    }

    @JvmStatic
    fun visible(visible: Boolean, vararg views: View?) {
        views.forEach {
            // Hidden views become GONE and give up their layout space.
            it?.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    @JvmStatic
    fun backgroundResource(rid: Int, vararg views: View?) {
        views.forEach {
            it?.setBackgroundResource(rid)
        }
    }

    fun parseResolution(resolution: String): Pair<Int, Int>? {
        // "1280x720p" yields (1280, 720) with the p cut off; any part count other than two yields
        // null, and non-numeric parts throw NumberFormatException.
        val split = resolution.split("x")
        if (split.size == 2) {
            val index = split[1].indexOf("p")
            return if (index > 0) {
                Pair(split[0].toInt(), split[1].substring(0, index).toInt())
            } else {
                Pair(split[0].toInt(), split[1].toInt())
            }
        }
        return null
    }

    fun getCameraStartPos(
        resolution: Pair<Int, Int>,
        viewSize: Pair<Int, Int>
    ): Triple<Float, Float, Float> {
        val resolutionWidth: Int = resolution.first
        val resolutionHeight: Int = resolution.second

        // Scale is the smaller ratio so the frame fits inside the view, and the spare space is
        // split evenly on one axis: 1920×1080 in a 1000×1000 view gives scale about 0.52 and y =
        // (1000 − 562.5) / 2 = 218.75.
        var scale = viewSize.first.toFloat() / resolutionWidth
        scale = scale.coerceAtMost(viewSize.second.toFloat() / resolutionHeight)

        var x = 0f
        var y = 0f
        if (viewSize.first.toFloat() / resolutionWidth > scale) {
            x =
                (viewSize.first.toFloat() - resolution.first.toFloat() * scale) / 2
        } else {
            y =
                (viewSize.second.toFloat() - resolution.second.toFloat() * scale) / 2
        }

        return Triple(x, y, scale)
    }

    fun isPointInArea(point: Point, rect: Rect): Boolean {
        // Strict comparisons exclude points lying on any edge.
        return point.x > rect.left && point.x < rect.right &&
                point.y > rect.top && point.y < rect.bottom
    }
}

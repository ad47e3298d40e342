/*
 * Converts a rectangle drawn over the video view into a TrackingTarget whose position and size are
 * fractions of the displayed camera frame.
 */
package com.ixteto.autelsky.main.presenter

import android.graphics.RectF
import com.ixteto.component.mvp.IBasePresenter
import com.ixteto.component.mvp.IView
import com.ixteto.drone.sdk.expose.module.flight.data.TrackingTarget
import com.ixteto.utils.ViewUtil

class BaseMissionPresenter (view: IView) : IBasePresenter<IView>(view) {

    fun computeTargetArea(rectf: RectF, viewWH:Pair<Int,Int> ,resolution:Pair<Int,Int>): TrackingTarget? {
        val localTriple = ViewUtil.getCameraStartPos(resolution, viewWH)
        val left = localTriple.first
        val top = localTriple.second
        val scale = localTriple.third
        val offset = 0.0f
        var target: TrackingTarget? = null
        // Returns null unless the rectangle starts strictly past the frame origin and scale is
        // positive. Example: origin (0, 60), scale 0.5 and resolution 1920x1080 give a 960x540
        // frame, and the rect (96,114)-(288,222) yields ratios 0.1, 0.1, 0.2, 0.2.
        if (rectf.left > left &&
            rectf.top > top &&
            scale > offset
        ) {
            val width = resolution.first * scale
            val height = resolution.second * scale
            target = TrackingTarget().apply {
                xRatio = (rectf.left - left) / width
                yRatio = (rectf.top - top) / height
                widthRatio = (rectf.right - rectf.left) / width
                heightRatio = (rectf.bottom - rectf.top) / height
            }
        }
        return target
    }

}

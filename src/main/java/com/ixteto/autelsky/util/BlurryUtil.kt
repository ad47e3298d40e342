/*
 * Shows a blurred copy of a bitmap in an image view for a set time and then hides the view. The
 * work is launched on the main dispatcher because it changes view visibility and starts the blur.
 */
package com.ixteto.autelsky.util

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.ixteto.utils.ApplicationUtil
import jp.wasabeef.blurry.Blurry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object BlurryUtil {

    fun overLayBlurry(source: Bitmap, target: ImageView, duration: Long) {
        CoroutineScope(Dispatchers.Main).launch {
            target.visibility = View.VISIBLE
            //异步
            Blurry.with(ApplicationUtil.getContext())
                .async()
                .from(source)
                .into(target)
            // The delay is counted from here, right after the blur request is issued. The view is
            // set to GONE whatever state the blur is in.
            target.postDelayed({
                target.visibility = View.GONE
            },  duration)
        }
    }
}

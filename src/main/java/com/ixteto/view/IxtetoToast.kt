/*
 * A Toast with an inflated custom layout shows text pinned near the top, offset 40 dp in landscape
 * and 45 dp in portrait. On Android 11 and later, shown and hidden callbacks keep a flag so a show
 * request made while the toast is visible only refreshes its text, duration and color; on older
 * versions the flag stays false and every request shows again.
 */
package com.ixteto.view

import android.content.res.Configuration
import android.os.Build
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.ixteto.common.R
import com.ixteto.log.IxtetoLog
import com.ixteto.utils.ApplicationUtil
import com.ixteto.utils.DisplayUtil

class IxtetoToast : Toast(ApplicationUtil.getContext()) {

    private val textView: TextView
    private var hasShowing = false

    init {
        val view = View.inflate(ApplicationUtil.getContext(), R.layout.view_ixteto_toast, null)
        // The layout must contain tv_content, or this throws.
        textView = view.findViewById<TextView>(R.id.tv_content)!!

        updateTop()
        setView(view)

        // 版本必须大于等于android 11才会生效
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            addCallback(object : Callback() {
                override fun onToastShown() {
                    super.onToastShown()
                    hasShowing = true
                    IxtetoLog.d("IxtetoToast", "onToastShown $hasShowing")
                }

                override fun onToastHidden() {
                    super.onToastHidden()
                    hasShowing = false
                    IxtetoLog.d("IxtetoToast", "onToastHidden $hasShowing")
                }
            })
        }
    }

    private fun updateTop() {
        val dpInt = if (ApplicationUtil.getContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            40f
        } else {
            45f
        }
        setGravity(Gravity.TOP, 0, DisplayUtil.dip2px(ApplicationUtil.getContext(),dpInt))
    }

    @JvmOverloads
    fun show(msg: String, time: Int = LENGTH_SHORT, color: Int? = null) {
        setDuration(time)
        textView.text = msg
        // Recomputed on each show so a rotation since the last toast picks the matching offset.
        updateTop()
        // Without a color the previous one stays, since nothing resets it.
        color?.let {
            textView.setTextColor(color)
        }
        if (!hasShowing) {
            super.show()
            IxtetoLog.d("IxtetoToast", "show $hasShowing")
        }
    }

    @JvmOverloads
    fun show(msg: Int, time: Int = LENGTH_SHORT, color: Int? = null) {
        setDuration(time)
        // The id is resolved with the application context's resources.
        textView.text = ApplicationUtil.getContext().resources.getString(msg)
        updateTop()
        color?.let {
            textView.setTextColor(color)
        }
        if (!hasShowing) {
            super.show()
            IxtetoLog.d("IxtetoToast", "show $hasShowing")
        }
    }
}

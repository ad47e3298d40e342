package com.ixteto.autelsky.main.view.widget.histogram

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import com.ixteto.autelsky.databinding.ViewHistogramBinding

/**
 * The floating histogram window over the flight screen: shown, hidden, fed with the 256 luminance
 * levels; its close control hides it and tells the listener.
 */
class HistogramWindowManager(private val context: Context) {

    fun interface OnHistogramWindowManagerListener {
        fun onClose()
    }

    private val mBinding = ViewHistogramBinding.inflate(LayoutInflater.from(context))
    private val mWindow = PopupWindow(
        mBinding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
    )
    private var mListener: OnHistogramWindowManagerListener? = null
    private var mShow = false

    init {
        mBinding.layoutHistogramCancel.setOnClickListener {
            displayHistogramWindow()
            mListener?.onClose()
        }
    }

    fun setOnHistogramWindowManagerListener(listener: OnHistogramWindowManagerListener) {
        mListener = listener
    }

    fun showHistogramWindow() {
        mShow = true
        val anchor = (context as? Activity)?.window?.decorView ?: return
        // The window needs the activity's window token, which exists once the decor is attached.
        anchor.post {
            if (mShow && !mWindow.isShowing && anchor.windowToken != null) {
                val margin = (48 * context.resources.displayMetrics.density).toInt()
                mWindow.showAtLocation(anchor, Gravity.TOP or Gravity.START, margin, margin)
            }
        }
    }

    /**
     * Hides the window.
     */
    fun displayHistogramWindow() {
        mShow = false
        if (mWindow.isShowing) {
            mWindow.dismiss()
        }
    }

    fun updateNewHistogramValues(values: IntArray) {
        mBinding.viewChart.setValues(values)
    }
}

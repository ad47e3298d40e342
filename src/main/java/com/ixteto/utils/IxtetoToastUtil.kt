package com.ixteto.utils

import android.graphics.Color
import android.widget.Toast
import com.ixteto.view.IxtetoToast

/**
 * Toast工具类封装
 */
object IxtetoToastUtil {

    /**
     * One IxtetoToast instance is shared by every call below.
     */
    private val toast = IxtetoToast()

    // Short toasts rely on IxtetoToast's default duration
    @JvmOverloads
    fun showShortToast(msg: String, color: Int = Color.WHITE) {
        toast.show(msg, color = color)
    }

    @JvmOverloads
    fun showShortToast(msg: Int, color: Int = Color.WHITE) {
        toast.show(msg, color = color)
    }

    @JvmOverloads
    fun showLongToast(msg: String, color: Int = Color.WHITE) {
        // Duration and color are passed positionally here, unlike the short variants.
        toast.show(msg, Toast.LENGTH_LONG, color)
    }

    @JvmOverloads
    fun showLongToast(msg: Int, color: Int = Color.WHITE) {
        toast.show(msg, Toast.LENGTH_LONG, color)
    }
}

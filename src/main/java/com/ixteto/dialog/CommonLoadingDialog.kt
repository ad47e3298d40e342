/*
 * Shows a modal loading indicator: a dimmed AlertDialog with a transparent background, an image
 * that spins without end, and an optional message. Builder holds the context and the message. Each
 * show call builds a new dialog and view, setMsg and setImageAndMsg change those views afterwards,
 * and dismissing the dialog stops the rotation.
 */
package com.ixteto.dialog

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.ixteto.common.R

@SuppressLint("StaticFieldLeak")
class CommonLoadingDialog private constructor(private val builder: Builder) {
    private var dialog: AlertDialog? = null
    private var ivLoading: ImageView? = null
    private var tvMsg: TextView? = null
    private var animator: ObjectAnimator? = null

    fun show() {
        dialog = AlertDialog.Builder(builder.context).create()
        dialog?.show()

        // The window is only available after show(); without it, neither the content nor the
        // animation is set up.
        val window = dialog?.window ?: return
        val attributes = window.attributes
        attributes.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        attributes.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        attributes.dimAmount = 0.5f
        window.attributes = attributes
        window.setBackgroundDrawableResource(R.color.transparent)

        val rootView = LayoutInflater.from(builder.context).inflate(R.layout.dialog_common_loading, null, false)
        ivLoading = rootView.findViewById(R.id.iv_loading)
        tvMsg = rootView.findViewById(R.id.tv_msg)
        window.setContentView(rootView)
        // The message is hidden when empty, which is the Builder default.
        tvMsg?.visibility = if (builder.msg.isNotEmpty()) View.VISIBLE else View.GONE
        tvMsg?.text = builder.msg

        // Stops the endless animator however the dialog closes, including a back-press cancel that
        // does not go through dismiss().
        dialog?.setOnDismissListener {
            animator?.cancel()
        }
        // One full turn every 1500 ms, restarting from 0 until cancelled.
        animator = ObjectAnimator.ofFloat(ivLoading!!, "rotation", 0.0F, 360.0F).apply {
            duration = 1500
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
            start()
        }
    }


    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }

    /**
     * Has no effect before show because tvMsg is null until then; it leaves visibility unchanged,
     * so text set while the view is hidden stays invisible.
     */
    fun setMsg(msg: String? = null) {
        tvMsg?.text = msg
    }

    fun setImageAndMsg(img: Int, msg: String? = null) {
        // Cancelling leaves the image at its current angle, so rotation is reset to 0 before the
        // new image appears.
        animator?.cancel()
        ivLoading?.rotation = 0f
        ivLoading?.setImageResource(img)
        tvMsg?.visibility = if (!msg.isNullOrEmpty()) View.VISIBLE else View.GONE
        tvMsg?.text = msg
    }

    class Builder(val context: Context) {
        var msg: String = ""
        fun setMessage(msg: String): Builder {
            this.msg = msg
            return this
        }

        fun builder(): CommonLoadingDialog {
            return CommonLoadingDialog(this)
        }
    }
}

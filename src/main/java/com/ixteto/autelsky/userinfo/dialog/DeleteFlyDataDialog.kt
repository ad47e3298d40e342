/*
 * Shows a centred confirmation dialog with a message and a labelled checkbox. Confirming passes
 * the checkbox state to the callback and then dismisses the dialog. Cancelling, or touching
 * outside the dialog, closes it without calling the callback. Each call to show creates and shows
 * a new AlertDialog first and then replaces its window content with the inflated binding.
 */
package com.ixteto.autelsky.userinfo.dialog

import android.app.AlertDialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import com.ixteto.autelsky.R
import com.ixteto.autelsky.databinding.DialogDeleteFlyDataBinding

class DeleteFlyDataDialog {
    private lateinit var dialog: AlertDialog
    private lateinit var binding: DialogDeleteFlyDataBinding

    fun show(context: Context, msg: String, checkMsg: String, action: (Boolean) -> Unit) {
        dialog = AlertDialog
            .Builder(context)
            .create()
        dialog.show()
        dialog.window?.let { window ->
            val attribute = window.attributes
            attribute.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
            attribute.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
            attribute.dimAmount = 0.5f
            attribute.gravity = Gravity.CENTER
            attribute.width = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = attribute
            window.setBackgroundDrawableResource(R.color.transparent)
            binding = DialogDeleteFlyDataBinding.inflate(LayoutInflater.from(context))
            window.setContentView(binding.root)
            binding.label.text = msg
            binding.cbCheck.text = checkMsg
            binding.tvCancel.setOnClickListener {
                dialog.dismiss()
            }
            // Touching outside dismisses the dialog the same way cancel does, with no callback.
            dialog.setCanceledOnTouchOutside(true)
            binding.tvCommit.setOnClickListener {
                // The checkbox is read when commit is clicked, so the callback gets its final
                // state.
                action(binding.cbCheck.isChecked)
                dialog.dismiss()
            }

        }
    }
}

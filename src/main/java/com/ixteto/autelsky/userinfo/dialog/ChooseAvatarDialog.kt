/*
 * Shows a full-width dialog at the bottom of the screen that lets the user take an avatar from the
 * camera or from photos. Each call to show builds and shows a new AlertDialog, then styles its
 * window and inflates a fresh binding into it. The picked source reaches the callback as
 * TAKE_FROM_CAMERA or TAKE_FROM_PHOTO. Cancel only dismisses the dialog and never calls the
 * callback.
 */
package com.ixteto.autelsky.userinfo.dialog

import android.app.AlertDialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import com.ixteto.autelsky.databinding.DialogChooseAvatarBinding

class ChooseAvatarDialog {
    private lateinit var dialog: AlertDialog
    private lateinit var binding: DialogChooseAvatarBinding

    fun show(context: Context, action: (Int) -> Unit) {
        dialog = AlertDialog
            .Builder(context)
            .create()
        // The dialog is shown before its window is customised, so the layout set below replaces
        // the content AlertDialog installs when it is shown.
        dialog.show()
        // If there is no window, the dialog stays up with no custom layout and no listeners.
        dialog.window?.let { window ->
            val attribute = window.attributes
            attribute.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
            // This assignment replaces all existing window flags with the dim flag alone.
            attribute.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
            attribute.dimAmount = 0.5f
            attribute.gravity = Gravity.BOTTOM
            attribute.width = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = attribute
            window.setBackgroundDrawableResource(android.R.color.transparent)
            binding = DialogChooseAvatarBinding.inflate(LayoutInflater.from(context))
            window.setContentView(binding.root)
            binding.cancel.setOnClickListener {
                dialog.dismiss()
            }
            binding.tvFromCamera.setOnClickListener {
                // The callback runs before dismiss, so it still runs while the dialog is showing.
                action(TAKE_FROM_CAMERA)
                dialog.dismiss()
            }
            binding.tvFromPhoto.setOnClickListener {
                action(TAKE_FROM_PHOTO)
                dialog.dismiss()
            }
        }
    }
}

/**
 * These are the values passed to the show callback; 1 means camera and 2 means photos.
 */
const val TAKE_FROM_CAMERA = 1
const val TAKE_FROM_PHOTO = 2

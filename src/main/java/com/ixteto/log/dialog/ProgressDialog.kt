/*
 * Dialog that shows log upload or download progress, set up once in onCreate by the integer mode:
 * modes 0 and 2 show the uploading label, and mode 0 alone shows the upload-app-log checkbox. Any
 * other mode shows the download label, and mode 1 also hides cancel. The binding is created in
 * onCreate, so isNeedUploadAppLog, setProgress and setSpeed must only run after the dialog has
 * been shown.
 */
package com.ixteto.log.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.ixteto.drone.sdk.expose.module.util.TransformUtils
import com.ixteto.log.R
import com.ixteto.log.databinding.DialogUploadBinding
import com.ixteto.utils.toPxInt
import java.util.Locale

/**
 * 进度对话框
 */

class ProgressDialog(private val ctx: Context, private val mode: Int) : Dialog(ctx, 0) {

    /**
     * Assigned in onCreate; reading it before then throws an uninitialized-property exception.
     */
    private lateinit var binding:DialogUploadBinding
    private var onCancelListener: View.OnClickListener? = null

    fun isNeedUploadAppLog() = binding.uploadAppLog.isChecked

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogUploadBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initWindowAttr()
        setCanceledOnTouchOutside(false)
        // The registered listener runs before dismiss, so it still sees the dialog open; with no
        // listener, cancel only dismisses.
        binding.cancel.setOnClickListener { onCancelListener?.onClick(it);dismiss() }

        if(mode == 0 || mode == 2){
            binding.downloadIcon.visibility = View.GONE
            binding.label.text = context.getString(R.string.ATLogUploadingLogs)
            binding.uploadAppLog.visibility = if (mode == 2) View.GONE else View.VISIBLE
        }else{
            binding.uploadAppLog.visibility = View.GONE
            binding.label.text = context.getString(R.string.ATDownLoadLogsToLocal)
        }

        if(mode == 1){
            binding.cancel.visibility = View.GONE
        }

    }

    private fun initWindowAttr() {
        window!!.run {
            val wl = attributes
            wl.gravity = Gravity.CENTER
            wl.width = 320.toPxInt
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes = wl
            // A transparent window background means only the inflated layout's own drawing is
            // visible.
            setBackgroundDrawable(ColorDrawable(0))
        }
    }


    fun setCancelListener(listener: View.OnClickListener) {
        this.onCancelListener = listener
    }

    fun setProgress(max: Int, progress: Int, speed: Float) {
        binding.progressBar.setMaxProgress(max)
        binding.progressBar.setProgress(progress)
        binding.speed.text = TransformUtils.getSpeed(speed)
    }

    fun setProgress(max: Int, progress: Int) {
        binding.progressBar.setMaxProgress(max)
        binding.progressBar.setProgress(progress)
    }

    fun setSpeed(speed: Long) {
        binding.speed.text = getSpeed(speed.toFloat())
    }

    /**
     * Picks a unit by threshold: 2097152 gives "2.0\nM/S", 1536 gives "1.5\nKB/S", 512 gives
     * "0.5\nKB/S" because the KB branch starts at 500, and 300 gives "300.0\nB/S".
     */
    private fun getSpeed(source: Float): String {
        return when {
            // Locale.US keeps a dot as the decimal separator so the formatted text parses back
            // with toFloat; the round trip prints in Float's own text form.
            source >= 1024 * 1024 -> "${
                String.format(
                    Locale.US,
                    "%.1f",
                    (source / (1024 * 1024))
                .toFloat()).toFloat()}\nM/S"
            source >= 500f && source < 1024 * 1024f -> "${
                String.format(
                    Locale.US,
                    "%.1f",
                    (source / 1024)
                        .toFloat()).toFloat()}\nKB/S"
            else -> "$source\nB/S"
        }
    }

}

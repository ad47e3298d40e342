/*
 * Shows a dialog that cannot be cancelled, shows the size of a file, and moves between four panes:
 * prompt, uploading, success and failure. The host builds it with newInstance and sets a listener.
 * When startUpload fires, the host calls updateProgress and onUploadFinish, because the dialog
 * uploads nothing itself. Each finish schedules a dismissal after three seconds, and a retry
 * cancels it.
 */
package com.ixteto.map.ixtetoMap.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.ixteto.drone.sdk.expose.IxtetoDroneManager
import com.ixteto.ui.R
import com.ixteto.utils.IxtetoToastUtil

import java.io.File
import java.text.DecimalFormat

class NfzUploadDialog : DialogFragment() {
    private lateinit var updatingLayout: View
    private lateinit var updateSuccessLayout: View
    private lateinit var updateLayout: View
    private lateinit var updateFailLayout: View
    private lateinit var progressBar: ProgressBar
    private lateinit var mainTips: TextView
    private lateinit var percentText: TextView
    lateinit var filePath: String
    private var listener: NfzDialogInterface? = null
    /**
     * This is posted on updatingLayout. It skips dismiss once state is saved, because dismissing
     * after onSaveInstanceState throws IllegalStateException.
     */
    private val dismissRunnable = Runnable {
        if (!isStateSaved) {
            dismiss()
        }
    }

    fun setListener(listenr: NfzDialogInterface) {
        listener = listenr
    }

    companion object {
        private const val key_file_path = "key_file_path"
        fun newInstance(filePath: String): NfzUploadDialog {
            val f = NfzUploadDialog()
            val bundle = Bundle()
            bundle.putString(key_file_path, filePath)
            f.arguments = bundle
            return f
        }
    }

    interface NfzDialogInterface {
        fun startUpload()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        filePath = arguments?.getString(key_file_path) ?: ""
        // Back presses and touches outside the dialog are ignored until a successful upload sets
        // this to true again.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var view = inflater.inflate(R.layout.nfz_upload_dialog, null)
        updateLayout = view.findViewById(R.id.update_layout)!!
        updatingLayout = view.findViewById(R.id.updating)!!
        updateSuccessLayout = view.findViewById(R.id.update_success)!!
        updateFailLayout = view.findViewById(R.id.update_fail)!!
        progressBar = view.findViewById(R.id.progress_bar)!!
        progressBar.progress = 0
        mainTips = view.findViewById(R.id.nfz_main_tips)!!
        percentText = view.findViewById(R.id.percent_text)!!
        // File.length() gives the size in bytes. For example, 2560 / 1024 = 2.5, which is
        // formatted as "2.5KB", and the pattern always keeps one decimal place.
        var size = File(filePath).length().toFloat()
        val filePathSize = DecimalFormat("##0.0").format(size / 1024) + "KB"
        var tips = getString(R.string.ATNoFlyZoneMainTips)
        // The size text is put in at the format placeholder of the string resource.
        tips = String.format(tips, filePathSize)
        mainTips.text = tips
        updateLayout.visibility = View.VISIBLE
        view.findViewById<View>(R.id.nfz_update)!!.setOnClickListener {
            updateLayout.visibility = View.GONE
            updatingLayout.visibility = View.VISIBLE
            listener?.startUpload()
        }
        view.findViewById<View>(R.id.nfz_retry)!!.setOnClickListener {
            // A retry cancels the auto-dismiss left by the failed attempt, so the dialog stays
            // open for the new upload.
            updatingLayout.removeCallbacks(dismissRunnable)
            updateFailLayout.visibility = View.GONE
            updatingLayout.visibility = View.VISIBLE
            listener?.startUpload()
        }
        return view
    }

    // The layout's own width is dropped with its null parent: the window takes it, so the tips
    // wrap as measured and the buttons below them keep their height.
    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(resources.getDimensionPixelSize(R.dimen.nfz_upload_dialog_width), WindowManager.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Call this only after onCreateView, or the lateinit views throw. ProgressBar keeps its value
     * inside its range, but the label shows the raw number.
     */
    fun updateProgress(progress: Int) {
        progressBar.progress = progress
        percentText.text = "$progress%"
    }

    fun onUploadFinish(success: Boolean) {
        updatingLayout.visibility = View.GONE
        if (success) {
            updateSuccessLayout.visibility = View.VISIBLE
            isCancelable = true
        } else {
            updateFailLayout.visibility = View.VISIBLE
            // A specific toast is added only when the device manager has no default drone.
            if (IxtetoDroneManager.getDeviceManager().defaultDrone == null) {
                IxtetoToastUtil.showShortToast(R.string.ATUpGradeFairReson7)
            }
        }
        // Success and failure both schedule this dismissal, so a success pane stays up for 3000
        // ms.
        updatingLayout.postDelayed(dismissRunnable, 3000)
    }
}

/*
 * Shows the app's log entries, lets the user pick some, shows the total size of the picked files,
 * and uploads them. AppLogPresenter loads the entries and reports back through onLoadSuccess or
 * onLoadFail, which fill the adapter and show or hide the empty view. The adapter's selection
 * callback updates the bottom bar and the size label. Each upload builds a new UploadAppTools
 * whose listener drives a progress dialog. A finished upload reloads the list, and a failed one
 * offers a retry that starts over with the current selection.
 */
package com.ixteto.log.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixteto.ROUTE_LOG_APP
import com.ixteto.ROUTE_USER_AGREEMENT
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.ixteto.component.base.BaseActivity
import com.ixteto.dialog.CommonDialog
import com.ixteto.log.R
import com.ixteto.log.adapter.AppLogAdapter
import com.ixteto.log.data.db.entity.AppLogEntity
import com.ixteto.log.databinding.ActivityAppLogBinding
import com.ixteto.log.dialog.ProgressDialog
import com.ixteto.log.dialog.QRCodeDialog
import com.ixteto.log.presenter.AppLogPresenter
import com.ixteto.log.utils.BaseUploadTools
import com.ixteto.log.utils.UploadAppTools
import com.ixteto.log.widget.ColorItemDecoration
import com.ixteto.utils.IxtetoDirPathUtils
import com.ixteto.utils.IxtetoToastUtil
import com.ixteto.utils.FileUtil
import java.io.File

@Route(path = ROUTE_LOG_APP)
class AppLogActivity : BaseActivity(), AppLogPresenter.AppLogView {

    private lateinit var binding: ActivityAppLogBinding
    private val adapter = AppLogAdapter()
    /**
     * The presenter gets this activity as its view, so its load results come back to onLoadSuccess
     * and onLoadFail.
     */
    private val presenter = AppLogPresenter(this)
    /**
     * Holds the upload from the latest uploadLog call so the progress dialog's cancel button can
     * stop it.
     */
    private var uploadTools: UploadAppTools? = null
    private var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppLogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.appLogs.addItemDecoration(ColorItemDecoration())
        binding.appLogs.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.appLogs.setHasFixedSize(true)
        binding.appLogs.adapter = adapter
        // Runs on every selection change. The bottom bar is hidden while nothing is selected.
        adapter.onSelectChangeListener = {
            binding.bottomLayout.visibility = if (adapter.selectContents.isEmpty()) View.GONE else View.VISIBLE
            var totalLen = 0L
            adapter.selectContents.forEach {
                // Each selected entity maps to "<name>.xlog" in the logcat directory.
                // File.length() is 0 for a missing file, so only files that exist add to the
                // total. For example, files of 1024 and 2048 bytes give 3072, which is then
                // formatted for the label.
                val size = File(IxtetoDirPathUtils.getLogCatPath(), "${it.name}.xlog").length()
                totalLen += size
            }
            binding.upload.text = getString(R.string.ATLogUplaodSize, FileUtil.fileSizeConversionToString(totalLen))
        }
        adapter.qrCodeClick = {
            QRCodeDialog(this@AppLogActivity, 1).show(it)
        }

        // The upload button's enabled state follows only the agreement checkbox.
        binding.agree.setOnCheckedChangeListener { _, isChecked ->
            binding.upload.isEnabled = isChecked
        }

        binding.privacy.setOnClickListener {
            ARouter.getInstance().build(ROUTE_USER_AGREEMENT).navigation()
        }
        binding.upload.setOnClickListener {
            uploadLog()
        }
        // Starts the first load. The list fills when the presenter calls back.
        presenter.loadAppLog()
    }

    private fun uploadLog() {
        val tools = UploadAppTools()
        tools.setOnUploadListener(object : BaseUploadTools.OnUploadListener {
            override fun onStart() {
                // A new dialog is made at every upload start and replaces the previous reference.
                progressDialog = ProgressDialog(this@AppLogActivity, 2)
                progressDialog?.setCancelListener {
                    uploadTools?.stopUpload()
                }
                progressDialog?.show()
            }

            override fun onProgress(total: Long, current: Long) {
                // Both byte counts are narrowed to Int before they reach the dialog.
                progressDialog?.setProgress(total.toInt(), current.toInt())
            }

            override fun onFailure() {
                progressDialog?.dismiss()
                showUploadError()
            }

            // Hides the bottom bar and reloads the list so it shows the state after the upload.
            override fun onComplete(code: String) {
                progressDialog?.dismiss()
                binding.bottomLayout.visibility = View.GONE
                presenter.loadAppLog()
                IxtetoToastUtil.showShortToast(R.string.ATLogUploadSucess)
            }

            override fun onSpeed(speed: Long) {
                progressDialog?.setSpeed(speed)
            }

            override fun onError() {
                progressDialog?.dismiss()
                showUploadError()
            }

            // Only a toast is shown here. Unlike onFailure and onError, this callback offers no
            // retry dialog.
            override fun onNetworkError() {
                IxtetoToastUtil.showShortToast(R.string.ATNetWorkNotConnectLogin)
            }
        })
        // The upload takes the selection as it stands at this call.
        tools.startUpload(adapter.selectContents)
        uploadTools = tools
    }

    private fun showUploadError() {
        CommonDialog.Builder(this)
                .setContentText(getString(R.string.ATLogUploadFair))
                .setCommitText(getString(R.string.ATHomeReTry))
                .setCanceledOnTouchOutside(false)
                .setCancelText(getString(R.string.ATCancel))
                .setOnDialogListener(object : CommonDialog.DialogListener() {
                    // A retry runs the whole uploadLog again, with a new tools object and listener
                    // built from the current selection.
                    override fun onCommit() {
                        uploadLog()
                    }
                })
                .build().show()
    }

    private fun showNoDataLayout() {
        // The empty view is visible only when the adapter has zero items. onLoadFail leaves the
        // adapter's data in place, so after a failed load the view appears only if the list was
        // already empty.
        binding.noDataLayout.layout_2.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
    }

    override fun onLoadSuccess(files: List<AppLogEntity>) {
        adapter.setNewData(files)
        showNoDataLayout()
    }

    override fun onLoadFail() {
        showNoDataLayout()
    }
}

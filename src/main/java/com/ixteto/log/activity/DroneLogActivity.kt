/*
 * Lists the drone's log components and downloads the ones the user ticks. On create, the presenter
 * fetches the summary over Wi-Fi and answers through the LogView callbacks. onStartLoad and
 * onLoadOver swap the loading view and the list, and the empty-state view shows only when no item
 * has been loaded. Ticking items toggles the download button and the bottom bar. A download gives
 * the selection to a new DownloadLogTools, whose listener drives a progress dialog and a retry
 * dialog. On success it opens the local log list for the same logType and closes this screen.
 */
package com.ixteto.log.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixteto.ROUTE_LOG_DRONE
import com.ixteto.ROUTE_LOG_LOCAL
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.ixteto.component.base.BaseActivity
import com.ixteto.dialog.CommonDialog
import com.ixteto.drone.sdk.expose.module.log.GetLogMethod
import com.ixteto.drone.sdk.expose.module.log.LogType
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.log.R
import com.ixteto.log.adapter.DroneLogAdapter
import com.ixteto.log.data.DroneLog
import com.ixteto.log.databinding.ActivityDroneLogBinding
import com.ixteto.log.dialog.ProgressDialog
import com.ixteto.log.presenter.LogPresenter
import com.ixteto.log.utils.DownloadLogTools
import com.ixteto.log.widget.ColorItemDecoration
import com.ixteto.utils.IxtetoToastUtil

/**
 * The drone's logs, listed over the drone's Wi-Fi: the user picks components and downloads them,
 * then the downloaded logs open in the local drone log list.
 */
@Route(path = ROUTE_LOG_DRONE)
class DroneLogActivity : BaseActivity(), LogPresenter.LogView {

    private val presenter = LogPresenter(this)

    private val adapter = DroneLogAdapter()

    private lateinit var binding: ActivityDroneLogBinding

    private var downloadTools: DownloadLogTools? = null

    private var progressDialog: ProgressDialog? = null

    @JvmField
    @Autowired
    var logType: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before logType is read below, or the adapter gets the default instead of the
        // routed value.
        ARouter.getInstance().inject(this)
        binding = ActivityDroneLogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.title.title = getString(R.string.ATDroneLog)
        adapter.logType = logType
        // The button and the bottom bar share one visibility, and both hide while nothing is
        // selected.
        adapter.onSelectChangeListener = {
            binding.download.visibility = if (adapter.selectContent.isEmpty()) View.GONE else View.VISIBLE
            binding.bottomLayout.visibility = binding.download.visibility
        }
        binding.download.setOnClickListener { startDownload() }
        binding.logList.layoutManager = LinearLayoutManager(this)
        binding.logList.addItemDecoration(ColorItemDecoration())
        binding.logList.adapter = adapter
        presenter.getDroneLogSummary(GetLogMethod.WIFI, LogType.Drone)
    }

    private fun startDownload() {
        val tools = DownloadLogTools()
        // Kept in a field so the retry dialog's commit can resume this same download.
        downloadTools = tools
        tools.setOnDownloadListener(object : DownloadLogTools.OnDownloadListener {
            override fun onStart() {
                progressDialog = ProgressDialog(this@DroneLogActivity, 1).apply { show() }
            }

            override fun onProgress(count: Int, current: Int, progress: Int) {
                progressDialog?.setProgress(count, current)
            }

            override fun onSpeed(downloadSize: Long) {
                progressDialog?.setSpeed(downloadSize)
            }

            override fun onComplete() {
                progressDialog?.dismiss()
                IxtetoToastUtil.showShortToast(R.string.ATAlbumDownloadSuccess)
                ARouter.getInstance().build(ROUTE_LOG_LOCAL).withInt("logType", logType).navigation()
                // Closing after navigating means Back from the local list does not return to this
                // download screen.
                finish()
            }

            override fun onFail() {
                progressDialog?.dismiss()
                CommonDialog.Builder(this@DroneLogActivity)
                    .setContentText(getString(R.string.ATAlbumDownloadFailed))
                    .setCancelText(getString(R.string.ATCancel))
                    .setCommitText(getString(R.string.ATHomeReTry))
                    .setCanceledOnTouchOutside(false)
                    .setOnDialogListener(object : CommonDialog.DialogListener() {
                        override fun onCommit() {
                            downloadTools?.resumeDownload()
                        }
                    })
                    .build().show()
            }

            override fun onCancel() {
                progressDialog?.dismiss()
            }
        })
        // toList copies the selection, so ticks made while the download runs do not change what it
        // fetches.
        tools.startDownload(adapter.selectContent.toList())
    }

    override fun onLoadSuccess(data: MutableList<DroneLog>) {
        adapter.setNewData(data)
        binding.noDataLayout.layout_2.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
    }

    override fun onStartLoad() {
        binding.loadingLayout.visibility = View.VISIBLE
        binding.logList.visibility = View.GONE
    }

    override fun onLoadOver() {
        binding.loadingLayout.visibility = View.GONE
        binding.logList.visibility = View.VISIBLE
    }

    override fun onFailure(error: IxtetoError) {
        // Hides the loading view itself, so a failure does not leave the spinner showing.
        onLoadOver()
        IxtetoToastUtil.showShortToast(R.string.ATSystemError)
        binding.noDataLayout.layout_2.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
    }
}

/*
 * Lists remote controller logs and lets the user download them from the connected controller or
 * upload locally stored copies, choosing the mode from the routed logFrom extra (0 means
 * controller, anything else means local). LogPresenter does the loading and deleting and reports
 * back through the LogView callbacks, which switch between the loading, list and empty layouts.
 * Download, log upload and app log upload each run through a tools object whose listener drives a
 * ProgressDialog and a retry dialog. A finished download reopens this same route in local mode and
 * closes the current screen. A finished log upload stores the returned code, can chain into the
 * app log upload, and then reloads the list.
 */
package com.ixteto.log.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixteto.ROUTE_REMOTE_LOG
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.proxy.IDroneProxy
import com.ixteto.component.base.BaseActivity
import com.ixteto.dialog.CommonDialog
import com.ixteto.drone.sdk.expose.module.log.GetLogMethod
import com.ixteto.drone.sdk.expose.module.log.LogType
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.log.IxtetoLog
import com.ixteto.log.R
import com.ixteto.log.adapter.RemoteLogAdapter
import com.ixteto.log.data.DroneLog
import com.ixteto.log.data.db.entity.AppLogEntity
import com.ixteto.log.databinding.ActivityDroneLogBinding
import com.ixteto.log.dialog.ProgressDialog
import com.ixteto.log.dialog.QRCodeDialog
import com.ixteto.log.presenter.LogPresenter
import com.ixteto.log.utils.BaseUploadTools
import com.ixteto.log.utils.DownloadLogTools
import com.ixteto.log.utils.UploadAppTools
import com.ixteto.log.utils.UploadLogTools
import com.ixteto.log.widget.ColorItemDecoration
import com.ixteto.utils.IxtetoDirPathUtils
import com.ixteto.utils.IxtetoToastUtil
import com.ixteto.utils.FileUtil
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Reached through ARouter at ROUTE_REMOTE_LOG; in controller mode it also receives connection
 * changes from DroneProxy.
 */
@Route(path = ROUTE_REMOTE_LOG)
class RemoteLogActivity : BaseActivity(), LogPresenter.LogView, IDroneProxy.DroneConnectListener {

    private val presenter = LogPresenter(this)

    private val adapter = RemoteLogAdapter()

    lateinit var binding: ActivityDroneLogBinding

    /**
     * Replaced by a new instance on every uploadLog call, so cancelUpload always reaches the
     * newest upload.
     */
    var uploadLogTools: UploadLogTools? = null

    var downloadTools: DownloadLogTools? = null

    /**
     * Set just before the app log upload starts so that the progress dialog's cancel action can
     * stop it.
     */
    var uploadAppLogTools: UploadAppTools? = null

    private var progressDialog: ProgressDialog? = null

    /**
     * Filled by ARouter.inject from the "logFrom" extra; stays 0 when the extra is absent, which
     * selects controller mode.
     */
    @JvmField
    @Autowired
    var logFrom: Int = 0

    /**
     * Timeout coroutine from startLoadProgress; onLoadOver and showNoDataLayout cancel it.
     */
    private var loadJob: Job? = null

    /**
     * Code returned by the last finished log upload; the app log upload sends it along and shows
     * it when there are no app logs to send.
     */
    private var qrCode: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDroneLogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Injection has to come before every read of logFrom below, or the title, adapter mode and
        // data source would all use the default 0.
        ARouter.getInstance().inject(this)
        binding.title.title =
            if (logFrom == 0) {
                getString(R.string.ATRemoteControlLog)
            } else {
                getString(R.string.ATLocalRemoteControlLog)
            }

        // In controller mode a selection only toggles the download button, and the bottom bar
        // follows it; in local mode uploadSelect recomputes the upload controls and the total
        // size.
        adapter.onSelectChange = {
            if (logFrom == 0) {
                binding.download.visibility =
                    if (adapter.selectData.isEmpty()) View.GONE else View.VISIBLE
                binding.bottomLayout.visibility =
                    if (binding.download.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            } else {
                uploadSelect()
            }
        }

        adapter.onDelete = {
            CommonDialog.Builder(this)
                .setContentText(getString(R.string.ATLogNotUpload))
                .setCancelText(getString(R.string.ATCancel))
                .setCommitText(getString(R.string.ATAlbumConfirm))
                .setOnDialogListener(DeleteLogListener(this, it))
                .build().show()
        }

        adapter.onQrCode = {
            it.qrCode?.let { code ->
                val dialog = QRCodeDialog(this, 1)
                dialog.show(code)
            }
        }

        // The same button downloads in controller mode and uploads in local mode.
        binding.download.setOnClickListener {
            if (logFrom == 0) {
                startDownload()
            } else {
                uploadLog()
            }
        }

        // Upload stays disabled until the agreement box is checked.
        binding.agree.setOnCheckedChangeListener { buttonView, isChecked ->
            binding.upload.isEnabled = isChecked
        }

        binding.upload.setOnClickListener {
            uploadLog()
        }

        binding.logList.layoutManager = LinearLayoutManager(this)
        binding.logList.addItemDecoration(ColorItemDecoration())
        binding.logList.setHasFixedSize(true)
        // Set before the adapter is attached so its first bind already uses the right mode.
        adapter.logFrom = logFrom
        binding.logList.adapter = adapter

        // Controller mode waits for onConnectedChanged to fetch anything; local mode reads its
        // stored logs immediately.
        if (logFrom == 0) {
            DroneProxy.get().addConnectedListener(this)
        } else {
            //加载本机日志
            presenter.loadLocalLog(LogType.RC)
        }
    }

    /**
     * Rebuilds the local mode bottom bar from the current selection. A log group counts as
     * selected when any of its items is selected.
     */
    private fun uploadSelect() {
        val selectedLogs = adapter.data.filter {
            it.log.any { item ->
                item.isSelect
            }
        }
        val show = selectedLogs.isNotEmpty()
        binding.upload.visibility = if (show) View.VISIBLE else View.GONE
        binding.agree.visibility = if (show) View.VISIBLE else View.GONE
        binding.privacy.visibility = if (show) View.VISIBLE else View.GONE
        binding.bottomLayout.visibility =
            if (binding.upload.visibility == View.VISIBLE) View.VISIBLE else View.GONE

        // Sums the on-disk length of every file under each selected item, skipping empty paths.
        // For example, files of 1024 and 2048 bytes give 3072, which is formatted into the button
        // label.
        if (show) {
            //统计选中日志大小
            var size = 0L
            selectedLogs.forEach {
                it.log.forEach {
                    if (it.isSelect) {
                        it.files.forEach {
                            if (!it.localPath.isNullOrEmpty()) {
                                size += File(it.localPath!!).length()
                            }
                        }
                    }
                }
            }

            binding.upload.text =
                getString(R.string.ATLogUplaodSize, FileUtil.fileSizeConversionToString(size))
        }
    }

    /**
     * Replaces the list and then decides whether the empty layout is needed.
     */
    override fun onLoadSuccess(data: MutableList<DroneLog>) {
        adapter.setNewData(data)
        showNoDataLayout()
    }

    override fun onFailure(error: IxtetoError) {
        IxtetoToastUtil.showShortToast(R.string.ATSystemError)
        showNoDataLayout()
    }

    override fun onStartLoad() {
        binding.loadingLayout.visibility = View.VISIBLE
        binding.logList.visibility = View.GONE
        startLoadProgress()
    }

    /**
     * Called when loading ends and also by the 30 second timeout, so it cancels the timer in both
     * cases.
     */
    override fun onLoadOver() {
        loadJob?.cancel()
        binding.loadingLayout.visibility = View.GONE
        binding.logList.visibility = View.VISIBLE
    }

    /**
     * Stops the timeout and hides the download and bottom bars. The empty layout appears only when
     * the adapter has no items, so it stays hidden after a failure that leaves older items in the
     * list.
     */
    private fun showNoDataLayout() {
        loadJob?.cancel()
        binding.download.visibility = View.GONE
        binding.bottomLayout.visibility = View.GONE
        binding.noDataLayout.layout_2.visibility =
            if (adapter.itemCount == 0) View.VISIBLE else View.GONE
    }

    /**
     * The inner job ticks once a second. On the 30th tick it calls onLoadOver, which cancels this
     * same job, so the next delay throws and ends the loop; loading is therefore hidden after
     * about 30 seconds at most.
     */
    private fun startLoadProgress() {
        lifecycleScope.launch {
            loadJob = launch(Dispatchers.Main) {
                var i = 0
                while (true) {
                    delay(1000)
                    i++
                    if (i == 30) {
                        onLoadOver()
                    }
                }
            }
        }
    }

    /**
     * Downloads the adapter's selected entries; the cancel button on the progress dialog forwards
     * to cancelDownload.
     */
    private fun startDownload() {
        downloadTools = DownloadLogTools()
        downloadTools?.startDownload(adapter.selectData)
        downloadTools?.setOnDownloadListener(object : DownloadLogTools.OnDownloadListener {
            override fun onStart() {
                progressDialog = ProgressDialog(
                    this@RemoteLogActivity,
                    1
                ).apply {
                    show()
                    setCancelListener {
                        downloadTools?.cancelDownload()
                    }
                }
            }

            override fun onProgress(count: Int, current: Int, progress: Int) {
                progressDialog?.setProgress(count, current)
            }

            override fun onSpeed(downloadSize: Long) {
                progressDialog?.setSpeed(downloadSize)
            }

            // On success it opens a new instance of this route with logFrom 1, so the downloaded
            // files appear in the local list, and finishes this one.
            override fun onComplete() {
                IxtetoLog.i(TAG, " ----------------------DOWNLOAD COMPLETE------------------")
                progressDialog?.dismiss()
                IxtetoToastUtil.showShortToast(R.string.ATAlbumDownloadSuccess)
                ARouter.getInstance().build(ROUTE_REMOTE_LOG)
                    .withInt("logFrom", 1)
                    .navigation()
                finish()
            }

            // The retry dialog cannot be dismissed by touching outside it; DownloadRetryListener
            // receives this activity.
            override fun onFail() {
                IxtetoLog.e(TAG, "--------download fail --------------")
                progressDialog?.dismiss()
                CommonDialog.Builder(this@RemoteLogActivity)
                    .setContentText(getString(R.string.ATAlbumDownloadFailed))
                    .setCancelText(getString(R.string.ATCancel))
                    .setCommitText(getString(R.string.ATHomeReTry))
                    .setCanceledOnTouchOutside(false)
                    .setOnDialogListener(DownloadRetryListener(this@RemoteLogActivity))
                    .build().show()
            }

            override fun onCancel() {
                IxtetoLog.w(TAG, "-------download cancel ------------")
                progressDialog?.dismiss()
            }
        })
    }

    /**
     * Copies every adapter entry, not just the selected ones, into a new list; selection is read
     * from the items' isSelect flags.
     */
    private fun uploadLog() {
        uploadLogTools = UploadLogTools()
        val data = ArrayList<DroneLog>(adapter.data.size)
        for (i in 0 until adapter.data.size) {
            data.add(adapter.data[i])
        }
        uploadLogTools?.setOnUploadListener(object : BaseUploadTools.OnUploadListener {

            override fun onStart() {
                progressDialog = ProgressDialog(
                    this@RemoteLogActivity,
                    0
                ).apply {
                    setCancelListener {
                        uploadLogTools?.cancelUpload()
                    }
                }
                progressDialog?.show()
            }

            override fun onProgress(total: Long, current: Long) {
                progressDialog?.setProgress(total.toInt(), current.toInt())
            }

            override fun onFailure() {
                progressDialog?.dismiss()
                CommonDialog.Builder(this@RemoteLogActivity)
                    .setContentText(getString(R.string.ATLogUploadFair))
                    .setCancelText(getString(R.string.ATCancel))
                    .setCommitText(getString(R.string.ATHomeReTry))
                    .setCanceledOnTouchOutside(false)
                    .setOnDialogListener(UploadRetryListener(this@RemoteLogActivity))
                    .build().show()
            }

            // Reads isNeedUploadAppLog from the dialog before dismissing it. When it is set, the
            // QR code and success toast wait for uploadAppLog; otherwise they are shown here. In
            // both cases the list is then reloaded.
            override fun onComplete(code: String) {
                qrCode = code
                IxtetoLog.d(TAG, "upload complete ,code : $qrCode")
                resetUI()

                val isNeedUploadAppLog = progressDialog?.isNeedUploadAppLog() ?: false

                progressDialog?.dismiss()
                if (isNeedUploadAppLog) {
                    uploadAppLog()
                } else {
                    val dialog = QRCodeDialog(this@RemoteLogActivity)
                    dialog.show(code)
                    IxtetoToastUtil.showShortToast(R.string.ATLogUploadSucess)
                }
                getLog()
            }

            override fun onSpeed(speed: Long) {
                progressDialog?.setSpeed(speed)
            }

            override fun onError() {
                progressDialog?.dismiss()
            }

            // Only shows a toast here; the progress dialog is left open.
            override fun onNetworkError() {
                IxtetoToastUtil.showShortToast(R.string.ATNetWorkNotConnectLogin)
            }
        })

        // The numeric argument is passed through to UploadLogTools unchanged.
        uploadLogTools?.startUpload(data, 3)
    }

    /**
     * Called after a log upload when the app log option was set. It does nothing if no log group
     * is selected.
     */
    private fun uploadAppLog() {
        val data = ArrayList<DroneLog>(adapter.data.size)
        for (i in 0 until adapter.data.size) {
            data.add(adapter.data[i])
        }
        val selectedLogs = data.filter {
            it.log.any { item ->
                item.isSelect
            }
        }
        if (selectedLogs.isNotEmpty()) {
            //App 日志
            val date = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
            val appLogList = ArrayList<AppLogEntity>()
            selectedLogs.forEach {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = it.time*1000
                val name = "_${date.format(calendar.time)}${".xlog"}"
                val file = File(IxtetoDirPathUtils.getLogCatPath(), name)
                if (file.exists()) {
                    val nameWithoutExtension = file.nameWithoutExtension
                    if (!appLogList.any { it.name == nameWithoutExtension }) {
                        val element = AppLogEntity(nameWithoutExtension)
                        appLogList.add(element)
                    }
                }
            }

            if (appLogList.isNotEmpty()) {
                // The listener is attached before startUpload, and the tool is stored in
                // uploadAppLogTools so that the dialog's cancel can reach it. The earlier qrCode
                // is passed with the upload.
                UploadAppTools().apply {
                    setOnUploadListener(object : BaseUploadTools.OnUploadListener {
                        override fun onStart() {
                            progressDialog = ProgressDialog(
                                this@RemoteLogActivity, 2
                            ).apply {
                                setCancelListener { uploadAppLogTools?.stopUpload() }
                            }
                            progressDialog?.show()
                        }

                        override fun onProgress(total: Long, current: Long) {
                            progressDialog?.setProgress(total.toInt(), current.toInt())
                        }

                        // Reloads the list before showing the retry dialog, so the screen matches
                        // the stored data after the failure.
                        override fun onFailure() {
                            getLog()
                            progressDialog?.dismiss()

                            CommonDialog.Builder(this@RemoteLogActivity)
                                .setContentText(getString(R.string.ATLogUploadFair))
                                .setCancelText(getString(R.string.ATCancel))
                                .setCommitText(getString(R.string.ATHomeReTry))
                                .setCanceledOnTouchOutside(false)
                                .setOnDialogListener(AppUploadRetryListener(this@RemoteLogActivity))
                                .build().show()
                        }

                        // The dialog shows the upload tool's own qrCode property, reached through
                        // the apply receiver, and not the code argument of this callback.
                        override fun onComplete(code: String) {
                            val dialog =
                                QRCodeDialog(this@RemoteLogActivity)
                            dialog.show(this@apply.qrCode.toString())

                            resetUI()
                            progressDialog?.dismiss()

                            IxtetoToastUtil.showShortToast(getString(R.string.ATLogUploadSucess))
                        }

                        override fun onSpeed(speed: Long) {
                            progressDialog?.setSpeed(speed)
                        }

                        override fun onError() {
                            progressDialog?.dismiss()
                            IxtetoToastUtil.showShortToast(R.string.ATSystemError)
                        }

                        override fun onNetworkError() {
                            IxtetoToastUtil.showShortToast(R.string.ATNetWorkNotConnectLogin)
                        }
                    })
                    uploadAppLogTools = this
                    startUpload(appLogList, true, this@RemoteLogActivity.qrCode)
                }
            } else {
                val dialog = QRCodeDialog(this@RemoteLogActivity)
                dialog.show(qrCode.toString())
                resetUI()
                progressDialog?.dismiss()
                IxtetoToastUtil.showShortToast(getString(R.string.ATLogUploadSucess))
            }
        }
    }

    /**
     * Delegates to the presenter; afterDelete receives the result flag.
     */
    internal fun deleteLog(log: DroneLog, afterDelete: (Boolean) -> Unit) = presenter.deleteLog(log, afterDelete)

    /**
     * Hides every upload control and the bottom bar; called after uploads finish.
     */
    internal fun resetUI() {
        binding.upload.visibility = View.GONE
        binding.agree.visibility = View.GONE
        binding.privacy.visibility = View.GONE
        binding.bottomLayout.visibility = View.GONE
    }

    /**
     * In controller mode it asks the presenter for a USB log summary only when the controller is
     * connected, and otherwise does nothing. In local mode it reloads the stored logs.
     */
    internal fun getLog() {
        if (logFrom == 0) {
            if (DroneProxy.get().isConnectRC()) {
                //获取日志概要
                presenter.getDroneLogSummary(
                    GetLogMethod.USB,
                    LogType.RC
                )
            }
        } else {
            //加载本机日志
            presenter.loadLocalLog(LogType.RC)
        }
    }

    /**
     * A disconnect does not clear the list; it only hides the action bars and the loading timer.
     */
    override fun onConnectedChanged(connected: Boolean) {
        if (connected) {
            getLog()
        } else {
            showNoDataLayout()
        }
    }

    /**
     * Removes the listener in both modes; in local mode it was never added.
     */
    override fun onDestroy() {
        super.onDestroy()
        DroneProxy.get().removeConnectedListener(this)
    }
}

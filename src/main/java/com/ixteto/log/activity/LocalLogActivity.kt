/*
 * Shows the locally stored drone or remote-controller logs in a list, lets the user select, delete
 * and upload them, and then shows a QR dialog with the code returned by the upload. The activity
 * is the view of LogPresenter: getLocalLog asks it for logs of the kind picked by logType, and
 * onLoadSuccess hands the result to LocalLogAdapter. Uploading runs in up to two stages.
 * UploadLogTools sends the logs first; if the progress dialog then reports that app logs are
 * wanted, uploadAppLog sends matching .xlog files through UploadAppTools. The qrCode field carries
 * the first stage's code into the second stage, and progressDialog is replaced by whichever stage
 * starts.
 */
package com.ixteto.log.activity

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import com.ixteto.ROUTE_LOG_LOCAL
import com.ixteto.ROUTE_USER_AGREEMENT
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.ixteto.autelsky.proxy.WifiController
import com.ixteto.component.base.BaseActivity
import com.ixteto.dialog.CommonDialog
import com.ixteto.dialog.CommonDialog.DialogListener
import com.ixteto.drone.sdk.expose.module.log.LogType
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.log.IxtetoLog
import com.ixteto.log.R
import com.ixteto.log.adapter.LocalLogAdapter
import com.ixteto.log.data.DroneLog
import com.ixteto.log.data.db.entity.AppLogEntity
import com.ixteto.log.databinding.ActivityLocalLogBinding
import com.ixteto.log.dialog.ProgressDialog
import com.ixteto.log.dialog.QRCodeDialog
import com.ixteto.log.presenter.LogPresenter
import com.ixteto.log.utils.BaseUploadTools
import com.ixteto.log.utils.UploadAppTools
import com.ixteto.log.utils.UploadLogTools
import com.ixteto.log.widget.ColorItemDecoration
import com.ixteto.utils.IxtetoDirPathUtils
import com.ixteto.utils.IxtetoToastUtil
import com.ixteto.utils.FileUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

@Route(path = ROUTE_LOG_LOCAL)
class LocalLogActivity : BaseActivity(), LogPresenter.LogView {

    /**
     * The presenter gets this activity as its LogView, so its results arrive in onLoadSuccess,
     * onFailure, onStartLoad and onLoadOver.
     */
    private val presenter = LogPresenter(this)

    private val adapter = LocalLogAdapter()

    private lateinit var binding: ActivityLocalLogBinding

    private var progressDialog: ProgressDialog? = null

    /**
     * A new instance is created on every uploadLog call; the progress dialog's cancel listener
     * reads this field to reach the running upload.
     */
    private var uploadLogTools: UploadLogTools? = null

    /**
     * This is set before the app-log upload starts, so the cancel and retry listeners of that
     * stage find the same instance.
     */
    private var uploadAppLogTools: UploadAppTools? = null

    /**
     * This holds the code from the log upload's onComplete. It is passed to the app-log upload and
     * is shown in the QR dialog after that upload finishes.
     */
    private var qrCode = ""

    /**
     * ARouter fills this in onCreate. The value 3 selects remote-controller logs and title; any
     * other value selects drone logs.
     */
    @JvmField
    @Autowired
    var logType: Int = 1 //1:飞机日志 3:遥控器日志

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before logType is read for the title and for getLocalLog further
        // down.
        ARouter.getInstance().inject(this)
        binding = ActivityLocalLogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        (binding.logList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.logList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.logList.addItemDecoration(ColorItemDecoration())
        binding.logList.setHasFixedSize(false)
        binding.logList.adapter = adapter
        // Runs after every selection change. A DroneLog counts as selected when any of its log
        // entries is selected, and the upload, agree and privacy controls show only while at least
        // one does.
        adapter.onSelectChangeListener = {
            val selectData = adapter.data.filter { bean -> bean.log.any { it.isSelect } }
            val isCanUpload = selectData.isNotEmpty()
            binding.apply {
                upload.visibility = if (isCanUpload) View.VISIBLE else View.GONE
                agree.visibility = if (isCanUpload) View.VISIBLE else View.GONE
                privacy.visibility = if (isCanUpload) View.VISIBLE else View.GONE
            }
            if (isCanUpload) {
                // Sums the sizes of all files under the selected entries only. Null paths are
                // dropped and empty paths count as 0. For example, selected files of 1000 and 2500
                // bytes give 3500, which is formatted into the upload button text.
                val totalSize = selectData.sumOf { bean ->
                    bean.log.filter { it.isSelect }.flatMap { it.files }
                        .mapNotNull { it.localPath }.sumOf {
                            if (it.isNotEmpty()) {
                                File(it).length()
                            } else {
                                0L
                            }
                        }
                }
                binding.upload.text =
                    getString(R.string.ATLogUplaodSize, FileUtil.fileSizeConversionToString(totalSize))
            }
        }
        // Asks for confirmation before deleting. On success the list is reloaded from the
        // presenter instead of being edited in place.
        adapter.onDeleteClick = {
            CommonDialog.Builder(this).setContentText(getString(R.string.ATLogNotUpload))
                .setCancelText(getString(R.string.ATCancel))
                .setCommitText(getString(R.string.ATAlbumConfirm))
                .setOnDialogListener(object : DialogListener() {
                    override fun onCommit() {
                        presenter.deleteLog(it) { deleteSuccess ->
                            if (deleteSuccess) {
                                IxtetoToastUtil.showShortToast(R.string.ATLogDeleteSuccess)
                                getLocalLog()
                            } else {
                                IxtetoToastUtil.showShortToast(R.string.ATSystemError)
                            }
                        }
                    }
                })
                .build().show()
        }

        adapter.onQrCodeClick = {
            QRCodeDialog(this, 1).show(it)
        }

        binding.privacy.setOnClickListener {
            ARouter.getInstance().build(ROUTE_USER_AGREEMENT).navigation()
        }

        // The upload button is enabled only while the agreement box is checked.
        binding.agree.setOnCheckedChangeListener { _, isChecked ->
            binding.upload.isEnabled = isChecked
        }

        binding.upload.setOnClickListener {
            uploadLog()
        }

        binding.title.title = getString(if (logType == 3) R.string.ATLocalRemoteControlLog else R.string.ATLocalDroneLog)

        getLocalLog()
    }


    /**
     * Hides the upload controls after an upload finishes. The list itself is refreshed separately
     * through getLocalLog.
     */
    private fun resetUI() {
        binding.apply {
            upload.visibility = View.GONE
            agree.visibility = View.GONE
            privacy.visibility = View.GONE
        }
    }


    private fun getLocalLog() {
        presenter.loadLocalLog(if (logType == 3) LogType.RC else LogType.Drone)
    }


    /**
     * Replaces the adapter data and shows the empty-state layout only when no logs were returned.
     */
    override fun onLoadSuccess(data: MutableList<DroneLog>) {
        adapter.setNewData(data)
        binding.apply {
            noDataLayout.layout_2.visibility = if (data.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Load errors only show a generic toast; the list keeps its previous contents.
     */
    override fun onFailure(error: IxtetoError) {
        IxtetoToastUtil.showShortToast(com.ixteto.log.R.string.ATSystemError)
    }


    /**
     * Left empty, so no loading indicator is shown while the presenter works.
     */
    override fun onStartLoad() {
    }


    override fun onLoadOver() {
    }


    private fun uploadLog() {
        // While WifiController reports a connection, no upload starts; the dialog only offers to
        // open the system Wi-Fi settings.
        if (WifiController.get().isConnected()) {
            CommonDialog.Builder(this).setContentText(getString(R.string.ATLogUploadNetTip))
                .setCommitText(getString(R.string.ATLogUploadGoSetting))
                .setCancelText(getString(R.string.ATCancel))
                .setOnDialogListener(object : DialogListener() {
                    override fun onCommit() {
                        super.onCommit()
                        startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                    }
                }).build().show()
        } else {
            uploadLogTools = UploadLogTools()
            // Copies every item in adapter.data, selected or not, and passes the copy to
            // UploadLogTools together with logType.
            val entityList = ArrayList<DroneLog>().apply {
                for (i in 0 until adapter.data.size) {
                    add(adapter.data[i])
                }
            }
            uploadLogTools?.setOnUploadListener(object : BaseUploadTools.OnUploadListener {
                override fun onStart() {
                    // Each start builds a new progress dialog whose cancel button stops the
                    // current uploadLogTools.
                    progressDialog = ProgressDialog(this@LocalLogActivity, 0)
                    progressDialog?.setCancelListener {
                        uploadLogTools?.cancelUpload()
                    }
                    progressDialog?.show()
                }

                override fun onProgress(size: Long, progress: Long) {
                    progressDialog?.setProgress(size.toInt(), progress.toInt())
                }

                // Retry calls uploadLog again, which rechecks Wi-Fi and creates a fresh
                // UploadLogTools instead of resuming.
                override fun onFailure() {
                    progressDialog?.dismiss()
                    CommonDialog.Builder(this@LocalLogActivity)
                        .setContentText(getString(R.string.ATLogUploadFair))
                        .setCancelText(getString(R.string.ATCancel))
                        .setCommitText(getString(R.string.ATHomeReTry)).setCanceledOnTouchOutside(false)
                        .setOnDialogListener(object : DialogListener() {
                            override fun onCommit() {
                                uploadLog()
                            }
                        })
                        .build().show()
                }

                override fun onComplete(code: String) {
                    qrCode = code
                    IxtetoLog.d(TAG, "upload complete ,code : $qrCode")
                    resetUI()
                    // The app-log choice is read before the dialog is dismissed. A null result,
                    // when no dialog was ever created, is treated like false and ends the upload
                    // after this stage.
                    val isNeedAppLog = progressDialog?.isNeedUploadAppLog()
                    progressDialog?.dismiss()
                    IxtetoLog.d(TAG, "is need upload app log  : $isNeedAppLog")
                    if (isNeedAppLog == true) {
                        uploadAppLog()
                    } else {
                        QRCodeDialog(this@LocalLogActivity).show(code)
                        IxtetoToastUtil.showShortToast(R.string.ATLogUploadSucess)
                    }
                    // The list is reloaded after either outcome, so it shows the state after
                    // upload.
                    getLocalLog()
                }

                override fun onSpeed(speedSize: Long) {
                    progressDialog?.setSpeed(speedSize)
                }

                override fun onError() {
                    progressDialog?.dismiss()
                }

                // Only a toast is shown; the progress dialog stays open.
                override fun onNetworkError() {
                    IxtetoToastUtil.showShortToast(R.string.ATNetWorkNotConnectLogin)
                }
            })
            uploadLogTools?.startUpload(entityList, logType)
        }
    }


    /**
     *更新应用日志
     */
    private fun uploadAppLog() {
        // Unlike uploadLog, this stage works only on the DroneLogs that have at least one selected
        // entry.
        val data = ArrayList<DroneLog>().apply { for (i in 0 until adapter.data.size) add(adapter.data[i]) }
            .filter { bean -> bean.log.any { it.isSelect } }
        if (data.isNotEmpty()) {
            val appLogList = ArrayList<AppLogEntity>()
            // Each log time is treated as seconds and multiplied by 1000 to get milliseconds. Its
            // day is formatted as yyyyMMdd to build the name "_" + day + ".xlog" in the logcat
            // directory. Only files that exist are kept, and logs from the same day add one entry,
            // compared by the name without extension.
            val format = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
            data.forEach {
                val calendar = Calendar.getInstance().apply {
                    timeInMillis = it.time * 1000
                }
                val formatData = "_" + format.format(calendar.time) + ".xlog"
                val file = File(IxtetoDirPathUtils.getLogCatPath(), formatData)
                if (file.exists()) {
                    if (!appLogList.any { app -> app.name == file.nameWithoutExtension }) {
                        appLogList.add(AppLogEntity(file.nameWithoutExtension))
                    }
                }
            }
            IxtetoLog.d(TAG, "update app size : ${appLogList.size}")
            // If no matching app-log file exists, the second upload is skipped and the first
            // stage's code is shown right away.
            if (appLogList.isNotEmpty()) {
                val uploadAppTools = UploadAppTools().apply {
                    setOnUploadListener(object : BaseUploadTools.OnUploadListener {
                        override fun onStart() {
                            progressDialog = ProgressDialog(this@LocalLogActivity, 2)
                            progressDialog?.setCancelListener {
                                // This stops the instance held in uploadAppLogTools. That field is
                                // assigned before startUpload, so it is already set when onStart
                                // fires.
                                uploadAppLogTools?.stopUpload()
                            }
                            progressDialog?.show()
                        }

                        override fun onProgress(size: Long, progress: Long) {
                            progressDialog?.setProgress(size.toInt(), progress.toInt())
                        }

                        // On failure the list is reloaded, and Retry resumes the same
                        // UploadAppTools instead of starting the upload again.
                        override fun onFailure() {
                            getLocalLog()
                            progressDialog?.dismiss()
                            CommonDialog.Builder(this@LocalLogActivity)
                                .setContentText(getString(R.string.ATLogUploadFair))
                                .setCancelText(getString(R.string.ATCancel))
                                .setCommitText(getString(R.string.ATHomeReTry))
                                .setCanceledOnTouchOutside(false).setOnDialogListener(object : DialogListener() {
                                override fun onCommit() {
                                    uploadAppLogTools?.resumeUpload()
                                }
                            })
                                .build().show()
                        }

                        override fun onComplete(code: String) {
                            // Shows the code from the log upload stored in qrCode, not the code
                            // given to this callback.
                            QRCodeDialog(this@LocalLogActivity).show(qrCode.toString())
                            resetUI()
                            progressDialog?.dismiss()
                            IxtetoToastUtil.showShortToast(getString(R.string.ATLogUploadSucess))
                        }

                        override fun onSpeed(speedSize: Long) {
                            progressDialog?.setSpeed(speedSize)
                        }

                        override fun onError() {
                            progressDialog?.dismiss()
                        }

                        override fun onNetworkError() {
                            IxtetoToastUtil.showShortToast(R.string.ATNetWorkNotConnectLogin)
                        }
                    })
                }
                uploadAppLogTools = uploadAppTools
                // The log-upload code is passed along so the app logs are sent together with that
                // earlier result.
                uploadAppTools.startUpload(appLogList, true, qrCode)
            } else {
                // This is the same finish as a completed app-log upload, using the code from the
                // first stage.
                QRCodeDialog(this@LocalLogActivity).show(qrCode)
                resetUI()
                progressDialog?.dismiss()
                IxtetoToastUtil.showShortToast(getString(R.string.ATLogUploadSucess))
            }
        }
    }
}

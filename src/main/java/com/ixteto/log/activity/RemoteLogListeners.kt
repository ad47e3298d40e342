package com.ixteto.log.activity

import com.ixteto.dialog.CommonDialog
import com.ixteto.log.R
import com.ixteto.log.data.DroneLog
import com.ixteto.utils.IxtetoToastUtil

/**
 * Confirmed deletion of a local controller log: deletes it, then reloads the list.
 */
class DeleteLogListener(private val activity: RemoteLogActivity, private val log: DroneLog) : CommonDialog.DialogListener() {
    override fun onCommit() {
        activity.deleteLog(log) { deleteSuccess ->
            if (deleteSuccess) {
                IxtetoToastUtil.showShortToast(R.string.ATLogDeleteSuccess)
                activity.resetUI()
                activity.getLog()
            } else {
                IxtetoToastUtil.showShortToast(R.string.ATSystemError)
            }
        }
    }
}

/**
 * "Retry" after a failed log download.
 */
class DownloadRetryListener(private val activity: RemoteLogActivity) : CommonDialog.DialogListener() {
    override fun onCommit() {
        activity.downloadTools?.resumeDownload()
    }
}

/**
 * "Retry" after a failed controller log upload.
 */
class UploadRetryListener(private val activity: RemoteLogActivity) : CommonDialog.DialogListener() {
    override fun onCommit() {
        activity.uploadLogTools?.resumeUpload()
    }
}

/**
 * "Retry" after a failed app log upload.
 */
class AppUploadRetryListener(private val activity: RemoteLogActivity) : CommonDialog.DialogListener() {
    override fun onCommit() {
        activity.uploadAppLogTools?.resumeUpload()
    }
}

/*
 * Runs a check-download-upgrade flow driven by one integer state, mDownloadStatus, which a single
 * button (mTvUpgrade) moves forward through performAction. Subclasses fill in the hooks
 * (requireUpgradeInfo, startDownload, checkDownloadFile, startUpgrade, showProgress, showTips),
 * whose base versions do nothing or return null, false or 0. HttpDownloadManager callbacks are
 * registered in initView and removed in onDestroy. Each callback changes state on the UI thread,
 * and only when its task id matches the task this fragment started. Connection changes re-request
 * upgrade info while the state is one listed in mReCheckableStatus.
 */
package com.ixteto.autelsky.upgrade.fragment

import android.view.View
import com.ixteto.autelsky.R
import com.ixteto.autelsky.base.ConnectedView
import com.ixteto.component.base.BaseFragment
import com.ixteto.downloader.HttpDownloadManager
import com.ixteto.downloader.bean.DownloadTask
import com.ixteto.downloader.bean.HttpDownloadCallback
import com.ixteto.log.IxtetoLog
import com.ixteto.ui.util.ClickUtils
import com.ixteto.utils.FileUtil
import com.ixteto.view.HorizontalProgressTextView
import java.io.File

open class BaseUpgradeFragment : BaseFragment(), HttpDownloadCallback, ConnectedView {
    /**
     * Starts at DOWNLOAD_STATUS_NO (0), so the first button press requests upgrade info.
     */
    protected var mDownloadStatus = 0
    /**
     * Set from startDownload; while it is null, every download callback is ignored.
     */
    private var mTask: DownloadTask? = null
    /**
     * Set only after a completed download passes checkDownloadFile.
     */
    protected var mSaveFilePath: String? = null
    /**
     * States where a restored connection triggers a new info request: 0, 6 and 1.
     */
    private var mReCheckableStatus =
        arrayListOf(DOWNLOAD_STATUS_NO, DOWNLOAD_STATUS_LOAD_FAILED, DOWNLOAD_STATUS_ERROR)
    protected var mConnected = false
    protected var mTvUpgrade: HorizontalProgressTextView? = null

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initView, so the manager stops calling this fragment
        // after it is destroyed.
        HttpDownloadManager.get().removeDownloadCallback(this)
    }

    protected fun runOnUiThread(action: Runnable) {
        // While detached, activity is null and the action is dropped.
        activity?.runOnUiThread(action)
    }

    protected open fun initView(v: View) {
        HttpDownloadManager.get().addDownloadCallback(this)
    }

    /**
     * A fast repeat tap returns before anything changes, and the button keeps its current enabled
     * state.
     */
    protected fun performAction() {
        if (ClickUtils.isFastClick()) {
            return
        }
        // Disabled on every path; only branches that cannot go on re-enable it here.
        mTvUpgrade?.isEnabled = false
        IxtetoLog.i(TAG, "performAction status:$mDownloadStatus")
        when (mDownloadStatus) {
            DOWNLOAD_STATUS_NO, DOWNLOAD_STATUS_ERROR -> {
                mTvUpgrade?.text = getString(R.string.ATcheckUpdating)
                requireUpgradeInfo()
            }
            DOWNLOAD_STATUS_READY, DOWNLOAD_STATUS_LOAD_PAUSE, DOWNLOAD_STATUS_LOAD_FAILED -> {
                // getSaveSpaceSize is 0 unless a subclass overrides it.
                if (!FileUtil.hasEnoughSpace(getSaveSpaceSize())) {
                    mTvUpgrade?.isEnabled = true
                    showTips(R.string.ATCreationCheckMemory)
                    return
                }
                mTask = startDownload()
                if (mTask == null) {
                    IxtetoLog.w(TAG, "download firmware exception")
                    // ERROR falls into the first branch, so the next press re-checks upgrade info
                    // instead of retrying the download.
                    mDownloadStatus = DOWNLOAD_STATUS_ERROR
                    mTvUpgrade?.isEnabled = true
                    mTvUpgrade?.text = getString(R.string.ATUpGradeFairReson1)
                } else {
                    mDownloadStatus = DOWNLOAD_STATUS_LOADING
                    showProgress()
                }

            }
            DOWNLOAD_STATUS_LOADING -> {
                // The state is set to pause before the manager confirms; the paused callback sets
                // it again. With no task, nothing happens and the button stays disabled.
                mTask?.run {
                    mDownloadStatus = DOWNLOAD_STATUS_LOAD_PAUSE
                    HttpDownloadManager.get().pause(id)
                }
            }
            DOWNLOAD_STATUS_LOAD_SUC -> {
                IxtetoLog.i(TAG, "performAction DOWNLOAD_STATUS_LOAD_SUC path:${mSaveFilePath}")
                mTvUpgrade?.isEnabled = false
                startUpgrade()
            }
            // Any terminal state leaves the screen on the next press.
            DOWNLOAD_STATUS_UPGRADE_FAILED, DOWNLOAD_STATUS_END, DOWNLOAD_STATUS_END_FAILED, DOWNLOAD_STATUS_END_SUC -> {
                requireActivity().onBackPressed()
            }
        }
    }

    protected open fun getSaveSpaceSize() = 0

    open fun onBackPress() = true

    protected open fun requireUpgradeInfo(force: Boolean = false) {

    }

    protected open fun startUpgrade() {

    }

    protected open fun startDownload(): DownloadTask? {

        return null
    }

    override fun onConnectedChanged(connected: Boolean) {
        mConnected = connected
        // For example, a reconnect after a failed download (state 6) re-requests info, while a
        // reconnect mid-download (state 3) does nothing.
        if (connected && mDownloadStatus in mReCheckableStatus) {
            requireUpgradeInfo()
        }
    }

    protected open fun downloadComplete() {

    }

    override fun started(task_id: Int) {

    }

    override fun createdTask(task: DownloadTask, any: Any?) {

    }

    override fun waitting(task_id: Int, receive_length: Long, total_length: Long) {

    }

    override fun progress(task_id: Int, receive_length: Long, total_length: Long) {
        runOnUiThread(Runnable {
            if (mTask?.id == task_id) {
                mDownloadStatus = DOWNLOAD_STATUS_LOADING
                // Percent uses integer math: 512 of 2048 bytes gives 51200 / 2048 = 25.
                showProgress((receive_length * 100 / total_length).toInt())
            }
        })
    }

    override fun completed(task_id: Int, path: String) {
        if (mTask?.id == task_id) {
            // Validation runs on the callback's thread; only the state update is posted to the UI
            // thread.
            if (checkDownloadFile(path)) {
                IxtetoLog.i(TAG, "download completed and check suc")
                runOnUiThread(Runnable {
                    mSaveFilePath = path
                    mDownloadStatus = DOWNLOAD_STATUS_LOAD_SUC
                    showProgress()
                    downloadComplete()
                })
            } else {
                IxtetoLog.i(TAG, "download completed and check failed")
                // A file that fails validation is deleted, then reported through error(), which
                // sets LOAD_FAILED so the next press downloads again.
                File(path).delete()
                error(task_id, IllegalStateException("Validate error"))
            }

        }
    }

    /**
     * Returns false unless overridden, so every completed download is deleted and treated as an
     * error.
     */
    protected open fun checkDownloadFile(path: String) = false

    override fun paused(task_id: Int, receive_length: Long, total_length: Long) {
        runOnUiThread(Runnable {
            if (mTask?.id == task_id) {
                mDownloadStatus = DOWNLOAD_STATUS_LOAD_PAUSE
                showProgress()
            }
        })
    }

    override fun error(task_id: Int, e: Throwable) {
        runOnUiThread(Runnable {
            if (mTask?.id == task_id) {
                IxtetoLog.i(TAG, "download error")
                mDownloadStatus = DOWNLOAD_STATUS_LOAD_FAILED
                showProgress()
                downloadFailed()
            }
        })

    }

    protected open fun downloadFailed() {

    }

    protected open fun showProgress(progress: Int = 0) {

    }

    protected open fun showTips(msgId: Int, title: Int = 0, finish: Boolean = false) {

    }

    /**
     * Values 0-1 are check states, 2-6 download states, 7-9 upgrade states and 10-13 end states.
     */
    companion object {
        const val TAG = "FirmwareUpgrade"

        const val DOWNLOAD_STATUS_NO = 0
        const val DOWNLOAD_STATUS_ERROR = 1

        const val DOWNLOAD_STATUS_READY = 2
        const val DOWNLOAD_STATUS_LOADING = 3
        const val DOWNLOAD_STATUS_LOAD_PAUSE = 4
        const val DOWNLOAD_STATUS_LOAD_SUC = 5
        const val DOWNLOAD_STATUS_LOAD_FAILED = 6

        const val DOWNLOAD_STATUS_UPGRADING = 7
        const val DOWNLOAD_STATUS_UPGRADE_FAILED = 8
        const val DOWNLOAD_STATUS_UPGRADE_SUC = 9

        const val DOWNLOAD_STATUS_TIMING = 10
        const val DOWNLOAD_STATUS_END = 11
        const val DOWNLOAD_STATUS_END_FAILED = 12
        const val DOWNLOAD_STATUS_END_SUC = 13

        /**
         * One minute in milliseconds.
         */
        const val CACHE_TIME = 1 * 60 * 1000L
    }
}

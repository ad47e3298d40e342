/*
 * Drives a drone firmware upgrade screen from version check through download, upload, reboot and
 * result confirmation. A firmware check, cached or fresh, fills mDownloadInfo; a click validates
 * any package already on disk and runs pre-flight checks; then the package is downloaded, unzipped
 * on an IO coroutine and passed to the presenter for upload. Upload callbacks move
 * mDownloadStatus, and showProgress maps each stage onto one 0–100 bar: download 0–20, upload
 * 20–40, waiting 40–100. After upload, mUpgradeStep follows the aircraft dropping off and coming
 * back through connection callbacks and scheduler ticks. A 5-second timer gives up after 15
 * minutes unless an OTA check reports a result first.
 */
package com.ixteto.autelsky.upgrade.fragment

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.ixteto.atracker.IxtetoTracker
import com.ixteto.autelsky.R
import com.ixteto.autelsky.base.ScheduleView
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.upgrade.UpgradePresenter
import com.ixteto.dialog.CommonDialog
import com.ixteto.downloader.HttpDownloadManager
import com.ixteto.downloader.bean.DownloadTask
import com.ixteto.drone.sdk.expose.module.upgrade.data.DownloadBeanInfo
import com.ixteto.drone.sdk.expose.module.upgrade.data.UpgradeStatus
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.log.IxtetoLog
import com.ixteto.utils.IxtetoDirPathUtils
import com.ixteto.utils.FileUtil
import com.ixteto.utils.NumberUtil
import com.ixteto.utils.ViewUtil
import com.ixteto.utils.getAppVersionName
import com.ixteto.utils.getLanguage
import com.ixteto.utils.toPx
import com.ixteto.view.CommonTitleView

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Acts as the presenter's view and as a ScheduleView whose onScheduled ticks drive the post-upload
 * checks; mDownloadStatus, set throughout, selects what showProgress draws.
 */
open class FirmwareFragment : BaseUpgradeFragment(), View.OnClickListener, UpgradePresenter.UpgradeView, ScheduleView {


    /**
     * Created with this fragment as its view, so its results come back through the
     * onCheckFirmware, onUpgradeProgress and onCheckOTAResult callbacks below.
     */
    private val mPresenter = UpgradePresenter(this)

    private var mTitleView: CommonTitleView? = null

    private var mLeftIcon: View? = null
    private var mIconLayout: View? = null
    private var mInstroLayout: View? = null
    private var mTvVersion: TextView? = null
    private var mTvSize: TextView? = null
    private var mTvIntro: TextView? = null
    private var mTvIntroTitle: TextView? = null
    private var mTvWarn: TextView? = null
    private var mInfoLayout: View? = null
    private var mProgressLayout: View? = null
    private var mProgressBar: ProgressBar? = null
    private var mTvProgress: TextView? = null

    private var mTvStart: TextView? = null
    private var mTvUpgradeFun: TextView? = null
    private var mTvUpgradeTip: TextView? = null
    private var mTvUpgradeWarnTip: TextView? = null

    /**
     * Replaced in initView by the installed app's version; sent with mLanguage on every firmware
     * and OTA check.
     */
    private var mAppVersion = "N/A"
    private var mLanguage = "zh"

    /**
     * Package found by the last firmware check; cleared after failed, timed-out or finished
     * upgrades, so a later click skips the on-disk package check.
     */
    private var mDownloadInfo: DownloadBeanInfo? = null

    companion object {

        /**
         * 15 minutes (900,000 ms) allowed after upload before checkResult declares a timeout; also
         * the denominator of the waiting progress.
         */
        const val TIME_UPGRADE_MAX = 15 * 60 * 1000L

        /**
         * Delay before checkResult first runs once the upload completes.
         */
        const val TIME_GAP = 10 * 1000L
    }


    /**
     * Fake download progress for a package already on disk: adds 1 every 250 ms until the bar
     * reads 20, so starting from 0 it takes 20 steps, about 5 seconds; it stops early if the
     * fragment is detached.
     */
    private val downloadVirtual = object : Runnable {
        override fun run() {
            if (isDetached) {
                return
            }
            mProgressBar?.let { pb ->
                if (pb.progress < 20) {
                    updateUiProgress(pb.progress + 1)
                    pb.postDelayed(this, 250L)
                }
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_firmware_upgrade, container, false)
        initView(view)
        return view
    }

    /**
     * Re-applies the layout when the orientation differs from mLand; the upgrade listener is
     * attached here only when already connected, otherwise onConnectedChanged attaches it.
     */
    override fun onResume() {
        super.onResume()
        adjustOrientation()
        if (mConnected) {
            mPresenter.addUpgradeListener()
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume so upload callbacks stop reaching a paused fragment.
        mPresenter.removeUpgradeListener()
    }

    /**
     * Shows a single-button, non-cancelable dialog; a title of 0 means no title and red content
     * text, the form used for failure and timeout messages. With finish set, tapping the button
     * finishes the activity, or calls onBackPress if the activity is gone by then.
     */
    override fun showTips(msgId: Int, title: Int, finish: Boolean) {
        activity ?: return
        super.showTips(msgId, title, finish)
        val builder = CommonDialog.Builder(activity!!)
        if (title != 0) {
            builder.setmTitle(getString(title))
        }
        builder.setContentText(getString(msgId))
        builder.setShowEdit(false)
        builder.setSingleBnt(true)
        builder.setCancelAble(false)
        builder.setSingleCommit(getString(R.string.ATFlyRiskActionIKnow))
        builder.setOnDialogListener(object : CommonDialog.DialogListener() {
            override fun onSingle() {
                super.onSingle()
                if(!finish){
                    return
                }
                activity?.finish() ?: onBackPress()
            }
        })
        val dialog = builder.build()
        if(title == 0){
            dialog.setContextColor(Color.RED)
        }
        dialog.show()
    }


    /**
     * Makes the same step changes as onScheduled, from link events: losing the link at step 1
     * marks 2, regaining it at step 2 marks 3, and each connect re-adds the upgrade listener.
     */
    override fun onConnectedChanged(connected: Boolean) {
        super.onConnectedChanged(connected)
        IxtetoLog.i(TAG, "onConnectedChanged connected:$connected,mUpgradeStep $mUpgradeStep")
        if (connected) {
            mPresenter.addUpgradeListener()
            if (mUpgradeStep == 2) {
                mUpgradeStep = 3
            }

        } else {
            if (mUpgradeStep == 1) {
                mUpgradeStep = 2
            }
        }
    }

    /**
     * Runs the post-upload steps, one per tick; the aircraft lost and back (its flight controller's
     * heartbeat) counts as the disconnect and reconnect. Step 3 moves to 4 only once the drone or its
     * camera is back, and steps 4 and 5 query on every tick. From step 6 on, the step is a tick
     * counter: checkOTAResult runs at steps 12, 17, ... 57, which is 10 checks spaced 5 ticks
     * apart, and then polling stops.
     */
    override fun onScheduled() {
        // The aircraft restarting while its remote controller stays linked is lost, then back.
        val aircraft = DroneProxy.get().drone?.flightController?.isConnected == true
        if (mUpgradeStep == 1 && !aircraft) mUpgradeStep = 2 else if (mUpgradeStep == 2 && aircraft) mUpgradeStep = 3
        // Step 3 waits for either the drone or only its camera to report connected; mMarkQueryTime
        // records when querying began.
        if (mUpgradeStep == 3 && (DroneProxy.get().isConnect() || DroneProxy.get().isConnectCamera())) {
            mUpgradeStep = 4
            mMarkQueryTime = System.currentTimeMillis()
            IxtetoLog.i(TAG, "onConnectedChanged onScheduled mUpgradeStep $mUpgradeStep")
        }
        // Steps 4 and 5 both land on 5, so the query repeats on each tick until onUpgradeProgress
        // receives a valid packet and moves to step 6.
        if (mUpgradeStep == 4 || mUpgradeStep == 5) {
            mUpgradeStep = 5
            IxtetoLog.i(TAG, "onConnectedChanged queryUpgradeResult mUpgradeStep $mUpgradeStep")
            mPresenter.queryUpgradeResult()
        } else if (mUpgradeStep >= 6) {
            mUpgradeStep++
            IxtetoLog.i(TAG, "onConnectedChanged check result  mUpgradeStep:$mUpgradeStep")
            // Example: the step is 6, the first tick makes it 7, so the first check happens on the
            // sixth tick after reaching step 6.
            if (mUpgradeStep in 12..61 && (mUpgradeStep - 12) % 5 == 0) {
                mPresenter.checkOTAResult(mAppVersion, mLanguage)
            }
        }
    }

    /**
     * Forces a fresh firmware check, skipping the cached result.
     */
    private fun queryUpgradeResult() {
        requireUpgradeInfo(true)
    }


    /**
     * The upgrade button starts disabled with the checking text; showProgress enables it once a
     * status is known. The intro views stay hidden until refreshUI fills them.
     */
    override fun initView(v: View) {
        super.initView(v)
        mLeftIcon = v.findViewById(R.id.iv_icon_left)
        mTvVersion = v.findViewById(R.id.tv_upgrade_version)
        mTvSize = v.findViewById(R.id.tv_upgrade_size)
        mTvIntroTitle = v.findViewById(R.id.tv_intro_title)
        mTvIntro = v.findViewById(R.id.tv_upgrade_instr)
        mTvWarn = v.findViewById(R.id.tv_upgrade_warn)
        mTvUpgrade = v.findViewById(R.id.tv_upgrade)
        mTitleView = v.findViewById(R.id.title)
        mTvUpgrade?.isEnabled = false
        mTvUpgrade?.setText(R.string.ATcheckUpdating)
        mTvUpgrade?.setOnClickListener(this)
        mTitleView?.setLeftIconClickListener { requireActivity().onBackPressed() }
        ViewUtil.visible(false, mTvIntroTitle, mTvIntro, mTvWarn)
        mInfoLayout = v.findViewById<View>(R.id.cl_upgrade_info)
        mProgressLayout = v.findViewById<View>(R.id.cl_upgrade_progress)
        mTvStart = v.findViewById<TextView>(R.id.tv_upgrade_start)
        mProgressBar = v.findViewById<ProgressBar>(R.id.pb_progress)
        mTvProgress = v.findViewById<TextView>(R.id.tv_upgrade_progress)
        mTvUpgradeFun = v.findViewById<TextView>(R.id.tv_upgrade_fun)
        mTvUpgradeTip = v.findViewById<TextView>(R.id.tv_upgrade_tips)
        mTvUpgradeWarnTip = v.findViewById<TextView>(R.id.tv_upgrade_warn_tip)
        mTvStart?.setOnClickListener(this)

        val reminder: View? = v.findViewById<View>(R.id.tv_upgrade_reminder)
        // The two toggles hide the reminder text and the release notes while selected and show
        // them again when deselected.
        v.findViewById<ImageView>(R.id.iv_e1)?.setOnClickListener {
            it.isSelected = !it.isSelected
            reminder?.visibility = if (it.isSelected) View.GONE else View.VISIBLE
        }


        v.findViewById<ImageView>(R.id.iv_e2)?.setOnClickListener {
            it.isSelected = !it.isSelected
            mTvIntro?.visibility = if (it.isSelected) View.GONE else View.VISIBLE
        }
        mIconLayout = v.findViewById<View>(R.id.ll_icon_size)
        mInstroLayout = v.findViewById<View>(R.id.sv_content)
        // Both values go with each firmware and OTA query.
        mAppVersion = getAppVersionName(requireActivity())
        mLanguage = getLanguage()
    }

    /**
     * Unzip directory set by getDownloadPath; startUpgrade needs it, so getDownloadPath must run
     * before an upgrade, which both onClick and startDownload do.
     */
    private var mUncompressPath:String?=null
    /**
     * Takes the last URL segment as the file name under the upgrade directory. Example: a URL
     * ending in fw_2.1.zip returns upgradePath + fw_2.1.zip and sets mUncompressPath to
     * upgradePath + fw_2.1; a name with no dot is used whole for both.
     */
    private fun getDownloadPath(url:String): String {
        val list = url.split(File.separator)
        val fileName = list[list.size-1]
        val upgradePath = IxtetoDirPathUtils.getUpgradePath()
        val i = fileName.lastIndexOf(".")
        // the file name without its extension is the unzip directory
        val dir = fileName.substring(0,if(i<0) fileName.length else i)
        mUncompressPath = upgradePath+dir
        return upgradePath+fileName
    }

    /**
     * Returns true when the upgrade must not start, after showing a tip for the first failing
     * check in this order: safe flight state, both batteries at 50 or more, SD card present, SD
     * space, camera idle. Example: aircraft 80 and controller 45 stops at the battery check.
     */
    private fun checkFlyMode(): Boolean {
        if (!mPresenter.isUpgradeSafe()) { //判断飞控连接 飞控模式
            IxtetoLog.i(TAG, "checkFlyMode fly not connected or is Fling")
            showTips(R.string.ATFirmwareVersionUpdateCondition)
            return true
        }
        val flyBatteryInt = mPresenter.getFlyBatteryInt()
        val rcBatteryInt = mPresenter.getRcBatteryInt()

        if (flyBatteryInt < 50 || rcBatteryInt < 50) {
            IxtetoLog.i(TAG, "checkFlyMode flyBattery:$flyBatteryInt rcBattery:$rcBatteryInt min:50")
            showTips(R.string.ATUpGradeAlertContent)
            return true
        }
        if (mPresenter.hasNoSdCard()) { //判断飞机 内存卡
            IxtetoLog.i(TAG, "checkFlyMode hasSdCard no")
            showTips(R.string.ATUpGradeFairReson8)
            return true
        }
        if (!mPresenter.isSdEnoughSpace()) { //判断飞机 内存卡  空间
            IxtetoLog.i(TAG, "checkFlyMode isSdEnoughSpace not space")
            showTips(R.string.ATUpGradeFairReson9)
            return true
        }
        if (mPresenter.isCameraBusy()) { //相机状态
            IxtetoLog.i(TAG, "checkFlyMode isCameraBusy")
            showTips(R.string.ATUpGradeFairReson4)
            return true
        }
        return false
    }

    /**
     * Null info shows a blank version, zero size and empty notes; the status stays as the caller
     * set it, and showProgress redraws for it.
     */
    private fun refreshUI(info: DownloadBeanInfo?) {
        IxtetoLog.d(TAG, "refreshUI $info")
        mDownloadInfo = info
        ViewUtil.visible(true, mTvIntro, mTvIntroTitle)
        mTvVersion?.text = info?.package_version ?: " "

        mTvSize?.text = NumberUtil.formatStoreData(info?.itemsize ?: 0L)
        mTvIntro?.text = info?.release_notes ?: ""
        showProgress()
    }

    /**
     * Continues with performAction, the same step a click ends with.
     */
    override fun downloadComplete() {
        super.downloadComplete()
        performAction()
    }

    override fun downloadFailed() {
        super.downloadFailed()
        showTips(R.string.ATAlbumDownloadFailed)
    }
    /**
     * Keeps the button, bar and percentage text in step; p is the overall 0–100 value.
     */
    private fun updateUiProgress(p: Int) {
        mTvUpgrade?.setProgress(p)
        mProgressBar?.setProgress(p)
        mTvProgress?.text = "${p}%"
    }

    /**
     * Maps stage progress onto one overall bar: LOADING gives progress*2/10 (download 50 shows
     * 10), UPGRADING 20 + progress/5 (0–100 becomes 20–40), UPGRADE_SUC a fixed 40, TIMING 40 +
     * progress*60/100 (50 shows 70), END 100.
     */
    override fun showProgress(progress: Int) {
        when (mDownloadStatus) {
            DOWNLOAD_STATUS_NO -> { //最新版本
                mTvUpgrade?.setEnabled(true)
                mTvUpgrade?.setText(R.string.ATFirmwareVersionIsLastest)
                mInfoLayout?.visibility = View.VISIBLE
                mProgressLayout?.visibility = View.GONE
            }
            DOWNLOAD_STATUS_ERROR -> { //等待中 可下载
                mTvUpgrade?.setEnabled(true)
                mTvUpgrade?.setText(R.string.ATUpGradeFairReson1)
                mInfoLayout?.visibility = View.VISIBLE
                mProgressLayout?.visibility = View.GONE
                mTvStart?.setText(R.string.ATFirmwareVersionUpdateStart)
            }
            DOWNLOAD_STATUS_READY -> { //有新版本
                mTvUpgrade?.setProgress(0)
                mTvUpgrade?.setEnabled(true)
                mTvUpgrade?.setText(R.string.ATFirmwareVersionUpdateStart)
                mInfoLayout?.visibility = View.VISIBLE
                mProgressLayout?.visibility = View.GONE
            }
            DOWNLOAD_STATUS_LOADING -> { //下载中
                updateUiProgress(progress * 2 / 10)
                mInfoLayout?.visibility = View.GONE
                mProgressLayout?.visibility = View.VISIBLE
                mTvUpgradeWarnTip?.visibility = View.GONE
                mTvUpgradeFun?.setText(R.string.ATFirmwareDownlaoding)
                mTvUpgradeTip?.setText(R.string.ATFirmwareVersionUpdateProgressWarn)
            }
            DOWNLOAD_STATUS_LOAD_SUC -> {
                mTvUpgrade?.setEnabled(true)
                updateUiProgress(20)
                // Resets the post-upload step so a step left from an earlier attempt cannot
                // trigger result queries.
                mUpgradeStep = 0
                mInfoLayout?.visibility = View.GONE
                mProgressLayout?.visibility = View.VISIBLE
            }
            DOWNLOAD_STATUS_LOAD_FAILED -> {
                mTvUpgrade?.setEnabled(true)
                mTvUpgrade?.setProgress(0)
                mTvUpgrade?.setText(R.string.ATUpGradeFairReson0)
                mInfoLayout?.visibility = View.VISIBLE
                mProgressLayout?.visibility = View.GONE

            }
            DOWNLOAD_STATUS_UPGRADING -> {  //升级中
                updateUiProgress(20 + progress / 5)
                mInfoLayout?.visibility = View.GONE
                mProgressLayout?.visibility = View.VISIBLE
                mTvUpgradeWarnTip?.visibility = View.VISIBLE
                mTvUpgradeFun?.setText(R.string.ATFirmwareUplaoding)
                mTvUpgradeTip?.setText(R.string.ATFirmwareVersionUpdateProgressWarn)
            }
            DOWNLOAD_STATUS_UPGRADE_FAILED -> {
                mTvUpgrade?.setEnabled(true)
                mTvUpgrade?.setProgress(0)
                mTvUpgrade?.setText(R.string.ATUpGradeFairReson1)
                mInfoLayout?.visibility = View.VISIBLE
                mProgressLayout?.visibility = View.GONE
                mProgressBar?.progress = 0
                // With mDownloadInfo cleared, the next click skips the on-disk package check.
                mDownloadInfo = null
            }
            DOWNLOAD_STATUS_UPGRADE_SUC -> {
                updateUiProgress(40)
                mInfoLayout?.visibility = View.GONE
                mProgressLayout?.visibility = View.VISIBLE
                mTvUpgradeWarnTip?.visibility = View.VISIBLE
                mTvUpgradeFun?.setText(R.string.ATFirmwareVersionUpdateProgress)
                mTvUpgradeTip?.setText(R.string.ATFirmwareVersionUpdateProgressWarn1)
            }
            DOWNLOAD_STATUS_TIMING -> {
                updateUiProgress(40+progress*60/100)
                mInfoLayout?.visibility = View.GONE
                mProgressLayout?.visibility = View.VISIBLE
            }
            DOWNLOAD_STATUS_END -> {
                updateUiProgress(100)
                mTvUpgrade?.setEnabled(true)
                mTvUpgrade?.setText(R.string.ATFirmwareVersionUpdateDone)
                mInfoLayout?.visibility = View.VISIBLE
                mProgressLayout?.visibility = View.GONE
                mTvStart?.setText(R.string.ATFirmwareVersionUpdateDone)
                mDownloadInfo = null
            }
            DOWNLOAD_STATUS_END_FAILED -> { //升级失败
                mTvUpgrade?.setEnabled(true)
                mTvUpgrade?.setProgress(0)
                mTvUpgrade?.setText(R.string.ATFirmwareVersionUpdateFair)
                mInfoLayout?.visibility = View.VISIBLE
                mProgressLayout?.visibility = View.GONE
                mProgressBar?.progress = 0
                mDownloadInfo = null
            }
            DOWNLOAD_STATUS_END_SUC -> { //升级成功
                mTvUpgrade?.setEnabled(true)
                mTvUpgrade?.setProgress(100)
                mTvUpgrade?.setText(R.string.ATFirmwareVersionUpdateSucess)
                mInfoLayout?.visibility = View.VISIBLE
                mProgressLayout?.visibility = View.GONE
                mDownloadInfo = null
            }
        }
    }

    /**
     * Both upgrade buttons share this path. A package already on disk with the expected size and
     * MD5 skips the download by moving straight to LOAD_SUC.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_upgrade,
            R.id.tv_upgrade_start -> {
                mDownloadInfo?.itemurl?.takeIf { it.isNotEmpty() }?.let {
                    val downloadPath = getDownloadPath(it)
                    val itemSize = mDownloadInfo?.itemsize!!
                    if(FileUtil.validateFile(downloadPath, itemSize.toInt(), mDownloadInfo?.itemmd5 ?: "")){
                        mSaveFilePath = downloadPath
                        mDownloadStatus = DOWNLOAD_STATUS_LOAD_SUC
                    }
                }
                // checkFlyMode returning true means blocked: the tip is already shown, and the
                // status drops back to READY so the next tap checks again.
                if ((mDownloadStatus == DOWNLOAD_STATUS_LOAD_SUC || mDownloadStatus == DOWNLOAD_STATUS_READY) && checkFlyMode()) {
                    mDownloadStatus = DOWNLOAD_STATUS_READY
                    showProgress()
                    return
                }
                // 直接安装，统一展示虚拟进度条到20%
                if (mDownloadStatus == DOWNLOAD_STATUS_LOAD_SUC && mProgressBar?.progress == 0) {
                    mInfoLayout?.visibility = View.GONE
                    mProgressLayout?.visibility = View.VISIBLE
                    IxtetoLog.d(TAG, "show virtual download progress")
                    // Only reached while the bar is still 0, so repeated taps do not restart the
                    // fake progress.
                    downloadVirtual.run()
                }
                performAction()
            }
        }
    }

    /**
     * Posts to the UI thread before touching status and views; nothing happens if no activity is
     * attached.
     */
    override fun onUpgradeFailed() {
        IxtetoLog.i(TAG, "onUpgradeFailed status:$mDownloadStatus")
        activity?.runOnUiThread {
            mDownloadStatus = DOWNLOAD_STATUS_LOAD_FAILED
            showTips(R.string.ATUpGradeFairReson7)
            showProgress()
        }
    }

    /**
     * Splits the upload into three device bands: enUpdateDev 2 covers 40–80, 3 covers 80–100, any
     * other 0–40. Example: device 2 at 50% gives 60, which UPGRADING draws as 20 + 60/5 = 32. The
     * step resets to 0 because upload is still running.
     */
    private fun updateUpgradeProgress(p: UpgradeStatus) {
        val i = when (p.enUpdateDev) {
            2 -> {
                40 + 40 * p.ucPercent / 100
            }
            3 -> {
                80 + 20 * p.ucPercent / 100
            }
            else -> {
                40 * p.ucPercent / 100
            }
        }
        mUpgradeStep = 0
        showProgress(i)
    }

    /**
     * Set on each accepted upload packet and again when upload completes; checkResult measures the
     * 15-minute limit from it.
     */
    private var mUpgradeStart = 0L

    /**
     * Before UPGRADE_SUC, packets drive the upload: error codes and failures fall back to LOAD_SUC
     * so the downloaded package can be retried, progress updates the bar, and completion starts
     * the post-upload wait.
     */
    override fun onUpgradeProgress(p: UpgradeStatus) {
        val code = p.errorCode()
        IxtetoLog.i(TAG, "onUpgradeProgress count: status:$mDownloadStatus,code:$code,p:$p,mUpgradeStep:$mUpgradeStep")

        if(p.ignoreSingle()){
            return
        }
        // After upload, packets only serve as the aircraft's post-reboot answer: a valid one at
        // step 5 moves to step 6 and asks for the firmware version, after which onScheduled polls
        // OTA results.
        if (mDownloadStatus >= DOWNLOAD_STATUS_UPGRADE_SUC) {
            if(!p.isUpgradeValidate()){
                return
            }
            if (mUpgradeStep == 5) { //飞机升级完毕
                mUpgradeStep = 6
                mPresenter.queryFirmwareVersion()
            }
            return
        }
        if (mDownloadStatus != DOWNLOAD_STATUS_UPGRADING) {
            mDownloadStatus = DOWNLOAD_STATUS_UPGRADING
        }
        // Refreshed on every accepted packet; the timeout counts from the value set at upload
        // completion.
        mUpgradeStart = System.currentTimeMillis()
        when (code) {
            UpgradeStatus.UpgradeErrorCode.BATTERY_LOW_DRONE,
            UpgradeStatus.UpgradeErrorCode.BATTERY_LOW_RC -> { //电量低
                showTips(R.string.ATUpGradeFairReson5)
                mDownloadStatus = DOWNLOAD_STATUS_LOAD_SUC
                showProgress()
                return
            }
            UpgradeStatus.UpgradeErrorCode.DISARM_NOT_CLOSE  -> { //飞控未关闭
                showTips(R.string.ATUpGradeFairReson2)
                mDownloadStatus = DOWNLOAD_STATUS_LOAD_SUC
                showProgress()
                return
            }
            UpgradeStatus.UpgradeErrorCode.DOWNLOAD_DATA_FAILED -> { //数据下载失败
                showTips(R.string.ATUpGradeFairReson1)
                mDownloadStatus = DOWNLOAD_STATUS_LOAD_SUC
                showProgress()
                return
            }
            else -> {}
        }
        if (p.isUpgradeFailed()) {  //升级失败
            IxtetoTracker.get().trackEvent(activity, "sky_home_event","sky_click","home_upgrate_failure","sky_input",mDownloadInfo?.package_version.orEmpty())
            showTips(R.string.ATFirmwareVersionUpdateFair, 0, true)
            mDownloadStatus = DOWNLOAD_STATUS_LOAD_SUC
            showProgress()
            return
        }
        if (p.isUploading()) {  //升级中 进度
            updateUpgradeProgress(p)
        }
        // Step 1 arms the disconnect and reconnect tracking; removing any pending checkResult
        // first keeps only one copy scheduled.
        if (p.isUploadSuc()) {//升级完毕
            mUpgradeStep = 1
            IxtetoLog.i(TAG, "updateUpgradeProgress mUpgradeStep $mUpgradeStep")
            mUpgradeStart = System.currentTimeMillis()
            mDownloadStatus = DOWNLOAD_STATUS_UPGRADE_SUC
            mTvIntroTitle?.removeCallbacks(checkResult)
            mTvIntroTitle?.postDelayed(checkResult,TIME_GAP)
            showProgress()
        }
    }


    /**
     * status 1 marks a new package as available; any other value redraws through refreshUI(null)
     * with the current status.
     */
    override fun onCheckFirmware(data: DownloadBeanInfo) {
        IxtetoLog.i(TAG, "onCheckFirmware step:$mUpgradeStep,checkInfo:$data")
            if (data.status == 1) {
                mDownloadStatus = DOWNLOAD_STATUS_READY
                refreshUI(data)
            } else {
                refreshUI(null)
            }
    }

    /**
     * A failure while mUpgradeStep is 5 is ignored; at any other step the status becomes ERROR and
     * a tip appears.
     */
    override fun onCheckFirmwareFailed() {
        if (mUpgradeStep != 5) { //飞机升级完毕
            mDownloadStatus = DOWNLOAD_STATUS_ERROR
            showTips(R.string.ATUpGradeFairReson6)
            showProgress()
        }
    }

    /**
     * Ends the post-upload phase either way: cancels the timeout timer, shows a finishing dialog
     * and sets step 0 so onScheduled stops polling. Only success overwrites the OTA_ flag that
     * startUpgrade set to false.
     */
    override fun onCheckOTAResult(suc: Boolean) {
        IxtetoLog.i(TAG, "onCheckOTAResult step:$mUpgradeStep,suc:$suc")
            if (suc) {
                IxtetoTracker.get().trackEvent(activity, "sky_home_event","sky_click","home_upgrate_success","sky_input",mDownloadInfo?.package_version.orEmpty())
                showTips(R.string.ATFirmwareVersionUpdateDoneTip, R.string.ATFirmwareVersionUpdateDone, true)
                mTvIntroTitle?.removeCallbacks(checkResult)
                mDownloadStatus = DOWNLOAD_STATUS_END_SUC
                showProgress()
                markOTAResult(suc,"onCheckOTAResult")
            }else{
                IxtetoTracker.get().trackEvent(activity, "sky_home_event","sky_click","home_upgrate_failure","sky_input",mDownloadInfo?.package_version.orEmpty())
                showTips(R.string.ATFirmwareVersionUpdateFair, 0, true)
                mDownloadStatus = DOWNLOAD_STATUS_END_FAILED
                mTvIntroTitle?.removeCallbacks(checkResult)
                showProgress()
            }
            mUpgradeStep = 0
    }

    /**
     * Failed OTA queries are ignored here; later checks from onScheduled and the timeout still
     * apply.
     */
    override fun onCheckOTAResultFailed() {
    }

    /**
     * Without force, a result from getCacheUpgradeInfo with the 60,000 ms argument is used if it
     * returns one; otherwise checkFirmware runs, and its outcome is handled by onCheckFirmware or
     * onCheckFirmwareFailed.
     */
    override fun requireUpgradeInfo(force:Boolean) {
        super.requireUpgradeInfo(force)
        var info:DownloadBeanInfo?=null
        if(!force){
            info = mPresenter.getCacheUpgradeInfo(60*1000L,mAppVersion,mLanguage)
        }
        if(info==null){
            mPresenter.checkFirmware(mAppVersion,mLanguage)
        }else{
            onCheckFirmware(info)
        }
    }

    /**
     * Package size in bytes as an Int, 0 when there is no package info.
     */
    override fun getSaveSpaceSize(): Int {
        return (mDownloadInfo?.itemsize ?: 0L).toInt()
    }

    /**
     * Expects mDownloadInfo to hold a URL; getDownloadPath also sets mUncompressPath for the later
     * unzip. The task is returned so the caller can follow it.
     */
    override fun startDownload(): DownloadTask {
        mDownloadStatus = DOWNLOAD_STATUS_LOADING
        val itemurl = mDownloadInfo?.itemurl
        mSaveFilePath = getDownloadPath(itemurl!!)
        val downloadManager = HttpDownloadManager.get()
        val downloadTask = downloadManager.createTask(itemurl, mSaveFilePath!!)
        downloadManager.start(downloadTask)
        return downloadTask
    }

    /**
     * Checks a downloaded file against the size and MD5 from the package info.
     */
    override fun checkDownloadFile(path:String): Boolean {
        val itemsize = mDownloadInfo?.itemsize?.toInt() ?: 0
        val md5 = mDownloadInfo?.itemmd5 ?: ""
        return FileUtil.validateFile(path, itemsize,md5)
    }
    /**
     * Writes OTA_<serial> = false before starting, so it stays false unless onCheckOTAResult later
     * reports success; the cache is cleared so the next check asks again. Unzip runs on an IO
     * coroutine, then the UI redraws and the presenter uploads the unzipped directory.
     */
    override fun startUpgrade() {
        if (mSaveFilePath == null) {
            IxtetoLog.w(TAG, "startUpgrade bug not found file:$mSaveFilePath")
            return
        }
        markOTAResult(false,"begin to upgrade")
        mPresenter.clearCacheUpgradeInfo()
        mDownloadStatus = DOWNLOAD_STATUS_UPGRADING
        CoroutineScope(Dispatchers.IO).launch {
            FileUtil.unzip(mSaveFilePath!!, mUncompressPath!!)
            IxtetoLog.i(TAG, "startUpgrade unzip file:$mSaveFilePath,unzip:$mUncompressPath")
            runOnUiThread {
                showProgress()
            }
            mPresenter.upgradeStart(mUncompressPath!!)
            IxtetoLog.i(TAG, "startUpgrade upgradeStart file:$mUncompressPath")
        }
    }


    /**
     * Stores the result under OTA_ plus the aircraft serial; nothing is stored without a serial.
     */
    private fun markOTAResult(suc:Boolean,msg:String){
        val drone = DroneProxy.get().getDrone()
        val serial = drone?.serialNumber()
        IxtetoLog.i(TAG, "Mark sn:OTA_$serial suc:$suc $msg")
        if (serial.isNullOrEmpty()) {
            return
        }
        IxtetoStorageUtil.getInstance().setBooleanValue("OTA_$serial",suc)
    }

    /**
     * Defers to super only in idle or finished statuses; during download, a ready-to-install
     * package, upload or the post-upload wait (LOADING, LOAD_SUC, UPGRADING, UPGRADE_SUC, TIMING)
     * it returns false without calling super.
     */
    override fun onBackPress(): Boolean {
        IxtetoLog.i(TAG, "onBackPress status:$mDownloadStatus")
        if (mDownloadStatus == DOWNLOAD_STATUS_NO || mDownloadStatus == DOWNLOAD_STATUS_ERROR || mDownloadStatus == DOWNLOAD_STATUS_READY
                || mDownloadStatus == DOWNLOAD_STATUS_UPGRADE_FAILED
                || mDownloadStatus == DOWNLOAD_STATUS_LOAD_FAILED || mDownloadStatus == DOWNLOAD_STATUS_END
                || mDownloadStatus == DOWNLOAD_STATUS_END_FAILED || mDownloadStatus == DOWNLOAD_STATUS_END_SUC
        ) {
            return super.onBackPress()
        }
        return false
    }


    /**
     * Starts true, so a first adjustOrientation in landscape changes nothing, while one in
     * portrait rearranges the layout.
     */
    private var mLand = true
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        adjustOrientation(newConfig)
    }
    /**
     * Landscape puts the icon block at the left with the notes beside it; portrait centers the
     * icons and places the notes below them with an 8 dp gap. -1 clears a constraint.
     */
    private fun adjustOrientation(cfg:Configuration = resources.configuration){
        val land = cfg.orientation == Configuration.ORIENTATION_LANDSCAPE
        if(land != mLand){
            mLand = land

            mIconLayout?.let {
                val llp = it.layoutParams as ConstraintLayout.LayoutParams
                llp.horizontalBias = if(land) 0f else 0.5f
                it.layoutParams = llp
            }

            mInstroLayout?.let {
                val llp = it.layoutParams as ConstraintLayout.LayoutParams
                llp.topToTop = if(land) R.id.ll_icon_size else -1
                llp.topToBottom = if(!land) R.id.ll_icon_size else -1
                llp.topMargin = if(!land) 8.toPx.toInt() else 0
                llp.startToEnd = if(!land) R.id.guile_start else R.id.ll_icon_size
                it.layoutParams = llp
            }

        }
    }


    /**
     * Runs every 5 s after upload until the status reaches END or beyond. Waiting progress is the
     * share of 15 minutes used: 450,000 ms elapsed gives 50, drawn as 70 in TIMING. At 15 minutes
     * it shows a timeout, sets END and clears the step and package info.
     */
    private val checkResult = object : Runnable{
        override fun run() {
            if(mDownloadStatus>=DOWNLOAD_STATUS_END){
                IxtetoLog.i(TAG, "checkResult receive upgrade result, mDownloadStatus:$mDownloadStatus")
                return
            }
            val elapsed = System.currentTimeMillis() - mUpgradeStart
            if(mDownloadStatus == DOWNLOAD_STATUS_UPGRADE_SUC){
                mDownloadStatus = DOWNLOAD_STATUS_TIMING
            }
            IxtetoLog.i(TAG, "checkResult upgradeStart gap:$elapsed,status:$mDownloadStatus")
            if(elapsed >= TIME_UPGRADE_MAX){
                IxtetoTracker.get().trackEvent(activity, "sky_home_event","sky_click","home_upgrate_timeout","sky_input",mDownloadInfo?.package_version.orEmpty())
                IxtetoLog.i(TAG, "checkResult upgradeStart suc:$elapsed,time:$TIME_UPGRADE_MAX")
                showTips(R.string.ATFirmwareVersionUpdateTimeout, 0, true)
                mDownloadStatus = DOWNLOAD_STATUS_END
                showProgress(100)
                mDownloadInfo = null
                mUpgradeStep = 0
            }else if(elapsed>0L){
                val i = (100 * elapsed / TIME_UPGRADE_MAX).toInt()
                IxtetoLog.i(TAG, "checkResult upgradeStart progress:$i,:$elapsed,time:$TIME_UPGRADE_MAX")
                showProgress(i)
                mTvIntro?.postDelayed(this,5000L)
            }
        }
    }
    // 0: idle, 1: upload done, 2: disconnected after upload, 3: reconnected, 4/5: querying result, 6+: polling OTA result
    private var mUpgradeStep = 0
    /**
     * Time at which step 3 turned to 4 and result queries began.
     */
    private var mMarkQueryTime = 0L
}

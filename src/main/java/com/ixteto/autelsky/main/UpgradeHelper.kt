/*
 * Drives update prompts for the app itself and for the drone firmware, tied to the hosting
 * activity's lifecycle. On resume it queries a remote endpoint for a newer app build, and
 * checkOTAIfNeed asks the drone's firmware controller for firmware updates, falling back to a
 * single-device upgrade dialog when no firmware update is reported. Found updates surface as a
 * forced dialog, an optional dialog or a banner, and a known app update is preferred over firmware
 * in every prompt and in gotoUpgrade. App check and download state lives in the companion object,
 * so it outlives a single activity instance, and a finished, validated download reaches onResult
 * through the shared listener queue, which then installs the APK. markConnectedTime must be called
 * on connection, because checkOTAIfNeed waits ten seconds after that time.
 */
package com.ixteto.autelsky.main

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ixteto.atracker.IxtetoTracker
import com.ixteto.autelsky.R
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.upgrade.SingleOtaActivity
import com.ixteto.autelsky.upgrade.UpgradeActivity
import com.ixteto.dialog.CommonDialog
import com.ixteto.downloader.HttpDownloadManager
import com.ixteto.downloader.bean.DownloadTask
import com.ixteto.downloader.bean.HttpDownloadCallback
import com.ixteto.drone.sdk.expose.module.flight.data.FlyMode
import com.ixteto.drone.sdk.expose.module.upgrade.data.AppVerBeanInfo
import com.ixteto.drone.sdk.expose.module.upgrade.data.UpgradeBean
import com.ixteto.drone.sdk.http.Headers
import com.ixteto.drone.sdk.http.OkHttpManager
import com.ixteto.drone.sdk.http.ResponseCallBack
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.log.IxtetoLog
import com.ixteto.utils.IxtetoDirPathUtils
import com.ixteto.utils.IxtetoToastUtil
import com.ixteto.utils.FileUtil
import com.ixteto.utils.NetWorkUtil
import com.ixteto.utils.getAppVersionName
import com.ixteto.utils.getLanguage
import java.io.File
import java.util.concurrent.ConcurrentLinkedQueue
import org.json.JSONObject

/**
 * Registered as a lifecycle observer of the activity, and as a CallbackWithNoParam it joins the
 * shared download listener queue while an app download is running. With mNoTips true, which is the
 * default, the banner path is suppressed, so only dialogs can appear.
 */
class UpgradeHelper(private val mCtx: Activity, private val mNoTips: Boolean = true) :
    DefaultLifecycleObserver, CallbackWithNoParam {

    private var mActived = false
    private var mAppVersion = "N/A"
    private var mLanguage = "zh"
    /**
     * Zero until markConnectedTime runs, so before that the ten-second gate in checkOTAIfNeed is
     * already passed.
     */
    private var mConnectedTime = 0L
    /**
     * Set only when the firmware check reports code 1; cleared by resetUpgrade, which lets
     * checkOTAIfNeed query again.
     */
    private var mCheckUpgradeInfo: UpgradeBean? = null
    /**
     * Acts as a single-dialog gate: each prompt path returns early while this dialog is showing,
     * and each dialog's onDismiss sets it back to null.
     */
    private var mShowingDialog: CommonDialog? = null
    /**
     * Download and app-check callbacks may arrive on other threads, so their results are posted
     * through this main-looper handler before touching views or shared state.
     */
    private val mUiHandler = Handler(Looper.getMainLooper())

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        mAppVersion = getAppVersionName(mCtx)
        mLanguage = getLanguage()
    }
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        mActived = true
        // Each resume either resumes watching a download that is already under way or starts the
        // app check and re-shows any known update.
        check()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        mActived = false
        // Leaving the screen drops this instance from the shared download listeners so a finished
        // download is not handled by a paused activity; check() re-registers it on resume.
        regestAppload(this, false)
        resetUpgrade()
    }

    private fun check() {
        IxtetoLog.d(TAG,"check appCheckStatus $appCheckStatus,need check app true")
        // Status 4 (downloading) or 5 (installing) means the user already accepted an app update,
        // so no prompt is shown; in the installing case nothing is done at all.
        if (appCheckStatus >= CHECK_STATUS_LOADING) {
            if(appCheckStatus != CHECK_STATUS_INSTALL){
                val url = mAppUpgrade?.ItemUrl
                if(url.isNullOrEmpty()){
                    return
                }
                // The target path comes from the URL's last segment, so it is the same file
                // gotoUpgrade downloads to.
                val path = getDownloadPath(url)
                //校验文件大小和MD5，如果已经下好了则直接触发安装
                if(FileUtil.validateFile(path,mAppUpgrade?.ItemSize?.toInt()?: 0, mAppUpgrade?.ItemMd5 ?: "")){
                    // The download may have finished while this activity was paused and
                    // unregistered; calling onResult directly installs the already complete file.
                    onResult(IxtetoError.NORMAL)
                }else{
                    //未完成，则重新监听下，等待下载完成执行安装
                    regestAppload(this,true)
                }
            }
        } else {
            // checkApp only sends a request when the status is still 0, so repeated resumes do not
            // re-query after a result is known.
            checkApp()
            showUpgradeInfoIfNeed()
        }
    }

    /**
     * With force true the dialog has one button that always starts the upgrade; otherwise commit
     * and cancel both record the current time under key and clear isFristLanch, so later optional
     * updates fall back to the banner.
     */
    private fun showDialog(title: Int, content: Int, force: Boolean, key: String? = null) {
        val builder = CommonDialog.Builder(mCtx).apply {
            setmTitle(mCtx.getString(title))
            setContentText(mCtx.getString(content))
            setCancelAble(false)
            setSingleBnt(force)
            setSingleCommit(mCtx.getString(R.string.ATGoToUpdate))
            setCommitText(mCtx.getString(R.string.ATGoToUpdate))
            setCancelText(mCtx.getString(R.string.ATCancel))
            setOnDialogListener(object : CommonDialog.DialogListener() {
                override fun onSingle() {
                    super.onSingle()
                    gotoUpgrade(mCtx)
                }

                override fun onCommit() {
                    super.onCommit()
                    key?.apply {
                        isFristLanch = false
                        IxtetoStorageUtil.getInstance().setLongValue(this, System.currentTimeMillis())
                    }
                    gotoUpgrade(mCtx)
                }

                override fun onCancel() {
                    super.onCancel()
                    key?.apply {
                        isFristLanch = false
                        IxtetoStorageUtil.getInstance().setLongValue(this, System.currentTimeMillis())
                    }
                }

                override fun onDismiss() {
                    super.onDismiss()
                    mShowingDialog = null
                }
            })
        }
        val dialog = builder.build()
        // Stored before show so that the isShowing checks in the other prompt paths see this
        // dialog.
        mShowingDialog = dialog
        dialog?.show()
    }

    private fun showForceTip() {
        if (mShowingDialog?.isShowing == true) {
            return
        }
        // The tracking key tells whether the forced prompt concerns firmware (no app update known)
        // or the app.
        val key =
            if (mAppUpgrade == null) "upgrate_force" else "upgrate_app_force"
        val version =  if (mAppUpgrade == null) mCheckUpgradeInfo?.otaInfo?.package_version else mAppUpgrade?.ItemVersion
        IxtetoTracker.get().trackEvent(
            mCtx,
            "sky_home_event",
            "sky_notice",
            key,
            "sky_input",
            version ?: ""
        )
        showDialog(
            if (mAppUpgrade == null) R.string.ATFirmwarHaveUpdate else R.string.ATAPPVersionHaveNew2,
            R.string.ATFirmwarForceUpdateTip,
            true
        )
    }

    private fun showNormalTip() {
        if (mShowingDialog?.isShowing == true) {
            return
        }
        // isFristLanch is companion state, so the optional dialog appears at most until the user
        // answers it once in this process; after that only the banner is used.
        if(isFristLanch){
            val key =
                if (mAppUpgrade == null) "upgrate_option" else "upgrate_app_option"
            val version =  if (mAppUpgrade == null) mCheckUpgradeInfo?.otaInfo?.package_version else mAppUpgrade?.ItemVersion
            IxtetoTracker.get().trackEvent(
                mCtx,
                "sky_home_event",
                "sky_notice",
                key,
                "sky_input",
                version ?: ""
            )
            showDialog(
                if (mAppUpgrade == null) R.string.ATFirmwarHaveUpdate else R.string.ATAPPVersionHaveNew2,
                R.string.ATFirmwarImportantUpdateTip,
                false,
                KEY_APP_TIP
            )
        } else {
            showTip()
        }
    }

    private fun showTip() {
        if (mNoTips) {
            return
        }
        val tipLayout = mCtx.findViewById<View>(R.id.ll_ota_layout)
        // Returning when already visible avoids sending the tracking event again on every resume.
        if (tipLayout!!.visibility == View.VISIBLE) {
            return
        }
        tipLayout!!.visibility = View.VISIBLE
        val desc = mCtx.findViewById<TextView>(R.id.tv_ota_desc)
        // apply returns its receiver, so the firmware branch runs only when no app update is
        // known, and the final run hides the banner when neither update exists.
        mAppUpgrade?.apply {//优先提示更新
            IxtetoTracker.get().trackEvent(
                mCtx,
                "sky_home_event",
                "sky_notice",
                "upgrate_app_normal",
                "sky_input",
                this.ItemVersion ?: ""
            )
            // ItemSize is the byte count from the server response, formatted for display.
            val size = FileUtil.fileSizeConversionToString(this.ItemSize)
            val version = mAppUpgrade?.ItemVersion?:"1.0.0"
            desc!!.text = mCtx.getString(R.string.ATAPPVersionHaveNew, version, size)
        } ?: mCheckUpgradeInfo?.otaInfo?.apply {
            IxtetoTracker.get().trackEvent(
                mCtx,
                "sky_home_event",
                "sky_notice",
                "upgrate_normal",
                "sky_input",
                mCheckUpgradeInfo?.otaInfo?.package_version ?: ""
            )
            // Falls back to the text "EVO" when the drone or its product type is not available.
            val platform = DroneProxy.get().drone?.flightController?.state?.productType?.description ?: "EVO"
            val size = FileUtil.fileSizeConversionToString(mCheckUpgradeInfo?.otaInfo?.itemsize ?: 0L)
            val version = mCheckUpgradeInfo?.otaInfo?.package_version ?: ""
            desc!!.text = mCtx.getString(R.string.ATFirmVersionHaveNew, platform, version, size)
        } ?: kotlin.run {
            tipLayout!!.visibility = View.GONE
        }
    }

    private fun isDroneSafe() : Boolean{
        // A missing drone or flight state counts as UNKNOWN, which is treated as safe alongside
        // DISARM.
        val flyMode = DroneProxy.get().drone?.flightController?.state?.flyMode ?: FlyMode.UNKNOWN
        return flyMode == FlyMode.UNKNOWN || flyMode == FlyMode.DISARM
    }

    private fun showUpgradeInfoIfNeed() {
        if (mCtx.isDestroyed) {
            return
        }
        if (mCheckUpgradeInfo?.otaInfo == null && mAppUpgrade == null) {
            return
        }
        // Upgrade type 3 means forced, 2 means optional, and any other value including null shows
        // only the banner; for example an app update with upgradeType 2 gives the optional dialog
        // even if firmware is marked 3.
        val type:Int? = if(mAppUpgrade == null) mCheckUpgradeInfo?.upgradeType else mAppUpgrade?.upgradeType
        when (type) {
            3 -> showForceTip()
            2 -> showNormalTip()
            else  -> showTip()
        }
    }

    /**
     * Clearing blockCheckOTA lets the next checkOTAIfNeed query again. mAppUpgrade is companion
     * state and is left untouched, and so is the banner while it offers that app update.
     */
    fun resetUpgrade() {
        mCheckUpgradeInfo = null
        blockCheckOTA = false
        mShowingDialog?.dismiss()
        if (!mCtx.isDestroyed && !mNoTips && mAppUpgrade == null) {
            val tipLayout = mCtx.findViewById<View>(R.id.ll_ota_layout)
            tipLayout!!.visibility = View.GONE
        }
    }

    fun markConnectedTime() {
        // Read by checkOTAIfNeed, which waits until ten seconds have passed since this time; a
        // call at 9 s returns early, a call at 10 s proceeds.
        mConnectedTime = System.currentTimeMillis()
    }

    private fun notifyUpgradeInfo(info: UpgradeBean) {
        //没有新固件则查看是否有电池升级
        if (info.code != 1) {
            checkAndShowSingle()
            return
        }
        mCheckUpgradeInfo = info
        showUpgradeInfoIfNeed()
    }

    private fun hideSingle(willGo: Boolean) {
        val firmwareController = DroneProxy.get().drone?.firmwareController ?: return
        // The firmware controller receives the inverse of the user's choice; launching the OTA
        // screen additionally requires the drone to be disarmed or in an unknown flight mode.
        firmwareController.startSingleUpgrade(!willGo)
        if (willGo && isDroneSafe()) {
            SingleOtaActivity.lanchOta(mCtx)
        }
    }

    private fun checkAndShowSingle() {
        if (mCtx.isFinishing || mCtx.isDestroyed) {
            return
        }
        // Companion flag, so the single-device dialog is offered at most once per process even
        // across activities.
        if (mSingleHasClick) {
            return
        }
        if(mShowingDialog?.isShowing == true){
            return
        }
        val singleDevID = DroneProxy.get().drone?.firmwareController?.needSingleOta()
        // A devId of -1 from needSingleOta means no device needs the single upgrade.
        if (singleDevID == null || singleDevID.devId == -1) {
            return
        }
        if (!isDroneSafe()){//不安全了，不做弹窗提示
            return
        }
        // Set before the dialog is shown, so even dismissing without a choice does not bring it
        // back.
        mSingleHasClick = true
        mShowingDialog =
            CommonDialog.Builder(mCtx).run {
                setmTitle(mCtx.getString(R.string.ATFirmwareBatteryUpgrade))
                setContentText(mCtx.getString(R.string.ATFirmwareBatteryUpgradeDetail))
                setCancelAble(false)
                setCommitText(mCtx.getString(R.string.ATGoToUpdate))
                setCancelText(mCtx.getString(R.string.ATCancel))
                setOnDialogListener(object : CommonDialog.DialogListener() {
                    override fun onCommit() {
                        super.onCommit()
                        hideSingle(true)
                    }

                    override fun onCancel() {
                        super.onCancel()
                        hideSingle(false)
                    }

                    override fun onDismiss() {
                        super.onDismiss()
                        mShowingDialog = null
                    }
                })
                build()
            }
        mShowingDialog?.show()
    }

    private var blockCheckOTA = false
    fun checkOTAIfNeed() {
        // Skips the query when a firmware or app update is already known, or while the app check
        // is in flight, so two prompts do not compete.
        if (mCheckUpgradeInfo != null || mAppUpgrade != null || appCheckStatus == CHECK_STATUS_CHECKING) {//已经检查过了，不做处理
            return
        }
        if (blockCheckOTA) {
            //检查过了
            return
        }
        if (System.currentTimeMillis() - mConnectedTime < 10 * 1000) {
            // 默认10s再去检查远端
            IxtetoLog.d(TAG, "checkOTAIfNeed time not reach")
            return
        }
        if (!DroneProxy.get().isConnect()) {
            IxtetoLog.d(TAG, "checkOTAIfNeed drone not found")
            return
        }
        if (!NetWorkUtil.isNetworkConnected(mCtx)) {
            IxtetoLog.d(TAG, "checkOTAIfNeed network not available")
            // Without network the remote check cannot run, but the single-device check needs no
            // network, so it is still offered.
            checkAndShowSingle()
            return
        }
        val firController = DroneProxy.get().drone?.firmwareController ?: return
        //先检查缓存数据，是否有新版本
        val cache = firController.checkCacheFirmware(0L, mAppVersion, mLanguage)
        // A cached result is used without setting blockCheckOTA, so a later call may consult the
        // cache again.
        if(cache != null){
            notifyUpgradeInfo(cache)
            return
        }
        // Set before the request so repeated calls during the round trip do not send duplicates;
        // resetUpgrade clears it when the activity pauses.
        blockCheckOTA = true
        firController.checkFirmwareUpdate(mAppVersion, mLanguage, object :
            CallbackWithOneParam<UpgradeBean> {
            override fun onSuccess(upgradebean: UpgradeBean) {
                // notifyUpgradeInfo changes views and dialogs, so it must run on the UI thread.
                mCtx.runOnUiThread{//切换回主线程
                    notifyUpgradeInfo(upgradebean)
                }
            }
            override fun onFailure(error: IxtetoError?) {
                IxtetoLog.d(TAG, "checkFirmwareUpdate onFailure $error")
                mCtx.runOnUiThread{//切换回主线程
                    checkAndShowSingle()
                }
            }
        })
    }


    private fun getDownloadPath(url: String): String {
        // Takes the last path segment as the file name, e.g. a URL ending in "/dl/sky.apk" gives
        // the upgrade directory followed by "sky.apk".
        val decollate: List<String> = url.split(File.separator)
        val apkName = decollate.get(decollate.size - 1)
        return "${IxtetoDirPathUtils.getUpgradePath()}$apkName"
    }


    private fun installApk(file: String,ignoreMode : Boolean = false) {
        // ignoreMode skips the flight check; gotoUpgrade passes true because the user has just
        // chosen to update, while onResult uses the default.
        if(!ignoreMode){//需要检查构型状态，飞机在飞，不做update
            val flyMode = DroneProxy.get().drone?.flightController?.state?.flyMode?:FlyMode.UNKNOWN
            if (FlyMode.isFlying(flyMode)) {
                IxtetoLog.i(TAG, "airplane fly mode,ignore install app")
                return
            }
        }
        // Set before launching the installer so check() on the next resume does not handle the
        // download again.
        appCheckStatus = CHECK_STATUS_INSTALL
        val intent = Intent(Intent.ACTION_VIEW)
        val file = File(file)

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        //判断版本是否在7.0以上
        val authority = mCtx.packageName + ".fileProvider"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val uri = FileProvider.getUriForFile(
                mCtx, authority,
                file
            )
            intent.setDataAndType(
                uri,
                "application/vnd.android.package-archive"
            )
        } else {
            intent.setDataAndType(
                Uri.fromFile(file),
                "application/vnd.android.package-archive"
            )
        }
        mCtx.startActivity(intent)
    }

    fun gotoUpgrade(ctx: Activity) {
        // An app update takes priority; the firmware branch below runs only when mAppUpgrade is
        // null.
        mAppUpgrade?.apply {
            IxtetoTracker.get().trackEvent(
                mCtx,
                "sky_home_event",
                "sky_click",
                "home_app_upgrate",
                "sky_input",
                mAppUpgrade?.ItemVersion ?: ""
            )
            // Non-null is guaranteed because parseAppResult returns null whenever ItemUrl is
            // empty.
            val url = this.ItemUrl!!
            val path = getDownloadPath(url)
            // Marked as downloading before resetUpgrade, so check() on the next resume waits for
            // the download instead of starting a new app check.
            appCheckStatus = CHECK_STATUS_LOADING
            resetUpgrade()
            // A file with matching size and MD5 from an earlier download is installed at once
            // without downloading again.
            if(FileUtil.validateFile(path,this.ItemSize.toInt(), mAppUpgrade?.ItemMd5 ?: "")){//已经下载了
                installApk(path,true)
                return
            }
            val str = mCtx.getString(R.string.app_background_load)
            IxtetoToastUtil.showShortToast(str)
            val task = HttpDownloadManager.get().createTask(url, path)
            task?.apply {
                // The task id is how the shared downloadListener ignores events from other
                // downloads.
                appDownloadId = this.id
                switchDonwloadListener(true)
                // Registration comes after appDownloadId is set, because regestAppload does
                // nothing while the id is -1.
                regestAppload(this@UpgradeHelper,true)
                HttpDownloadManager.get().start(this)
            }
            return
        }
        mCheckUpgradeInfo?.otaInfo?.apply {
            IxtetoTracker.get().trackEvent(
                mCtx,
                "sky_home_event",
                "sky_click",
                "home_upgrate",
                "sky_input",
                mCheckUpgradeInfo?.otaInfo?.package_version ?: ""
            )
            UpgradeActivity.startFirmwareUpgrade(ctx)
        }
    }

    override fun onResult(code: IxtetoError) {
        // Download callbacks can arrive off the main thread; posting keeps installation and state
        // changes on the UI thread.
        mUiHandler.post {
            // Unregistering also resets appDownloadId to -1, so later events from this task are
            // ignored.
            switchDonwloadListener(false)
            mAppDownloadListener.remove(this)
            val itemUrl = mAppUpgrade?.ItemUrl
            // An error code, e.g. COMMAND_FAILED from a download error, ends here with only a log
            // entry.
            if (itemUrl.isNullOrEmpty() || code != IxtetoError.NORMAL) {
                IxtetoLog.w(TAG,"download complete but url is emtpy or $code")
                return@post
            }
            val path = getDownloadPath(itemUrl)
            installApk(path)
        }
    }

    /****************检查远端app更新信息，相当于固件的检查更新********************/
    companion object {
        const val IXTETO_APP_DOWNLOAD =
            "https://app.vendor.example/personal_center/index.php/Utils/checkforAppUpdates"
        const val IXTETO_HOME =
            "https://www.vendor.example/download/app_download.html"
        const val GOOGLE_PLAY_WEB = "https://play.google.com/store/apps/details?id="
        const val GOOGLE_PLAY_APP = "market://details?id="

        /**
         * The order of these values matters: check() compares with >= CHECK_STATUS_LOADING and
         * checkApp with > CHECK_STATUS_NO.
         */
        const val CHECK_STATUS_NO = 0
        const val CHECK_STATUS_CHECKING = 1
        const val CHECK_STATUS_FINISH = 2
        const val CHECK_STATUS_UPGRADE = 3
        const val CHECK_STATUS_LOADING = 4
        const val CHECK_STATUS_INSTALL = 5

        var appCheckStatus = CHECK_STATUS_NO//0:status unkown，1:checking , 2:checked None,3:checkedfound，4:downloading，5:installing
        /**
         * Shared across instances so a found app update and its download state survive activity
         * recreation.
         */
        var mAppUpgrade: AppVerBeanInfo? = null
        const val TAG = "UpgradeHelper"
        var mSingleHasClick = false // dialog click once,no try again
        var isFristLanch = true
        var appDownloadId = -1
        const val KEY_FIRMWARE_TIP = "KEY_FIRMWARE_OTA_TIP"
        const val KEY_APP_TIP = "KEY_APP_OTA_TIP"
        const val KEY_TIME = 24 * 3600 * 1000L // 24 hour

        /**
         * Concurrent queue because the downloader may iterate it while the UI thread adds or
         * removes listeners.
         */
        val mAppDownloadListener = ConcurrentLinkedQueue<CallbackWithNoParam>()
        fun regestAppload(callback: CallbackWithNoParam,register: Boolean){
            // With no active app download there is nothing to listen for, so registration and
            // removal are both skipped.
            if(appDownloadId == -1){
                return
            }
            if (register) {
                // The contains check keeps one entry per callback, so a listener is not notified
                // twice.
                if (!mAppDownloadListener.contains(callback)) {
                    mAppDownloadListener.add(callback)
                }
            } else {
                if (mAppDownloadListener.contains(callback)) {
                    mAppDownloadListener.remove(callback)
                }
            }
        }

        fun switchDonwloadListener(register: Boolean) {
            // Clearing the id on removal makes completed and error ignore any later events, since
            // both compare against appDownloadId.
            if (!register) {
                appDownloadId = -1
            }
            if (register) {
                HttpDownloadManager.get().addDownloadCallback(downloadListener)
            } else {
                HttpDownloadManager.get().removeDownloadCallback(downloadListener)
            }
        }

        var downloadListener: HttpDownloadCallback = object : HttpDownloadCallback {
            override fun createdTask(downloadTask: DownloadTask?, extra: Any?) {

            }

            override fun waitting(taskId: Int, receiveLength: Long, totalLength: Long) {
            }

            override fun completed(taskId: Int, filePath: String) {
                // Only the app download tracked by appDownloadId is handled; other downloads pass
                // through this shared callback too.
                if (taskId != appDownloadId || taskId == -1) {//此外我只关注app的
                    return
                }
                IxtetoLog.i(TAG, "download completed,$taskId info:" + mAppUpgrade)
                val size = mAppUpgrade?.ItemSize?.toInt() ?: 0
                val md5 = mAppUpgrade?.ItemMd5 ?: ""
                // Size and MD5 come from the server response; on a validation failure only a
                // warning is logged and no listener is called.
                if (FileUtil.validateFile(filePath, size, md5)) {
                    notifyListener(IxtetoError.NORMAL)
                } else {
                    IxtetoLog.w(TAG, "download completed,but validate failed,info:$mAppUpgrade")
                }
            }

            override fun error(taskId: Int, e: Throwable) {
                if (taskId != appDownloadId || taskId == -1) {
                    return
                }
                notifyListener(IxtetoError.COMMAND_FAILED)
            }

            override fun started(taskId: Int) {
            }

            override fun paused(taskId: Int, receiveLength: Long, totalLength: Long) {
            }

            override fun progress(taskId: Int, receiveLength: Long, totalLength: Long) {
                // Logs the percentage, e.g. 512 of 2048 bytes received gives 25.
                IxtetoLog.d(
                    TAG,
                    "${mAppDownloadListener.size}  progress $taskId  ${receiveLength * 100 / totalLength}"
                )
            }

            private fun notifyListener(code: IxtetoError) {
                // Each listener's onResult posts to its own handler and removes itself from the
                // queue.
                mAppDownloadListener.forEach {
                    it.onResult(code)
                }
            }
        }

    }

    private fun notifyAppCheck(finishCheck: Boolean, app: AppVerBeanInfo?) {
        mUiHandler.post {
            mAppUpgrade = app
            // A failed request gives 0 so the next resume retries; a completed check gives 2 when
            // no update exists and 3 when one was found.
            val status =
                if (!finishCheck) CHECK_STATUS_NO else if (app == null) CHECK_STATUS_FINISH else CHECK_STATUS_UPGRADE
            appCheckStatus = status
            IxtetoLog.i(TAG, "notifyAppCheck suc:$finishCheck ,info:$app -- ${status},${Thread.currentThread().name}")
            showUpgradeInfoIfNeed()
        }
    }

    private fun checkApp() {
        // Runs only from status 0, which covers the first call and any retry after a failed
        // request.
        if (appCheckStatus > CHECK_STATUS_NO || mAppUpgrade != null) {
            return
        }
        if (!NetWorkUtil.isNetworkConnected(mCtx)) {
            IxtetoLog.d(TAG, "checkOTAIfNeed network not available")
            return
        }

        // Marked as checking before the request so checkOTAIfNeed holds off firmware prompts until
        // the app result is known.
        appCheckStatus =  CHECK_STATUS_CHECKING
        val body = JSONObject()
        body.put("action", "checkforAppUpdates")
        body.put("PackageName", "com.vendor.sky")
        body.put("PackageVersion", mAppVersion)
        body.put("ApplytoDevice", "EVO_Lite")
        body.put("OS", "Android")
        body.put("Language", mLanguage)
        val headers = Headers()
        // The User-Agent combines the app version, the device model and the Android release.
        headers.put(
            "User-Agent",
            "Vendor/${mAppVersion + " (" + Build.MODEL + "; Android " + Build.VERSION.RELEASE + "; Scale/2.00)"}"
        )
        IxtetoLog.i(TAG, "check app params $body")
        OkHttpManager.get().put(IXTETO_APP_DOWNLOAD, headers,"application/json; charset=utf-8", body.toString(), object :
            ResponseCallBack<String>() {
            override fun onSuccess(response: String?) {
                IxtetoLog.d(TAG, "check app result suc, $response")
                if (response.isNullOrEmpty()) {
                    notifyAppCheck(true, null)
                    return
                }
                try {
                    // JSON parse errors are caught here and treated the same as no update
                    // available.
                    notifyAppCheck(true, parseAppResult(response))
                } catch (e: Exception) {
                    IxtetoLog.w(TAG, "check app result parse error, $e")
                    notifyAppCheck(true, null)
                }
            }

            override fun onFailure(e: Throwable?) {
                IxtetoLog.w(TAG, "check app result error, $e")
                notifyAppCheck(false, null)
            }
        })
    }

    private fun parseAppResult(rs: String): AppVerBeanInfo? {
        val json = JSONObject(rs)
        val code = json.optInt("code")
        // Anything other than code 1 means no update information.
        if (code != 1) {//code = 1 是有信息返回，其他code是无需升级 解析该包
            return null
        }
        val data = json.optJSONObject("data") ?: return null
        val status = data.optString("status")
        if ("ok" != status) {//status is ok
            return null
        }
        val downloadItems = data.optJSONArray("downloadItems") ?: return null
        if (downloadItems.length() <= 0) {
            return null
        }
        // Only the first download item is used; later items are ignored.
        val info = downloadItems.getJSONObject(0)
        // optLong and optString give 0 and an empty string when a field is missing.
        val itemSize = info.optLong("ItemSize")//apk size
        val itemVersion = info.optString("ItemVersion")//apk version
        val itemMd5 = info.optString("ItemMd5")//apk md5
        val itemUrl = info.optString("ItemUrl")//apk url
        val messages = info.optString("Release_notes")
        val level = info.optInt("tips_level")
        // An item without a URL or MD5 cannot be downloaded and validated, so it counts as no
        // update.
        if(itemUrl.isEmpty() || itemMd5.isEmpty()){
            return null
        }
        return AppVerBeanInfo(
            "apk", itemSize, itemVersion,
            itemUrl, messages, itemMd5,level
        )
    }

}

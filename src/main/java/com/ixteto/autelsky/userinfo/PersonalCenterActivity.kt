/*
 * Shows the personal-center screen: a fragment area chosen by whether a login is cached, plus a
 * menu of settings switches, navigation items, a guide reset and an app-cache clearer. Each
 * onResume re-selects the fragment and recomputes the cache size shown on the clear-cache item.
 * Clearing goes from the confirmation dialog to showLoadingDialog, which runs deleteCacheFile on
 * the IO dispatcher and then refreshes the size and the fragment on the main thread. getCacheFile
 * is the single list of directories that both the size calculation and the deletion use, so the
 * displayed size and the cleared data stay in step. Orientation changes only rewire the
 * constraints between the fragment container and the scroll view.
 */
package com.ixteto.autelsky.userinfo

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.ixteto.autelsky.R
import com.ixteto.autelsky.databinding.ActivityPersonalCenterBinding
import com.ixteto.autelsky.pair.ConnectDroneActivity
import com.ixteto.autelsky.userinfo.fragment.PersonalCenterLoginFragment
import com.ixteto.autelsky.userinfo.fragment.PersonalCenterUserInfoFragment
import com.ixteto.autelsky.util.JumpUtil
import com.ixteto.common.AppConfig
import com.ixteto.component.base.BaseActivity
import com.ixteto.creation.utils.FileUtils
import com.ixteto.dialog.CommonDialog
import com.ixteto.dialog.CommonLoadingDialog
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.drone.sdk.store.StorageKey
import com.ixteto.log.IxtetoLog
import com.ixteto.personal.util.UserInfoCache
import com.ixteto.record.flight.db.FlightRecordDatabase
import com.ixteto.utils.IxtetoDirPathUtils
import com.ixteto.utils.NumberUtil
import com.ixteto.view.CommonIconItemView
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PersonalCenterActivity : BaseActivity() {
    /**
     * Assigned in onCreate; onResume, onOrientationChanged and the coroutine in showLoadingDialog
     * all read it, so none of them may run before onCreate.
     */
    private lateinit var binding: ActivityPersonalCenterBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPersonalCenterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCheckOrientation(true)
        initMenu()
        binding.title.setLeftIconClickListener { finish() }
        binding.title.setRightIconClickListener {
            JumpUtil.toActivity(this, AfterSalesActivity::class.java)
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-checked on every resume, so a login or logout made in another activity is reflected
        // in the fragment when the user returns.
        checkIsLogin()
        getCacheFileSize()
    }

    /**
     * In landscape the fragment fills the height to the left of the guideline and the scroll view
     * sits to its right under the title. In portrait the fragment spans the width with wrapped
     * height and the scroll view stacks below it. -1 clears a constraint.
     */
    override fun onOrientationChanged(landscape: Boolean) {
        super.onOrientationChanged(landscape)
        val fragmentParams = binding.fragmentContent.layoutParams as ConstraintLayout.LayoutParams
        fragmentParams.endToStart = if (landscape) R.id.guideline else -1
        fragmentParams.endToEnd = if (landscape) -1 else ConstraintLayout.LayoutParams.PARENT_ID
        fragmentParams.bottomToBottom =
            if (landscape) ConstraintLayout.LayoutParams.PARENT_ID else -1
        fragmentParams.height =
            if (landscape) ConstraintLayout.LayoutParams.MATCH_CONSTRAINT else ConstraintLayout.LayoutParams.WRAP_CONTENT
        // The params must be assigned back for the changed constraints to take effect.
        binding.fragmentContent.layoutParams = fragmentParams

        val svParams = binding.scrollview.layoutParams as ConstraintLayout.LayoutParams
        svParams.topToBottom = if (landscape) R.id.title else R.id.fragment_content
        svParams.startToEnd = if (landscape) R.id.guideline else -1
        svParams.startToStart = if (landscape) -1 else ConstraintLayout.LayoutParams.PARENT_ID
        binding.scrollview.layoutParams = svParams
    }

    /**
     * A null cached login selects the login fragment; any non-null value selects the user-info
     * fragment. commitAllowingStateLoss lets this also run from the clear-cache coroutine after
     * state may have been saved. Exceptions are only printed, so the previous fragment stays.
     */
    fun checkIsLogin() {
        try {
            val infoBean = UserInfoCache.getInstance().loginInfo
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment_content, if (infoBean == null) {
                        PersonalCenterLoginFragment()
                    } else PersonalCenterUserInfoFragment()
                )
                .commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initMenu() {
        // Defaults to on when the key has never been written.
        binding.ccivQuickConnect.isSwitchSelect =
            IxtetoStorageUtil.getInstance().getBooleanValue(StorageKey.KEY_QUICK_CONNECT, true)

        binding.ccivQuickConnect.setOnSwitchCheckListener(object : CommonIconItemView.OnSwitchCheckListener {
            override fun onChange(isCheck: Boolean) {
                IxtetoStorageUtil.getInstance().setBooleanValue(StorageKey.KEY_QUICK_CONNECT, isCheck)
            }
        })
        binding.ccivDeviceManager.setOnItemClickListener {
            JumpUtil.toActivity(this, DeviceManagerActivity::class.java)
        }
        // Only onCommit starts clearing; dismissing the dialog leaves the cache untouched.
        binding.ccivClearCache.setOnRightButtonClickListener {
            CommonDialog.Builder(this)
                .setShowTitle(false)
                .setContentText(getString(R.string.ATCleanCach))
                .setShowEdit(false)
                .setOnDialogListener(object : CommonDialog.DialogListener() {
                    override fun onCommit() {
                        showLoadingDialog()
                    }
                }).build().show()
        }
        binding.ccivPrivacy.setOnItemClickListener {
            JumpUtil.toActivity(this, PrivacyActivity::class.java)
        }
        binding.ccivUserAgreement.setOnItemClickListener {
            JumpUtil.toActivity(this, UserAgreementActivity::class.java)
        }
        binding.ccivLanguage.setOnItemClickListener {
            JumpUtil.toActivity(this, LanguageActivity::class.java)
        }
        binding.ccivShop.setOnItemClickListener {
            InsuranceActivity.fromPersonalCenter(this)
        }
        // Writes false to every guide and teaching flag, including one raw string key that is not
        // in StorageKey, then confirms with a toast.
        binding.ccivNoviceGuide.setOnRightButtonClickListener {
            IxtetoStorageUtil.getInstance().setBooleanValue(StorageKey.KEY_SHOW_HELP, false)
            IxtetoStorageUtil.getInstance().setBooleanValue(StorageKey.KEY_OPERATION_GUIDE, false)
            IxtetoStorageUtil.getInstance().setBooleanValue(StorageKey.KEY_TEACHING_MAIN, false)
            IxtetoStorageUtil.getInstance().setBooleanValue(StorageKey.KEY_TEACHING_TAKE_OFF, false)
            IxtetoStorageUtil.getInstance().setBooleanValue(StorageKey.KEY_TEACHING_REMOTER, false)
            IxtetoStorageUtil.getInstance().setBooleanValue(StorageKey.KEY_TEACHING_GIMBAL, false)
            IxtetoStorageUtil.getInstance().setBooleanValue("key_gear_sport_tip", false)
            val msg = getString(R.string.ATResetSucess)
            showToast(msg)
        }
        binding.civConnectNewDrone.setOnClickListener {
            JumpUtil.toActivity(this, ConnectDroneActivity::class.java)
        }
    }

    /**
     * The dialog stays visible for at least about two seconds after deletion finishes: one second
     * with the cleaning message, then one second with the completion icon. The size label and the
     * fragment are refreshed only after the dialog is dismissed.
     */
    fun showLoadingDialog() {
        val builder = CommonLoadingDialog.Builder(this)
        val loadingDialog =
            builder.setMessage(getString(R.string.ATCleaning)).builder()
        loadingDialog.show()
        lifecycleScope.launch(Dispatchers.Main) {
            // The file and database deletion runs off the main thread; the later UI calls resume
            // on Main.
            withContext(Dispatchers.IO) {
                deleteCacheFile()
            }
            delay(1000)
            loadingDialog.setImageAndMsg(R.mipmap.icon_toast_complete, getString(R.string.ATCleanSucess))
            delay(1000)
            loadingDialog.dismiss()
            getCacheFileSize()
            // Logged-in users get their flight records removed, so the user-info fragment is
            // rebuilt to reflect the cleared data.
            checkIsLogin()
            IxtetoLog.w(TAG, "clear app cache ")
        }
    }

    /**
     * Deletes the contents of each cache directory but keeps the directories themselves, so the
     * paths still exist for later writes.
     */
    private suspend fun deleteCacheFile() {
        try {
            for (cacheFile in getCacheFile()) {
                cacheFile?.let { file ->
                    try {
                        // listFiles returns null for a missing path or a plain file, so such
                        // entries are skipped.
                        file.listFiles()?.forEach {
                            FileUtils.delete(it)
                        }
                    } catch (e: Exception) {
                        IxtetoLog.w(
                            TAG, "clear cache file : ${e.message ?: e.localizedMessage}"
                        )
                        e.printStackTrace()
                    }
                }
            }
            // Flight records are deleted only when a user is logged in, and only for that user's
            // ixtetoId.
            val userInfoData = UserInfoCache.getInstance().loginInfo
            userInfoData?.let {
                val dao = FlightRecordDatabase.getDatabase().getRecordDao()
                dao.deleteAll(it.data.ixtetoId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The logcat directory is listed only in non-debug builds, so debug builds neither count nor
     * delete it.
     */
    private fun getCacheFile(): List<File> {
        val cacheFiles: MutableList<File> = ArrayList()
        cacheFiles.add(File(IxtetoDirPathUtils.getCrashPath()))
        cacheFiles.add(File(IxtetoDirPathUtils.getFlightLogPath()))
        if (!AppConfig.get().debug()) {
            cacheFiles.add(File(IxtetoDirPathUtils.getLogCatPath()))
        }
        cacheFiles.add(File(IxtetoDirPathUtils.getPanoramaPath()))
        cacheFiles.add(File(IxtetoDirPathUtils.getUpgradePath()))
        cacheFiles.add(File(IxtetoDirPathUtils.getVideoCachePath()))
        cacheFiles.add(File(IxtetoDirPathUtils.getGlideCache()))
        cacheFiles.add(File(IxtetoDirPathUtils.getSpeechCache()))
        return cacheFiles
    }

    /**
     * Walks every cache directory recursively on the calling thread, which is the main thread from
     * onResume and from the coroutine, then writes the formatted total to the clear-cache item.
     */
    fun getCacheFileSize() {
        var totalSize = 0L
        for (cacheFile in getCacheFile()) {
            totalSize += getFileSize(cacheFile)
        }
        binding.ccivClearCache.leftContextText = fileSizeConversionToString(totalSize)
    }


    /**
     * 文件大小单位转换
     */
    private fun fileSizeConversionToString(fileS: Long): String {
        // Thresholds are powers of 1024. For example, 1023 bytes gives "0KB", 1536 gives
        // keepTwoDigits(1.5) + "KB", and 3 × 1048576 gives keepTwoDigits(3.0) + "MB".
        return when {
            fileS < 1024 -> "0KB"
            fileS < 1048576 -> {
                NumberUtil.keepTwoDigits(fileS.toDouble() / 1024) + "KB"
            }
            fileS < 1073741824 -> {
                NumberUtil.keepTwoDigits(fileS.toDouble() / 1048576) + "MB"
            }
            else -> {
                NumberUtil.keepTwoDigits(fileS.toDouble() / 1073741824) + "GB"
            }
        }
    }

    /**
     * Sums file lengths recursively. A null or missing path counts as 0, and so does a directory
     * whose listing returns null, for example one that cannot be read.
     */
    private fun getFileSize(file: File?): Long {
        var size: Long = 0
        if (file != null && file.exists()) {
            if (file.isDirectory) {
                val files = file.listFiles() ?: return 0
                for (tempFile in files) {
                    size += getFileSize(tempFile)
                }
            } else {
                size += file.length()
            }
        }
        return size
    }
}

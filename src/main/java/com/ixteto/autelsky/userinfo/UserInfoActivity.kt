/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex and area, all read from
 * UserInfoCache. A new avatar comes from one of two paths, either the camera after the CAMERA
 * permission is granted or a document picker, and both end in a square UCrop crop. The crop result
 * arrives in onActivityResult and is passed to the presenter for upload. The presenter reports
 * back through the CenterUserInfoView callbacks, which drive one shared loading dialog. Nickname
 * and area are edited in separate activities, and the layout margins switch when the orientation
 * changes.
 */
package com.ixteto.autelsky.userinfo

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.net.toFile
import androidx.lifecycle.lifecycleScope
import com.ixteto.autelsky.R
import com.ixteto.autelsky.databinding.ActivityUserInfoBinding
import com.ixteto.autelsky.main.plugin.GlideApp
import com.ixteto.autelsky.userinfo.dialog.ChooseAvatarDialog
import com.ixteto.autelsky.userinfo.presenter.UserInfoPresenter
import com.ixteto.autelsky.util.IxtetoCommonUtil
import com.ixteto.component.base.BaseActivity
import com.ixteto.dialog.CommonLoadingDialog
import com.ixteto.log.IxtetoLog
import com.ixteto.personal.util.UserInfoCache
import com.ixteto.utils.IxtetoDirPathUtils
import com.ixteto.utils.UriUtil
import com.ixteto.utils.setMargin
import com.ixteto.utils.toPxInt
import com.yalantis.ucrop.UCrop
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UserInfoActivity : BaseActivity(), UserInfoPresenter.CenterUserInfoView {
    private lateinit var binding: ActivityUserInfoBinding
    /**
     * Created on first use, which is the first sex selection or crop result; it reports back to
     * this activity as its view.
     */
    private val presenter: UserInfoPresenter by lazy {
        UserInfoPresenter(this)
    }

    /**
     * Shared by every callback below. Only onLoading shows it; the others replace its icon and
     * message, wait one second, then dismiss it.
     */
    private val loadingDialog by lazy {
        CommonLoadingDialog.Builder(this)
            .setMessage("").builder()
    }
    /**
     * Set by the permission callback before the camera starts and read again when the camera
     * returns. It is held only in memory and is not saved in the instance state.
     */
    private var picFile: File? = null
    private var cropFile: File? = null
    /**
     * A true result means the camera wrote the photo to the URI it was given. The photo goes to
     * UCrop as a provider URI, and a fresh empty file in the Glide cache directory becomes the
     * crop output as a file URI.
     */
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { result ->
        if (result) {
            if (picFile == null) {
                showToast(getString(R.string.ATSystemError))
                return@registerForActivityResult
            }
            val resultFile = createNewFile()
            picFile?.let {
                UriUtil.toProviderUri(it, this)?.let { cameraPhotoPath ->
                    startCrop(cameraPhotoPath, Uri.fromFile(resultFile))
                }
            }
        }
    }

    /**
     * Only a grant opens the camera; a denial does nothing. The photo target is the app-specific
     * Pictures directory, named by the current millisecond timestamp.
     */
    private val cameraPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (it) {
                picFile = File(
                    getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    "${System.currentTimeMillis()}.jpg"
                )
                val cameraPhotoPath = UriUtil.toProviderUri(picFile!!, this)
                cameraLauncher.launch(cameraPhotoPath)
            }
        }

    internal val takePhoto =
        registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
            uri ?: return@registerForActivityResult
            val resultFile = createNewFile()
            startCrop(uri, Uri.fromFile(resultFile))
        }

    /**
     * NickNameActivity returns the new name in the "data" extra. Only the label is updated here;
     * the cache is not read again.
     */
    private val nickNameActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                it.data?.let { intent ->
                    val nickname = intent.getStringExtra("data")
                  nickname?.let { it1 ->
                      binding.civNickname.setRightDesc(nickname)

                  }
                }
            }
        }
    /**
     * Any OK result from the area screen reloads every field from the cache, which also refreshes
     * the area label.
     */
    private val userArea =
         registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == Activity.RESULT_OK) {
                    loadUserAvatar()
                }
         }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCheckOrientation(true)
        binding = ActivityUserInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.title.setLeftIconClickListener {
            finish()
        }
        binding.btnLogout.setOnClickListener {
            // Clears the cached user info, then closes the screen.
            UserInfoCache.getInstance().clearUserInfo()
            finish()
        }
        binding.civNickname.setOnClickListener {
            nickNameActivity.launch(Intent(this, NickNameActivity::class.java))
        }
        binding.civArea.setOnClickListener {
            userArea.launch(Intent(this, AreaActivity::class.java))
        }
        binding.ivUser.setOnClickListener {
            // Index 1 from the dialog opens the camera path; any other index opens the picker.
            ChooseAvatarDialog().show(this) { index ->
                if (index == 1) {
                    cameraPermission.launch(Manifest.permission.CAMERA)
                } else {
                    takePhoto.launch(arrayOf("image/*"))
                }
            }
        }
        // The options are Secret, Man and Women, with Secret as the default text. The spinner
        // index maps to the stored sex code: Man (index 1) sends 0, Women (2) sends 1, and Secret
        // (0) sends 2. loadUserAvatar applies the reverse mapping.
        binding.civSex.setSpinnerDataAndListener(
            listOf(
                getString(R.string.ATSexSecret),
                getString(R.string.ATSexMan),
                getString(R.string.ATSexWomen)
            ), getString(R.string.ATSexSecret)
        ) { item, index ->
            presenter.modifyUserInfo(
                sex = when (index) {
                    1 -> {
                        0
                    }
                    2 -> {
                        1
                    }
                    else -> {
                        2
                    }
                }
            )
        }

        // Fills the screen from the cache when it opens.
        loadUserAvatar()
    }

    /**
     * The crop is fixed to a 1:1 ratio with the bottom controls hidden. It is started with this
     * activity, so the result returns to onActivityResult under UCrop.REQUEST_CROP.
     */
    private fun startCrop(pathUri: Uri, resultUri: Uri) {
        val uCrop = UCrop.of(pathUri, resultUri)

        val options = UCrop.Options()
        options.setHideBottomControls(true)

        //使用UCrop裁剪
        uCrop.withOptions(options)
            .withAspectRatio(1f, 1f)
            .start(this)
    }

    /**
     * Builds the crop output in the Glide cache directory, named by millisecond timestamp. An
     * existing file with the same name is deleted first, and then an empty file is created for
     * UCrop to write into.
     */
    private fun createNewFile(): File {
        val outputImagePath = IxtetoDirPathUtils.getGlideCache()
        val resultFile =
            File(outputImagePath, "${System.currentTimeMillis()}.jpg")
        if (resultFile.exists()) {
            resultFile.delete()
        }
        resultFile.createNewFile()
        return resultFile
    }

    /**
     * Prefers userInfo and falls back to loginInfo.data; when both are null, the views keep
     * whatever they showed before. The area list is read on the IO dispatcher and applied on Main.
     */
    private fun loadUserAvatar() {
        val info = UserInfoCache.getInstance().userInfo
        if (info != null) {
            GlideApp.with(this)
                .load(info.avatarUrl)
                .error(R.mipmap.icon_profile_picture)
                .placeholder(R.mipmap.icon_profile_picture)
                .into(binding.ivUser)
            binding.civNickname.setRightDesc(info.firstName)
            val sex = when (info.sex) {
                0 -> {
                    getString(R.string.ATSexMan)
                }
                1 -> {
                    getString(R.string.ATSexWomen)
                }
                else -> {
                    getString(R.string.ATSexSecret)
                }
            }
            binding.civSex.setSpinnerDefaultText(sex)
            lifecycleScope.launch(Dispatchers.Main) {
               val list = withContext(Dispatchers.IO){
                   IxtetoCommonUtil.getAreaList(this@UserInfoActivity)
               }
                // The cached country code is matched against each entry's countryCode. If no entry
                // matches, the area label is set to an empty string.
                val area = list.firstOrNull {
                    it.countryCode == info.country
                }?.countryName?:""
                binding.civArea.setRightDesc(area)

            }

        } else {
            val loadInfo = UserInfoCache.getInstance().loginInfo
            if (loadInfo != null) {
                GlideApp.with(this)
                    .load(loadInfo.data.avatarUrl)
                    .error(R.mipmap.icon_profile_picture)
                    .placeholder(R.mipmap.icon_profile_picture)
                    .into(binding.ivUser)
                binding.civNickname.setRightDesc(loadInfo.data.firstName)
                val sex = when (loadInfo.data.sex) {
                    0 -> {
                        getString(R.string.ATSexMan)
                    }
                    1 -> {
                        getString(R.string.ATSexWomen)
                    }
                    else -> {
                        getString(R.string.ATSexSecret)
                    }
                }
                binding.civSex.setSpinnerDefaultText(sex)
                lifecycleScope.launch(Dispatchers.Main) {
                    val list = withContext(Dispatchers.IO){
                        IxtetoCommonUtil.getAreaList(this@UserInfoActivity)
                    }
                    val area = list.firstOrNull {
                        it.countryCode == loadInfo.data.country
                    }?.countryName?:""
                    binding.civArea.setRightDesc(area)

                }
            }
        }
    }


    override fun onModifyUserInfo() {
    }

    /**
     * Reloads from the cache so the view shows the uploaded avatar, then shows the success state.
     */
    override fun onUploadAvatar() {
        loadUserAvatar()
        modifySuccess()

    }

    /**
     * Runs in lifecycleScope, so if the activity is destroyed during the 1000 ms delay, the
     * coroutine is cancelled before the dismiss.
     */
    private fun modifySuccess() {
        lifecycleScope.launch(Dispatchers.Main) {
            loadingDialog.setImageAndMsg(
                R.mipmap.icon_toast_complete,
                getString(R.string.ATChangeSucess)
            )
            delay(1000)
            loadingDialog.dismiss()
        }
    }

    /**
     * Also reached from the crop-error path in onActivityResult, not only from the presenter.
     */
    override fun onFailure() {
        lifecycleScope.launch(Dispatchers.Main) {
            loadingDialog.setImageAndMsg(
                R.mipmap.icon_cal_fail,
                getString(R.string.ATChangeFair)
            )
            delay(1000)
            loadingDialog.dismiss()
        }
    }

    /**
     * The only place the dialog is shown; the other callbacks assume it is already visible.
     */
    override fun onLoading() {
        loadingDialog.show()
    }

    override fun onDismiss() {
        lifecycleScope.launch(Dispatchers.Main) {
            loadingDialog.setImageAndMsg(
                R.mipmap.icon_toast_complete,
                getString(R.string.ATChangeSucess)
            )
            delay(1000)
            loadingDialog.dismiss()
        }
    }

    /**
     * Handles only UCrop outcomes. The cropped image is shown at once through Glide and then
     * uploaded as a File. toFile needs a file-scheme URI, which the output has because
     * createNewFile's result is passed through Uri.fromFile.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            val resultUri = UCrop.getOutput(data!!)
            IxtetoLog.d(TAG, "result uri : ${resultUri?.toFile()?.absolutePath}")
            if (resultUri != null) {
                GlideApp.with(this)
                    .load(resultUri)
                    .into(binding.ivUser)
                presenter.uploadAvatar(resultUri.toFile())
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            val cropError = UCrop.getError(data!!)
            IxtetoLog.e(TAG, "crop user img error : $cropError")
            onFailure()
        }
    }

    override fun onOrientationChanged(landscape: Boolean) {
        checkOrientation()

    }

    /**
     * Reads the current configuration rather than the landscape argument passed to
     * onOrientationChanged.
     */
    private fun checkOrientation() {
        val isLandscape =
            resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        binding.run {

            // In portrait the three rows drop their top margin; in landscape they keep it.
            civNickname.setNoTopMargin(!isLandscape)
            civSex.setNoTopMargin(!isLandscape)
            civArea.setNoTopMargin(!isLandscape)

            if (isLandscape) {
                // In landscape, the avatar margins are reset by setMargin() with no arguments, and
                // the rows and logout button get 60.toPxInt on each side. Each modified params
                // object is assigned back so the view lays out again.
                val layoutParams = ivUser.layoutParams as LinearLayout.LayoutParams
                layoutParams.setMargin()
                ivUser.layoutParams = layoutParams
                val layoutParams1 = civNickname.layoutParams as LinearLayout.LayoutParams
                layoutParams1.setMargin(left = 60.toPxInt, right = 60.toPxInt)
                civNickname.layoutParams = layoutParams1
                val layoutParams2 = civSex.layoutParams as LinearLayout.LayoutParams
                layoutParams2.setMargin(left = 60.toPxInt, right = 60.toPxInt)
                civSex.layoutParams = layoutParams2
                val layoutParams3 = civArea.layoutParams as LinearLayout.LayoutParams
                layoutParams3.setMargin(left = 60.toPxInt, right = 60.toPxInt)
                civArea.layoutParams = layoutParams3

                val layoutParams4 = btnLogout.layoutParams as LinearLayout.LayoutParams
                layoutParams4.setMargin(left = 60.toPxInt, right = 60.toPxInt, top = 20.toPxInt)
                btnLogout.layoutParams = layoutParams4
            } else {
                // In portrait, the avatar gets 30.toPxInt top and 25.toPxInt bottom, the rows are
                // reset, and only the logout button keeps a top margin.
                val layoutParams = ivUser.layoutParams as LinearLayout.LayoutParams
                layoutParams.setMargin(top = 30.toPxInt, bottom = 25.toPxInt)
                ivUser.layoutParams = layoutParams
                val layoutParams1 = civNickname.layoutParams as LinearLayout.LayoutParams
                layoutParams1.setMargin()
                civNickname.layoutParams = layoutParams1
                val layoutParams2 = civSex.layoutParams as LinearLayout.LayoutParams
                layoutParams2.setMargin()
                civSex.layoutParams = layoutParams2

                val layoutParams3 = civArea.layoutParams as LinearLayout.LayoutParams
                layoutParams3.setMargin()
                civArea.layoutParams = layoutParams3
                val layoutParams4 = btnLogout.layoutParams as LinearLayout.LayoutParams
                layoutParams4.setMargin(top = 30.toPxInt)
                btnLogout.layoutParams = layoutParams4
            }
        }
        IxtetoLog.e(TAG,"---------------change --------------------")

    }
}

/*
 * Lets the user edit their first name and submit it through UserInfoPresenter, with this activity
 * serving as that presenter's CenterUserInfoView. onCreate fills the field from cached data and
 * wires the clear and commit buttons. The view callbacks share one loading dialog, which shows
 * progress and then a success or failure icon for one second before closing. onOrientationChanged
 * rearranges the field and commit button for landscape or portrait.
 */
package com.ixteto.autelsky.userinfo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import com.ixteto.autelsky.R
import com.ixteto.autelsky.databinding.ActivityNicknameBinding
import com.ixteto.autelsky.userinfo.presenter.UserInfoPresenter
import com.ixteto.autelsky.userinfo.presenter.UserInfoPresenter.CenterUserInfoView
import com.ixteto.component.base.BaseActivity
import com.ixteto.dialog.CommonLoadingDialog
import com.ixteto.personal.util.TextUtil
import com.ixteto.personal.util.UserInfoCache
import com.ixteto.utils.setMargin
import com.ixteto.utils.toPxInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 *The view class for modifying the center user name
 */
class NickNameActivity : BaseActivity(), CenterUserInfoView {
    private lateinit var binding: ActivityNicknameBinding
    /**
     * Lazy, so the presenter is only created on the first commit click.
     */
    private val presenter by lazy {
        UserInfoPresenter(this)
    }
    private val loadingDialog by lazy {
        CommonLoadingDialog.Builder(this)
            .setMessage("")
            .builder()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCheckOrientation(true)
        binding = ActivityNicknameBinding.inflate(layoutInflater)
        setContentView(binding.root)
        TextUtil.setEditTextLimitName(binding.etNickname)
        binding.ivDelete.setOnClickListener {
            binding.etNickname.setText("")
        }
        binding.btnCommit.setOnClickListener {
            // Sends the raw field text; no trimming or empty check happens here.
            presenter.modifyUserInfo(binding.etNickname.text.toString())
        }
        // Cached userInfo wins; loginInfo is only read when userInfo is null, and if both are null
        // the field stays empty.
        UserInfoCache.getInstance().userInfo?.let {
            binding.etNickname.setText(it.firstName)
        } ?: run {
            UserInfoCache.getInstance().loginInfo?.let {
                binding.etNickname.setText(it.data.firstName)
            }


        }
    }

    override fun onLoading() {
        loadingDialog.show()
    }

    override fun onModifyUserInfo() {
        // Only sets the result, under the "data" key; the activity finishes later in onDismiss,
        // after the dialog closes.
        setResult(Activity.RESULT_OK,
            Intent().apply {
                putExtra(
                    "data", binding.etNickname.text.toString()
                )
            })

    }


    override fun onDismiss() {
        loadingDialog.setImageAndMsg(R.mipmap.icon_toast_complete, "")
        // The one-second delay keeps the success icon visible before dismissing and finishing.
        lifecycleScope.launch(Dispatchers.Main) {
            delay(1000)
            loadingDialog.dismiss()
            finish()
        }
    }

    override fun onOrientationChanged(landscape: Boolean) {
        if (landscape) {
            // Each branch sets one of topToBottom or bottomToBottom on the button and UNSETs the
            // other, so switching orientation never leaves both constraints active.
            binding.etNickname.updateLayoutParams<ConstraintLayout.LayoutParams> {
                setMargin(left = 60.toPxInt, right = 60.toPxInt)
            }
            binding.etNickname.setBackgroundResource(R.drawable.bg_white_r7)
            binding.btnCommit.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topToBottom = binding.etNickname.id
                bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                setMargin(top = 45.toPxInt)
            }
        } else {
            binding.etNickname.updateLayoutParams<ConstraintLayout.LayoutParams> {
                setMargin(top = 10.toPxInt)
            }
            binding.etNickname.setBackgroundResource(R.color.white)
            binding.btnCommit.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topToBottom = ConstraintLayout.LayoutParams.UNSET
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                setMargin(bottom = 150.toPxInt)
            }
        }
    }

    override fun onFailure() {
        loadingDialog.setImageAndMsg(R.mipmap.icon_cal_fail, "")
        // Unlike onDismiss, this does not finish, so the user can edit the name and retry.
        lifecycleScope.launch(Dispatchers.Main) {
            delay(1000)
            loadingDialog.dismiss()
        }
    }
}

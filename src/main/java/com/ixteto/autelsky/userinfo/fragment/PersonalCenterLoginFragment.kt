package com.ixteto.autelsky.userinfo.fragment

import android.content.pm.PackageInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.android.arouter.launcher.ARouter
import com.ixteto.Constant
import com.ixteto.autelsky.R
import com.ixteto.autelsky.databinding.FragmentPersonalCenterLoginBinding
import com.ixteto.component.base.BaseFragment
import com.ixteto.drone.sdk.store.IxtetoStorageUtil

class PersonalCenterLoginFragment : BaseFragment() {
    private var binding: FragmentPersonalCenterLoginBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPersonalCenterLoginBinding.inflate(inflater, container, false)
        // The !! cannot fail because binding was assigned on the line before.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.apply {
            btnLogo.setOnClickListener {
                // The status flag is written before the route is launched.
                IxtetoStorageUtil.getInstance().setBooleanValue(Constant.USER_INFO_STATUS, true)
                ARouter.getInstance().build("/personal/registerActivity")
                    .withBoolean("isCancelBack", true)
                    .navigation()
            }

            try {
                val packageInfo: PackageInfo =
                    requireContext().applicationContext.packageManager.getPackageInfo(
                        requireContext().packageName, 0
                    )
                // For example, versionName 2.1.0 with versionCode 35 gives 2.1.0(35), which is
                // substituted into the ATCopyright format string.
                val version = "${packageInfo.versionName}(${packageInfo.versionCode})"
                tvCopyright.text = String.format(getString(R.string.ATCopyright), version)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference keeps the fragment from holding a destroyed view hierarchy.
        binding = null
    }
}

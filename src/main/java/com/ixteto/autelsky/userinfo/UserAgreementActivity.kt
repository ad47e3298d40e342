/*
 * Shows the terms of service from an HTML page bundled in the app's assets. The page is in Chinese
 * or English, chosen once in onCreate from the app's language setting.
 */
package com.ixteto.autelsky.userinfo

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import com.ixteto.autelsky.databinding.ActivityUserAgreementBinding
import com.ixteto.component.LanguageUtils
import com.ixteto.component.base.BaseActivity

/**
 * The route path lets this screen be opened through ARouter by path, without a direct class
 * reference.
 */
@Route(path = "/user/agreement")
class UserAgreementActivity : BaseActivity() {

    private lateinit var binding: ActivityUserAgreementBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserAgreementBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.title.setLeftIconClickListener { finish() }

        if (LanguageUtils.isAppSetChina()) {
            binding.webView.loadUrl("file:///android_asset/TermsofService_zh.html")
        } else {
            binding.webView.loadUrl("file:///android_asset/TermsofService_en.html")
        }
    }
}

/*
 * Shows a web page in an embedded WebView and passes the user's login and locale details to it as
 * a cookie. onCreate writes the cookie, then loads currentUrl; onResume rewrites the cookie and
 * reloads the page.
 */
package com.ixteto.autelsky.userinfo

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.webkit.CookieManager
import com.ixteto.autelsky.databinding.ActivityAfterSalesBinding
import com.ixteto.autelsky.teaching.WebJS
import com.ixteto.component.LanguageUtils
import com.ixteto.component.base.BaseActivity
import com.ixteto.personal.util.UserInfoCache

class AfterSalesActivity : BaseActivity() {
    private lateinit var binding: ActivityAfterSalesBinding
    private val RELEASE_URL = "https://rma.company.example/aftersalefrontend/#/"
    private val TEST_URL = "http://203.0.113.10:7097/"
    private val DEV_URL = "https://developer.company.example:7097"

    //域名  如果换环境，在这里改下
    private val currentUrl = RELEASE_URL


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAfterSalesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Written before loading so the first request already carries the cookie.
        syncCookie()
        loadWebView()
    }

    override fun onResume() {
        super.onResume()
        // Refreshed before reload so changed login or language data reaches the page.
        syncCookie()
        binding.webView.reload()
    }

    override fun needChangeOrientation(): Boolean {
        return false
    }

    override fun adjustOrientation() {
        // Lets the user's rotation setting decide the orientation.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
    }

    /**
     * Joins the values with & into one cookie under currentUrl; a null value becomes the text
     * "null", so a logged-out user sends token=null.
     */
    private fun syncCookie() {
        val manager = CookieManager.getInstance()
        val token = UserInfoCache.getInstance().loginInfo?.data?.token
        val usercode = UserInfoCache.getInstance().loginInfo?.data?.code
        val country = LanguageUtils.getSystemLocal(false).country
        val lang = LanguageUtils.getAppLanguageCfg()
        val account = UserInfoCache.getInstance().loginInfo?.data?.ixtetoId
        val nickname = UserInfoCache.getInstance().userInfo?.firstName
        manager.setCookie(
            currentUrl,
            "token=$token&usercode=$usercode&country=$country&lang=$lang&account=$account&nickname=$nickname"
        )
    }

    private fun loadWebView() {
        lifecycle.addObserver(binding.webView)
        // Added before loadUrl so the first page can call WebJS as the JavaScript object
        // "Android".
        binding.webView.addJavascriptInterface(WebJS(this@AfterSalesActivity), "Android")
        binding.webView.loadUrl(currentUrl)
    }


}

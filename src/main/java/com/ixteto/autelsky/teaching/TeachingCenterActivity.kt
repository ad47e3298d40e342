/*
 * Shows teaching web pages in a WebView, with the screen held in portrait. onCreate builds the
 * page address from the connected drone's product description and the app language, then exposes a
 * WebJS bridge to page script under the name "Android". It also handles HTML fullscreen requests
 * by hiding the WebView's grandparent container and adding the supplied view to that container's
 * parent. customView and customViewCallback hold the single active fullscreen view between the
 * show and hide callbacks. onDestroy clears cookies, turns off JavaScript, clears the cache and
 * destroys the WebView.
 */
package com.ixteto.autelsky.teaching

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.WebChromeClient

import com.ixteto.autelsky.databinding.ActivityTeachingCenterBinding
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.component.LanguageUtils
import com.ixteto.component.base.BaseActivity
import com.ixteto.view.webview.MyWebViewClient

class TeachingCenterActivity : BaseActivity() {
    /**
     * Fullscreen view currently shown in place of the web page; null when none is shown.
     */
    private var customView: View? = null
    /**
     * Callback that must be told when the fullscreen view goes away.
     */
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null
    private lateinit var binding: ActivityTeachingCenterBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Turns on hardware acceleration for the whole window before the layout is inflated.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )
        binding = ActivityTeachingCenterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val productType = DroneProxy.get().getDrone()?.flightController?.state?.productType
        // When no drone is connected, the product name is empty and the droneName parameter is
        // sent blank.
        var productName = productType?.description ?: ""
        var url = "https://app.vendor.example/docs/tech/index.html?droneName=$productName&lang="
        // Appends zh-hans when the app language is set to Chinese, otherwise en.
        url = if (LanguageUtils.isAppSetChina()) "${url}zh-hans" else "$url" + "en"
        // Page script calls such as Android.backToNative reach the WebJS methods annotated with
        // JavascriptInterface.
        binding.webView.addJavascriptInterface(WebJS(this),"Android")
        binding.webView.loadUrl(url)
        binding.webView.setCallBack(object : MyWebViewClient.OnWebViewTitleChangeCallBack {
            override fun onChange(title: String?) = Unit
            override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
                // Only one fullscreen view is allowed at a time; a second request is dismissed at
                // once through its own callback.
                if (customView != null && customViewCallback != null) {
                    callback.onCustomViewHidden()
                    return
                }
                // Sets fullscreen mode, hides the container two levels above the WebView, then
                // adds the video view to that container's parent at full size. The casts assume
                // this layout nesting.
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
                (binding.webView.parent.parent as ViewGroup).visibility = View.GONE
                ((binding.webView.parent.parent as ViewGroup).parent as ViewGroup).addView(
                    view,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
                // Saved so onHideCustomView can reverse these steps.
                customView = view
                customViewCallback = callback
            }

            override fun onHideCustomView() {
                // A hide request with no active fullscreen view is ignored.
                if (customView == null) return
                if (customViewCallback != null && customViewCallback != null) {
                    // Tells the WebView that its view was hidden, then drops the callback so it is
                    // not called twice.
                    customViewCallback?.onCustomViewHidden()
                    customViewCallback = null
                }
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                // Removes the view from whatever parent holds it, then shows the web page
                // container again.
                if (customView != null && customView!!.parent != null) {
                    (customView!!.parent as ViewGroup).removeView(customView)
                    if (binding.webView.parent.parent != null) {
                        (binding.webView.parent.parent as ViewGroup).visibility =
                            View.VISIBLE
                    }
                }
                customView = null
            }
        })
    }
    /**
     * The screen is locked to portrait.
     */
    override fun adjustOrientation() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
    override fun onDestroy() {
        super.onDestroy()
        // Cookies are removed asynchronously with no completion callback, and flush then persists
        // the store.
        val cookieManager = CookieManager.getInstance()

        //移除所有cookie
        cookieManager.removeAllCookies(null)
        cookieManager.flush()
        // Detaches the chrome client and turns off script before the WebView is destroyed, so no
        // page callbacks run during teardown.
        binding.webView.webChromeClient = null
        //关闭js的执行
        binding.webView.settings.javaScriptEnabled = false
        binding.webView.clearCache(true)
        //销毁webView
        binding.webView.destroy()
    }
}

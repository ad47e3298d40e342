package com.ixteto.view.webview

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Hands each navigation of a [MyWebView] to the page's override listener: true keeps the WebView from loading it.
 */
class MyWebViewClient : WebViewClient() {

    var onOverrideLoading: ((view: WebView, url: String) -> Boolean)? = null

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        onOverrideLoading?.invoke(view, request.url.toString()) ?: false

    /** What a page's screen hears from its WebView: the title, and HTML5 full-screen video shown or hidden. */
    interface OnWebViewTitleChangeCallBack {
        fun onChange(title: String?)
        fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback)
        fun onHideCustomView()
    }
}

/*
 * Configures a WebView once at construction: scripts and DOM storage on, its own client for
 * navigation decisions, and a chrome client forwarding the title and full-screen custom view
 * events to one optional callback. The chrome client reads the callback field on each event, so it
 * can be set, replaced or cleared at any time, and events with no callback are dropped.
 */
package com.ixteto.view.webview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * The app's WebView for its web pages: scripts on (the pages call the app through addJavascriptInterface), a
 * [MyWebViewClient] for the navigation override, title and full-screen video handed to [setCallBack]'s listener,
 * and pause/resume/destroy following the screen's lifecycle when observed.
 */
@SuppressLint("SetJavaScriptEnabled")
class MyWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr), LifecycleObserver {

    private val client = MyWebViewClient()
    private var callBack: MyWebViewClient.OnWebViewTitleChangeCallBack? = null

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = client
        webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                callBack?.onChange(title)
            }

            override fun onShowCustomView(view: View, callback: CustomViewCallback) {
                callBack?.onShowCustomView(view, callback)
            }

            override fun onHideCustomView() {
                callBack?.onHideCustomView()
            }
        }
    }

    fun setCallBack(callBack: MyWebViewClient.OnWebViewTitleChangeCallBack?) {
        this.callBack = callBack
    }

    fun setOnOverrideLoading(listener: (view: WebView, url: String) -> Boolean) {
        // Stored on the single client instance installed in init, so a listener set later still
        // applies; with none, every navigation loads normally.
        client.onOverrideLoading = listener
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onLifecycleResume() = onResume()

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onLifecyclePause() = onPause()

    /**
     * destroy ends the WebView, so it must not be used after the observed lifecycle reaches
     * ON_DESTROY.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onLifecycleDestroy() = destroy()
}

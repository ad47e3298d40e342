/*
 * Provides the JavaScript bridge for the teaching WebView. Each method annotated with
 * JavascriptInterface can be called from page script on the WebView's bridge thread, and each acts
 * through the held Activity: closing it, sharing an article, opening device management, or routing
 * to the registration screen.
 */
package com.ixteto.autelsky.teaching

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.JavascriptInterface

import com.alibaba.android.arouter.launcher.ARouter
import com.ixteto.autelsky.userinfo.DeviceManagerActivity
import com.ixteto.log.IxtetoLog

import org.json.JSONObject

class WebJS(private val context: Activity) {
    private val TAG = javaClass.simpleName

    /**
     * The character argument is ignored; the method simply finishes the hosting activity.
     */
    @JavascriptInterface
    fun backToNative(msg: Char) {
        try {
            context.finish()
        } catch (e: Exception) {
            e.printStackTrace()
            IxtetoLog.w(TAG, "js  backToNative  : ${e.message ?: e.localizedMessage}")
        }
    }

    @JavascriptInterface
    fun shareArticle(json: String) {
        try {
            // Malformed JSON throws and is caught below, and missing keys read as empty. Sharing
            // happens only when both title and url are present; imgUrl may be empty.
            val jsonObject = JSONObject(json)
            val title = jsonObject.optString("title", "")
            val url = jsonObject.optString("url", "")
            val imgUrl = jsonObject.optString("imgUrl", "")
            if (title.isNotEmpty() && url.isNotEmpty()) {
                share(title, url, imgUrl)
            }
        } catch (e: Exception) {
            IxtetoLog.w(TAG, "share error : ${e.message ?: e.localizedMessage}")
            e.printStackTrace()
        }
    }

    @JavascriptInterface
    fun toBindDevice() {
        val intent = Intent(context, DeviceManagerActivity::class.java)
        // Opens device management with the extra from=1.
        intent.putExtra("from", 1)
        context.startActivity(intent)
    }

    @JavascriptInterface
    fun toLogin() {
        // Routes to the registration screen with isCancelBack set to true.
        ARouter.getInstance().build("/personal/registerActivity")
            .withBoolean("isCancelBack", true).navigation()
    }

    private fun share(title: String, url: String, imageUri: String) {
        // Sends the url as text and the parsed image address as a stream with a wildcard type, and
        // shows a chooser titled with the article title.
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "*/*"
        shareIntent.putExtra(Intent.EXTRA_TEXT, url)
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUri))
        context.startActivity(Intent.createChooser(shareIntent, title))
    }
}

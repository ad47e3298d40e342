/*
 * Opens the Japan Remote ID screen through ARouter with the drone's serial. It checks the URL the
 * web view loads, how links the page follows are rewritten, and the JavaScript bridge named
 * Android that the page uses to return an ID. The request helper builds a minimal main-frame GET
 * to feed the web view client. The second test calls the bridge from a plain thread, as the web
 * view would, and checks that the loading dialog appears and is dismissed through the main looper
 * without an exception on that thread.
 */
package com.ixteto.remoteid

import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import com.alibaba.android.arouter.launcher.ARouter
import com.ixteto.drone.sdk.expose.SimDroneLink
import com.ixteto.view.webview.MyWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWebView

/** The Japan Remote ID portal opened by its route for the drone; the ID the page hands back reaches the drone. */
@RunWith(RobolectricTestRunner::class)
class JapanActivityTest {

    /**
     * Only the URL matters here; the other fields describe a user-initiated main-frame GET.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun thePortalOpensForTheDroneAndTheRemoteIdItReturnsIsSetOnTheDrone() {
        val link = SimDroneLink()
        try {
            val sn = link.open().serialNumber()
            ARouter.getInstance().build(Constant.ROUTE_JAPAN_REMOTE_ID)
                .withString(Constant.KEY_DRONE_SN, sn).withBoolean(Constant.KEY_RID_IMPORT, false).navigation()
            // Navigation starts the screen through the application, so the intent is taken from
            // the shadow application.
            val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            val activity = Robolectric.buildActivity(JapanActivity::class.java, intent).setup().get()
            val web = activity.findViewById<MyWebView>(R.id.webView)
            val page: ShadowWebView = shadowOf(web)
            // The portal URL carries the serial, the import flag as false, and the language tag
            // en.
            assertEquals("https://rid.vendor.example/portal/rid/?sn=$sn&imported=false&at_lan=en", page.lastLoadedUrl)

            // A link the page follows gets the language tag added.
            assertTrue(page.webViewClient.shouldOverrideUrlLoading(web, request("https://rid.vendor.example/portal/rid/next?a=1")))
            assertEquals("https://rid.vendor.example/portal/rid/next?a=1&at_lan=en", page.lastLoadedUrl)

            val js = page.getJavascriptInterface("Android") as JapanActivity.JapanWebJS
            // Code 0 with a remoteId is the success answer; the activity then writes the ID to the
            // drone.
            js.syncRemoteIdToApp("""{"code":0,"remoteId":"JP0123456789AB","key":"k1"}""")
            link.await("the UAV ID on the drone") { link.sim.get("rid:uav")?.toString()?.contains("JP0123456789AB") == true }
            // After the drone has the ID, the page is told the import succeeded.
            link.await("the page told") { page.lastEvaluatedJavascript == "javascript:syncImportResultToH5(true)" }
            // The page's back action closes the screen.
            js.backActionToApp("")
            assertTrue(activity.isFinishing)
        } finally {
            link.close()
        }
    }

    @Test
    fun theFetchStatusTheBridgeThreadSendsShowsTheLoadingDialogUntilTheResultComes() {
        // No drone and no route intent are needed; only the bridge and the dialog are checked.
        val activity = Robolectric.buildActivity(JapanActivity::class.java).setup().get()
        val js = shadowOf(activity.findViewById<MyWebView>(R.id.webView)).getJavascriptInterface("Android") as JapanActivity.JapanWebJS
        var failure: Throwable? = null
        // The page calls the app on the web view's own bridge thread, which has no looper.
        fun onBridge(call: () -> Unit) = Thread { call() }.apply {
            // Exceptions on this thread are captured, because they would otherwise not fail the
            // test.
            setUncaughtExceptionHandler { _, e -> failure = e }
            start()
            // The join makes the bridge call finish before the main looper is idled.
            join()
        }
        onBridge { js.syncRemoteIdFetchStatusToApp("") }
        // Runs what the bridge call posted to the main looper, which shows the dialog.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(failure)
        val loading = ShadowDialog.getLatestDialog()
        assertTrue(loading.isShowing)
        // A result with code 3 and no ID still ends the loading.
        onBridge { js.syncRemoteIdToApp("""{"code":3}""") }
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(failure)
        assertFalse(loading.isShowing)
    }
}

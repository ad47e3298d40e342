/*
 * Robolectric test of the teaching centre: with the stub server running, it builds the activity,
 * checks the tutorial address its web view loaded and the page served there, then calls the script
 * bridge to open login and close the page.
 */
package com.ixteto.autelsky.teaching

import android.webkit.WebView
import com.ixteto.autelsky.R
import com.ixteto.personal.AccountJobsTest
import com.ixteto.personal.userinfo.newpage.IxtetoLoginActivity
import com.ixteto.stub.server.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URL

/** The teaching centre: the tutorial page for the app's language, served by the stand-in, and its script bridge. */
@RunWith(RobolectricTestRunner::class)
class TeachingCenterTest {

    @Test
    fun theTutorialPageIsLoadedAndItsScriptsOpenTheLoginAndCloseThePage() {
        StubServer.launch(AccountJobsTest.DATA)
        // setup() takes the activity through create, start and resume, so the web view's load has
        // been issued before the checks.
        val page = Robolectric.buildActivity(TeachingCenterActivity::class.java).setup().get()
        val web = shadowOf(page.findViewById<WebView>(R.id.webView))
        assertEquals("https://app.vendor.example/docs/tech/index.html?droneName=&lang=en", web.lastLoadedUrl)
        // Fetches the loaded address over the network, which needs the stub server launched above
        // to answer it.
        assertTrue(URL(web.lastLoadedUrl).readText().contains("Teaching centre"))

        // The cast fails unless the object registered under "Android" is a WebJS.
        val bridge = web.getJavascriptInterface("Android") as WebJS
        bridge.toLogin()
        val login = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(IxtetoLoginActivity::class.java.name, login.component!!.className)
        // Login must be started with isCancelBack set to true.
        assertTrue(login.getBooleanExtra("isCancelBack", false))
        bridge.backToNative('x')
        assertTrue(page.isFinishing)
    }
}

/*
 * Follows the launch path as the app drives it. Each screen is opened from the intent the app
 * itself started: started() pulls that intent and open() builds the activity it names. Both
 * file-level helpers below rest on await(), which idles the main looper, checks a condition and
 * sleeps 50 ms in a loop until a deadline. The stub server is launched on this test's folder
 * before each test.
 */
package com.ixteto.autelsky

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.ixteto.album.gallery.activities.AlbumsActivity
import com.ixteto.autelsky.guide.OperationGuideActivity
import com.ixteto.autelsky.main.DroneActivity
import com.ixteto.autelsky.teaching.TeachingCenterActivity
import com.ixteto.autelsky.userinfo.PersonalCenterActivity
import com.ixteto.component.LanguageUtils
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.personal.userinfo.newpage.IxtetoLoginActivity
import com.ixteto.stub.server.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.Locale

/**
 * The start as a user runs it: the launcher's splash shows the logo of the app's language and a
 * second later opens home; home's agreement gate and the screens its buttons open.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app = RuntimeEnvironment.getApplication()
    private val data = File("target/stub-server-start")

    @Before
    fun server() {
        StubServer.launch(data)
    }

    @Test
    fun launcherShowsTheSplashThenHome() {
        // The launcher intent names the splash as its component, and open() builds the activity
        // from that name.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = open(launch)
        // Under the default locale the logo must come from the English splash drawable;
        // createdFromResId tells which resource made the drawable.
        assertEquals(R.drawable.bg_splash_en, shadowOf(splash.findViewById<ImageView>(R.id.logo).drawable).createdFromResId)
        // This waits up to 3 s for the splash to start home, then opens home from that intent.
        val home = open(started(3)!!)
        assertTrue(splash.isFinishing)
        assertTrue(home is IxtetoHomeActivity)
        assertTrue(home.findViewById<View>(R.id.start_camera_layout).isShown)

        try {
            LanguageUtils.changeLanguage(Locale.CHINA)
            val zh = open(launch)
            assertEquals(R.drawable.bg_splash_zh, shadowOf(zh.findViewById<ImageView>(R.id.logo).drawable).createdFromResId)
        } finally {
            // Passing null resets the language in finally, so later tests keep the default even if
            // the Chinese check fails.
            LanguageUtils.changeLanguage(null)
        }
    }

    @Test
    fun leavingTheSplashBeforeItsSecondOpensNoHome() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).create()
        splash.destroy() // the user leaves it at once
        // After the splash is destroyed, no activity start may appear within 3 s.
        assertNull(started(3))
    }

    @Test
    fun homeAsksForTheAgreementUntilItIsGiven() {
        IxtetoStorageUtil.getInstance().setBooleanValue("AGREEMENT", false)
        open(Intent(app, IxtetoHomeActivity::class.java))
        val register = started(1)!!
        assertEquals(IxtetoLoginActivity::class.java.name, register.component!!.className)
        // The default passed here is true, so the assertion fails both when the extra is true and
        // when it is missing.
        assertFalse(register.getBooleanExtra("isCancelBack", true))

        IxtetoStorageUtil.getInstance().setBooleanValue("AGREEMENT", true)
        open(Intent(app, IxtetoHomeActivity::class.java))
        // With the agreement stored as true, home starts nothing within a second.
        assertNull(started(1))
    }

    @Test
    fun homeButtonsOpenTheirScreens() {
        IxtetoStorageUtil.getInstance().setBooleanValue("AGREEMENT", true)
        val home = open(Intent(app, IxtetoHomeActivity::class.java))
        // This clicks the button with the given id and returns the class of the activity it
        // started; if nothing starts within a second, the !! fails the test.
        fun target(id: Int): String {
            Thread.sleep(1100) // the jumps share a one-second guard against double taps
            home.findViewById<View>(id).performClick()
            return started(1)!!.component!!.className
        }
        assertEquals(DroneActivity::class.java.name, target(R.id.start_camera_layout))
        assertEquals(AlbumsActivity::class.java.name, target(R.id.rl_album))
        assertEquals(PersonalCenterActivity::class.java.name, target(R.id.rl_personal))
        assertEquals(TeachingCenterActivity::class.java.name, target(R.id.rl_teach))
        // With this flag false, the same start button leads to the guide instead of the flight
        // screen.
        IxtetoStorageUtil.getInstance().setBooleanValue("key_operation_guide", false)
        assertEquals(OperationGuideActivity::class.java.name, target(R.id.start_camera_layout))
    }

    private fun open(intent: Intent): Activity {
        // asSubclass throws ClassCastException when the named class is not an Activity.
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        // setup() takes the activity through create, start and resume, so its views exist when the
        // test reads them.
        return Robolectric.buildActivity(cls, intent).setup().get()
    }
}

/** The next activity the app started, waiting up to the given seconds for one. */
internal fun started(seconds: Int): Intent? {
    var next: Intent? = null
    try {
        // The condition stores each intent before testing it, so next holds the first non-null
        // one.
        await(seconds) { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.also { next = it } != null }
    } catch (e: AssertionError) {
        // A timeout from await becomes null, so callers can assert that nothing was started.
        return null
    }
    return next
}

/**
 * It waits 8 seconds by default. The do-while checks at least once, even when seconds is 0, and a
 * timeout throws AssertionError, which started() turns into null.
 */
internal fun await(seconds: Int = 8, condition: () -> Boolean) {
    // Multiplying by 1000L makes the product a Long, so a large seconds value cannot overflow Int.
    val end = System.currentTimeMillis() + seconds * 1000L
    do {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(50)
    } while (System.currentTimeMillis() < end)
    throw AssertionError("timed out")
}

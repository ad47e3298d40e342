package com.ixteto.autelsky.userinfo

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.ixteto.autelsky.R
import com.ixteto.autelsky.SplashActivity
import com.ixteto.autelsky.await
import com.ixteto.autelsky.pair.ConnectDroneActivity
import com.ixteto.autelsky.started
import com.ixteto.autelsky.userinfo.fragment.PersonalCenterLoginFragment
import com.ixteto.autelsky.userinfo.fragment.PersonalCenterUserInfoFragment
import com.ixteto.component.LanguageUtils
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.personal.AccountJobsTest
import com.ixteto.personal.userinfo.newpage.IxtetoLoginActivity
import com.ixteto.personal.util.UserInfoCache
import com.ixteto.record.flight.db.FlightRecordDatabase
import com.ixteto.record.flight.db.entity.FlightRecord
import com.ixteto.stub.server.StubServer
import com.ixteto.utils.IxtetoDirPathUtils
import com.ixteto.view.CommonIconItemView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration
import kotlin.concurrent.thread

/**
 * The personal centre as home opens it: the login card, then the user card once logged in; the
 * quick-connect switch, novice-guide reset and connect-new-drone entry; clearing the cache; the
 * language switch; the privacy and user-agreement pages.
 */
@RunWith(RobolectricTestRunner::class)
class PersonalCenterTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        StubServer.launch(AccountJobsTest.DATA)
    }

    private fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()

    private fun centre() = open(Intent(app, PersonalCenterActivity::class.java))

    /** Taps a menu row; its page opens through a jump that ignores a second tap within a second. */
    private fun tap(view: View): Intent {
        Thread.sleep(1100)
        view.performClick()
        return started(10)!!
    }

    private fun commitDialog() = ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_dialog_commit).performClick()

    private fun fragment(page: Activity) =
        (page as PersonalCenterActivity).supportFragmentManager.findFragmentById(R.id.fragment_content)

    @Test
    fun theCentreShowsLoginThenTheUserCardAndKeepsItsSwitches() {
        UserInfoCache.getInstance().clearUserInfo()
        var page = centre()
        assertTrue(fragment(page) is PersonalCenterLoginFragment)
        page.findViewById<View>(R.id.btn_logo).performClick()
        val login = started(10)!!
        assertEquals(IxtetoLoginActivity::class.java.name, login.component!!.className)
        assertTrue(login.getBooleanExtra("isCancelBack", false))
        assertTrue(IxtetoStorageUtil.getInstance().getBooleanValue("user_status", false))

        AccountJobsTest.registerAndLogIn()
        page = centre()
        assertTrue(fragment(page) is PersonalCenterUserInfoFragment)
        await(60) { page.findViewById<TextView>(R.id.tv_user_name).text.toString() == "Ada" }

        val quick = page.findViewById<View>(R.id.cciv_quick_connect).findViewById<View>(R.id.iv_switch)
        quick.isPressed = true
        quick.performClick()
        assertFalse(IxtetoStorageUtil.getInstance().getBooleanValue("quick_connect", true))

        val guides = listOf("KEY_SHOW_HELP", "key_operation_guide", "key_teaching_main", "key_teaching_take_off",
            "key_teaching_remoter", "key_teaching_gimbal", "key_gear_sport_tip")
        guides.forEach { IxtetoStorageUtil.getInstance().setBooleanValue(it, true) }
        page.findViewById<View>(R.id.cciv_novice_guide).findViewById<View>(R.id.btn_right).performClick()
        guides.forEach { assertFalse(it, IxtetoStorageUtil.getInstance().getBooleanValue(it, true)) }

        assertEquals(ConnectDroneActivity::class.java.name, tap(page.findViewById(R.id.civ_connect_new_drone)).component!!.className)
    }

    @Test
    fun clearingTheCacheEmptiesTheListedFoldersAndTheAccountsFlights() {
        val account = AccountJobsTest.registerAndLogIn()
        val dirs = listOf(IxtetoDirPathUtils.getCrashPath(), IxtetoDirPathUtils.getFlightLogPath(), IxtetoDirPathUtils.getPanoramaPath(),
            IxtetoDirPathUtils.getUpgradePath(), IxtetoDirPathUtils.getVideoCachePath(), IxtetoDirPathUtils.getGlideCache(),
            IxtetoDirPathUtils.getSpeechCache()).map { File(it) }
        dirs.forEach { File(it, "sub/cached.bin").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(4096)) } }
        val album = File(IxtetoDirPathUtils.getAlbumPath(), "kept.jpg").apply { writeBytes(ByteArray(10)) }
        val dao = FlightRecordDatabase.getDatabase().getRecordDao()
        thread {
            dao.insert(FlightRecord(0, account, 1L, "SN9", null, "ixteto_mine", "", "", 1f, 1f, 60, false))
            dao.insert(FlightRecord(0, "someone@else.example", 1L, "SN9", null, "ixteto_other", "", "", 1f, 1f, 60, false))
        }.join()

        val page = centre()
        val item = page.findViewById<CommonIconItemView>(R.id.cciv_clear_cache)
        assertTrue(item.leftContextText != "0KB")
        item.findViewById<View>(R.id.btn_right).performClick()
        commitDialog()
        await(60) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            item.leftContextText == "0KB"
        }
        dirs.forEach { assertTrue(it.isDirectory); assertEquals(0, it.list()!!.size) }
        assertTrue(album.exists())
        var rows = emptyList<String>()
        thread { rows = dao.getFlightRecord().map { it.fileName } }.join()
        assertFalse("ixteto_mine" in rows)
        assertTrue("ixteto_other" in rows)
    }

    @Test
    fun aChosenLanguageIsKeptAndTheAppRestartsFromTheSplash() {
        try {
            val centre = centre()
            val page = open(tap(centre.findViewById(R.id.cciv_language)))
            val items = page.findViewById<ViewGroup>(R.id.ll_language)
            items.getChildAt(0).performClick()
            Thread.sleep(1100)
            commitDialog()
            assertEquals(SplashActivity::class.java.name, started(10)!!.component!!.className)
            assertTrue(centre.isFinishing)
            assertTrue(LanguageUtils.isAppSetChina())
            assertEquals("zh", IxtetoStorageUtil.getInstance().getStringValue("key_language_key"))

            val again = open(Intent(app, LanguageActivity::class.java)).findViewById<ViewGroup>(R.id.ll_language)
            assertTrue((again.getChildAt(0) as CommonIconItemView).rightIconVisibility)
            assertFalse((again.getChildAt(1) as CommonIconItemView).rightIconVisibility)
        } finally {
            LanguageUtils.changeLanguage(null)
        }
    }

    @Test
    fun privacyKeepsLocationOnAndTheAgreementShowsTheTerms() {
        val centre = centre()
        val privacy = open(tap(centre.findViewById(R.id.cciv_privacy)))
        val gps = privacy.findViewById<CommonIconItemView>(R.id.device_gps)
        assertFalse(gps.isSwitchSelect)
        val switch = gps.findViewById<View>(R.id.iv_switch)
        switch.isPressed = true
        switch.performClick()
        assertTrue(shadowOf(privacy).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        val granted = open(Intent(app, PrivacyActivity::class.java)).findViewById<CommonIconItemView>(R.id.device_gps)
        assertTrue(granted.isSwitchSelect)
        granted.findViewById<View>(R.id.iv_switch).apply { isPressed = true; performClick() }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(granted.isSwitchSelect)

        val terms = open(tap(centre.findViewById(R.id.cciv_user_agreement)))
        assertEquals("file:///android_asset/TermsofService_en.html", shadowOf(terms.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }
}

/*
 * Tests the personal-centre pages with Robolectric, relaunching the stub server before each test.
 * Pages are built from intents with open; tap waits past the one-second tap guard, clicks, and
 * returns the next started intent. Accounts come from AccountJobsTest.registerAndLogIn. Server
 * effects are read from the stored state through communityRow, and the device-manager test links a
 * simulated drone under a fresh serial number and closes the link in finally. Storage values, the
 * cached user info and the app language live outside any single test, so tests set what they need
 * first (clearUserInfo, flags set to true) or reset it in finally (changeLanguage(null)).
 */
package com.ixteto.autelsky.userinfo

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.TextView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixteto.autelsky.R
import com.ixteto.autelsky.SplashActivity
import com.ixteto.autelsky.await
import com.ixteto.autelsky.main.DroneActivity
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
import android.widget.EditText
import com.google.gson.JsonPrimitive
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.drone.sdk.expose.SimDroneLink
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration
import kotlin.concurrent.thread

/**
 * The personal centre as home opens it: the login card, then the user card once logged in; the
 * after-sales page with the account in its cookie; the quick-connect switch, novice-guide reset,
 * connect-new-drone and shop entries (outside the shop countries the shop page starts a flight);
 * clearing the cache; the language switch; the privacy and user-agreement pages; the device
 * manager: the connected drone bound to the account and renamed on the community server, and moved
 * to another account by the re-binding page, after which it shows as bound by the other account.
 */
@RunWith(RobolectricTestRunner::class)
class PersonalCenterTest {
    /**
     * The application that intents and permission grants are built against.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Every test starts with the server keeping its state under AccountJobsTest.DATA, which
        // communityRow reads.
        StubServer.launch(AccountJobsTest.DATA)
    }

    /**
     * Each call builds a new centre, so a centre opened after login or a change reflects the new
     * state.
     */
    private fun centre() = open(Intent(app, PersonalCenterActivity::class.java))

    /** Taps a menu row; its page opens through a jump that ignores a second tap within a second. */
    private fun tap(view: View): Intent {
        // Waits 1100 ms so the click falls outside the one-second window in which a second jump is
        // ignored.
        Thread.sleep(1100)
        view.performClick()
        // The !! fails the test when the click started nothing.
        return started(10)!!
    }

    /**
     * Presses commit on the most recently shown dialog.
     */
    private fun commitDialog() = ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_dialog_commit).performClick()

    /**
     * The fragment in fragment_content shows which card the centre displays.
     */
    private fun fragment(page: Activity) =
        (page as PersonalCenterActivity).supportFragmentManager.findFragmentById(R.id.fragment_content)

    @Test
    fun theCentreShowsLoginThenTheUserCardAndKeepsItsSwitches() {
        // Clearing the cached user makes the centre start logged out.
        UserInfoCache.getInstance().clearUserInfo()
        var page = centre()
        assertTrue(fragment(page) is PersonalCenterLoginFragment)
        assertEquals("Version 1.4.32(97)", page.findViewById<TextView>(R.id.tv_copyright).text.toString())
        page.findViewById<View>(R.id.btn_logo).performClick()
        val login = started(10)!!
        assertEquals(IxtetoLoginActivity::class.java.name, login.component!!.className)
        // The login page is opened with isCancelBack set to true, and the user_status flag is
        // written.
        assertTrue(login.getBooleanExtra("isCancelBack", false))
        assertTrue(IxtetoStorageUtil.getInstance().getBooleanValue("user_status", false))

        val id = AccountJobsTest.registerAndLogIn()
        page = centre()
        assertTrue(fragment(page) is PersonalCenterUserInfoFragment)
        // The user name arrives asynchronously, so the test waits up to 60 for it.
        await(60) { page.findViewById<TextView>(R.id.tv_user_name).text.toString() == "Ada" }
        assertEquals("After-sales", page.findViewById<TextView>(R.id.tv_icon_right).text.toString())
        val sales = open(tap(page.findViewById(R.id.rl_icon_right)))
        val salesUrl = "https://rma.company.example/aftersalefrontend/#/"
        assertEquals(salesUrl, shadowOf(sales.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        // The after-sales page's cookie must carry the account id and nickname.
        assertTrue(CookieManager.getInstance().getCookie(salesUrl).contains("account=$id&nickname=Ada"))

        val quick = page.findViewById<View>(R.id.cciv_quick_connect).findViewById<View>(R.id.iv_switch)
        // The switch is marked as pressed before the click, as a real touch would leave it.
        quick.isPressed = true
        quick.performClick()
        // The default passed here is true, so reading false proves that the click wrote the value.
        assertFalse(IxtetoStorageUtil.getInstance().getBooleanValue("quick_connect", true))

        // All seven flags are set to true first, so the reset must turn every one of them back to
        // false.
        val guides = listOf("KEY_SHOW_HELP", "key_operation_guide", "key_teaching_main", "key_teaching_take_off",
            "key_teaching_remoter", "key_teaching_gimbal", "key_gear_sport_tip")
        guides.forEach { IxtetoStorageUtil.getInstance().setBooleanValue(it, true) }
        page.findViewById<View>(R.id.cciv_novice_guide).findViewById<View>(R.id.btn_right).performClick()
        guides.forEach { assertFalse(it, IxtetoStorageUtil.getInstance().getBooleanValue(it, true)) }

        assertEquals(ConnectDroneActivity::class.java.name, tap(page.findViewById(R.id.civ_connect_new_drone)).component!!.className)
        page.findViewById<View>(R.id.cciv_shop).performClick()
        val shop = started(10)!!
        assertEquals(InsuranceActivity::class.java.name, shop.component!!.className)
        assertEquals(FROM_PERSONAL_CENTER, shop.getIntExtra("type", 0))
    }

    @Test
    @Config(qualifiers = "en-rGB")
    fun outsideTheShopCountriesTheShopEntryStartsAFlightWithNoDrone() {
        centre().findViewById<View>(R.id.cciv_shop).performClick()
        val shop = open(started(10)!!)
        val start = shop.findViewById<TextView>(R.id.btn_buy)
        assertEquals(shop.getString(R.string.ATHomeStart), start.text.toString())
        assertTrue(start.isEnabled)
        start.performClick()
        assertEquals(DroneActivity::class.java.name, started(10)!!.component!!.className)
        // Starting a flight also finishes the shop page.
        assertTrue(shop.isFinishing)
    }

    @Test
    fun clearingTheCacheEmptiesTheListedFoldersAndTheAccountsFlights() {
        val account = AccountJobsTest.registerAndLogIn()
        // Each of the seven cache folders gets a 4 KB file in a subfolder. The album file is
        // outside them and must survive.
        val dirs = listOf(IxtetoDirPathUtils.getCrashPath(), IxtetoDirPathUtils.getFlightLogPath(), IxtetoDirPathUtils.getPanoramaPath(),
            IxtetoDirPathUtils.getUpgradePath(), IxtetoDirPathUtils.getVideoCachePath(), IxtetoDirPathUtils.getGlideCache(),
            IxtetoDirPathUtils.getSpeechCache()).map { File(it) }
        dirs.forEach { File(it, "sub/cached.bin").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(4096)) } }
        val album = File(IxtetoDirPathUtils.getAlbumPath(), "kept.jpg").apply { writeBytes(ByteArray(10)) }
        val dao = FlightRecordDatabase.getDatabase().getRecordDao()
        // One row for this account and one for another account. Clearing should remove only this
        // account's row.
        thread {
            dao.insert(FlightRecord(0, account, 1L, "SN9", null, "ixteto_mine", "", "", 1f, 1f, 60, false))
            dao.insert(FlightRecord(0, "someone@else.example", 1L, "SN9", null, "ixteto_other", "", "", 1f, 1f, 60, false))
        }.join()

        val page = centre()
        val item = page.findViewById<CommonIconItemView>(R.id.cciv_clear_cache)
        // The size must be non-zero before clearing, so reaching "0KB" proves the clear worked.
        assertTrue(item.leftContextText != "0KB")
        item.findViewById<View>(R.id.btn_right).performClick()
        commitDialog()
        // The predicate idles the looper for 500 ms itself, so the size recalculated in the
        // background can reach the view.
        await(60) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            item.leftContextText == "0KB"
        }
        // The folders themselves are kept; only their contents go.
        dirs.forEach { assertTrue(it.isDirectory); assertEquals(0, it.list()!!.size) }
        assertTrue(album.exists())
        var rows = emptyList<String>()
        thread { rows = dao.getFlightRecord().map { it.fileName } }.join()
        assertFalse("ixteto_mine" in rows)
        assertTrue("ixteto_other" in rows)
    }

    @Test
    fun aChosenLanguageIsKeptAndTheAppRestartsFromTheSplash() {
        // finally resets the language so later tests run in the default one.
        try {
            val centre = centre()
            val page = open(tap(centre.findViewById(R.id.cciv_language)))
            val items = page.findViewById<ViewGroup>(R.id.ll_language)
            // Row 0 is expected to be Chinese; the asserts below check for "zh".
            items.getChildAt(0).performClick()
            // The restart is also a guarded jump, so it waits past the one-second window.
            Thread.sleep(1100)
            commitDialog()
            assertEquals(SplashActivity::class.java.name, started(10)!!.component!!.className)
            assertTrue(centre.isFinishing)
            assertTrue(LanguageUtils.isAppSetChina())
            assertEquals("zh", IxtetoStorageUtil.getInstance().getStringValue("key_language_key"))

            // A freshly opened language page must tick row 0 and not row 1.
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
        // No location permission has been granted yet, so the switch starts off.
        assertFalse(gps.isSwitchSelect)
        val switch = gps.findViewById<View>(R.id.iv_switch)
        switch.isPressed = true
        switch.performClick()
        // Turning the switch on must request fine location.
        assertTrue(shadowOf(privacy).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))

        // With coarse location granted, a freshly opened page is expected to show the switch on.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        val granted = open(Intent(app, PrivacyActivity::class.java)).findViewById<CommonIconItemView>(R.id.device_gps)
        assertTrue(granted.isSwitchSelect)
        granted.findViewById<View>(R.id.iv_switch).apply { isPressed = true; performClick() }
        // Turning the switch off shows a dialog, and the switch stays on.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(granted.isSwitchSelect)

        val terms = open(tap(centre.findViewById(R.id.cciv_user_agreement)))
        val url = shadowOf(terms.findViewById<WebView>(R.id.webView)).lastLoadedUrl
        assertEquals("file:///android_asset/TermsofService_en.html", url)
        // open() throws if the asset is missing, so this proves the terms file ships with the app.
        app.assets.open(url.substringAfter("android_asset/")).close()
    }

    @Test
    fun theDroneIsBoundRenamedAndMovedToAnotherAccount() {
        // The account logged in last, owner, binds the drone; buyer is the account it moves to.
        val buyer = AccountJobsTest.registerAndLogIn()
        val owner = AccountJobsTest.registerAndLogIn()
        val link = SimDroneLink()
        try {
            val sn = linkWithOwnSerial(link)
            val page = open(tap(centre().findViewById(R.id.cciv_device_manager)))
            val action = page.findViewById<TextView>(R.id.tv_action)
            val status = page.findViewById<TextView>(R.id.tv_status)
            // Each link.await polls its named condition for up to 60 and fails with that name.
            link.await("the bind offer", 60) { action.isShown && action.text.toString() == page.getString(R.string.ATEQBind) }
            action.performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_dialog_commit).performClick()
            // Binding is confirmed on the server itself: the row for the serial must name owner.
            link.await("the binding", 60) { communityRow("products", sn)?.get("ixtetoId")?.asString == owner }
            link.await("the bound state", 60) { status.text.toString() == page.getString(R.string.ATAccountAssociatedAready) }

            link.await("the rename offer", 60) { page.findViewById<View>(R.id.fl_edit).isEnabled }
            page.findViewById<View>(R.id.fl_edit).performClick()
            ShadowDialog.getLatestDialog().apply {
                findViewById<EditText>(R.id.et_content).setText("My drone")
                findViewById<View>(R.id.tv_dialog_commit).performClick()
            }
            link.await("the new name", 60) { page.findViewById<TextView>(R.id.tv_device_name).text.toString() == "My drone" }
            assertEquals("My drone", communityRow("products", sn)!!.get("deviceAlias").asString)

            // The re-binding page is opened directly from an intent.
            val change = open(Intent(app, ChangeBindAccountActivity::class.java))
            val confirm = change.findViewById<View>(R.id.tv_confirm)
            change.findViewById<EditText>(R.id.et_change_reason).setText("sold")
            change.findViewById<EditText>(R.id.et_input_email).setText(buyer)
            change.findViewById<EditText>(R.id.et_input_email_again).setText(buyer)
            // The confirm button is expected to be enabled once the reason and both email fields
            // are filled.
            assertTrue(confirm.isEnabled)
            confirm.performClick()
            link.await("the move", 60) { communityRow("products", sn)?.get("ixtetoId")?.asString == buyer }
            // The predicate idles the looper so the page's pending finish can run.
            link.await("the page to close", 60) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); change.isFinishing }

            val again = open(tap(centre().findViewById(R.id.cciv_device_manager)))
            val email = again.findViewById<TextView>(R.id.tv_email)
            link.await("the other owner", 60) { email.visibility == View.VISIBLE && email.text.toString() == buyer }
            // Once the drone is bound to another account, the centre hides the bind action and
            // shows that account's email.
            assertEquals(View.GONE, again.findViewById<View>(R.id.tv_action).visibility)
        } finally {
            link.close()
        }
    }
}

/** Builds the page an intent names, as the system starts it. */
internal fun open(intent: Intent): Activity =
    Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()

/** A row of the community server stand-in's stored state; null while it is not (wholly) written. */
internal fun communityRow(table: String, key: String): JsonObject? = try {
    // Any failure, such as a missing file or a half-written one, gives null, so callers keep
    // polling.
    JsonParser.parseString(File(AccountJobsTest.DATA, "community.json").readText()).asJsonObject.getAsJsonObject(table)?.getAsJsonObject(key)
} catch (e: Exception) {
    null
}

/** Links the simulated drone under a serial number of its own, so no earlier run's server state is its. */
internal fun linkWithOwnSerial(link: SimDroneLink): String {
    // nanoTime makes a serial that no earlier run has stored on the server.
    val sn = "SN" + System.nanoTime()
    // The simulated drone reports the value stored under "upgrade:sn" as its serial.
    link.sim.put("upgrade:sn", JsonPrimitive(sn))
    link.open()
    // The function returns only once the app's drone reports this serial, so later steps act on
    // the linked drone.
    link.await("the drone's serial number", 60) { DroneProxy.get().drone?.serialNumber() == sn }
    return sn
}

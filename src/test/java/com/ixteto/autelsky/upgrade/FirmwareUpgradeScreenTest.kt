package com.ixteto.autelsky.upgrade

import android.content.res.Configuration
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.ixteto.autelsky.IxtetoHomeActivity
import com.ixteto.autelsky.R
import com.ixteto.autelsky.main.DroneActivity
import com.ixteto.autelsky.setting.activity.SettingActivity
import com.ixteto.autelsky.setting.find
import com.ixteto.autelsky.setting.fragment.AboutFragment
import com.ixteto.autelsky.setting.fragment.AircraftFirmwareFragment
import com.ixteto.autelsky.setting.settingsAt
import com.ixteto.autelsky.upgrade.fragment.NoFlyZoneFragment
import com.ixteto.drone.sdk.expose.SimDroneLink
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.personal.AccountJobsTest
import com.ixteto.stub.server.StubServer
import com.ixteto.utils.IxtetoDirPathUtils
import com.ixteto.view.HorizontalProgressTextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import java.io.File
import java.time.Duration
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * The firmware upgrade pages with the simulated drone, at the app's landscape size: home offers the server's newer package,
 * its page shows it with its notes; a tap downloads it (the drone's SD card has room), unzips it and
 * pushes its folder to the drone, which reports the upload, restarts and runs the new version, and
 * the page shows the result once the drone is back. The no-fly-zone database page, and the
 * flight screen's prompt for the battery's upgrade that the drone holds, and the single-device upgrade
 * screen it opens, following the drone's reports to the result, which About's firmware page then shows.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(qualifiers = "w800dp-h400dp-land-mdpi")
class FirmwareUpgradeScreenTest {

    private val link = SimDroneLink()
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = link.close()

    /** The view, shown with a size inside its window. */
    private fun <V : View> shown(view: V): V = view.also {
        val root = it.rootView
        assertTrue("$it is not shown inside its window", it.isShown && box(it).let { r -> !r.isEmpty && Rect(0, 0, root.width, root.height).contains(r) })
    }

    private fun box(view: View) = Rect().also { view.getGlobalVisibleRect(it) }

    private fun wordIn(root: View, word: String) =
        ArrayList<View>().also { root.findViewsWithText(it, word, View.FIND_VIEWS_WITH_TEXT) }.single { (it as TextView).text.toString() == word }

    /** A finger on the middle of the view, through its window. */
    private fun tapOn(view: View) {
        val r = box(view)
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, it, r.exactCenterX(), r.exactCenterY(), 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The server offers the aircraft's package of this version (nothing newer for the app); its file. */
    private fun offerFirmware(version: String): File {
        StubServer.launch(AccountJobsTest.DATA)
        val firmware = File(AccountJobsTest.DATA, "upgrade/firmware").apply { mkdirs() }
        firmware.listFiles { f -> f.name.startsWith("DEV_UAV-") }?.forEach { it.delete() }
        val pkg = File(firmware, "DEV_UAV-$version.bin")
        ZipOutputStream(pkg.outputStream()).use {
            it.putNextEntry(ZipEntry("DEV_UAV.bin"))
            it.write(ByteArray(40_000))
        }
        File(AccountJobsTest.DATA, "upgrade/app").listFiles()?.forEach(File::delete)
        return pkg
    }

    @Test
    fun theServersNewerFirmwareIsShownDownloadedInstalledOnTheDroneAndItsResultShown() {
        File(offerFirmware("1.2.0").path + ".txt").writeText("Steadier hover")

        val drone = link.open()
        link.await("the camera status") { drone.camera.cameraStatus != null }
        // Home checks the firmware once the drone has been linked a while, and offers the upgrade.
        IxtetoStorageUtil.getInstance().setBooleanValue("AGREEMENT", true)
        IxtetoStorageUtil.getInstance().setBooleanValue("KEY_SHOW_HELP", false)
        val home = Robolectric.buildActivity(IxtetoHomeActivity::class.java).setup().get()
        // Its offer: a dialog on the app's first launch, else the banner.
        var offer: View? = null
        link.await("the home's upgrade offer") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            offer = ShadowDialog.getLatestDialog()?.takeIf {
                it.isShowing && it.findViewById<TextView>(R.id.tv_dialog_title)?.text == home.getString(R.string.ATFirmwarHaveUpdate)
            }?.findViewById(R.id.tv_dialog_commit) ?: home.findViewById<View>(R.id.tv_ota_btn).takeIf { it.isShown }
            offer != null
        }
        offer!!.performClick()
        val page = Robolectric.buildActivity(UpgradeActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        link.await("the check") { page.findViewById<TextView>(R.id.tv_upgrade_version).text.toString() == "1.2.0" }
        assertEquals("Steadier hover", page.findViewById<TextView>(R.id.tv_upgrade_instr).text.toString())
        // Its title bar names it beside the back control; the notes have their heading and fold controls with words,
        // and a finger on the notes' control folds them.
        val bar = page.findViewById<View>(R.id.title)
        assertEquals(page.getString(R.string.upgrade_firmware_title), shown(bar.findViewById<TextView>(R.id.tv_title)).text.toString())
        shown(bar.findViewById(R.id.rl_icon_left))
        assertEquals(page.getString(R.string.upgrade_notes_title), shown(page.findViewById<TextView>(R.id.tv_intro_title)).text.toString())
        mapOf(R.id.iv_e2 to R.string.upgrade_fold_notes, R.id.iv_e1 to R.string.upgrade_fold_reminder).forEach { (id, word) ->
            val fold = shown(page.findViewById(id))
            assertTrue(box(fold).contains(box(shown(wordIn(fold.parent as View, page.getString(word))))))
        }
        tapOn(page.findViewById(R.id.iv_e2))
        assertFalse(page.findViewById<View>(R.id.tv_upgrade_instr).isShown)

        // The phone's storage as Robolectric has none: room for the package.
        ShadowStatFs.registerStats(File(IxtetoDirPathUtils.getAppDir()), 100_000, 100_000, 100_000)
        page.findViewById<View>(R.id.tv_upgrade).performClick()
        // The download takes longer than the page's 500 ms tap guard, as a real package does.
        Thread.sleep(600)
        link.await("the package on the drone", 30) { link.sim.get("upgrade:DEV_UAV")?.asString == "1.2.0" }
        link.await("the page's upgrading state") {
            page.findViewById<TextView>(R.id.tv_upgrade_fun).text == page.getString(R.string.ATFirmwareVersionUpdateProgress)
        }
        // Its tip and its warning line say different things.
        assertNotEquals(shown(page.findViewById<TextView>(R.id.tv_upgrade_tips)).text.toString(),
            shown(page.findViewById<TextView>(R.id.tv_upgrade_warn_tip)).text.toString())
        // The aircraft restarts to run it, its remote controller still linked (nothing re-plugged):
        // the page sees it lost and back, asks for the result and checks the server once more, then
        // shows the result (it checks once a second: its clock moves on).
        link.await("the upgrade's result") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_dialog_title)?.text == page.getString(R.string.ATFirmwareVersionUpdateDone)
        }
        assertTrue(link.sim.receivedCount(789) > 0)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_dialog_single).performClick()
        assertTrue(page.isFinishing)
    }

    @Test
    fun aFailedDownloadWithTheAircraftLinkedIsOfferedAgainWithoutBlamingTheLink() {
        val pkg = offerFirmware("1.3.0")
        val zipped = pkg.readBytes()
        val drone = link.open()
        link.await("the camera status") { drone.camera.cameraStatus != null }
        UpgradeActivity.startFirmwareUpgrade(app)
        val page = Robolectric.buildActivity(UpgradeActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        link.await("the check") { page.findViewById<TextView>(R.id.tv_upgrade_version).text.toString() == "1.3.0" }
        ShadowStatFs.registerStats(File(IxtetoDirPathUtils.getAppDir()), 100_000, 100_000, 100_000)
        // The server no longer holds the package it offered: the download fails while the aircraft stays linked.
        pkg.delete()
        val button = shown(page.findViewById<HorizontalProgressTextView>(R.id.tv_upgrade))
        button.performClick()
        link.await("the failed download") { shadowOf(Looper.getMainLooper()).idle(); button.text == page.getString(R.string.ATUpGradeFairReson0) }
        listOf(Locale.ENGLISH to "disconnect", Locale.SIMPLIFIED_CHINESE to "断开").forEach { (locale, word) ->
            assertFalse(app.createConfigurationContext(Configuration().apply { setLocale(locale) }).getString(R.string.ATUpGradeFairReson0).contains(word))
        }
        // Its "Download failed" closed, a tap downloads it again, now that the server holds it, and the drone gets it.
        pkg.writeBytes(zipped)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_dialog_single).performClick()
        Thread.sleep(600)
        shown(button).performClick()
        // The download takes longer than the page's 500 ms tap guard, as a real package does.
        Thread.sleep(600)
        link.await("the package on the drone", 30) { shadowOf(Looper.getMainLooper()).idle(); link.sim.get("upgrade:DEV_UAV")?.asString == "1.3.0" }
    }

    @Test
    fun theNoFlyZonePageShowsItsCheckAndGoesBack() {
        UpgradeActivity.startNoFlyZoneUpgrade(app)
        val page = Robolectric.buildActivity(UpgradeActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertTrue(page.supportFragmentManager.findFragmentById(R.id.upgrade_main) is NoFlyZoneFragment)
        assertFalse(page.findViewById<View>(R.id.tv_upgrade).isEnabled)
        assertEquals(View.GONE, page.findViewById<View>(R.id.tv_upgrade_warn).visibility)
        page.findViewById<View>(R.id.title).findViewById<View>(R.id.rl_icon_left).performClick()
        assertTrue(page.isFinishing)
    }

    @Test
    fun theFlightScreensBatteryPromptOpensTheSingleUpgradeScreenWhichFollowsTheDroneToItsResult() {
        StubServer.launch(AccountJobsTest.DATA)
        // Nothing newer on the server: neither the app nor the drone's firmware.
        listOf("app", "firmware").forEach { File(AccountJobsTest.DATA, "upgrade/$it").listFiles()?.forEach(File::delete) }
        val drone = link.open()
        link.await("the camera status") { drone.camera.cameraStatus != null }
        // A battery package reaches the drone, which holds it until the user agrees.
        val pkg = File("target/single-ota/DEV_BATTERY-1.1.0.bin").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(20_000) { 1 }) }
        assertEquals(0, drone.firmwareController.startUpgrade(pkg.path))
        link.await("the battery upgrade waiting") { drone.firmwareController.needSingleOta()?.devId == 10 }

        IxtetoStorageUtil.getInstance().setBooleanValue("AGREEMENT", true)
        IxtetoStorageUtil.getInstance().setBooleanValue("KEY_SHOW_HELP", false)
        val home = Robolectric.buildActivity(IxtetoHomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.start_camera_layout).performClick()
        val flight = Robolectric.buildActivity(DroneActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The flight screen checks the server (nothing newer), then offers the battery's upgrade.
        link.await("the battery upgrade prompt") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_dialog_title)?.text == flight.getString(R.string.ATFirmwareBatteryUpgrade)
        }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_dialog_commit).performClick()
        val screen = Robolectric.buildActivity(SingleOtaActivity::class.java, shadowOf(flight).nextStartedActivity).setup().get()
        link.await("the upgrade under way") { screen.findViewById<TextView>(R.id.tv_progress).text.matches(Regex("[1-9][0-9]*%")) }
        // The page names the update over its bar, the percentage under it, all inside the screen.
        val bar = box(shown(screen.findViewById(R.id.pb_progress)))
        assertTrue(box(shown(wordIn(screen.window.decorView, screen.getString(R.string.ATFirmwareBatteryUpgrade)))).bottom <= bar.top)
        assertTrue(bar.width() > 200 && bar.bottom <= box(shown(screen.findViewById(R.id.tv_progress))).top)
        link.await("the drone's result") {
            ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_dialog_title)?.text == screen.getString(R.string.ATFirmwareVersionUpdateSucess)
        }
        assertEquals("1.1.0", link.sim.get("upgrade:DEV_BATTERY")?.asString)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_dialog_single).performClick()
        assertTrue(screen.isFinishing)

        // About's firmware page lists every component's version, the battery's new one.
        val about = settingsAt(SettingActivity.DST_ABOUT)
        about.find<AboutFragment>(link, R.id.civ_aircraft_firmware).performClick()
        val rows = listOf(R.id.civ_battery, R.id.civ_camera, R.id.civ_dsp, R.id.civ_electric, R.id.civ_fly_conrtoll, R.id.civ_gimbal,
            R.id.civ_remote, R.id.civ_remote_dsp, R.id.civ_sonar, R.id.civ_visuale).map { about.find<AircraftFirmwareFragment>(link, it) }
        link.await("every component's version") { rows.all { it.findViewById<TextView>(R.id.desc).text.isNotEmpty() } }
        assertEquals("1.1.0", rows[0].findViewById<TextView>(R.id.desc).text.toString())
    }
}

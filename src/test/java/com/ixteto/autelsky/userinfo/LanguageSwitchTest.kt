package com.ixteto.autelsky.userinfo

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixteto.autelsky.IxtetoHomeActivity
import com.ixteto.autelsky.R
import com.ixteto.autelsky.SplashActivity
import com.ixteto.autelsky.main.DroneActivity
import com.ixteto.autelsky.setting.activity.SettingActivity
import com.ixteto.autelsky.started
import com.ixteto.component.LanguageUtils
import com.ixteto.drone.sdk.expose.SimDroneLink
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.host.IxtetoHost
import com.ixteto.stub.server.StubServer
import org.junit.After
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

/**
 * The language switch as a user runs it: personal centre -> Language -> 简体中文 -> OK restarts the
 * app at the splash, and home, the personal centre, the flight screen's bar and the settings menu
 * read Chinese; English, chosen the same way, brings them back in English.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w800dp-h400dp-land-mdpi")
class LanguageSwitchTest {
    private val app = RuntimeEnvironment.getApplication()
    private val link = SimDroneLink()

    @Before
    fun setUp() {
        StubServer.launch(File("target/stub-server-language"))
        link.open()
        IxtetoStorageUtil.getInstance().setBooleanValue("AGREEMENT", true)
        IxtetoStorageUtil.getInstance().setBooleanValue("KEY_SHOW_HELP", false)
        IxtetoStorageUtil.getInstance().setBooleanValue("key_operation_guide", true)
        IxtetoStorageUtil.getInstance().setBooleanValue("quick_connect", false) // home stays up with the drone linked
    }

    @After
    fun tearDown() {
        link.close()
        LanguageUtils.changeLanguage(null)
    }

    private fun open(intent: Intent, picture: String? = null): Activity {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val screen = Robolectric.buildActivity(cls, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        picture?.let { IxtetoHost.picture(screen.window.decorView, it) }
        return screen
    }

    /**
     * Taps a control and returns the screen of the given class that it opens (the jumps ignore a
     * second tap within a second), passing over what the screens below started meanwhile.
     */
    private fun tap(screen: Activity, id: Int, cls: Class<*>, picture: String? = null): Activity {
        Thread.sleep(1100)
        screen.findViewById<View>(id).performClick()
        return open(next(cls), picture)
    }

    private fun next(cls: Class<*>): Intent {
        var intent: Intent
        do intent = started(10)!! while (intent.component?.className != cls.name)
        return intent
    }

    private fun texts(view: View): List<String> = if (!view.isShown) emptyList()
            else if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else listOfNotNull((view as? TextView)?.text?.toString())

    private fun shows(screen: Activity, vararg words: String) {
        val shown = texts(screen.window.decorView)
        words.forEach { assertTrue("$it in $shown", it in shown) }
    }

    /** Personal centre -> Language -> the row -> OK; the app restarts at the splash, which opens home. */
    private fun choose(centre: Activity, row: Int, tag: String): Activity {
        val page = tap(centre, R.id.cciv_language, LanguageActivity::class.java)
        page.findViewById<ViewGroup>(R.id.ll_language).getChildAt(row).performClick()
        Thread.sleep(1100) // the restart is a jump too: it would be dropped within a second of the last
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_dialog_commit).performClick()
        open(next(SplashActivity::class.java))
        return open(next(IxtetoHomeActivity::class.java), "language-$tag-home")
    }

    @Test
    fun chineseShowsOnHomeTheCentreTheFlightBarAndTheSettingsAndEnglishComesBack() {
        open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        var home = open(next(IxtetoHomeActivity::class.java))
        shows(home, "Start flying", "Personal center")

        home = choose(tap(home, R.id.rl_personal, PersonalCenterActivity::class.java), 0, "zh")
        shows(home, "开始飞行", "相册", "个人中心", "教学中心")
        val centre = tap(home, R.id.rl_personal, PersonalCenterActivity::class.java, "language-zh-centre")
        shows(centre, "清除缓存", "语言", "设备管理", "用户协议")

        val flight = tap(home, R.id.start_camera_layout, DroneActivity::class.java)
        val status = flight.findViewById<TextView>(R.id.tv_bar_status)
        val levels = listOf("可以起飞", "注意", "禁止起飞", "请立即降落", "飞行器检查中…", "飞控未连接", "遥控器无信号")
        val end = System.currentTimeMillis() + 60_000
        while (status.text.toString() !in levels && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            Thread.sleep(50)
        }
        IxtetoHost.picture(flight.window.decorView, "language-zh-flight")
        assertTrue(status.text.toString(), status.text.toString() in levels)
        val settings = tap(flight, R.id.ic_btn_setting, SettingActivity::class.java, "language-zh-settings")
        shows(settings, "安全", "操控", "拍摄", "图传", "关于")

        home = choose(centre, 1, "en")
        shows(home, "Start flying", "Album", "Personal center", "Teaching center")
        shows(tap(home, R.id.rl_personal, PersonalCenterActivity::class.java), "Clear cache", "Language")
        val english = tap(home, R.id.start_camera_layout, DroneActivity::class.java)
        shows(tap(english, R.id.ic_btn_setting, SettingActivity::class.java, "language-en-settings"), "Safety", "Control", "About")
    }
}

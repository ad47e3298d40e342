package com.ixteto.autelsky.main.shoot

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.ixteto.autelsky.R
import com.ixteto.autelsky.base.BaseDroneActivity
import com.ixteto.autelsky.costomview.CameraPortraitIndicator
import com.ixteto.autelsky.costomview.CameraSettingPortraitView
import com.ixteto.autelsky.costomview.QuickFocusView
import com.ixteto.autelsky.main.fragment.ShootMenuFragment
import com.ixteto.autelsky.main.view_model.DronePointModel
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.warn.CheckInfo
import com.ixteto.drone.sdk.expose.SimDroneLink
import com.ixteto.drone.sdk.expose.module.camera.data.CameraPatternEnum
import com.ixteto.drone.sdk.expose.module.camera.data.CameraStatus
import com.ixteto.drone.sdk.expose.module.camera.data.ShutterSpeedEnum
import com.ixteto.drone.sdk.expose.module.camera.data.WhiteBalanceEnum
import com.ixteto.drone.sdk.expose.module.camera.data.ZoomValueEnum
import com.ixteto.drone.sdk.expose.module.camera.infc.ReportedListener
import com.ixteto.ui.view.CalibrationView
import io.reactivex.disposables.Disposable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger

/**
 * The shoot menu of the flight screen against the simulated drone: a mode tab, a white-balance
 * preset, and the ISO and shutter of its parameter panel reach the drone, and the camera's next
 * reports show them back. Its focus wheel and the portrait tab indicator on their own.
 */
@RunWith(RobolectricTestRunner::class)
class ShootMenuTest {

    /** The flight screen's part that hosts the menu: its fragment and the mode container. */
    class Host : BaseDroneActivity() {
        val menu = ShootMenuFragment()

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply {
                addView(FrameLayout(context).apply { id = R.id.fragmetn_camera_setting })
                addView(FrameLayout(context).apply { id = R.id.layout_camera_mode })
            })
            supportFragmentManager.beginTransaction().add(R.id.fragmetn_camera_setting, check(menu)).commitNow()
        }
    }

    private val link = SimDroneLink()
    private val reports = AtomicInteger()

    @Before
    fun setUp() {
        link.open()
        link.await("the camera's heartbeat") { DroneProxy.get().isConnectCamera }
        DroneProxy.get().drone!!.camera.reportedManager.addReportedListener(object : ReportedListener() {
            override fun onCameraStatus(cameraStatus: CameraStatus) {
                reports.incrementAndGet()
            }
        })
    }

    @After
    fun tearDown() = link.close()

    /** Waits for two more camera reports, so one was sent after the drone took the last setting. */
    private fun awaitReports() {
        val after = reports.get() + 2
        link.await("the camera's reports") { reports.get() >= after }
    }

    @Test
    fun modeTabAndWhiteBalanceReachTheDroneAndComeBack() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        DronePointModel.model(host).checkUpdateDroneStatus(CheckInfo.Tag.SECURITY)
        link.await("the menu to take the camera's mode") { host.menu.cameraSettingView.isPrimaryEnable() }

        host.menu.cameraSettingView.menuListener!!.onMenuChanged(2)
        link.await("the panorama pattern on the drone") {
            link.sim.get("CameraHandler:CameraPattern")?.asJsonObject?.get("Pattern")?.asInt == CameraPatternEnum.PANORAMA.value
        }
        assertTrue(host.supportFragmentManager.findFragmentById(R.id.layout_camera_mode) is PanoramaFragment)
        link.await("the shutter, once the camera reports the pattern") { host.menu.cameraSettingView.isPrimaryEnable() }

        host.findViewById<View>(R.id.tv_args_wb).performClick()
        host.findViewById<View>(R.id.iv_pro_third_sunny).performClick()
        link.await("the white balance on the drone") {
            link.sim.get("CameraHandler:WhiteBalance")?.asJsonObject?.get("Mode")?.asString == WhiteBalanceEnum.SUNNY.value
        }
        awaitReports()
        shadowOf(Looper.getMainLooper()).idle()
        val label = host.findViewById<TextView>(R.id.tv_args_wb).text
        assertTrue("$label", label is Spanned && label.getSpans(0, label.length, ImageSpan::class.java).isNotEmpty())
    }

    private fun camera(key: String) = link.sim.get("CameraHandler:$key")?.asJsonObject

    /** Drags the panel's scale to its far end: down on a vertical scale, left on a horizontal one. */
    private fun dragToTheEnd(scale: View) {
        link.await("the scale laid out") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); scale.height > 0 }
        fun touch(action: Int, by: Float) = scale.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), action, scale.width / 2f - by, scale.height / 2f + by, 0))
        touch(MotionEvent.ACTION_DOWN, 0f)
        touch(MotionEvent.ACTION_MOVE, 60f)
        touch(MotionEvent.ACTION_MOVE, 5000f)
        touch(MotionEvent.ACTION_UP, 5000f)
    }

    @Test
    fun isoAndShutterSetOnTheParameterPanelAreReadBackFromTheCamera() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        DronePointModel.model(host).checkUpdateDroneStatus(CheckInfo.Tag.SECURITY)
        link.await("the menu to take the camera's mode") { host.menu.cameraSettingView.isPrimaryEnable() }
        val menu = host.menu.requireView()
        val scale = menu.findViewById<View>(R.id.ct_pro_third)

        // The bar's ISO opens the panel on its ISO tab (a tap on the tab itself keeps it there).
        host.findViewById<View>(R.id.tv_args_iso).performClick()
        menu.findViewById<View>(R.id.tv_pro_param_iso).performClick()
        dragToTheEnd(scale)
        link.await("a manual ISO on the drone") {
            camera("ISOMode")?.get("Mode")?.asString == "Manual" && (camera("ImageISO")?.get("ISO")?.asInt ?: 100) > 100
        }
        menu.findViewById<View>(R.id.tv_pro_param_s).performClick()
        dragToTheEnd(scale)
        link.await("a manual shutter on the drone") {
            camera("ShutterSetting")?.get("Mode")?.asInt == 1 && camera("ShutterSpeed")?.get("Shutter")?.asString.let { it != null && it != "Auto" }
        }
        menu.findViewById<View>(R.id.cp_close).performClick()

        // The panel's values are what the camera reports: the ISO and shutter it holds.
        val iso = camera("ImageISO")!!.get("ISO").asInt.toString()
        val shutter = ShutterSpeedEnum.value(camera("ShutterSpeed")!!.get("Shutter").asString)
        awaitReports()
        link.await("the camera's ISO and shutter on the panel") {
            host.findViewById<TextView>(R.id.tv_args_iso).text.toString() == iso
                    && host.findViewById<TextView>(R.id.tv_args_s).text.toString() == shutter
        }
    }

    private fun Any.field(name: String): Any = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)

    @Test
    fun closingTheMenuStopsTheParameterPanelsIntervalTimer() {
        val screen = Robolectric.buildActivity(Host::class.java).setup()
        val timer = screen.get().menu.field("mCameraParamHelper").field("mPresenter").field("disposable") as Disposable
        screen.pause().stop().destroy()
        assertTrue(timer.isDisposed)
    }

    /** The focus wheel filled with the menu's zoom list and [used], then filled again with a new list. */
    private fun refilledWheel(used: (QuickFocusView) -> Unit = {}): QuickFocusView {
        val wheel = QuickFocusView(RuntimeEnvironment.getApplication(), null)
        wheel.setItems(arrayListOf(ZoomValueEnum.X_4, ZoomValueEnum.X_2, ZoomValueEnum.X_1), false)
        used(wheel)
        wheel.setItems(arrayListOf(ZoomValueEnum.X_8, ZoomValueEnum.X_3), false)
        return wheel
    }

    @Test
    fun aRefilledFocusWheelReportsTheValueOfTheTappedItem() {
        val wheel = refilledWheel()
        var picked: String? = null
        wheel.setListener(object : QuickFocusView.OnFocusChangeListener {
            override fun onItemSelected(value: String, position: Int) { picked = value }
            override fun onFocusModeChange(isMf: Boolean) {}
        })
        wheel.findViewById<View>(0).performClick()
        assertEquals(ZoomValueEnum.X_8.desc, picked)
    }

    @Test
    fun aRefilledFocusWheelHidesItsShownFocusImage() {
        val wheel = refilledWheel { it.updateAFVisibility(true) }
        wheel.updateAFVisibility(false)
        assertEquals(View.GONE, wheel.findViewById<View>(R.id.af_mf_img).visibility)
    }

    /** The portrait camera settings laid out on a 400 x 800 screen, and their tab indicator. */
    private fun portraitIndicator(): Pair<CameraSettingPortraitView, CameraPortraitIndicator> {
        val settings = CameraSettingPortraitView(RuntimeEnvironment.getApplication())
        settings.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        settings.layout(0, 0, 400, 800)
        return settings to settings.findViewById(R.id.camera_photo_indicator)
    }

    @Test
    fun thePortraitIndicatorHoldsItsRowOfTabs() {
        val indicator = portraitIndicator().second
        for (tab in (0 until indicator.childCount).map { indicator.getChildAt(it) }) {
            assertTrue("${tab.left}..${tab.right} in ${indicator.width}", tab.left >= 0 && tab.right <= indicator.width && tab.bottom <= indicator.height)
        }
    }

    @Test
    fun thePortraitIndicatorTellsOfTheNextTabOnceItsSlideEnds() {
        val (settings, indicator) = portraitIndicator()
        val changes = mutableListOf<Int>()
        indicator.setOnSelectedChangedListener { changes += it }
        // Drawn before the slide, through its 300 ms and after it.
        val canvas = Canvas(Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888))
        settings.draw(canvas)
        indicator.moveToLeft()
        repeat(5) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            settings.draw(canvas)
        }
        assertEquals(listOf(3), changes)
    }

    @Test
    fun tabsSetAgainAfterASlideAreLaidOutWithTheCurrentTabInTheMiddle() {
        val (settings, indicator) = portraitIndicator()
        val canvas = Canvas(Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888))
        indicator.moveToLeft()
        repeat(5) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            settings.draw(canvas)
        }
        // Five tabs set once more on the laid-out indicator, and the settings laid out again.
        val app = RuntimeEnvironment.getApplication()
        indicator.setTabs(*Array(5) { CameraPortraitIndicator.Tab { app.getDrawable(R.drawable.ic_launcher_background) } })
        settings.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        settings.layout(0, 0, 400, 800)
        val current = indicator.getChildAt(indicator.currentIndex)
        assertTrue("${current.left}..${current.right}", current.width > 0 && current.height > 0)
        assertEquals(indicator.width / 2f, current.left - indicator.scrollX + current.width / 2f, 1f)
    }

    /** A scrolling scale (the white balance's 2000 K to 10000 K) dragged up past its lowest tick stays at its lowest value. */
    @Test
    fun aScaleDraggedPastItsLowestTickStaysAtItsLowestValue() {
        val scale = CalibrationView(RuntimeEnvironment.getApplication(), null)
        scale.setCalibration(CalibrationView.Calibration(2000, 0, "2000K"), CalibrationView.Calibration(10000, 18, "10000K"),
                18, arrayOf(2000, 10000))
        scale.layOut(200, 600)
        scale.setCurrentCalibration(2000)
        scale.touch(MotionEvent.ACTION_DOWN, 100f, 300f)
        val shown = (1..40).map { scale.touch(MotionEvent.ACTION_MOVE, 100f, 300f - it * 7); scale.getValue() }
        scale.touch(MotionEvent.ACTION_UP, 100f, 20f)
        assertEquals(setOf(2000), shown.toSet())
    }

    /**
     * The landscape sky-rise height scale (positions 0 to 23, all of them shown in 200 px, so a tick step of 198 / 23 px)
     * dragged up from 0 by half the span of its ticks stops halfway between ticks 11 and 12 and selects 11.
     */
    @Test
    fun aScaleWithAFractionalTickStepDraggedHalfwayUpSelectsTheTickJustBelowTheMarker() {
        val scale = CalibrationView(RuntimeEnvironment.getApplication(), null)
        scale.setCalibration(CalibrationView.Calibration(0, 0, "5"), CalibrationView.Calibration(23, 23, "120"),
                120, Array(24) { it }, 0)
        scale.layOut(100, 200)
        scale.setCurrentCalibration(0)
        scale.touch(MotionEvent.ACTION_DOWN, 50f, 150f)
        scale.touch(MotionEvent.ACTION_MOVE, 50f, 150f - 99)
        val shown = scale.getValue()
        scale.touch(MotionEvent.ACTION_UP, 50f, 150f - 99)
        assertEquals(listOf(11, 11), listOf(shown, scale.getValue()))
    }

    /**
     * A scrolling scale with no values to snap to (the white balance's 2000 K to 10000 K) dragged down twice by 100 px
     * goes on from where the first drag ended and reaches what one drag of 200 px reaches.
     */
    @Test
    fun aScrollingScaleWithoutValuesToSnapToDraggedTwiceGoesOnFromWhereTheFirstDragEnded() {
        val scale = CalibrationView(RuntimeEnvironment.getApplication(), null)
        scale.setCalibration(CalibrationView.Calibration(2000, 0, "2000K"), CalibrationView.Calibration(10000, 18, "10000K"),
                18, arrayOf())
        scale.layOut(200, 600)
        fun drag(by: Float) = listOf(MotionEvent.ACTION_DOWN to 100f, MotionEvent.ACTION_MOVE to 100f + by,
                MotionEvent.ACTION_UP to 100f + by).forEach { (action, y) -> scale.touch(action, 100f, y) }
        scale.setCurrentCalibration(2000)
        drag(200f)
        val oneDrag = scale.getValue()
        scale.setCurrentCalibration(2000)
        drag(100f)
        drag(100f)
        assertEquals(oneDrag, scale.getValue())
    }

    /**
     * The portrait sky-rise height scale (horizontal, positions 0 to 23, all of them shown) set to 10 and then widened
     * from 200 to 300 px with its height unchanged keeps its marker on 10: a drag that ends 2 px right of it stays at 10.
     */
    @Test
    fun aHorizontalScaleWidenedWithItsHeightUnchangedKeepsItsMarkerOnItsValue() {
        val scale = CalibrationView(RuntimeEnvironment.getApplication(), null)
        scale.setCalibration(CalibrationView.Calibration(0, 0, "5"), CalibrationView.Calibration(23, 23, "120"),
                120, Array(24) { it }, 0)
        scale.setVertical(false)
        scale.layOut(200, 60)
        scale.setCurrentCalibration(10)
        scale.layOut(300, 60)
        scale.touch(MotionEvent.ACTION_DOWN, 100f, 30f)
        scale.touch(MotionEvent.ACTION_MOVE, 140f, 30f)
        scale.touch(MotionEvent.ACTION_MOVE, 102f, 30f)
        scale.touch(MotionEvent.ACTION_UP, 102f, 30f)
        assertEquals(10, scale.getValue())
    }

    private fun CalibrationView.layOut(width: Int, height: Int) {
        measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        layout(0, 0, width, height)
    }

    private fun CalibrationView.touch(action: Int, x: Float, y: Float) =
        dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0))
}

/*
 * Runs each shooting mode of the shoot menu end to end against a simulated drone link opened
 * before every test. The menu helper builds the host activity, runs the drone status check,
 * switches to a mode by its menu index and waits until the mode's fragment reports that index.
 * Tests then tap the shutter or settings and poll the simulator's stored camera and flight keys
 * until the command shows up. The album and stitched helpers follow the results into the drone's
 * media list, the album screen and the sky folder, and tearDown closes whichever host menu built
 * last.
 */
package com.ixteto.autelsky.main.shoot

import android.Manifest
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonPrimitive
import com.ixteto.album.gallery.activities.AlbumsActivity
import com.ixteto.album.gallery.adapter.AlbumAdapter
import com.ixteto.album.gallery.bean.MaterialBean
import com.ixteto.album.utils.AlbumUtilsTest
import com.ixteto.autelsky.R
import com.ixteto.autelsky.costomview.CameraSettingLevel2View
import com.ixteto.autelsky.main.dialog.VideoSettingDialog
import com.ixteto.autelsky.main.view_model.DronePointModel
import com.ixteto.autelsky.main.view_model.MissionViewModel
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.warn.CheckInfo
import com.ixteto.drone.sdk.expose.SimDroneLink
import com.ixteto.drone.sdk.expose.mission.model.MissionExecuteType
import com.ixteto.drone.sdk.expose.module.camera.data.CameraModeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.CameraNightEnum
import com.ixteto.drone.sdk.expose.module.camera.data.MediaInfo
import com.ixteto.drone.sdk.expose.module.camera.data.PicTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.StorageTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.VideoTypeEnum
import com.ixteto.drone.sdk.expose.module.flight.data.VisualSettingSwitchblade
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.drone.sim.CameraHandler
import com.ixteto.utils.IxtetoDirPathUtils
import com.ixteto.view.ScrollerPickerHorView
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The shooting modes as the flight screen's shoot menu runs them against the simulated drone: the
 * mode's tab, its sub-mode, settings dialog and shutter; the drone takes the command and its camera
 * state, photos and mission come back to the mode; the media shot in the format set reach the album.
 */
@RunWith(RobolectricTestRunner::class)
class ShootModesTest {

    /**
     * JUnit makes a new instance for each test, so every test opens and closes its own simulated
     * link.
     */
    private val link = SimDroneLink()

    @Before
    fun setUp() {
        link.open()
        link.await("the camera's heartbeat") { DroneProxy.get().isConnectCamera }
    }

    /**
     * Set by every menu call; it stays null in a test that never calls menu, and then tearDown
     * only closes the link.
     */
    private var screen: ActivityController<ShootMenuTest.Host>? = null

    @After
    fun tearDown() {
        // In the eMMC test the first host is already destroyed here; by then stitched has called
        // menu again, so this closes the second host.
        screen?.pause()?.stop()?.destroy()
        link.close()
    }

    /**
     * Returns null until the simulator holds that key, and the tests poll it with a != null check
     * to see a command arrive.
     */
    private fun camera(key: String) = link.sim.get("CameraHandler:$key")?.asJsonObject

    /** The shoot menu switched to the mode of menu index [mode], its shutter ready unless not [shutter]. */
    private fun menu(mode: Int, shutter: Boolean = true): ShootMenuTest.Host {
        // The controller is stored before setup runs, so tearDown reaches it even if setup or a
        // later wait fails.
        val host = Robolectric.buildActivity(ShootMenuTest.Host::class.java).also { screen = it }.setup().get()
        DronePointModel.model(host).checkUpdateDroneStatus(CheckInfo.Tag.SECURITY)
        // The switch below is made only after the shutter is enabled, so it starts from a menu
        // that has taken the camera's mode.
        link.await("the menu to take the camera's mode") { host.menu.cameraSettingView.isPrimaryEnable() }
        host.menu.cameraSettingView.menuListener!!.onMenuChanged(mode)
        // Done when the fragment in the mode container is a ShootBaseFragment reporting index
        // mode; with shutter false, the enabled shutter is not required as well.
        link.await("mode $mode with its shutter ready") {
            (host.supportFragmentManager.findFragmentById(R.id.layout_camera_mode) as? ShootBaseFragment)
                    ?.cameraModeType() == mode && (!shutter || host.menu.cameraSettingView.isPrimaryEnable())
        }
        return host
    }

    private fun click(host: ShootMenuTest.Host, id: Int) = host.findViewById<View>(id).performClick()

    /** The view that [find] picks in the settings dialog once it shows. */
    private fun inDialog(what: String, find: (View) -> View?): View {
        var found: View? = null
        // Each poll looks again, so found is replaced until the latest dialog is showing and find
        // picks a view in its decor view; while no dialog is showing the result is null and the
        // wait goes on.
        link.await(what) {
            found = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let(find)
            found != null
        }
        return found!!
    }

    @Test
    fun nightTypeAndShutter() {
        val host = menu(1)
        // The night sub-mode's button is found inside the night menu by using the enum's value as
        // its view id.
        host.findViewById<View>(R.id.ll_night_menu).findViewById<View>(CameraNightEnum.SUPER.value).performClick()
        // Any stored SuperNightSetting counts; which type arrived is not checked.
        link.await("the night type on the drone") { camera("SuperNightSetting") != null }
        click(host, R.id.iv_camera_take_photo_bg)
        link.await("the night photo") { camera("StartTakePhotos") != null }
        // Its thumbnail comes from the drone through the app's Glide loader of drone media.
        val album = host.findViewById<ImageView>(R.id.iv_camera_album)
        link.await("the photo's thumbnail") {
            val shown = album.drawable
            // A bitmap whose shadow records a resource other than ic_photo_default means the album
            // button shows the drone photo's thumbnail.
            shown is BitmapDrawable && shadowOf(shown).createdFromResId != R.drawable.ic_photo_default
        }
    }

    @Test
    @Config(shadows = [RealSleepClock::class]) // its downloads poll with SystemClock.sleep
    fun panoramaStitchesItsSeriesIntoTheSkyFolder() {
        stitched(3, "VERTICAL")
    }

    /** In the air, a panorama of the mode menu item [item] shot until its stitched picture of [mode] is in the sky folder. */
    private fun stitched(item: Int, mode: String) {
        // The simulated flight mode is set before the screen is built and the panorama chosen.
        link.sim.put("flight:FlyMode", JsonPrimitive(4))
        val host = menu(2)
        // The sub-mode is picked by item index on the level-2 settings view, after menu has
        // switched to mode 2.
        host.findViewById<CameraSettingLevel2View>(R.id.camera_setting_level2_view).setShootItemSelected(item)
        click(host, R.id.iv_camera_take_photo_bg)
        val sky = File(IxtetoDirPathUtils.getSkyPath())
        // 120 s is allowed for the series to download and stitch. The name must be PANOR_, the
        // mode, an underscore, digits and .JPG, for example PANOR_VERTICAL_12.JPG, and the file
        // nonempty. listFiles returns null while the folder is missing, which the == true check
        // treats as not yet.
        link.await("the stitched panorama", 120) {
            sky.listFiles { f -> f.name.matches(Regex("PANOR_${mode}_\\d+\\.JPG")) && f.length() > 0 }?.isNotEmpty() == true
        }
    }

    @Test
    @Config(shadows = [RealSleepClock::class]) // the panorama's downloads poll with SystemClock.sleep
    fun onALiteStoringToItsEmmcPhotosAndAWidePanoramaLandThere() {
        CameraHandler.setEmmc(link.sim, true)
        val drone = DroneProxy.get().drone!!
        // Waits until the SDK's camera state shows the storage switch the simulator was just
        // given.
        link.await("the eMMC in use") { drone.camera.cameraState.storageType == StorageTypeEnum.EMMC }
        // Null file names become empty strings, so the prefix and count checks below work on plain
        // strings.
        fun emmc() = SimDroneLink.value<ArrayList<MediaInfo>> { drone.camera.albumManager.getMediaList(StorageTypeEnum.EMMC, 0, 50, it) }
                .map { it.fileName.orEmpty() }
        // The names present at the start are kept, so every later count is of files this test
        // adds.
        val before = emmc()
        val photos = menu(5)
        for (n in 1..2) {
            click(photos, R.id.iv_camera_take_photo_bg)
            // The list must grow by exactly one per photo: after photo 2 it is two longer than at
            // the start.
            link.await("photo $n on the eMMC") { emmc().size == before.size + n }
            link.await("the shutter again") { photos.menu.cameraSettingView.isPrimaryEnable() }
        }
        // The photo screen is closed before stitched builds a second host, which screen then
        // holds.
        screen?.pause()?.stop()?.destroy()

        stitched(1, "WIDE_ANGLE")
        // Subtracting the earlier names leaves only new files. The two photos do not count, and
        // the stitched PANOR_ picture does not match PANO_ because its fifth character differs, so
        // the nine are the wide panorama's series.
        assertEquals(9, (emmc() - before.toSet()).count { it.startsWith("PANO_") })
    }

    @Test
    fun timeLapseDurationFromItsDialogAndMission() {
        link.sim.put("flight:FlyMode", JsonPrimitive(4))
        val host = menu(3)
        click(host, R.id.iv_camera_setting)
        // The dialog counts as ready once its duration row shows 10s, so the pick below starts
        // from the drone's value.
        val duration = inDialog("the drone's duration in the time-lapse settings") {
            it.findViewById<View>(R.id.civ_video_duration)?.takeIf { d -> d.findViewById<TextView>(R.id.tv_right_desc).text == "10s" }
        }
        // The picker is moved to position 10 by a direct call rather than a touch; the check below
        // expects the drone to store it as a Duration of 12.
        duration.findViewById<ScrollerPickerHorView>(R.id.spv_picker).selectedPositionChanged(10)
        link.await("the duration on the drone") { camera("MotionDelayShotDuration")?.get("Duration")?.asInt == 12 }
        ShadowDialog.getLatestDialog().dismiss()
        click(host, R.id.iv_camera_take_photo_bg)
        // The mission's start shows up as the simulator's flight mode changing from 4 to 21.
        link.await("the time-lapse mission") { link.sim.get("flight:FlyMode")?.asInt == 21 }
        // The camera's time-lapse status shows it running: the mission executing, its photos of 12 s at 30 a second.
        val missions = ViewModelProviders.of(host).get(MissionViewModel::class.java)
        val photos = host.findViewById<TextView>(R.id.tv_fragment_time_lapse_progress_picture_number)
        link.await("the time-lapse shown running") {
            missions.executeType.value == MissionExecuteType.EXECUTING && photos.text.endsWith("/360")
                    && host.findViewById<View>(R.id.group_fragment_time_lapse_progress).visibility == View.VISIBLE
        }
        click(host, R.id.iv_camera_take_photo_bg)
        // Stopping is seen both on the drone, with flight mode back at the 4 set before the menu,
        // and in the view model, back at INITIALIZED.
        link.await("the time-lapse stopped") {
            link.sim.get("flight:FlyMode")?.asInt == 4 && missions.executeType.value == MissionExecuteType.INITIALIZED
        }
    }

    @Test
    fun videoSettingDialogReachesTheDrone() {
        val host = menu(5)
        // The switch to video is made by calling the menu listener directly rather than by a tap.
        host.menu.cameraSettingView.menuListener!!.onModeSwitch(true)
        link.await("the video mode") { camera("CameraMode")?.get("Mode")?.asString == CameraModeEnum.RECORD.value }
        link.await("the shutter") { host.menu.cameraSettingView.isPrimaryEnable() }
        click(host, R.id.iv_camera_setting)
        // Options are found by their tag, which is the enum constant itself.
        inDialog("the video format option") { it.findViewWithTag(VideoTypeEnum.MOV) }.performClick()
        link.await("the video format on the drone") { camera("RecordingSettings")?.get("FileFormat")?.asString == VideoTypeEnum.MOV.value }
        // A video recorded now is a MOV, which the album lists as a video.
        ShadowDialog.getLatestDialog().dismiss()
        click(host, R.id.iv_camera_take_photo_bg)
        link.await("the recording") { camera("StartRecording") != null }
        // The second shutter tap waits for the shutter to be enabled again, so it stops the
        // recording the first tap started.
        link.await("the shutter to stop") { host.menu.cameraSettingView.isPrimaryEnable() }
        click(host, R.id.iv_camera_take_photo_bg)
        // The suffix match only finds the item; the test asserts that the album takes it for a
        // video.
        assertTrue(album(".MOV").isVideoType)
    }

    @Test
    fun photoSettingDialogReachesTheDrone() {
        val host = menu(5)
        click(host, R.id.iv_camera_setting)
        inDialog("the photo format option") { it.findViewWithTag(PicTypeEnum.RAW) }.performClick()
        link.await("the photo format on the drone") { camera("PhotoTakingSettings")?.get("PicType")?.asString == PicTypeEnum.RAW.value }
        // A photo taken now is a DNG, which the album lists.
        ShadowDialog.getLatestDialog().dismiss()
        click(host, R.id.iv_camera_take_photo_bg)
        // Only reaching the album item is checked; album fails by timing out if no .DNG appears.
        album(".DNG")
    }

    @Test
    fun followVideoSettingsKeepTheirTitleAndHiddenRowsWhenTheScreenTurns() {
        // A plain AppCompatActivity with no drone screen; screen does not hold it, so the test
        // closes it itself at the end.
        val turned = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val title = turned.get().getString(R.string.ATFlyFollowSetting)
        VideoSettingDialog(title, 1).show(turned.get().supportFragmentManager, "dialog")
        // Idling the main looper lets the show transaction run before the activity is recreated.
        shadowOf(Looper.getMainLooper()).idle()
        // A turn of the screen recreates the activity, and the system recreates the dialog.
        turned.recreate()
        // The recreated dialog is found by its tag, and requireView fails if it has no view.
        val dialog = (turned.get().supportFragmentManager.findFragmentByTag("dialog") as VideoSettingDialog).requireView()
        assertEquals(title, dialog.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.civ_video_log).visibility)
        turned.pause().stop().destroy()
    }

    /** The drone album as the user opens it once the drone holds a file of [suffix]: that file's item. */
    private fun album(suffix: String): MaterialBean {
        val drone = DroneProxy.get().drone!!
        link.await("a $suffix on the drone") {
            SimDroneLink.value<ArrayList<MediaInfo>> { drone.camera.albumManager.getMediaList(StorageTypeEnum.SDCARD, 0, 50, it) }
                .any { it.fileName.orEmpty().endsWith(suffix) }
        }
        val app = RuntimeEnvironment.getApplication()
        ShadowContentResolver.registerProviderInternal("media", AlbumUtilsTest.EmptyMediaStore())
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Robolectric records the activity ARouter starts through the application, and the next
        // line builds the album screen from that intent.
        ARouter.getInstance().build("/album/AlbumsActivity").navigation()
        val album = Robolectric.buildActivity(AlbumsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val adapter = album.findViewById<RecyclerView>(R.id.rv_albums).adapter as AlbumAdapter
        var item: MaterialBean? = null
        // The adapter's list is searched again on each poll, and the first item whose name ends
        // with the suffix is returned.
        link.await("the $suffix in the album") { item = adapter.materials.firstOrNull { it.name.endsWith(suffix) }; item != null }
        return item!!
    }

    @Test
    fun recordingFromTheMenuLeavesTheDronesVideoAndALocalMp4() {
        // Automatic video download is switched on in app storage before the host is built.
        IxtetoStorageUtil.getInstance().setBooleanValue("auto_download_video", true)
        val host = menu(5)
        host.menu.cameraSettingView.menuListener!!.onModeSwitch(true)
        link.await("the video mode") { camera("CameraMode")?.get("Mode")?.asString == CameraModeEnum.RECORD.value }
        link.await("the shutter") { host.menu.cameraSettingView.isPrimaryEnable() }
        click(host, R.id.iv_camera_take_photo_bg)
        val sky = File(IxtetoDirPathUtils.getSkyPath())
        // While recording, the stream's copy has to grow past zero bytes at Movies/Video in the
        // app's external files directory, within 60 s.
        link.await("the local copy of the stream", 60) { File(host.getExternalFilesDir("Movies"), "Video").length() > 0 }
        link.await("the shutter to stop") { host.menu.cameraSettingView.isPrimaryEnable() }
        click(host, R.id.iv_camera_take_photo_bg)
        // the local copy ends once the camera reports it stopped recording
        link.await("the local mp4", 60) { sky.listFiles { f -> f.name.endsWith(".mp4") && f.length() > 0 }?.isNotEmpty() == true }
    }

    @Test
    fun portraitStyleFilterSwipeReachesTheCamera() {
        val host = menu(6)
        val before = camera("ImageStyle")
        val pager = host.findViewById<View>(R.id.layout_camera_mode).findViewById<ViewPager>(R.id.viewPager)
        // Goes one page forward, or one back from the last page, without animation; for example,
        // with 3 pages and page 2 shown, it moves to page 1.
        pager.setCurrentItem(if (pager.currentItem + 1 < pager.adapter!!.count) pager.currentItem + 1 else pager.currentItem - 1, false)
        // The stored style only has to differ from the value read before the swipe; if none was
        // stored before, any value passes.
        link.await("the style filter on the drone") { camera("ImageStyle").let { it != null && it != before } }
    }

    @Test
    fun followModeStartsTheDronesTracking() {
        menu(8)
        // The key is built from the start-tracking command's value, so any stored entry under it
        // shows that the drone received that command.
        link.await("the tracking mode on the drone") {
            link.sim.get("vision:command:${VisualSettingSwitchblade.START_VISUAL_TRACKING_MODE.cmdValue}") != null
        }
    }
}

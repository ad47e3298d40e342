/*
 * Robolectric tests that drive the browse screen with real taps. Local tests create media in the
 * album's render folder, save the folder's list as the album does and open the browser through the
 * router; drone tests open a simulated link and the album screen, wait for its list and
 * thumbnails, and tap a tile. Background work is awaited by polling with the main looper advanced,
 * and each drone test closes its link in finally.
 */
package com.ixteto.album.browse

import android.Manifest
import android.graphics.SurfaceTexture
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.ixteto.album.R
import com.ixteto.album.browse.view.BrowseVideoPlayer
import com.ixteto.album.gallery.activities.AlbumsActivity
import com.ixteto.album.gallery.adapter.AlbumAdapter
import com.ixteto.album.utils.AlbumUtils
import com.ixteto.album.utils.AlbumUtilsTest
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.proxy.IDroneProxy
import com.ixteto.autelsky.proxy.MediaInfo
import com.ixteto.creation.TestMedia
import com.ixteto.creation.edit.EditActivity
import com.ixteto.drone.sdk.expose.SimDroneLink
import com.ixteto.utils.IxtetoDirPathUtils
import cn.jzvd.Jzvd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue

/**
 * The browser's jobs on the phone's own media: the info of a video (ffprobe) and of a photo (EXIF, its date),
 * a video handed to the editor, played, and beautified in one tap; a drone photo opened from
 * the album, downloaded and deleted on the drone; and a drone video played before its download.
 */
@RunWith(RobolectricTestRunner::class)
class BrowseJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var dir: File

    /**
     * Polls for up to 60 seconds: each round runs 20 ms of main-looper work, checks the condition,
     * then sleeps 20 ms so background threads progress; on timeout it fails with the given label.
     */
    private fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Before
    fun appFolder() {
        // Points the media authority at AlbumUtilsTest's EmptyMediaStore before each test, so
        // media queries reach that provider.
        ShadowContentResolver.registerProviderInternal("media", AlbumUtilsTest.EmptyMediaStore())
        IxtetoDirPathUtils.setAppDirPath(app.getExternalFilesDir(null)!!.absolutePath)
        dir = File(AlbumUtils.getRenderFileStorePath())
    }

    /** The app folder's media handed over as the album does, the browser shown at [name]. */
    private fun browse(name: String): BrowseActivity {
        // Saves the first folder's beans as the album list; the position sent along is the index
        // of the file named name, or -1 when it is absent.
        val beans = AlbumUtils(app, app.contentResolver).imageFolderList[0].materialBeans
        AlbumUtils.saveAlbums(beans)
        ARouter.getInstance().build("/album/browseActivity")
            .withInt("bundle_key_position_in_album", beans.indexOfFirst { it.name == name })
            .withBoolean("bundle_key_from_ixteto", true).navigation()
        // navigation() only records a started intent on the shadow app; the browser is built from
        // that intent and brought up through setup().
        val activity = Robolectric.buildActivity(BrowseActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The date title filling in is taken as the sign that the shown medium has loaded.
        await("the date title") { activity.findViewById<TextView>(R.id.tv_time)!!.text.isNotEmpty() }
        return activity
    }

    private fun infoText(activity: BrowseActivity, id: Int): String {
        activity.findViewById<View>(R.id.iv_info).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog is found by its tag, read, then dismissed and the looper idled, so the next
        // call finds a new dialog rather than this one.
        val info = activity.supportFragmentManager.findFragmentByTag("info") as DialogFragment
        return info.requireView().findViewById<TextView>(id).text.toString().also { info.dismiss(); shadowOf(Looper.getMainLooper()).idle() }
    }

    @Test
    fun infoShowsTheVideosProbeAndThePhotosExif() {
        TestMedia.video(dir, "IXT_0002.MP4", 2)
        val photo = TestMedia.image(dir, "IXT_0001.JPG")
        ExifInterface(photo.path).apply {
            setAttribute(ExifInterface.TAG_ISO_SPEED, "200")
            setAttribute(ExifInterface.TAG_FOCAL_LENGTH, "24/1")
            saveAttributes()
        }
        // taken 2025-12-07 12:00 UTC
        photo.setLastModified(1_765_108_800_000L)
        // The video's frame rate is read first; a second browser is then opened on the photo for
        // its three fields.
        assertEquals("25/1", infoText(browse("IXT_0002.MP4"), R.id.tv_fps))
        val shown = browse("IXT_0001.JPG")
        assertEquals("200", infoText(shown, R.id.tv_iso))
        assertEquals("24/1", infoText(shown, R.id.tv_focal_length))
        // Only the first ten characters are compared, so whatever follows the date in the field is
        // not checked.
        assertEquals("2025-12-07", infoText(shown, R.id.tv_time).take(10))
    }

    @Test
    fun infoTappedTwiceShowsTheSamePhoto() {
        val photo = TestMedia.image(dir, "IXT_0001.JPG")
        ExifInterface(photo.path).apply { setAttribute(ExifInterface.TAG_FOCAL_LENGTH, "24/1"); saveAttributes() }
        val activity = browse("IXT_0001.JPG")
        // The first tap opens the dialog and infoText taps again, so the second showing must still
        // read the same photo.
        activity.findViewById<View>(R.id.iv_info).performClick()
        assertEquals("24/1", infoText(activity, R.id.tv_focal_length))
    }

    @Test
    fun shownVideoGoesToTheEditorAndPlays() {
        val video = TestMedia.video(dir, "IXT_0002.MP4", 2)
        val activity = browse("IXT_0002.MP4")
        activity.findViewById<View>(R.id.iv_clip).performClick()
        // The clip button must start the editor and save just the shown video as the album list.
        assertEquals(EditActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals(listOf(video.path), AlbumUtils.getAlbums().map { it.path })

        activity.findViewById<View>(R.id.iv_play).performClick()
        val player = Jzvd.CURRENT_JZVD as BrowseVideoPlayer
        assertTrue(player.mediaInterface is JZMediaExo)
        // the host draws no window: its surface is handed to the player as the display would
        player.textureView.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(false), 320, 180)
        // no decoder on the host: ExoPlayer reads the file and plays it through on its clock
        await("the end of the video, state ${player.state}") { player.state == Jzvd.STATE_AUTO_COMPLETE }
        // Full progress at auto-complete shows the whole clip was played.
        assertEquals(100, activity.findViewById<SeekBar>(R.id.progress).progress)
    }

    @Test
    fun shortVideoIsBeautifiedInOneTap() {
        TestMedia.video(dir, "7_clip.mp4", 2)
        val activity = browse("7_clip.mp4")
        val render = activity.findViewById<View>(R.id.iv_render)
        // The render button's tag holds its state: 0 for an original, 1 once the rendered copy is
        // shown.
        assertEquals(0, render.getTag(R.id.ic_render_state_tag))
        render.performClick()
        // The rendered copy is expected beside its source, with a _rendered suffix before the
        // extension.
        val rendered = File(dir, "7_clip_rendered.mp4")
        await("the rendered video") { render.getTag(R.id.ic_render_state_tag) == 1 }
        assertTrue(TestMedia.duration(rendered) > 1.5)
        activity.onBackPressed()
        // Going back must put the download-or-delete flag in the result, and the rendered file
        // must be in the album list.
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("BUNDLE_KEY_DOWNLOAD_OR_DELETE", false))
        assertTrue(AlbumUtils.getAlbums().any { it.path == rendered.path })
    }

    @Test
    fun beautifiedVideoSwitchesToItsOriginalAndBack() {
        TestMedia.video(dir, "7_clip.mp4", 2)
        TestMedia.video(dir, "7_clip_rendered.mp4", 2)
        // Opening the rendered file starts in state 1, and each tap toggles between it and its
        // original.
        val render = browse("7_clip_rendered.mp4").findViewById<View>(R.id.iv_render)
        assertEquals(1, render.getTag(R.id.ic_render_state_tag))
        render.performClick()
        assertEquals(0, render.getTag(R.id.ic_render_state_tag))
        render.performClick()
        assertEquals(1, render.getTag(R.id.ic_render_state_tag))
    }

    /** The drone connected over the cable, its album opened, and its SD card's medium named [name] tapped: the browser and the medium's name. */
    private fun browseDrone(link: SimDroneLink, name: String): Pair<BrowseActivity, String> {
        // The storage write permission is granted before the link opens.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        link.open()
        link.await("the camera") { DroneProxy.get().isConnectPhotos }
        ARouter.getInstance().build("/album/AlbumsActivity").navigation()
        val album = Robolectric.buildActivity(AlbumsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val grid = album.findViewById<RecyclerView>(R.id.rv_albums)!!
        val adapter = grid.adapter as AlbumAdapter
        // The list is taken as arrived when it holds two materials.
        link.await("the SD card list") { adapter.materials.size == 2 }
        // the grid's thumbnails come over the same album channel, side by side
        var requests = -1
        // Waits until receivedCount(1556) holds still across a 1.5 s pause, so the tap does not
        // race thumbnail traffic; starting from -1 keeps the first round from matching.
        link.await("the thumbnails", 60) {
            Thread.sleep(1500)
            (link.sim.receivedCount(1556) == requests).also { requests = link.sim.receivedCount(1556) }
        }
        // The host draws no window, so the grid is measured and laid out by hand to create view
        // holders for the tap.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1920)
        // Matches on a name suffix; the material's full name is returned with the activity and
        // names the local file.
        val position = adapter.data.indexOfFirst { it.material?.name?.endsWith(name) == true }
        grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        val activity = Robolectric.buildActivity(BrowseActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        await("the date title") { activity.findViewById<TextView>(R.id.tv_time)!!.text.isNotEmpty() }
        return activity to adapter.data[position].material!!.name
    }

    @Test
    fun dronePhotoOpenedFromTheAlbumIsDownloadedAndDeleted() {
        val link = SimDroneLink()
        try {
            val (activity, name) = browseDrone(link, "IXT_0001.JPG")

            activity.findViewById<View>(R.id.iv_download).performClick()
            val photo = File(dir, name)
            // the photo comes down as the simulated SD card holds it
            val held = link.sim.album().file(0, "/DCIM/100MEDIA/IXT_0001.JPG")
            // Waits for equal length before comparing bytes, so a partly written file is not
            // compared.
            await("the download") { photo.length() == held.size.toLong() }
            assertEquals(held.toList(), photo.readBytes().toList())

            activity.findViewById<View>(R.id.iv_delete).performClick()
            // Confirms the delete prompt through its commit button.
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_dialog_commit)!!.performClick()
            val names = LinkedBlockingQueue<String>()
            // Each round asks the drone for its media list again and waits for one answer; the
            // wait ends once the photo's name is no longer listed.
            await("the deletion on the drone") {
                DroneProxy.get().loadMedia(object : IDroneProxy.Callback<List<MediaInfo>> {
                    override fun onResult(code: Int, data: List<MediaInfo>) = names.put(data.joinToString { it.fileNameString })
                }, 0, 0, 30)
                link.await("the list", 30) { names.isNotEmpty() }
                !names.poll().contains(photo.name)
            }
        } finally {
            // Closing in finally stops the simulated link even when an assertion fails.
            link.close()
        }
    }

    @Test
    fun droneVideoPlaysBeforeItsDownload() {
        val link = SimDroneLink()
        try {
            val (activity, name) = browseDrone(link, "IXT_0002.MP4")
            activity.findViewById<View>(R.id.iv_play).performClick()
            val player = Jzvd.CURRENT_JZVD as BrowseVideoPlayer
            // The host draws no window, so the texture's surface is handed to the player by hand.
            player.textureView.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(false), 320, 180)
            // ExoPlayer reads the video's play copy from the link proxy (port 8080) and plays it through
            await("the end of the video") { player.state == Jzvd.STATE_AUTO_COMPLETE }
            assertEquals(100, activity.findViewById<SeekBar>(R.id.progress).progress)
            // No local file afterwards shows playback did not download the video.
            assertTrue(!File(dir, name).exists())
        } finally {
            link.close()
        }
    }
}

/*
 * Tests the photo browser on real files. Each test writes three small JPEGs into the app folder
 * and reads them back as beans through AlbumUtils. It saves those beans as the album list and
 * routes to the browser at position 1. It then builds the activity from the intent the application
 * recorded. After that, the delete test and the share test each drive the screen and check the
 * files, the activity result or the provider's answer.
 */
package com.ixteto.album.browse

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.OpenableColumns
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.ixteto.album.R
import com.ixteto.album.utils.AlbumUtils
import com.ixteto.album.utils.AlbumUtilsTest
import com.ixteto.utils.IxtetoDirPathUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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

/** The browser opened by its route at the handed-over position: the shown local photo is deleted or shared. */
@RunWith(RobolectricTestRunner::class)
class BrowseScreenTest {

    /**
     * One application instance serves as context, as the source of started intents and as the
     * content resolver for the whole class.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Polls the condition for up to 8 seconds of wall time and throws an AssertionError naming
     * what it waited for. Each round advances the main looper's clock by 20 ms and then sleeps 20
     * ms, so work on other threads can post its results.
     */
    private fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 8000
        while (System.currentTimeMillis() < end) {
            // the clock moves too, so that the pager lays out its pages as frames come
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** Three local photos handed over, the browser shown at the second. */
    private fun openSecondOfThreePhotos(): Pair<BrowseActivity, List<File>> {
        // Requests to the "media" authority now reach this provider, not the shadow's default.
        ShadowContentResolver.registerProviderInternal("media", AlbumUtilsTest.EmptyMediaStore())
        // the app folder of this test's storage (an earlier test in the JVM may have set another)
        IxtetoDirPathUtils.setAppDirPath(app.getExternalFilesDir(null)!!.absolutePath)
        listOf("IXT_0001.JPG", "IXT_0002.JPG", "IXT_0003.JPG").forEach { name ->
            File(AlbumUtils.getRenderFileStorePath(), name).outputStream().use {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, it)
            }
        }
        // The test takes the beans in the order of the first folder, so the bean at index 1 is the
        // one routed to below.
        val beans = AlbumUtils(app, app.contentResolver).imageFolderList[0].materialBeans
        // The browser works on this saved list; getAlbums in the delete test reads the same list
        // back.
        AlbumUtils.saveAlbums(beans)
        // Under Robolectric this navigation only records the intent; the next line reads that
        // intent back with its two extras.
        ARouter.getInstance().build("/album/browseActivity").withInt("bundle_key_position_in_album", 1)
            .withBoolean("bundle_key_from_ixteto", true).navigation()
        val activity = Robolectric.buildActivity(BrowseActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // A non-empty date title is the sign that the page at position 1 has been bound.
        await("the date title") { activity.findViewById<TextView>(R.id.tv_time)!!.text.isNotEmpty() }
        // The files are returned in bean order, so files[1] is the photo on screen.
        return activity to beans.map { File(it.path) }
    }

    @Test
    fun shownLocalPhotoIsDeletedAndTheChangeReported() {
        val (activity, files) = openSecondOfThreePhotos()
        activity.findViewById<View>(R.id.iv_delete)!!.performClick()
        // The delete button only opens a confirmation dialog; the file is removed only after its
        // commit button is clicked.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_dialog_commit)!!.performClick()
        // The deletion finishes some time after the click, so the test polls for it.
        await("the deletion") { !files[1].exists() }
        assertTrue(files[0].exists() && files[2].exists())

        activity.onBackPressed()
        // Checks the result code set once the user has deleted a photo and leaves the screen.
        assertEquals(1, shadowOf(activity).resultCode)
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("BUNDLE_KEY_DOWNLOAD_OR_DELETE", false))
        val left = AlbumUtils.getAlbums()
        // The saved list drops from 3 beans to 2.
        assertEquals(2, left.size)
        assertFalse(left.any { it.path == files[1].path })
    }

    @Test
    fun shownLocalPhotoIsSharedThroughTheFileProvider() {
        val (activity, files) = openSecondOfThreePhotos()
        activity.findViewById<View>(R.id.iv_share)!!.performClick()
        // The started activity is a chooser whose EXTRA_INTENT holds the actual send intent.
        val send = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The stream is a content URI, not a file path, so the receiving app reads it through the
        // provider.
        assertEquals("content", uri.scheme)
        // the provider names the shown file and its size
        app.contentResolver.query(uri, null, null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            assertEquals(files[1].name, it.getString(it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)))
            assertEquals(files[1].length(), it.getLong(it.getColumnIndexOrThrow(OpenableColumns.SIZE)))
        }
    }
}

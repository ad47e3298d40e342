/*
 * Tests the album screen opened through its route on photos written into the app folder. Each
 * photo is a small JPEG, and the media store is replaced by an empty provider. The grid's item
 * count is one date row per day plus one cell per photo. The first test checks that a
 * creation-complete broadcast, followed by a pause and a resume, reloads the grid. The second
 * checks in a fixed landscape configuration that each day's photos start on a new row.
 */
package com.ixteto.album.gallery

import android.Manifest
import android.graphics.Bitmap
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.ixteto.album.R
import com.ixteto.album.gallery.activities.AlbumsActivity
import com.ixteto.album.utils.AlbumUtils
import com.ixteto.album.utils.AlbumUtilsTest
import com.ixteto.component.localbroardcast.BroadcastManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowContentResolver
import java.io.File

/** The album screen opened by its route shows the app folder's media, each day on its own row under its date, and reloads once a creation completes. */
@RunWith(RobolectricTestRunner::class)
class AlbumScreenTest {

    /**
     * Sets the modification time explicitly; the second test passes times that fall on different
     * days.
     */
    private fun photo(name: String, modified: Long = System.currentTimeMillis()) = File(AlbumUtils.getRenderFileStorePath(), name).also { file ->
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, it) }
        file.setLastModified(modified)
    }

    /** The app folder outlives a test: each test starts without another's media. */
    @After
    fun clearTheAppFolder() {
        // listFiles returns null when the folder does not exist, hence the safe call.
        File(AlbumUtils.getRenderFileStorePath()).listFiles()?.forEach { it.delete() }
    }

    /**
     * Unlike the browser test's wait, this one runs queued main-looper tasks without moving the
     * shadow clock forward, for up to 8 seconds of wall time.
     */
    private fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 8000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun localAlbumShowsTheAppFolderAndReloadsAfterACreation() {
        val app = RuntimeEnvironment.getApplication()
        ShadowContentResolver.registerProviderInternal("media", AlbumUtilsTest.EmptyMediaStore())
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        photo("IXT_0001.JPG")

        ARouter.getInstance().build("/album/AlbumsActivity").withBoolean("bundle_key_show_ixteto", true).navigation()
        // The controller is kept so the activity can later be paused and resumed.
        val controller = Robolectric.buildActivity(AlbumsActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val grid = controller.get().findViewById<RecyclerView>(R.id.rv_albums)!!
        // one date row and the photo
        await("the local album") { grid.adapter?.itemCount == 2 }

        // Written with the current time, like IXT_0001, so both fall on the same day: 1 date row
        // plus 2 photos makes 3 items.
        photo("IXT_0002.JPG")
        BroadcastManager.sendBroadcast(app, "CREATION_IS_COMPLETE")
        shadowOf(Looper.getMainLooper()).idle()
        // The reload is awaited only after the broadcast has been delivered and the activity
        // paused and resumed.
        controller.pause().resume()
        await("the reload") { grid.adapter?.itemCount == 3 }
        assertEquals(3, grid.adapter!!.itemCount)
    }

    /** Media from two days at the app's landscape size: each day starts its own row under its date. */
    @Test
    @Config(qualifiers = "w800dp-h400dp-land-mdpi")
    fun eachDayStartsItsOwnRowUnderItsDate() {
        val app = RuntimeEnvironment.getApplication()
        ShadowContentResolver.registerProviderInternal("media", AlbumUtilsTest.EmptyMediaStore())
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // IXT_0001 and IXT_0002 are 100 s apart. IXT_0003 is 199,900 s (about 55.5 hours) later,
        // so it stands alone on the newer day. The order is newer date, 1 photo, older date, 2
        // photos: 5 items.
        photo("IXT_0001.JPG", 1_700_000_000_000L)
        photo("IXT_0002.JPG", 1_700_000_100_000L)
        photo("IXT_0003.JPG", 1_700_200_000_000L)

        ARouter.getInstance().build("/album/AlbumsActivity").withBoolean("bundle_key_show_ixteto", true).navigation()
        val album = Robolectric.buildActivity(AlbumsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val grid = album.findViewById<RecyclerView>(R.id.rv_albums)!!
        // two dates, each over its photos: the newer day's one, the older day's two
        await("the local album") { grid.adapter?.itemCount == 5 && grid.childCount == 5 }
        val (newerDate, newerPhoto, olderDate) = (0..2).map { grid.findViewHolderForAdapterPosition(it)!!.itemView }
        // Both date rows start in the same column.
        assertEquals(newerDate.left, olderDate.left)
        // The older date sits below the newer day's single photo instead of beside it, so a new
        // day begins a new row.
        assertTrue(olderDate.top >= newerPhoto.bottom)
    }
}

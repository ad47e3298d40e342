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
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowContentResolver
import java.io.File

/** The album screen opened by its route shows the app folder's media and reloads once a creation completes. */
@RunWith(RobolectricTestRunner::class)
class AlbumScreenTest {

    private fun photo(name: String) = File(AlbumUtils.getRenderFileStorePath(), name).outputStream().use {
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, it)
    }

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
        val controller = Robolectric.buildActivity(AlbumsActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val grid = controller.get().findViewById<RecyclerView>(R.id.rv_albums)!!
        // one date row and the photo
        await("the local album") { grid.adapter?.itemCount == 2 }

        photo("IXT_0002.JPG")
        BroadcastManager.sendBroadcast(app, "CREATION_IS_COMPLETE")
        shadowOf(Looper.getMainLooper()).idle()
        controller.pause().resume()
        await("the reload") { grid.adapter?.itemCount == 3 }
        assertEquals(3, grid.adapter!!.itemCount)
    }
}

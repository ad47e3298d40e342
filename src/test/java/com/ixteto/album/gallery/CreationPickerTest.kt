/*
 * Tests CreationAlbumsFragment as a picker with a limit of one item. A minimal host activity adds
 * the fragment with that limit and argument, and records each list the fragment reports through
 * EditBeanCheckCallback. The test writes two local JPEGs and waits until the grid holds both.
 * After a laid-out frame, it ticks both items and expects only the first pick to stick.
 */
package com.ixteto.album.gallery

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.ixteto.album.R
import com.ixteto.album.gallery.bean.MaterialBean
import com.ixteto.album.gallery.callback.EditBeanCheckCallback
import com.ixteto.album.gallery.fragments.CreationAlbumsFragment
import com.ixteto.album.utils.AlbumUtils
import com.ixteto.album.utils.AlbumUtilsTest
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
import java.time.Duration

/** The creation picker in multi-select mode (as the editor's album page adds it) shows local media and picks them up to its limit. */
@RunWith(RobolectricTestRunner::class)
class CreationPickerTest {

    /**
     * Robolectric creates this activity by its class, so it needs to be a public nested class with
     * a no-argument constructor.
     */
    class Host : AppCompatActivity(), EditBeanCheckCallback {
        var picked: List<MaterialBean> = emptyList()
        /**
         * The fragment is configured when the host is constructed, so its limit and arguments are
         * in place before it is added in onCreate.
         */
        val picker = CreationAlbumsFragment().apply {
            setCheckLimit(1)
            arguments = Bundle().apply { putInt("type", 1) }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = R.id.fragment_container })
            // commitNow adds the fragment at once, so its grid can be found through the host as
            // soon as setup returns.
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, picker).commitNow()
        }

        override fun checkList(materialBeans: List<MaterialBean>) {
            // Copies the list, so picked keeps the contents as they were at this call.
            picked = ArrayList(materialBeans)
        }
    }

    @Test
    fun localMediaArePickedUpToTheLimit() {
        val app = RuntimeEnvironment.getApplication()
        ShadowContentResolver.registerProviderInternal("media", AlbumUtilsTest.EmptyMediaStore())
        for (name in listOf("IXT_0001.JPG", "IXT_0002.JPG")) {
            File(AlbumUtils.getRenderFileStorePath(), name).outputStream().use {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, it)
            }
        }
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val grid = host.findViewById<RecyclerView>(R.id.rv_albums)!!
        val end = System.currentTimeMillis() + 8000
        // Waits until the grid holds at least 2 items or 8 seconds pass; a timeout does not throw
        // here, and the assertions below fail instead.
        while ((grid.adapter?.itemCount ?: 0) < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // the grid as the window lays it out shows both items
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(grid.isShown && grid.height > 0)
        assertEquals(2, grid.childCount)
        grid.getChildAt(0).findViewById<android.view.View>(R.id.check)!!.performClick()
        // With a limit of 1, this second tick is over the limit, so the host should still hold one
        // item.
        grid.getChildAt(1).findViewById<android.view.View>(R.id.check)!!.performClick()
        assertEquals(1, host.picked.size)
        // The picker's own list and the list reported to the host must match.
        assertEquals(host.picker.checkList, host.picked)
    }
}

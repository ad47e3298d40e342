package com.ixteto.album.gallery

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixteto.album.R
import com.ixteto.album.gallery.activities.AlbumsActivity
import com.ixteto.album.gallery.adapter.AlbumAdapter
import com.ixteto.album.gallery.bean.MaterialBean
import com.ixteto.album.utils.AlbumUtils
import com.ixteto.album.utils.AlbumUtilsTest
import com.ixteto.autelsky.IxtetoHomeActivity
import com.ixteto.autelsky.setting.activity.OpenGLESNewsActivity
import com.ixteto.album.browse.BrowseActivity
import com.ixteto.creation.activity.CreationMainActivity
import com.ixteto.creation.edit.EditActivity
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.stub.server.StubServer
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
import java.io.File

/**
 * The album as a user reaches it (home's album button) on the phone's own media: an item opens in
 * the browser, a panorama in the panorama viewer; a selection goes to the editor; "create" opens
 * the creation home.
 */
@RunWith(RobolectricTestRunner::class)
class AlbumJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var album: AlbumsActivity
    private lateinit var grid: RecyclerView

    private fun photo(name: String, modified: Long) = File(AlbumUtils.getRenderFileStorePath(), name).also { file ->
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, it) }
        file.setLastModified(modified)
    }

    private fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun open(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Home, its album button, the album's local tab with a photo and a panorama (newest first). */
    @Before
    fun openAlbumFromHome() {
        StubServer.launch(File("target/stub-server-album"))
        ShadowContentResolver.registerProviderInternal("media", AlbumUtilsTest.EmptyMediaStore())
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        photo("IXT_0001.JPG", 1_700_000_000_000L)
        photo("PANOR_GLOBAL_0001.jpg", 1_700_000_500_000L)
        IxtetoStorageUtil.getInstance().setBooleanValue("AGREEMENT", true)
        val home = open(Intent(app, IxtetoHomeActivity::class.java))
        shadowOf(app).clearNextStartedActivities()
        Thread.sleep(1100) // the jumps share a one-second guard against double taps
        home.findViewById<View>(com.ixteto.autelsky.R.id.rl_album).performClick()
        album = open(shadowOf(app).nextStartedActivity) as AlbumsActivity
        grid = album.findViewById(R.id.rv_albums)!!
        // one date row and the two items
        await("the local album") { grid.adapter?.itemCount == 3 }
    }

    /** The grid's cell of the item named [name], laid out as on the screen. */
    private fun cell(name: String): View {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1920)
        val adapter = grid.adapter as AlbumAdapter
        val position = adapter.data.indexOfFirst { it.material?.name == name }
        return grid.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun itemOpensInTheBrowserAndAPanoramaInThePanoramaViewer() {
        cell("IXT_0001.JPG").performClick()
        val browse = shadowOf(app).nextStartedActivity
        assertEquals(BrowseActivity::class.java.name, browse.component!!.className)
        assertEquals(1, browse.getIntExtra("bundle_key_position_in_album", -1))
        assertEquals(listOf("PANOR_GLOBAL_0001.jpg", "IXT_0001.JPG"), AlbumUtils.getAlbums().map { it.name })

        cell("PANOR_GLOBAL_0001.jpg").performClick()
        val panorama = shadowOf(app).nextStartedActivity
        assertEquals(OpenGLESNewsActivity::class.java.name, panorama.component!!.className)
        assertEquals(File(AlbumUtils.getRenderFileStorePath(), "PANOR_GLOBAL_0001.jpg").path,
            File(panorama.getStringExtra("path")!!).path)
        open(panorama)
    }

    @Test
    fun selectionGoesToTheEditorAndCreateOpensTheCreationHome() {
        album.findViewById<View>(R.id.rl_select).performClick()
        cell("IXT_0001.JPG").performClick()
        val clip = album.findViewById<View>(R.id.iv_clip)
        assertTrue(clip.isEnabled)
        clip.performClick()
        val editor = shadowOf(app).nextStartedActivity
        assertEquals(EditActivity::class.java.name, editor.component!!.className)
        assertEquals(1, editor.getIntExtra("numList", 0))
        assertEquals(listOf("IXT_0001.JPG"), AlbumUtils.getAlbums().map { it.name })

        album.findViewById<View>(R.id.tv_create).performClick()
        assertEquals(CreationMainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    /** A later page appended to the grid is announced to it as rows inserted below the ones already there. */
    @Test
    fun aPageAddedToTheGridIsInsertedBelowItsRows() {
        val adapter = grid.adapter as AlbumAdapter
        val heard = mutableListOf<String>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = heard.plusAssign("inserted $positionStart $itemCount")
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = heard.plusAssign("changed $positionStart $itemCount")
        })
        val older = MaterialBean(adapter.materials.last()).apply { name = "IXT_0000.JPG"; formatDate = "2000-01-01" }
        adapter.addData(listOf(older))
        // its date row and its cell, after the date row and the two items
        assertEquals(listOf("inserted 3 2"), heard)
        cell("IXT_0000.JPG")
    }

    /** In select mode, a row deleted from the grid moves the later rows up; a tap on one of them selects that one. */
    @Test
    fun aRowTappedAfterAnEarlierRowIsDeletedSelectsItself() {
        album.findViewById<View>(R.id.rl_select).performClick()
        val adapter = grid.adapter as AlbumAdapter
        cell("IXT_0001.JPG")
        adapter.delete(adapter.materials.first { it.name == "PANOR_GLOBAL_0001.jpg" })
        cell("IXT_0001.JPG").performClick()
        assertEquals(listOf("IXT_0001.JPG"), adapter.selectItemList.map { it.name })
        assertTrue(album.findViewById<View>(R.id.iv_clip).isEnabled)
    }
}

package com.ixteto.album.gallery

import android.Manifest
import android.graphics.drawable.BitmapDrawable
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.ixteto.album.R
import com.ixteto.album.gallery.activities.AlbumsActivity
import com.ixteto.album.gallery.adapter.AlbumAdapter
import com.ixteto.album.gallery.adapter.PhotoViewHolder
import com.ixteto.album.gallery.bean.MaterialBean
import com.ixteto.album.gallery.callback.SingleMediaDeleteCallback
import com.ixteto.album.gallery.callback.SingleMediaDownloadCallback
import com.ixteto.album.gallery.utils.MediaDeleteUtils
import com.ixteto.album.gallery.utils.MediaDownloadUtils
import com.ixteto.album.utils.AlbumUtils
import com.ixteto.album.utils.AlbumUtilsTest
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.proxy.IDroneProxy
import com.ixteto.autelsky.proxy.MediaInfo
import com.ixteto.drone.sdk.expose.SimDroneLink
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBitmapFactory
import org.robolectric.shadows.ShadowContentResolver
import java.io.File
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue

/**
 * The album screen with the simulated drone connected: its SD card is listed through DroneProxy
 * (SdkProxy, RemoteAlbum), a photo is downloaded to the app folder and a video deleted on the drone.
 */
@RunWith(RobolectricTestRunner::class)
class DroneAlbumTest {

    private val link = SimDroneLink()
    private val events = LinkedBlockingQueue<String>()

    @After
    fun tearDown() = link.close()

    private fun next(): String {
        link.await("a result", 30) { events.isNotEmpty() }
        return events.poll()
    }

    companion object {
        /** Downloads the media as the album does: "downloaded <success>" or "failed <code>" goes to [events]. */
        fun download(media: List<MaterialBean>, events: BlockingQueue<String>) =
            MediaDownloadUtils(false, media).singleDownload(RuntimeEnvironment.getApplication(), object : SingleMediaDownloadCallback {
                override fun onSpeed(speed: String, isStartData: Boolean) {}
                override fun onSuccess(item: MaterialBean) {}
                override fun onProgress(progress: Int) {}
                override fun onFail(errorCode: Int, item: MaterialBean?) = events.put("failed $errorCode").let {}
                override fun onStartData(file: File) {}
                override fun onFinalSuccess(isSuccess: Boolean) = events.put("downloaded $isSuccess").let {}
                override fun onStart() {}
            })

        /** Whether the album's video tile (or photo tile) shows a decoded picture (the place holder until the drone's thumbnail decodes). */
        fun tileShowsAPicture(album: RecyclerView, video: Boolean): Boolean {
            val holder = album.children.map { album.getChildViewHolder(it) }.filterIsInstance<PhotoViewHolder>()
                    .single { (it.tvTime.visibility == android.view.View.VISIBLE) == video }
            val placeHolder = (ContextCompat.getDrawable(album.context, R.drawable.place_holder) as BitmapDrawable).bitmap
            return (holder.img.drawable as? BitmapDrawable)?.bitmap?.let { it.width > 0 && !it.sameAs(placeHolder) } == true
        }
    }

    @Test
    fun sdCardIsListedAndItsMediaDownloadedAndDeleted() {
        val app = RuntimeEnvironment.getApplication()
        ShadowBitmapFactory.setAllowInvalidImageData(false) // bytes that are no picture decode to none, as on a phone
        ShadowContentResolver.registerProviderInternal("media", AlbumUtilsTest.EmptyMediaStore())
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        link.open()
        link.await("the camera") { DroneProxy.get().isConnectPhotos }

        ARouter.getInstance().build("/album/AlbumsActivity").navigation()
        val activity = Robolectric.buildActivity(AlbumsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val grid = activity.findViewById<RecyclerView>(R.id.rv_albums)!!
        val adapter = grid.adapter as AlbumAdapter
        link.await("the SD card list") { adapter.materials.size == 2 }
        val jpg = adapter.materials.first { it.name.endsWith("IXT_0001.JPG") }
        val mp4 = adapter.materials.first { it.name.endsWith("IXT_0002.MP4") }

        // the grid's thumbnails come over the same album channel, side by side; the video's is a frame of it, the photo's the photo
        link.await("the thumbnails") {
            tileShowsAPicture(grid, video = true) && tileShowsAPicture(grid, video = false)
        }
        download(listOf(jpg), events)
        assertEquals("downloaded true", next())
        // the photo comes down as the simulated SD card holds it
        assertArrayEquals(link.sim.album().file(0, "/DCIM/100MEDIA/IXT_0001.JPG"), File(AlbumUtils.getRenderFileStorePath(), jpg.name).readBytes())

        MediaDeleteUtils(false, listOf(mp4)).singleDeleteMedia(object : SingleMediaDeleteCallback {
            override fun onSuccess(item: MaterialBean?) {}
            override fun onFail(item: MaterialBean?, errorCode: Int) = events.put("failed $errorCode").let {}
            override fun onCancel() {}
            override fun onStart() {}
            override fun onFinalResult(isResult: Boolean) = events.put("deleted $isResult").let {}
        })
        assertEquals("deleted true", next())
        DroneProxy.get().loadMedia(object : IDroneProxy.Callback<List<MediaInfo>> {
            override fun onResult(code: Int, data: List<MediaInfo>) = events.put(data.joinToString { it.fileNameString }).let {}
        }, 0, 0, 30)
        assertEquals(jpg.name, next())
    }

    /** Opened as the flight screen opens it while the camera stores on its eMMC: the eMMC tab lists the eMMC's own media. */
    @Test
    fun emmcIsListedWhenTheCameraStoresThere() {
        val app = RuntimeEnvironment.getApplication()
        ShadowContentResolver.registerProviderInternal("media", AlbumUtilsTest.EmptyMediaStore())
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        link.open()
        link.await("the camera") { DroneProxy.get().isConnectPhotos }
        ARouter.getInstance().build("/album/AlbumsActivity").withBoolean("BUNDLE_KEY_STORAGE_TYPE", true).navigation()
        val activity = Robolectric.buildActivity(AlbumsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val adapter = activity.findViewById<RecyclerView>(R.id.rv_albums)!!.adapter as AlbumAdapter
        link.await("the eMMC list") { adapter.materials.isNotEmpty() }
        assertEquals(listOf(true), adapter.materials.map { it.name.endsWith("IXT_0100.JPG") })
        assertEquals(1, adapter.materials[0].from)
    }
}

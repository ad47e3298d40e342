/*
 * Runs the camera album of a simulated drone end to end in a single test. It lists the SD card and
 * eMMC media, checks the recent-thumbnail path, downloads one file and compares it byte for byte
 * with the simulator's copy, then deletes that file and lists again. Every later step reuses the
 * paths from the first SD card listing, so the steps must run in this order.
 */
package com.ixteto.drone.sdk.expose.module.camera

import com.ixteto.drone.sdk.expose.SimDroneLink
import com.ixteto.drone.sdk.expose.SimDroneLink.Companion.result
import com.ixteto.drone.sdk.expose.SimDroneLink.Companion.value
import com.ixteto.drone.sdk.expose.module.camera.data.FileTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.MediaInfo
import com.ixteto.drone.sdk.expose.module.camera.data.MediaTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.StorageTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.infc.DownloadListener
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The camera album: the media the drone holds on its SD card and its internal memory (eMMC) are
 * listed as ixteto:// URIs, downloaded and deleted.
 */
@RunWith(RobolectricTestRunner::class)
class AlbumTest {

    /**
     * Each test instance gets its own link, and tearDown closes it after the test.
     */
    private val link = SimDroneLink()

    @After
    fun tearDown() = link.close()

    @Test
    fun mediaAreListedDownloadedAndDeleted() {
        val drone = link.open()
        val album = drone.camera.albumManager
        // Offset 0 and count 10 ask for the first page. The simulated card holds two items, so one
        // page returns them all.
        val media = value<ArrayList<MediaInfo>> { album.getMediaList(StorageTypeEnum.SDCARD, 0, 10, it) }
        assertEquals(2, media.size)
        assertTrue(media[1].path!!.startsWith("ixteto://0/DCIM/100MEDIA/IXT_0001.JPG"))
        assertEquals(FileTypeEnum.NORMAL, media[0].fileType)
        val emmc = value<ArrayList<MediaInfo>> { album.getMediaList(StorageTypeEnum.EMMC, 0, 10, it) }
        assertTrue(emmc.single().path!!.startsWith("ixteto://1/DCIM/100MEDIA/IXT_0100.JPG"))
        // The recent-thumbnail query below is compared with the SD card's first item, so the
        // camera must first report the SD card as its storage.
        link.await("the storage the camera reports") { drone.camera.cameraState.storageType == StorageTypeEnum.SDCARD }
        assertEquals(media[0].path, value<String?> { album.getRecentSmallThumbnailPath(it) })

        val content = ByteArrayOutputStream()
        // Capacity 1 because the listener adds exactly one outcome: true on completion or the
        // IxtetoError on failure. Comparing the polled item with true tells these apart, and a
        // timeout gives null.
        val done = ArrayBlockingQueue<Any>(1)
        album.downloadMedia(StorageTypeEnum.SDCARD, media[1].path!!, MediaTypeEnum.ORIGINAL_MEDIA, object : DownloadListener {
            override fun isCancel() = false
            // Chunks arrive in order, and only the first len bytes of each array are valid.
            override fun onProgressUpdate(array: ByteArray, len: Int, process: Int, speed: Float, wifi: Boolean) {
                content.write(array, 0, len)
            }
            override fun onCompleted() { done.add(true) }
            override fun onFailure(error: IxtetoError) { done.add(error) }
        })
        assertEquals(true, done.poll(10, TimeUnit.SECONDS))
        assertArrayEquals(link.sim.album().file(0, "/DCIM/100MEDIA/IXT_0001.JPG"), content.toByteArray())

        assertEquals(IxtetoError.NORMAL, result { album.deleteMedia(StorageTypeEnum.SDCARD, media[1].path!!, it) })
        // After the delete, a fresh listing must hold only the first item's path.
        assertEquals(listOf(media[0].path), value<ArrayList<MediaInfo>> { album.getMediaList(StorageTypeEnum.SDCARD, 0, 10, it) }.map { it.path })
    }
}

package com.ixteto.drone.sdk.expose.module.camera

import com.ixteto.drone.sdk.expose.SimDroneLink
import com.ixteto.drone.sdk.expose.SimDroneLink.Companion.result
import com.ixteto.drone.sdk.expose.SimDroneLink.Companion.value
import com.ixteto.drone.sdk.expose.module.camera.data.FileTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.MediaInfo
import com.ixteto.drone.sdk.expose.module.camera.data.StorageTypeEnum
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The camera album: the media the drone holds are listed as ixteto:// URIs and deleted. */
@RunWith(RobolectricTestRunner::class)
class AlbumTest {

    private val link = SimDroneLink()

    @After
    fun tearDown() = link.close()

    @Test
    fun mediaAreListedAndDeleted() {
        val album = link.open().camera.albumManager
        val media = value<ArrayList<MediaInfo>> { album.getMediaList(StorageTypeEnum.SDCARD, 0, 10, it) }
        assertEquals(2, media.size)
        assertTrue(media[0].path!!.startsWith("ixteto://0/DCIM/100MEDIA/IXT_0001.JPG"))
        assertEquals(2048L, media[0].fileSize)
        assertEquals(FileTypeEnum.NORMAL, media[1].fileType)

        assertEquals(IxtetoError.NORMAL, result { album.deleteMedia(StorageTypeEnum.SDCARD, media[0].path!!, it) })
        assertEquals(listOf(media[1].path), value<ArrayList<MediaInfo>> { album.getMediaList(StorageTypeEnum.SDCARD, 0, 10, it) }.map { it.path })
    }
}

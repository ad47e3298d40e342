package com.ixteto.drone.sdk.expose.codec

import com.ixteto.drone.sdk.expose.SimDroneLink
import com.ixteto.drone.sdk.expose.module.camera.data.VideoEncoderEnum
import com.ixteto.drone.sdk.expose.module.camera.infc.RecordManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.nio.file.Files

/**
 * Local recording of the live stream as the shoot menu runs it: the camera's record manager joined
 * to the codec, started and stopped, leaves an mp4 that holds the simulated drone's frames.
 */
@RunWith(RobolectricTestRunner::class)
class LocalRecordingTest {

    private val link = SimDroneLink()

    @After
    fun tearDown() = link.close()

    @Test
    fun recordingLeavesAnMp4OfTheDronesFrames() {
        val ctx = RuntimeEnvironment.getApplication()
        val dir = Files.createTempDirectory("record").toFile()
        val record = recorder(dir)
        record.openVideoRecord(true)
        record.startRecordVideo(ctx, VideoEncoderEnum.H264, "flight", false)
        val raw = File(ctx.getExternalFilesDir("Movies"), "Video")
        link.await("twelve frames recorded", 60) { pictures(raw) >= 12 }
        record.stopRecordVideo()

        val mp4 = File(dir, "flight.mp4")
        link.await("the mp4", 60) { mp4.length() > 0 && converted(ctx.getExternalFilesDir("Movies")!!) }
        val probe = probe(mp4)
        assertEquals(listOf("h264", "320"), probe.take(2))
        assertTrue("frames: $probe", probe[2].toInt() >= 10)
    }

    @Test
    fun aRecordingStartedRightAfterTheLastKeepsItsFrames() {
        val ctx = RuntimeEnvironment.getApplication()
        val dir = Files.createTempDirectory("record").toFile()
        val record = recorder(dir)
        val raw = File(ctx.getExternalFilesDir("Movies"), "Video")
        // The second recording starts while the first one's conversion still runs.
        for (name in listOf("first", "second")) {
            record.openVideoRecord(true)
            record.startRecordVideo(ctx, VideoEncoderEnum.H264, name, false)
            link.await("twelve frames of the $name recording", 60) { pictures(raw) >= 12 }
            record.stopRecordVideo()
        }
        link.await("both mp4s", 60) { converted(ctx.getExternalFilesDir("Movies")!!) }
        for (name in listOf("first", "second")) {
            val probe = probe(File(dir, "$name.mp4"))
            assertTrue("$name: $probe", probe.size == 3 && probe[2].toInt() >= 10)
        }
    }

    /** The camera's record manager of the linked drone, joined to the codec, caching its recordings in [dir]. */
    private fun recorder(dir: File): RecordManager {
        val record = link.open().camera.recordManager
        CodecManager.getInstance().setRecordManager(record)
        record.setCacheFile(dir)
        record.setCodecManager(CodecManager.getInstance())
        return record
    }

    /** True once no raw input waits in the Movies folder [movies], so every conversion has ended. */
    private fun converted(movies: File) = movies.list()!!.none { it.startsWith("Video") || it.startsWith("Audio") }

    private fun probe(mp4: File): List<String> =
        ProcessBuilder("ffprobe", "-v", "error", "-count_frames", "-select_streams", "v:0",
                "-show_entries", "stream=codec_name,width,nb_read_frames", "-of", "csv=p=0", mp4.path)
                .start().inputStream.bufferedReader().readText().trim().split(",")

    /** The pictures (slice NAL units, types 1 and 5) written so far to the raw H.264 [file]. */
    private fun pictures(file: File): Int {
        val b = if (file.exists()) file.readBytes() else return 0
        return (3 until b.size).count { b[it - 3].toInt() == 0 && b[it - 2].toInt() == 0 && b[it - 1].toInt() == 1 &&
                (b[it].toInt() and 0x1f).let { t -> t == 1 || t == 5 } }
    }
}

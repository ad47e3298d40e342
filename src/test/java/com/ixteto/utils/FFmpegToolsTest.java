/*
 * Makes a one-second, 64 by 48 test-pattern video with FFmpegTools.ffmpeg. The call is made first
 * on the test's own thread, where it must fail, and then on a worker thread, where it must
 * succeed. syncFFprobe then reports the video's stream size as JSON.
 */
package com.ixteto.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FFmpegToolsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void ffmpegMakesAVideoThatFfprobeReadsAndTheMainThreadIsRefused() throws Exception {
        // The space in the name checks that the single-quoted path survives the splitting of the
        // argument string.
        File video = new File(tmp.getRoot(), "clip one.mp4");
        String make = "-y -f lavfi -i testsrc=size=64x48:rate=10 -t 1 -pix_fmt yuv420p '" + video.getPath() + "'";
        assertFalse(FFmpegTools.INSTANCE.ffmpeg(make).isSuccess());

        FFmpegResult[] made = new FFmpegResult[1];
        Thread worker = new Thread(() -> made[0] = FFmpegTools.INSTANCE.ffmpeg(make));
        worker.start();
        // join() makes sure made[0] has been set before it is read.
        worker.join();
        assertTrue(made[0].isSuccess());

        FFmpegResult probe = FFmpegTools.INSTANCE.syncFFprobe(
                "-v error -select_streams v:0 -show_entries stream=width,height -of json '" + video.getPath() + "'");
        assertTrue(probe.isSuccess());
        assertTrue(probe.getOutput(), probe.getOutput().contains("\"width\": 64") && probe.getOutput().contains("\"height\": 48"));
    }
}

/*
 * Checks the app's Glide model loader for local video thumbnails against real clips made by the
 * ffmpeg command-line tool. Each test points the app directory at a new temporary folder, builds
 * the loader from its factory, and drives its fetcher through a callback that records what came
 * back. The first test checks which paths are accepted, that a fetched frame starts with the JPEG
 * start-of-image bytes and lands in the Glide cache, and that a missing file fails. The second
 * checks that two equally named clips in different folders give different bytes.
 */
package com.ixteto.autelsky.main.plugin;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.util.pool.FactoryPools;
import com.ixteto.utils.IxtetoDirPathUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Album thumbnails of local videos: the loader takes .mp4/.mov paths and serves the first frame
 * as JPEG, made by FFmpeg into the Glide cache; a missing file fails.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoFrameLoaderTest {
    /**
     * JUnit creates this folder before each test and deletes it afterwards, so one test's app
     * directory and clips never reach the next.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void firstFrameOfLocalVideoAsJpeg() throws Exception {
        IxtetoDirPathUtils.setAppDirPath(tmp.newFolder("app").getPath());
        IxtetoDirPathUtils.init(RuntimeEnvironment.getApplication());
        File video = new File(tmp.getRoot(), "clip.mp4");
        // Needs an ffmpeg executable on the PATH, since start throws if it cannot be run; a
        // nonzero exit code fails the check below.
        Process make = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                "testsrc=size=64x48:rate=10", "-t", "1", "-pix_fmt", "yuv420p", video.getPath()).start();
        assertEquals(0, make.waitFor());

        ModelLoader<String, ByteBuffer> loader = new IxtetoVideoLoadFactory().build(new MultiModelLoaderFactory(FactoryPools.threadSafeList()));
        // A local .mp4 path is accepted, while a path under the ixteto scheme is refused even with
        // an image suffix, so Glide leaves it to other loaders.
        assertTrue(loader.handles(video.getPath()));
        assertFalse(loader.handles("ixteto://0/DCIM/a.jpg"));

        // The one-slot array lets the anonymous callback hand back either the buffer or the
        // exception; the assertions read it as soon as loadData returns, so they expect the
        // fetcher to call back before returning.
        Object[] result = new Object[1];
        DataFetcher.DataCallback<ByteBuffer> callback = new DataFetcher.DataCallback<ByteBuffer>() {
            @Override
            public void onDataReady(ByteBuffer data) {
                result[0] = data;
            }

            @Override
            public void onLoadFailed(Exception e) {
                result[0] = e;
            }
        };
        loader.buildLoadData(video.getPath(), 64, 48, new Options()).fetcher.loadData(Priority.NORMAL, callback);
        // Passing result[0] as the message prints the exception if the fetch failed instead of
        // producing a buffer.
        assertTrue(String.valueOf(result[0]), result[0] instanceof ByteBuffer);
        ByteBuffer jpeg = (ByteBuffer) result[0];
        // Absolute get does not move the buffer's position; 0xFF 0xD8 is the JPEG start-of-image
        // marker.
        assertEquals((byte) 0xFF, jpeg.get(0));
        assertEquals((byte) 0xD8, jpeg.get(1));
        // The cache name is the clip's base name, an underscore, the hex String.hashCode of its
        // absolute path, and .jpg; two clips named clip.mp4 in different folders therefore get
        // different names.
        assertTrue(new File(IxtetoDirPathUtils.getGlideCache(),
                "clip_" + Integer.toHexString(video.getAbsolutePath().hashCode()) + ".jpg").exists());

        // The callback is reused, so result[0] still holds the earlier buffer until this fetch
        // replaces it with an exception.
        loader.buildLoadData(new File(tmp.getRoot(), "gone.mp4").getPath(), 64, 48, new Options())
                .fetcher.loadData(Priority.NORMAL, callback);
        assertTrue(result[0] instanceof Exception);
    }

    @Test
    public void sameNamedVideosInTwoFoldersGetTheirOwnFrames() throws Exception {
        IxtetoDirPathUtils.setAppDirPath(tmp.newFolder("app").getPath());
        IxtetoDirPathUtils.init(RuntimeEnvironment.getApplication());
        ModelLoader<String, ByteBuffer> loader = new IxtetoVideoLoadFactory().build(new MultiModelLoaderFactory(FactoryPools.threadSafeList()));
        byte[][] frames = new byte[2][];
        String[] colours = {"red", "blue"};
        for (int i = 0; i < 2; i++) {
            File video = new File(tmp.newFolder("dir" + i), "clip.mp4");
            // Solid red and solid blue clips of one size share the name clip.mp4; the test fails
            // if the second fetch returns the first clip's bytes.
            Process make = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                    "color=c=" + colours[i] + ":size=64x48:rate=10", "-t", "1", "-pix_fmt", "yuv420p", video.getPath()).start();
            assertEquals(0, make.waitFor());
            // The anonymous callback can capture only an effectively final local, so the loop
            // index is copied.
            int n = i;
            loader.buildLoadData(video.getPath(), 64, 48, new Options()).fetcher.loadData(Priority.NORMAL,
                    new DataFetcher.DataCallback<ByteBuffer>() {
                        @Override
                        public void onDataReady(ByteBuffer data) {
                            // The remaining bytes are copied out so the comparison does not depend
                            // on the buffer after the callback.
                            frames[n] = new byte[data.remaining()];
                            data.get(frames[n]);
                        }

                        @Override
                        public void onLoadFailed(Exception e) {
                            // A failed fetch throws from inside the callback, failing the test at
                            // that fetch.
                            throw new AssertionError(e);
                        }
                    });
        }
        assertFalse("the second video got the first one's frame", Arrays.equals(frames[0], frames[1]));
    }
}

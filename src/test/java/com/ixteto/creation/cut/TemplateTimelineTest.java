/*
 * Builds a template package as a zip of info.json, a music file and two asset packages, and
 * unpacks it with PathUtils. It then parses the package into MiMoLocalData, installs its assets,
 * selects it in NvMiMoContext and lets MimoUtils.rebuildTimelineByTemplate fill a new timeline
 * from the shots. Each test calls initEngine first, before any template path, install or context
 * lookup. The second test gives one shot a file that does not exist and checks where the remaining
 * transition ends up.
 */
package com.ixteto.creation.cut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ixteto.creation.CreationManager;
import com.ixteto.creation.TestMedia;
import com.ixteto.creation.bean.MiMoLocalData;
import com.ixteto.creation.bean.ShotVideoInfo;
import com.ixteto.creation.utils.EditorController;
import com.ixteto.creation.utils.FileUtils;
import com.ixteto.creation.utils.GsonUtils;
import com.ixteto.creation.utils.MimoFileDataUtil;
import com.ixteto.creation.utils.MimoUtils;
import com.ixteto.creation.utils.NvAssetManager;
import com.ixteto.creation.utils.NvMiMoContext;
import com.ixteto.creation.utils.PathUtils;
import com.ixteto.creation.utils.TimelineUtil;
import com.ixteto.creation.utils.CreationUtils;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoTrack;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** J6-J8: a downloaded template package is unpacked, read and installed, and its shots become the timeline. */
@RunWith(RobolectricTestRunner.class)
public class TemplateTimelineTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static void initEngine() {
        Application app = RuntimeEnvironment.getApplication();
        com.ixteto.utils.IxtetoDirPathUtils.init(app);
        CreationManager.INSTANCE.init(app);
        NvAssetManager.init(app);
        NvMiMoContext.init(app);
    }

    /**
     * Writes one whole entry; closeEntry ends it so that the next putNextEntry starts a new one.
     */
    private static void put(ZipOutputStream zip, String name, byte[] data) throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(data);
        zip.closeEntry();
    }

    @Test
    public void templateShotsFillTrackZeroWithFilterTransitionAndMusic() throws Exception {
        initEngine();
        File music = TestMedia.audio(tmp.getRoot(), "m.mp3", 6);
        // Two shots: the first lasts 2000000 with filter FX1 and transition TR1, and the second
        // lasts 1000000 at speed 0.5. The music field names the file packed beside it.
        String info = "{\"name\":\"Demo\",\"music\":\"m.mp3\",\"supportedAspectRatio\":\"16v9\",\"shotInfos\":["
                + "{\"duration\":2000000,\"fx\":\"FX1\",\"trans\":\"TR1\"},{\"duration\":1000000,\"speed\":0.5}]}";
        File zipFile = new File(tmp.getRoot(), "T1.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile))) {
            // Every entry sits under T1/, which unpacks into a T1 folder below dest.
            put(zip, "T1/info.json", info.getBytes(StandardCharsets.UTF_8));
            put(zip, "T1/m.mp3", Files.readAllBytes(music.toPath()));
            put(zip, "T1/FX1.1.videofx", new byte[]{1});
            put(zip, "T1/TR1.1.videotransition", new byte[]{1});
        }
        String dest = PathUtils.getTemplateDir() + "/T1/";
        assertTrue(PathUtils.unZipFile(zipFile.getAbsolutePath(), dest));
        // Derived from dest + "T1.zip"; the reads of dir + "/info.json" and of the asset paths
        // below rely on it naming the folder the T1/ entries were unpacked into.
        String dir = FileUtils.getFileNameNoEx(dest + "T1.zip");
        MiMoLocalData data = GsonUtils.getGson().fromJson(FileUtils.loadFromSDFile(dir + "/info.json"), MiMoLocalData.class);
        // The JSON holds only the music file name, so it is joined onto the unpacked folder to
        // give a full path.
        data.setMusicFilePath(dir + File.separator + data.getMusic());
        // Shot infos are rebuilt from the parsed data and then gathered into the list that
        // getTotalShotVideoInfos returns; all three tests make both calls, in this order, before
        // reading that list.
        MimoFileDataUtil.updateShotClipInfos(data);
        data.updateTotalShotVideoInfos();
        // Both packages are installed before the rebuild so the timeline can lay FX1 and TR1 by
        // their ids.
        assertNotNull(NvAssetManager.sharedInstance().installAssetPackage(dir + "/FX1.1.videofx", "", 2, false));
        assertNotNull(NvAssetManager.sharedInstance().installAssetPackage(dir + "/TR1.1.videotransition", "", 5, false));
        NvMiMoContext.getInstance().setSelectedMimoData(data);

        List<ShotVideoInfo> shots = data.getTotalShotVideoInfos();
        // Shot 0 gets a 3-second video and shot 1 a still image; the rebuild reads these paths.
        shots.get(0).setVideoClipPath(TestMedia.video(tmp.getRoot(), "a.mp4", 3).getAbsolutePath());
        shots.get(1).setVideoClipPath(TestMedia.image(tmp.getRoot(), "b.png").getAbsolutePath());

        // The edit resolution comes from the template's supportedAspectRatio, looked up through
        // AspectRatio.find.
        NvsTimeline timeline = EditorController.getInstance().newTimeline(
                CreationUtils.getVideoEditResolution(com.ixteto.creation.utils.AspectRatio.find(data.getSupportedAspectRatio()).value));
        MimoUtils.rebuildTimelineByTemplate(timeline);
        NvsVideoTrack track = timeline.getVideoTrackByIndex(0);
        assertEquals(2, track.getClipCount());
        // Shot 0 keeps its template length of 2000000 even though its video is longer.
        assertEquals(2000000, track.getClipByIndex(0).getOutPoint());
        // the second shot plays 1 s of its medium at half speed
        assertEquals(shots.get(0).getDurationBySpeed() + shots.get(1).getDurationBySpeed(), timeline.getDuration());
        assertEquals("FX1", track.getClipByIndex(0).getFxByIndex(0).getVideoFxPackageId());
        assertEquals("TR1", track.getTransitionBySourceClipIndex(0).getVideoTransitionPackageId());
        // The music clip must end exactly where the timeline ends: 2000000 + 2000000 (1000000 at
        // half speed) = 4000000.
        assertEquals(timeline.getDuration(), timeline.getAudioTrackByIndex(0).getClipByIndex(0).getOutPoint());
        assertEquals(1920, TimelineUtil.getVideoEditResolutionByClip(shots.get(0).getVideoClipPath()).imageWidth);
    }

    @Test
    public void aShotWithAMissingMediumKeepsTheNextShotsTransitionBetweenItsOwnClips() throws Exception {
        initEngine();
        // The transition package is written straight into the temp folder and installed without a
        // zip.
        File trans = new File(tmp.getRoot(), "TR1.1.videotransition");
        Files.write(trans.toPath(), new byte[]{1});
        assertNotNull(NvAssetManager.sharedInstance().installAssetPackage(trans.getAbsolutePath(), "", 5, false));
        // Three shots of 1000000 each; only the second names a transition.
        MiMoLocalData data = GsonUtils.getGson().fromJson("{\"name\":\"Demo\",\"shotInfos\":[{\"duration\":1000000},"
                + "{\"duration\":1000000,\"trans\":\"TR1\"},{\"duration\":1000000}]}", MiMoLocalData.class);
        MimoFileDataUtil.updateShotClipInfos(data);
        data.updateTotalShotVideoInfos();
        NvMiMoContext.getInstance().setSelectedMimoData(data);
        List<ShotVideoInfo> shots = data.getTotalShotVideoInfos();
        // the first shot's medium is gone, so its clip is left out
        shots.get(0).setVideoClipPath(new File(tmp.getRoot(), "gone.mp4").getAbsolutePath());
        shots.get(1).setVideoClipPath(TestMedia.image(tmp.getRoot(), "b.png").getAbsolutePath());
        shots.get(2).setVideoClipPath(TestMedia.image(tmp.getRoot(), "c.png").getAbsolutePath());

        NvsTimeline timeline = EditorController.getInstance().newTimeline(CreationUtils.getVideoEditResolution(1));
        MimoUtils.rebuildTimelineByTemplate(timeline);
        NvsVideoTrack track = timeline.getVideoTrackByIndex(0);
        // Three shots minus the missing one gives 2 clips: shot 1 at index 0 and shot 2 at index
        // 1.
        assertEquals(2, track.getClipCount());
        // A shot's transition follows its own clip, as TR1 followed clip 0 in the first test. Shot
        // 1's TR1 therefore sits after clip 0, moved down from index 1.
        assertNotNull(track.getTransitionBySourceClipIndex(0));
        assertEquals("TR1", track.getTransitionBySourceClipIndex(0).getVideoTransitionPackageId());
    }
}

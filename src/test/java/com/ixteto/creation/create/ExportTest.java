package com.ixteto.creation.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ixteto.creation.CreationManager;
import com.ixteto.creation.TestMedia;
import com.ixteto.creation.edit.data.ClipInfo;
import com.ixteto.creation.edit.manager.StreamManager;
import com.ixteto.creation.utils.CreationConstants;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

/** J1 + J15: the engine starts, and the editor's timeline compiles to a playable .mp4 of the chosen ranges. */
@RunWith(RobolectricTestRunner.class)
public class ExportTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void editedClipsCompileToAnMp4OfTheirRanges() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CreationManager.INSTANCE.init(app);
        File video = TestMedia.video(tmp.getRoot(), "a.mp4", 3);
        File image = TestMedia.image(tmp.getRoot(), "b.png");

        ClipInfo first = new ClipInfo();
        first.setFilePath(video.getAbsolutePath());
        first.changeTrimIn(1000000);
        first.changeTrimOut(2500000);
        ClipInfo second = new ClipInfo();
        second.setFilePath(image.getAbsolutePath());
        ArrayList<ClipInfo> clips = new ArrayList<>();
        clips.add(first);
        clips.add(second);
        StreamManager.INSTANCE.initList(clips);
        StreamManager.INSTANCE.initTimeLine(CreationConstants.AspectRatio_16v9);

        NvsTimeline timeline = StreamManager.INSTANCE.getTimeline();
        // 1.5 s of the video, then the still image for its default 4 s
        assertEquals(5500000, timeline.getDuration());
        assertEquals(1500000, clips.get(1).getInPoint());

        File out = new File(tmp.getRoot(), "out.mp4");
        boolean[] finished = new boolean[2];
        NvsStreamingContext context = NvsStreamingContext.getInstance();
        context.setCompileCallback(new NvsStreamingContext.CompileCallback() {
            @Override
            public void onCompileProgress(NvsTimeline t, int progress) {
            }

            @Override
            public void onCompileFinished(NvsTimeline t) {
                finished[0] = true;
            }

            @Override
            public void onCompileFailed(NvsTimeline t) {
                finished[1] = true;
            }
        });
        assertTrue(context.compileTimeline(timeline, 0, timeline.getDuration(), out.getAbsolutePath(), 2, 1, 0));
        TestMedia.await(() -> finished[0] || finished[1], 120000);
        assertTrue("compile finished", finished[0]);
        assertEquals(5.5, TestMedia.duration(out), 0.2);
    }
}

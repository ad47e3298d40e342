/*
 * Drives the StreamManager singleton over a timeline built from generated test videos and checks
 * that split, copy, delete and speed edits move clip points and the timeline length as expected.
 * Each test initializes CreationManager, hands StreamManager a clip list, then builds the
 * timeline. Edits change the clip info list, and updateTimeLine has to run before timeline values
 * are read back. All times are in microseconds.
 */
package com.ixteto.creation.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixteto.creation.CreationManager;
import com.ixteto.creation.TestMedia;
import com.ixteto.creation.edit.data.ClipInfo;
import com.ixteto.creation.edit.editmode.CurveSpeedUtil;
import com.ixteto.creation.edit.manager.StreamManager;
import com.ixteto.creation.utils.CreationConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

/** J11: the free editor's clip operations (split, copy, delete, speed, speed curve) on the engine's timeline. */
@RunWith(RobolectricTestRunner.class)
public class StreamManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void splitCopyDeleteAndSpeedReshapeTheTimeline() throws Exception {
        CreationManager.INSTANCE.init(RuntimeEnvironment.getApplication());
        File video = TestMedia.video(tmp.getRoot(), "a.mp4", 4);
        ClipInfo clip = new ClipInfo();
        clip.setFilePath(video.getAbsolutePath());
        ArrayList<ClipInfo> clips = new ArrayList<>();
        clips.add(clip);
        StreamManager sm = StreamManager.INSTANCE;
        sm.initList(clips);
        sm.initTimeLine(CreationConstants.AspectRatio_16v9);
        // A 4 s source gives a 4,000,000 µs timeline; the 50,000 µs tolerance absorbs small
        // differences in the generated media length.
        assertEquals(4000000, sm.getTimeLineDuration(), 50000);

        // The split cuts at the playhead, so seeking to 1.5 s makes the first part end at
        // 1,500,000 and the second part's trim start there.
        sm.seekTimeline(1500000, 0);
        sm.setCurClipIndex(0);
        assertTrue(sm.splitCurClip());
        // The track is rebuilt from the edited list here, so getClipCount sees both parts only
        // after this call.
        sm.updateTimeLine();
        assertEquals(2, sm.getVideoTrack().getClipCount());
        assertEquals(1500000, sm.getClipInfoList().get(0).getOutPoint());
        assertEquals(1500000, sm.getClipInfoList().get(1).getTrimIn());

        sm.setCurClipIndex(0);
        sm.copyCurClip();
        sm.updateTimeLine();
        // Copying the 1.5 s first part adds 1.5 s: 4.0 + 1.5 = 5.5 s.
        assertEquals(5500000, sm.getTimeLineDuration(), 50000);

        sm.setCurClipIndex(2);
        // Removing the 1.5 s clip at index 2 brings the total from 5.5 s back to 4 s.
        assertTrue(sm.deleteCurClip());
        sm.updateTimeLine();
        assertEquals(4000000, sm.getTimeLineDuration(), 50000);

        // double speed halves the first part; a curve preset changes the second part's length
        sm.getClipInfoList().get(0).setSpeed(2f);
        // Element 6 of the curve presets read from the app's speed JSON is applied to the 2.5 s
        // second part.
        sm.getClipInfoList().get(1).setCurveSpeed(CurveSpeedUtil.listSpeedFromJson(RuntimeEnvironment.getApplication()).get(6));
        sm.updateTimeLine();
        // At speed 2 the 1.5 s first part plays in 0.75 s, and as the first clip it ends at
        // 750,000.
        assertEquals(750000, sm.getVideoClipByIndex(0).getOutPoint());
        long curved = sm.getVideoClipByIndex(1).getOutPoint() - sm.getVideoClipByIndex(1).getInPoint();
        // The bounds only require the curved part to come out shorter than its 2.5 s source and
        // longer than 0.6 s.
        assertTrue("flash forward is faster than real time: " + curved, curved < 2500000 && curved > 600000);

        sm.setCurClipIndex(0);
        // The list is shortened directly to a single clip, and deleteCurClip must refuse to remove
        // it.
        sm.getClipInfoList().remove(1);
        assertFalse("the last clip stays", sm.deleteCurClip());
    }

    @Test
    public void aSplitInASpeedChangedLaterClipCutsItWhereThePlayheadIs() throws Exception {
        CreationManager.INSTANCE.init(RuntimeEnvironment.getApplication());
        ArrayList<ClipInfo> clips = new ArrayList<>();
        for (String name : new String[]{"a.mp4", "b.mp4"}) {
            ClipInfo clip = new ClipInfo();
            clip.setFilePath(TestMedia.video(tmp.getRoot(), name, 4).getAbsolutePath());
            clips.add(clip);
        }
        // The speed is set before the timeline is built, so the second 4 s clip takes 2 s on the
        // timeline.
        clips.get(1).setSpeed(2f);
        StreamManager sm = StreamManager.INSTANCE;
        sm.initList(clips);
        sm.initTimeLine(CreationConstants.AspectRatio_16v9);
        // 1 s into the second clip on the timeline is 2 s into its medium at double speed
        sm.seekTimeline(sm.getVideoClipByIndex(1).getInPoint() + 1000000, 0);
        sm.setCurClipIndex(1);
        assertTrue(sm.splitCurClip());
        // Splitting the second clip turns two clips into three, with its halves at indices 1 and
        // 2.
        assertEquals(3, sm.getClipInfoList().size());
        // Trim values are in media time, so both halves meet 2,000,000 µs into the source, within
        // 1,000 µs.
        assertEquals(2000000, sm.getClipInfoList().get(1).getTrimOut(), 1000);
        assertEquals(2000000, sm.getClipInfoList().get(2).getTrimIn(), 1000);
    }
}

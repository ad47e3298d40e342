/*
 * Exports the free editor's timeline end to end. Two media are saved with AlbumUtils, EditActivity
 * is built straight from an intent, and then the create button, its dialog and the launched
 * CreatePageActivity are driven in turn. The test waits for the page's progress text to hide, then
 * checks the .mp4 written to the app folder against the timeline length read before export.
 */
package com.ixteto.creation.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.ixteto.album.utils.AlbumUtils;
import com.ixteto.creation.R;
import com.ixteto.creation.TestMedia;
import com.ixteto.creation.edit.EditActivity;
import com.ixteto.creation.edit.manager.StreamManager;
import com.ixteto.utils.IxtetoDirPathUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** J1 + J15: the engine starts, and "create" in the editor compiles its timeline to a playable .mp4 in the app folder. */
@RunWith(RobolectricTestRunner.class)
public class ExportTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void createInTheEditorCompilesTheTimelineToAnMp4() throws Exception {
        Application app = TestMedia.startApp();
        AlbumUtils.saveAlbums(new ArrayList<>(Arrays.asList(TestMedia.picked(TestMedia.video(tmp.getRoot(), "a.mp4", 2), 2),
                TestMedia.picked(TestMedia.image(tmp.getRoot(), "b.png"), 1))));
        EditActivity editor = Robolectric.buildActivity(EditActivity.class,
                new Intent(app, EditActivity.class).putExtra("numList", 2).putExtra("stateNum", -1)).setup().get();
        // Read before export, in microseconds, so that dividing by 1e6 compares it with the file's
        // length in seconds; for example 3000000 becomes 3.0, with 0.2 allowed either way.
        long duration = StreamManager.INSTANCE.getTimeLineDuration();

        editor.findViewById(R.id.create_tv).performClick();
        // The export goes on only after this button in the latest dialog is clicked; the create
        // page is then started for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_retry_rl).performClick();
        Intent export = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(CreatePageActivity.class.getName(), export.getComponent().getClassName());
        CreatePageActivity page = Robolectric.buildActivity(CreatePageActivity.class, export).setup().get();
        // The compile counts as finished only once the page hides its progress text; the wait
        // gives up after 120000.
        TestMedia.await(() -> page.findViewById(R.id.progress_tv).getVisibility() == View.GONE, 120000);

        // listFiles returns null when the folder does not exist, hence the null check. Exactly one
        // .mp4 is expected, so the folder must hold no other one before the run.
        File[] out = new File(IxtetoDirPathUtils.getSkyPath()).listFiles((dir, name) -> name.endsWith(".mp4"));
        assertNotNull(out);
        assertEquals(1, out.length);
        assertEquals(duration / 1e6, TestMedia.duration(out[0]), 0.2);
    }
}

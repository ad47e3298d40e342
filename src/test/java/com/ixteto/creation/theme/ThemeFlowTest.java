/*
 * Runs the template flow end to end against StubServer serving files from a local folder: the home
 * list, preview and download, shot picker, cut screen with filter and credits, draft save and
 * reopen, and export. Robolectric only records started intents, so each next activity is built by
 * hand from the recorded intent. Screens share state through the NvMiMoContext singleton (selected
 * template data) and EditorController (the current timeline). Each step therefore checks the
 * timeline the previous screen built. Steps that wait on the server or on compiling poll with
 * TestMedia.await under a time limit. A second test checks that the cut screen finishes when
 * TimelineData has no video resolution.
 */
package com.ixteto.creation.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixteto.creation.R;
import com.ixteto.creation.TestMedia;
import com.ixteto.creation.activity.CreationMainActivity;
import com.ixteto.creation.create.CreatePageActivity;
import com.ixteto.creation.cut.MaterialCutActivity;
import com.ixteto.creation.draft.DraftActivity;
import com.ixteto.creation.draft.DraftItemViewHolder;
import com.ixteto.creation.preview.CreationPreviewActivity;
import com.ixteto.creation.select.MaterialSelectActivity;
import com.ixteto.creation.utils.EditorController;
import com.ixteto.creation.utils.NvMiMoContext;
import com.ixteto.creation.utils.PathUtils;
import com.ixteto.creation.view.PullLoadMoreRecyclerView;
import com.ixteto.stub.server.StubServer;
import com.ixteto.utils.IxtetoDirPathUtils;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoTrack;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** J5-J8, J16 and J15: the theme tab lists the server's templates; one is downloaded and unpacked, its shots filled, filtered and cut, kept as a draft, reopened and exported. */
@RunWith(RobolectricTestRunner.class)
public class ThemeFlowTest {
    /**
     * The path is relative to the working directory; the class setup writes the served files here
     * once for all tests.
     */
    static final File DATA = new File("target/stub-server-theme");

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void startServer() throws Exception {
        // Templates are served from creative/4 and filters from creative/0.
        File templates = new File(DATA, "creative/4");
        templates.mkdirs();
        // The template declares two shots of 2,000,000 and 1,000,000 µs, which is why two shot
        // infos and a 2 s first clip are expected later.
        String info = "{\"name\":\"Demo\",\"supportedAspectRatio\":\"16v9\",\"shotInfos\":[{\"duration\":2000000},{\"duration\":1000000}]}";
        // info.json sits under a T1/ folder in the zip, and the preview video is later looked for
        // under the template dir's T1 folder.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(templates, "T1.zip")))) {
            zip.putNextEntry(new ZipEntry("T1/info.json"));
            zip.write(info.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        TestMedia.video(templates, "T1.preview.mp4", 1);
        TestMedia.image(templates, "T1.png");
        Files.write(new File(templates, "T1.json").toPath(), "{\"name\":\"Demo\"}".getBytes(StandardCharsets.UTF_8));
        File filters = new File(DATA, "creative/0");
        filters.mkdirs();
        // The filter file holds one byte; the test only checks that the package id F1, taken from
        // the file name, lands on the clips.
        Files.write(new File(filters, "F1.1.videofx").toPath(), new byte[]{1});
        StubServer.launch(DATA);
    }

    @Test
    public void aListedTemplateDownloadsAndOpensTheShotPicker() throws Exception {
        Application app = TestMedia.startApp();
        CreationMainActivity home = Robolectric.buildActivity(CreationMainActivity.class).setup().get();
        RecyclerView list = ((PullLoadMoreRecyclerView) home.findViewById(R.id.pullLoadMoreRecyclerView)).getRecyclerView();
        // The list fills asynchronously from the stub server, so it is polled for up to 30 s and
        // must then hold only T1.
        TestMedia.await(() -> list.getAdapter().getItemCount() > 0, 30000);
        assertEquals(1, list.getAdapter().getItemCount());
        // Measure and layout create the view holders that findViewHolderForAdapterPosition needs.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent preview = shadowOf(home).getNextStartedActivity();
        assertEquals(CreationPreviewActivity.class.getName(), preview.getComponent().getClassName());
        CreationPreviewActivity page = Robolectric.buildActivity(CreationPreviewActivity.class, preview).setup().get();
        File previewFile = new File(PathUtils.getTemplateDir() + "/T1/T1.preview.mp4");
        // The wait covers both the selected template data and the unpacked preview file, since the
        // use button depends on the download.
        TestMedia.await(() -> NvMiMoContext.getInstance().getSelectedMimoData() != null && previewFile.isFile(), 30000);
        // The button opens the picker once the template's download callback has run.
        TestMedia.await(() -> {
            // Taps made before the download callback start nothing, so the tap is repeated on each
            // poll; peek leaves the intent in place for getNextStartedActivity below.
            page.findViewById(R.id.usethemebutton).performClick();
            return shadowOf(page).peekNextStartedActivity() != null;
        }, 30000);
        Intent select = shadowOf(page).getNextStartedActivity();
        assertNotNull("shot picker started", select);
        assertEquals(MaterialSelectActivity.class.getName(), select.getComponent().getClassName());
        assertEquals(2, NvMiMoContext.getInstance().getSelectedMimoData().getTotalShotVideoInfos().size());

        // J7 and J8: both shots are filled from the album, and "next" lays them on the template's timeline
        MaterialSelectActivity shots = Robolectric.buildActivity(MaterialSelectActivity.class, select).setup().get();
        File video = TestMedia.video(tmp.getRoot(), "a.mp4", 3);
        File image = TestMedia.image(tmp.getRoot(), "b.png");
        // The shots are filled in order: the 3 s video fills the 2 s shot and the image fills the
        // 1 s shot.
        shots.getThemeClickBean(TestMedia.picked(video, 2), 0, 0);
        shots.getThemeClickBean(TestMedia.picked(image, 1), 0, 0);
        shots.findViewById(R.id.tv_next).performClick();
        Intent cut = shadowOf(shots).getNextStartedActivity();
        assertEquals(MaterialCutActivity.class.getName(), cut.getComponent().getClassName());
        MaterialCutActivity cutPage = Robolectric.buildActivity(MaterialCutActivity.class, cut).setup().get();
        // Setting up the cut screen builds the timeline in EditorController, and the test reads it
        // from there.
        NvsVideoTrack track = EditorController.getInstance().getNvsTimeline().getVideoTrackByIndex(0);
        assertEquals(video.getAbsolutePath(), track.getClipByIndex(0).getFilePath());
        // The 3 s video is cut to the first shot's declared 2,000,000 µs.
        assertEquals(2000000, track.getClipByIndex(0).getOutPoint());
        assertEquals(image.getAbsolutePath(), track.getClipByIndex(1).getFilePath());

        // J8's filter picker: the server's filter (after "none") is downloaded on a tap and laid on every shot
        cutPage.findViewById(R.id.menu_filter_rl).performClick();
        View picker = cutPage.findViewById(R.id.menu_filter_select);
        RecyclerView filters = picker.findViewById(R.id.recycler_view);
        // Item 0 is "none", so a count above one means the server's filter has been listed.
        TestMedia.await(() -> filters.getAdapter().getItemCount() > 1, 30000);
        NvsVideoTrack cutTrack = track;
        // The tap is repeated until the downloaded filter appears as an effect on the second clip.
        TestMedia.await(() -> {
            filters.measure(0, 0);
            filters.layout(0, 0, 1000, 300);
            filters.findViewHolderForAdapterPosition(1).itemView.performClick();
            return cutTrack.getClipByIndex(1).getFxCount() > 0;
        }, 30000);
        // Both shots carry F1, not just the tapped one.
        picker.findViewById(R.id.commit).performClick();
        assertEquals("F1", track.getClipByIndex(0).getFxByIndex(0).getVideoFxPackageId());
        assertEquals("F1", track.getClipByIndex(1).getFxByIndex(0).getVideoFxPackageId());

        // J8's credits: the cut screen appends a 3 s black tail with the default credits caption over it;
        // a bundled credits style picked from the list takes the caption's place on the same tail
        NvsTimeline cutTimeline = EditorController.getInstance().getNvsTimeline();
        assertEquals(3, track.getClipCount());
        assertEquals(IxtetoDirPathUtils.getAlbumPath() + "/black.png", track.getClipByIndex(2).getFilePath());
        assertEquals("9C3D7B02-7662-4E29-967C-CA9772A3F75E", cutTimeline.getFirstCompoundCaption().getCaptionStylePackageId());
        assertEquals(cutTimeline.getDuration() - 3000000, cutTimeline.getFirstCompoundCaption().getInPoint());
        cutPage.findViewById(R.id.menu_filter_lost).performClick();
        View credits = cutPage.findViewById(R.id.menu_credits_select);
        RecyclerView styles = credits.findViewById(R.id.recycler_view);
        // Nine bundled credits styles are listed.
        assertEquals(9, styles.getAdapter().getItemCount());
        styles.measure(0, 0);
        styles.layout(0, 0, 1000, 300);
        styles.findViewHolderForAdapterPosition(1).itemView.performClick();
        credits.findViewById(R.id.commit).performClick();
        // The chosen style replaces the default caption in place: the clip count stays 3, and the
        // assertNull below shows no second caption was added.
        assertEquals(3, track.getClipCount());
        assertEquals("compoundcaption1", cutTimeline.getFirstCompoundCaption().getCaptionStylePackageId());
        assertNull(cutTimeline.getNextCompoundCaption(cutTimeline.getFirstCompoundCaption()));

        // J16: back saves a template draft, and the draft list reopens it on the cut screen
        cutPage.onBackPressed();
        // Confirming the back dialog saves the template draft.
        ShadowDialog.getLatestDialog().findViewById(R.id.back_dialog_commit).performClick();
        // With the selected template data cleared, the reopened cut screen has to get its template
        // from the saved draft.
        NvMiMoContext.getInstance().setSelectedMimoData(null);
        DraftActivity drafts = Robolectric.buildActivity(DraftActivity.class).setup().get();
        RecyclerView draftList = drafts.findViewById(R.id.rv_data);
        draftList.measure(0, 0);
        draftList.layout(0, 0, 1000, 2000);
        ((DraftItemViewHolder) draftList.findViewHolderForAdapterPosition(0)).itemLl.performClick();
        Intent reopen = shadowOf(drafts).getNextStartedActivity();
        assertEquals(MaterialCutActivity.class.getName(), reopen.getComponent().getClassName());
        MaterialCutActivity reopened = Robolectric.buildActivity(MaterialCutActivity.class, reopen).setup().get();
        // The track is read again because the reopened screen builds a new timeline in
        // EditorController.
        track = EditorController.getInstance().getNvsTimeline().getVideoTrackByIndex(0);
        assertEquals(video.getAbsolutePath(), track.getClipByIndex(0).getFilePath());
        assertEquals(image.getAbsolutePath(), track.getClipByIndex(1).getFilePath());
        // The filter, the credits tail and its chosen style all come back from the draft.
        assertEquals("F1", track.getClipByIndex(1).getFxByIndex(0).getVideoFxPackageId());
        assertEquals(3, track.getClipCount());
        NvsTimeline reopenedTimeline = EditorController.getInstance().getNvsTimeline();
        assertEquals("compoundcaption1", reopenedTimeline.getFirstCompoundCaption().getCaptionStylePackageId());
        assertNull(reopenedTimeline.getNextCompoundCaption(reopenedTimeline.getFirstCompoundCaption()));

        // J15 from the cut screen: "generate" compiles the template to an .mp4 in the app folder
        long duration = EditorController.getInstance().getNvsTimeline().getDuration();
        reopened.findViewById(R.id.tv_next).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_retry_rl).performClick();
        // The export screen's start is read from the application's shadow, not the cut screen's.
        Intent export = shadowOf(app).getNextStartedActivity();
        assertEquals(CreatePageActivity.class.getName(), export.getComponent().getClassName());
        CreatePageActivity exporting = Robolectric.buildActivity(CreatePageActivity.class, export).setup().get();
        // The progress text hides when compiling ends, so the wait allows up to 120 s.
        TestMedia.await(() -> exporting.findViewById(R.id.progress_tv).getVisibility() == View.GONE, 120000);
        File[] out = new File(IxtetoDirPathUtils.getSkyPath()).listFiles((dir, name) -> name.endsWith(".mp4"));
        assertEquals(1, out.length);
        // The timeline length in µs is turned into seconds to match the file's duration in
        // seconds, within 0.2 s.
        assertEquals(duration / 1e6, TestMedia.duration(out[0]), 0.2);
    }

    @Test
    public void theCutScreenWithoutAnEditResolutionClosesWithoutCrashing() {
        Application app = TestMedia.startApp();
        // A null edit resolution is the case under test.
        com.ixteto.creation.bean.TimelineData.instance().setVideoResolution(null);
        // Only create() runs; the activity must finish itself during creation instead of crashing.
        MaterialCutActivity cut = Robolectric.buildActivity(MaterialCutActivity.class,
                new Intent(app, MaterialCutActivity.class).putExtra("template.id", "T1")).create().get();
        org.junit.Assert.assertTrue(cut.isFinishing());
    }
}

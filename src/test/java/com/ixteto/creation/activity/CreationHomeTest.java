/*
 * Runs the creation home screen and the draft list under Robolectric, follows each into the free
 * editor, and reads the result back from the video track that StreamManager.INSTANCE holds. Each
 * launch is caught as the next started intent on the application shadow and rebuilt by hand, so
 * screens are chained in the order a user visits them. The first test also covers delete, undo and
 * redo, and appending media through the album picker. The second stores a draft with DraftUtils
 * before the draft list is built.
 */
package com.ixteto.creation.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixteto.album.gallery.bean.MaterialBean;
import com.ixteto.creation.R;
import com.ixteto.creation.TestMedia;
import com.ixteto.creation.draft.DraftActivity;
import com.ixteto.creation.draft.DraftBean;
import com.ixteto.creation.draft.DraftItemViewHolder;
import com.ixteto.creation.draft.DraftType;
import com.ixteto.creation.draft.DraftUtils;
import com.ixteto.creation.edit.EditActivity;
import com.ixteto.creation.edit.EditAlbumActivity;
import com.ixteto.creation.edit.caption.CaptionInfo;
import com.ixteto.creation.edit.data.ClipInfo;
import com.ixteto.creation.edit.manager.StreamManager;
import com.ixteto.creation.edit.music.bean.MusicInfo;
import com.ixteto.creation.edit.sticker.StickerInfo;
import com.meicam.sdk.NvsVideoTrack;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** J4, J11, J12 and J16: the creation home opens the free editor on the picked clips, more are added, and a draft reopens in it. */
@RunWith(RobolectricTestRunner.class)
public class CreationHomeTest {
    /**
     * Gives each test a fresh folder for its generated media files, so paths do not clash between
     * tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Application app;

    @Before
    public void init() {
        // Runs before each test; launches are read from this application's shadow, so it must be
        // the application the activities run in.
        app = TestMedia.startApp();
    }

    /**
     * Fails unless the intent targets EditActivity, then builds it through setup() so its views
     * and timeline exist before any click.
     */
    private static EditActivity openEditor(Intent intent) {
        assertEquals(EditActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(EditActivity.class, intent).setup().get();
    }

    @Test
    public void addOnTheCustomTabOpensTheEditorOnThePickedMedia() throws Exception {
        File video = TestMedia.video(tmp.getRoot(), "a.mp4", 2);
        File image = TestMedia.image(tmp.getRoot(), "b.png");
        // The home pager is switched to its second page before media are picked; checkList then
        // hands over the picked list as the album would.
        CreationMainActivity home = Robolectric.buildActivity(CreationMainActivity.class).setup().get();
        ((ViewPager) home.findViewById(R.id.vp_view)).setCurrentItem(1);
        List<MaterialBean> picked = new ArrayList<>();
        picked.add(TestMedia.picked(video, 2));
        picked.add(TestMedia.picked(image, 1));
        home.checkList(picked);
        home.findViewById(R.id.add_tv).performClick();

        // Clips land on the track in picked order, so index 0 is the video and index 1 is the
        // image.
        EditActivity editor = openEditor(shadowOf(app).getNextStartedActivity());
        NvsVideoTrack track = StreamManager.INSTANCE.getVideoTrack();
        assertEquals(2, track.getClipCount());
        assertEquals(video.getAbsolutePath(), track.getClipByIndex(0).getFilePath());
        assertEquals(image.getAbsolutePath(), track.getClipByIndex(1).getFilePath());

        // J11: the clip under the playhead is deleted, comes back with undo and goes again with redo
        StreamManager.INSTANCE.updateCurClipIndex(0);
        // Each count follows from the step before: 2 - 1 after delete, 2 again on undo, 1 again on
        // redo. Redo only has something to replay because undo ran first.
        editor.findViewById(R.id.menu_edit_delete_ll).performClick();
        assertEquals(1, StreamManager.INSTANCE.getVideoTrack().getClipCount());
        editor.findViewById(R.id.pre_step_iv).performClick();
        assertEquals(2, StreamManager.INSTANCE.getVideoTrack().getClipCount());
        editor.findViewById(R.id.next_step_iv).performClick();
        assertEquals(1, StreamManager.INSTANCE.getVideoTrack().getClipCount());

        // J12: the add button picks more media in the album and appends it
        editor.findViewById(R.id.menu_add_iv).performClick();
        // The add button starts the album for a result; the same intent is used both to build the
        // album and to return its result to the editor.
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(EditAlbumActivity.class.getName(), pick.getComponent().getClassName());
        EditAlbumActivity album = Robolectric.buildActivity(EditAlbumActivity.class, pick).setup().get();
        album.checkList(Collections.singletonList(TestMedia.picked(video, 2)));
        album.findViewById(R.id.add_tv).performClick();
        // The album's result code and intent are passed back by hand through receiveResult; the
        // track goes from the 1 clip left after redo to 2.
        shadowOf(editor).receiveResult(pick, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        assertEquals(2, StreamManager.INSTANCE.getVideoTrack().getClipCount());
    }

    @Test
    public void anEditDraftFromTheDraftListReopensInTheEditor() throws Exception {
        File video = TestMedia.video(tmp.getRoot(), "a.mp4", 3);
        ClipInfo clip = new ClipInfo();
        clip.setFilePath(video.getAbsolutePath());
        // Trimmed to 1000000..2000000 microseconds, so the reopened clip should span 2000000 -
        // 1000000 = 1000000, the out point asserted at the end.
        clip.changeTrimIn(1000000);
        clip.changeTrimOut(2000000);
        // Stored before DraftActivity is built, so its list already shows this draft at position
        // 0.
        DraftUtils.addDraftList(Collections.singletonList(new DraftBean(DraftType.EDIT, 7, "draft", new ArrayList<>(),
                null, 1, new ArrayList<>(Collections.singletonList(clip)), new ArrayList<StickerInfo>(),
                new ArrayList<MusicInfo>(), new ArrayList<CaptionInfo>())));

        DraftActivity drafts = Robolectric.buildActivity(DraftActivity.class).setup().get();
        RecyclerView list = drafts.findViewById(R.id.rv_data);
        // Without a measure and layout the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        ((DraftItemViewHolder) list.findViewHolderForAdapterPosition(0)).itemLl.performClick();

        openEditor(shadowOf(app).getNextStartedActivity());
        NvsVideoTrack track = StreamManager.INSTANCE.getVideoTrack();
        assertEquals(1, track.getClipCount());
        assertEquals(1000000, track.getClipByIndex(0).getOutPoint());
    }
}

/*
 * Builds a fresh free editor before each test from one 4-second video picked on the creation home
 * screen. Each test then drives one editor menu through clicks, touches and list taps, and checks
 * the result on the timeline via StreamManager and on the caption, sticker and music managers. A
 * material server is started once for the class, and the first editor waits for the material sync,
 * tracked by a static flag. Steps that depend on a download poll with TestMedia.await. Helpers
 * idle the main looper, or measure and lay out views, so that posted work and list items exist
 * before the next step.
 */
package com.ixteto.creation.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.viewpager.widget.ViewPager;

import com.ixteto.album.gallery.activities.AlbumsActivity;
import com.ixteto.album.gallery.bean.MaterialBean;
import com.ixteto.creation.R;
import com.ixteto.creation.TestMedia;
import com.ixteto.creation.activity.CreationMainActivity;
import com.ixteto.creation.edit.manager.StreamManager;
import com.ixteto.creation.edit.caption.CaptionLocal;
import com.ixteto.creation.edit.caption.CaptionManager;
import com.ixteto.creation.edit.sticker.StickerManager;
import com.ixteto.creation.edit.transition.ControlsBetweenVideosView;
import com.ixteto.creation.edit.view.NvsTimelineEditor;
import com.ixteto.creation.edit.view.NvsTimelineTimeSpanExt;
import com.ixteto.meishe.bean.CreativeMaterialMaterialsBean;
import com.ixteto.meishe.service.CreativeMaterialManager;
import com.meicam.sdk.NvsTimelineAnimatedSticker;
import com.meicam.sdk.NvsTimelineCaption;
import com.meicam.sdk.NvsVideoClip;

import androidx.recyclerview.widget.RecyclerView;

import com.ixteto.creation.edit.music.MusicActivity;
import com.ixteto.creation.edit.music.MusicManager;
import com.ixteto.creation.edit.music.adpater.OnLineMusicAdapter;
import com.ixteto.meishe.CreativeMaterialTest;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Collections;
import java.util.List;

/** J11: the free editor's menus (speed, speed curves, ratio, ...) reached from its menu buttons, read back on the timeline. */
@RunWith(RobolectricTestRunner.class)
public class EditorMenuTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Static so it survives across tests, since JUnit makes a new instance for each; only the
     * first openEditor in a run waits for the sync.
     */
    private static boolean synced;
    private Application app;
    /**
     * Kept so that closeEditor can take the editor through pause, stop and destroy.
     */
    private ActivityController<EditActivity> controller;
    private EditActivity editor;

    @BeforeClass
    public static void startServer() throws Exception {
        CreativeMaterialTest.startServer();
    }

    @Before
    public void openEditor() throws Exception {
        app = TestMedia.startApp();
        if (!synced) {
            // home starts the material sync before the editor opens
            TestMedia.openHome(app);
            // Waits up to 60000 until the music list is non-empty and its first entry has a
            // material path, which is taken as the sign that the sync has finished.
            TestMedia.await(() -> {
                List<CreativeMaterialMaterialsBean> all = CreativeMaterialManager.getInstance().getMusicData();
                return all != null && !all.isEmpty() && all.get(0).getMaterialPath() != null;
            }, 60000);
            synced = true;
        }
        // The 4-second clip gives the 4000000 base that the speed, trim and reverse tests measure
        // against.
        File video = TestMedia.video(tmp.getRoot(), "a.mp4", 4);
        CreationMainActivity home = Robolectric.buildActivity(CreationMainActivity.class).setup().get();
        ((ViewPager) home.findViewById(R.id.vp_view)).setCurrentItem(1);
        home.checkList(Collections.<MaterialBean>singletonList(TestMedia.picked(video, 2)));
        home.findViewById(R.id.add_tv).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The intent started by the home's add button is built through a controller that is kept
        // for closeEditor.
        controller = Robolectric.buildActivity(EditActivity.class, intent).setup();
        editor = controller.get();
        // Index 0 is the only clip; making it current lets the edit menus act on it.
        StreamManager.INSTANCE.updateCurClipIndex(0);
    }

    @After
    public void closeEditor() {
        // the editor's caption, sticker and music managers outlive it and are released when it closes
        controller.pause().stop().destroy();
    }

    /**
     * Idling after each click runs the work posted to the main looper, so the next step sees the
     * menu opened or the value applied.
     */
    private void click(int id) {
        editor.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void speedRulerAndCurvePresetChangeTheClipLength() {
        click(R.id.menu_edit_rl);
        click(R.id.menu_edit_shift_ll);
        click(R.id.menu_edit_speed_common_tv);
        View ruler = editor.findViewById(R.id.menu_edit_speed_ruler_lsv);
        // A 1000-pixel width puts the touch at x = 1000 on the ruler's right end.
        ruler.layout(0, 0, 1000, 100);
        long t = SystemClock.uptimeMillis();
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1000, 50, 0));
        click(R.id.menu_speed_title_apply);
        NvsVideoClip clip = StreamManager.INSTANCE.getVideoTrack().getClipByIndex(0);
        assertTrue("speed " + clip.getSpeed(), clip.getSpeed() > 1);
        // Length follows speed: at speed 2 the 4000000 clip takes 2000000, with 50000 allowed for
        // rounding.
        assertEquals(4000000 / clip.getSpeed(), StreamManager.INSTANCE.getTimeLineDuration(), 50000);

        click(R.id.menu_edit_shift_ll);
        click(R.id.menu_edit_speed_curve_tv);
        click(R.id.menu_edit_speed_flash_forward_ll);
        click(R.id.menu_speed_title_apply);
        long curved = StreamManager.INSTANCE.getTimeLineDuration();
        // The curve preset must leave the clip shorter than real time, but no shorter than 600000.
        assertTrue("flash forward is faster than real time: " + curved, curved < 4000000 && curved > 600000);
    }

    /**
     * Searches the view tree depth first and returns the first view of the given type, the root
     * included, or null if there is none.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void draggingTheRightTrimHandleShortensTheClip() {
        click(R.id.menu_edit_rl);
        NvsTimelineTimeSpanExt span = (NvsTimelineTimeSpanExt) find(editor.getWindow().getDecorView(), NvsTimelineTimeSpanExt.class);
        // Two handle widths, both taken from the left handle, are subtracted, leaving the part of
        // the span that maps to the clip's 4000000.
        int clipWidth = span.getLayoutParams().width - 2 * span.getLeftHandleWidth();
        assertTrue("clip width " + clipWidth, clipWidth > 80);
        // A drag of 3/8 of the clip width, such as 150 px of 400, should cut 3/8 of 4000000 and
        // leave 2500000.
        int px = clipWidth * 3 / 8;
        View handle = span.findViewById(R.id.right_handle_rl);
        long t = SystemClock.uptimeMillis();
        // The gesture starts on the handle at x = 500 and moves and ends px to the left.
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 10, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 500 - px, 10, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 500 - px, 10, 0));
        ShadowLooper.idleMainLooper();
        // The tolerance is one pixel's worth of time plus one; with a 400 px clip that is 10000 +
        // 1 = 10001.
        long step = (long) (4000000.0 / clipWidth) + 1;
        // Both the clip's trim out and the timeline length must drop to about 2500000.
        assertEquals(2500000, StreamManager.INSTANCE.getCurClipInfo().getTrimOut(), step);
        assertEquals(2500000, StreamManager.INSTANCE.getTimeLineDuration(), step);
    }

    @Test
    public void reversePlayPutsAReversedCopyOfTheClipOnTheTimeline() throws Exception {
        click(R.id.menu_edit_rl);
        click(R.id.menu_edit_rollback_play_ll);
        // The reversed copy is not ready at once, so isConvert on the ClipInfo is polled for up to
        // 60000 before the file is checked.
        TestMedia.await(() -> StreamManager.INSTANCE.getClipInfoList().get(0).isConvert(), 60000);
        File reversed = new File(StreamManager.INSTANCE.getVideoTrack().getClipByIndex(0).getFilePath());
        // The track's clip now points at a file named reverse_..., which must exist and last the
        // same 4 seconds as the source.
        assertTrue(reversed.getName(), reversed.getName().startsWith("reverse_") && reversed.isFile());
        assertEquals(4, TestMedia.duration(reversed), 0.2);
    }

    @Test
    public void aVolumeAppliedToAllReachesEveryClip() {
        click(R.id.menu_edit_rl);
        // Copying first gives two clips, so apply-to-all has more than the current clip to reach.
        click(R.id.menu_edit_copy_ll);
        click(R.id.menu_edit_voice_ll);
        View voice = editor.findViewById(R.id.menu_edit_voice_i);
        ((android.widget.SeekBar) voice.findViewById(R.id.menu_edit_voice_sb)).setProgress(25);
        ((android.widget.CheckBox) voice.findViewById(R.id.use_to_all_cb)).setChecked(true);
        // With use-to-all checked, progress 25 must give a gain of 0.5 on both clips, not only on
        // the current one.
        click(R.id.menu_edit_voice_apply);
        assertEquals(2, StreamManager.INSTANCE.getVideoTrack().getClipCount());
        for (int i = 0; i < 2; i++) {
            assertEquals(0.5f, StreamManager.INSTANCE.getVideoTrack().getClipByIndex(i).getVolumeGain().leftVolume, 0.01f);
        }
    }

    @Test
    public void adjustValuesAppliedToAllLieOnEveryClipsEffects() {
        click(R.id.menu_edit_rl);
        click(R.id.menu_edit_copy_ll);
        click(R.id.menu_edit_adjust_ll);
        View adjust = editor.findViewById(R.id.menu_edit_adjust_i);
        // One seek bar serves every adjust item and changes the item selected last, so each item
        // is clicked before the bar is set.
        android.widget.SeekBar bar = adjust.findViewById(R.id.menu_edit_seek_bar);
        click(R.id.menu_edit_contrast_ll);
        // Contrast is expected to read 0.5 from this progress.
        bar.setProgress(75);
        click(R.id.menu_edit_sharpening_ll);
        // Sharpening's Amount is expected to read 2 from this progress.
        bar.setProgress(40);
        ((android.widget.CheckBox) adjust.findViewById(R.id.use_to_all_cb)).setChecked(true);
        click(R.id.menu_adjust_title_apply);
        for (int i = 0; i < 2; i++) {
            // Each clip is made current in turn, because getCurFx and getCurClipInfo read the
            // current clip.
            StreamManager.INSTANCE.updateCurClipIndex(i);
            assertEquals(0.5f, StreamManager.INSTANCE.getCurFx("Contrast").getFloatVal("Contrast"), 0.01f);
            assertEquals(2f, StreamManager.INSTANCE.getCurFx("Amount").getFloatVal("Amount"), 0.01f);
            assertEquals(0.5f, StreamManager.INSTANCE.getCurClipInfo().getContrastVal(), 0.01f);
        }
    }

    @Test
    public void theRatioPopupRebuildsTheTimelineSquare() {
        click(R.id.screen_size_v);
        // The popup is taken from the application shadow as the latest one shown.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.ratio_1_1_ll).performClick();
        ShadowLooper.idleMainLooper();
        // A 1:1 ratio means equal width and height in the rebuilt timeline's video resolution.
        assertEquals(StreamManager.INSTANCE.getTimeline().getVideoRes().imageWidth,
                StreamManager.INSTANCE.getTimeline().getVideoRes().imageHeight);
    }

    /**
     * Measuring and laying out the list creates its view holders; without that,
     * findViewHolderForAdapterPosition gives null and the click throws.
     */
    private static void tap(RecyclerView list, int position, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    @Test
    public void aServerFilterIsDownloadedAndLaidOnTheClip() throws Exception {
        click(R.id.menu_filter_rl);
        RecyclerView list = editor.findViewById(R.id.filter_item_rv);
        // Item 1 is tapped, so more than one item must be listed first.
        TestMedia.await(() -> list.getAdapter().getItemCount() > 1, 30000);
        tap(list, 1, R.id.filter_select_item_iv);
        NvsVideoClip clip = StreamManager.INSTANCE.getVideoTrack().getClipByIndex(0);
        // Tapping again on every poll until the clip has an effect covers taps made before the
        // filter's download finished.
        TestMedia.await(() -> {
            tap(list, 1, R.id.filter_select_item_iv);
            return clip.getFxCount() > 0;
        }, 30000);
        click(R.id.menu_filter_apply);
        // Both the clip on the track and the editor's ClipInfo must carry F1.
        assertEquals("F1", clip.getFxByIndex(0).getVideoFxPackageId());
        assertEquals("F1", StreamManager.INSTANCE.getCurClipInfo().getVideoClipFxInfo().getFxId());
    }

    @Test
    public void musicPickedOnTheMusicButtonLiesOnTheAudioTrack() throws Exception {
        click(R.id.menu_audio_rl);
        // The music button starts MusicActivity for a result, which is handed back to the editor
        // through receiveResult below.
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(MusicActivity.class.getName(), pick.getComponent().getClassName());
        MusicActivity picker = Robolectric.buildActivity(MusicActivity.class, pick).setup().get();
        RecyclerView list = picker.findViewById(R.id.rv_online_music);
        TestMedia.await(() -> list.getAdapter().getItemCount() > 0, 30000);
        tap(list, 0, R.id.iv_play);
        OnLineMusicAdapter adapter = (OnLineMusicAdapter) list.getAdapter();
        // The second tap on play is made only once song 0 has a path, before the picker's result
        // is read.
        TestMedia.await(() -> adapter.getItem(0).getSongPath() != null, 30000);
        tap(list, 0, R.id.iv_play);
        shadowOf(editor).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ShadowLooper.idleMainLooper();
        // Handling the result must give one audio clip and one MusicInfo.
        assertEquals(1, StreamManager.INSTANCE.getAudioTrack().getClipCount());
        assertEquals(1, MusicManager.INSTANCE.getMMusicInfoList().size());

        // the music's volume, fade in and beat marks, set in its menus, stay on the music
        click(R.id.menu_music_voice_ll);
        View sound = editor.findViewById(R.id.menu_music_sound_v);
        ((android.widget.SeekBar) sound.findViewById(R.id.menu_music_sound_sb)).setProgress(25);
        ((android.widget.CompoundButton) sound.findViewById(R.id.menu_sound_fade_in_tb)).setChecked(true);
        // Progress 25 is expected to give a gain of 0.5, and the fade-in toggle a fade-in of
        // 1000000 with no fade-out.
        click(R.id.menu_music_sound_apply);
        click(R.id.menu_music_meter_ll);
        ((android.widget.CompoundButton) editor.findViewById(R.id.menu_clock_sound_tb)).setChecked(true);
        click(R.id.menu_clock_sound_apply);
        com.meicam.sdk.NvsAudioClip music = StreamManager.INSTANCE.getAudioTrack().getClipByIndex(0);
        assertEquals(0.5f, music.getVolumeGain().leftVolume, 0.01f);
        assertEquals(1000000, music.getFadeInDuration());
        assertEquals(0, music.getFadeOutDuration());
        assertTrue(MusicManager.INSTANCE.getMMusicInfoList().get(0).isNeedBeat());
    }

    /** The grid (listId) of the shown page of a sticker, transition or caption pager, once it lists something. */
    private RecyclerView pagedList(int pagerId, int listId) throws InterruptedException {
        View pager = editor.findViewById(pagerId);
        // A one-element array carries the found list out of the lambda, which cannot assign a
        // local.
        RecyclerView[] list = new RecyclerView[1];
        TestMedia.await(() -> {
            // Measured at exactly 1000x1000 and laid out on every poll, so the pager creates its
            // current page and the list inside it.
            pager.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
            pager.layout(0, 0, 1000, 1000);
            list[0] = pager.findViewById(listId);
            return list[0] != null && list[0].getAdapter().getItemCount() > 0;
        }, 30000);
        return list[0];
    }

    @Test
    public void aSyncedTransitionIsLaidBetweenACopiedClipAndItsSource() throws Exception {
        click(R.id.menu_edit_rl);
        // Copy and then back: this gives two clips from one source with the edit menu closed, so
        // the control between clips can be reached.
        click(R.id.menu_edit_copy_ll);
        click(R.id.menu_edit_back_rl);
        // Its add button opens the transition pager, whose shown page pagedList reads.
        find(editor.getWindow().getDecorView(), ControlsBetweenVideosView.class).findViewById(R.id.add_control).performClick();
        ShadowLooper.idleMainLooper();
        tap(pagedList(R.id.video_control_add_vp, R.id.sticker_item_rv), 0, R.id.transition_select_item_iv);
        click(R.id.video_control_add_apply);
        // The transition laid after clip 0 must be TR1.
        assertEquals("TR1", StreamManager.INSTANCE.getVideoTrack().getTransitionBySourceClipIndex(0).getVideoTransitionPackageId());
    }

    @Test
    public void aServerStickerIsDownloadedAndLaidOnTheTimeline() throws Exception {
        click(R.id.menu_sticker_rl);
        RecyclerView list = pagedList(R.id.menu_sticker_vp, R.id.sticker_item_rv);
        // Tapping repeats until the timeline has an animated sticker, covering taps made before
        // the download finished.
        TestMedia.await(() -> {
            tap(list, 0, R.id.sticker_select_item_iv);
            return StreamManager.INSTANCE.getTimeline().getFirstAnimatedSticker() != null;
        }, 30000);
        click(R.id.menu_sticker_select_apply);
        NvsTimelineAnimatedSticker sticker = StreamManager.INSTANCE.getTimeline().getFirstAnimatedSticker();
        assertEquals("S1", sticker.getAnimatedStickerPackageId());
        assertEquals(1, StickerManager.INSTANCE.getMStickerDataList().size());
        // The manager's sticker entry must point at an image file that exists.
        assertTrue(new File(StickerManager.INSTANCE.getMStickerDataList().get(0).getTargetImagePath()).isFile());
    }

    @Test
    public void aTypedCaptionWithAServerStyleIsAppliedToTheTimeline() throws Exception {
        click(R.id.menu_subtitle_rl);
        com.google.android.material.tabs.TabLayout tabs = editor.findViewById(R.id.menu_subtitle_select_tl);
        // Tabs appear only once the styles load, so the wait comes before the text is typed.
        TestMedia.await(() -> tabs.getTabCount() > 0, 30000);
        ((android.widget.EditText) editor.findViewById(R.id.menu_subtitle_select_et)).setText("Hello");
        ShadowLooper.idleMainLooper();
        // the server's caption style (its own tab) is downloaded on a tap and laid on the typed caption
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Selects the tab whose text equals default; if several matched, the last one would
            // stay selected.
            if ("default".contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        }
        ShadowLooper.idleMainLooper();
        RecyclerView styles = pagedList(R.id.menu_subtitle_vp, R.id.subtitle_item_rv);
        TestMedia.await(() -> {
            tap(styles, 0, R.id.subtitle_select_item_iv);
            // Polls until the first caption has a non-empty renderer id, meaning a style has been
            // laid.
            return !StreamManager.INSTANCE.getTimeline().getFirstCaption().getModularCaptionRendererId().isEmpty();
        }, 30000);
        click(R.id.menu_subtitle_select_apply);
        assertEquals(1, CaptionManager.INSTANCE.getMSubtitleDataList().size());
        assertEquals("Hello", CaptionManager.INSTANCE.getMSubtitleDataList().get(0).getText());
        assertEquals("C1", CaptionManager.INSTANCE.getMSubtitleDataList().get(0).getUuid());
        NvsTimelineCaption caption = StreamManager.INSTANCE.getTimeline().getFirstCaption();
        assertEquals("Hello", caption.getText());
        assertEquals("C1", caption.getModularCaptionRendererId());
        // No caption follows the first, so applying produced exactly one caption.
        assertEquals(null, StreamManager.INSTANCE.getTimeline().getNextCaption(caption));
    }

    @Test
    public void aBuiltInCaptionStyleIsListedAndAppliedToTheCaption() throws Exception {
        click(R.id.menu_subtitle_rl);
        com.google.android.material.tabs.TabLayout tabs = editor.findViewById(R.id.menu_subtitle_select_tl);
        TestMedia.await(() -> tabs.getTabCount() > 0, 30000);
        // the bundled styles (copied from the app's caption assets to the album) have their own tab and page
        int[] page = {-1};
        // page stays -1 if no tab carries HUAZI_1's group name.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (CaptionLocal.HUAZI_1.getGroupName().contentEquals(tabs.getTabAt(i).getText())) page[0] = i;
        }
        tabs.getTabAt(page[0]).select();
        View pager = editor.findViewById(R.id.menu_subtitle_vp);
        RecyclerView[] list = new RecyclerView[1];
        TestMedia.await(() -> {
            // the pager scrolls to the tab's page; its pages are fragments tagged "f" + position
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            pager.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
            pager.layout(0, 0, 1000, 1000);
            androidx.fragment.app.Fragment shown = editor.getSupportFragmentManager().findFragmentByTag("f" + page[0]);
            list[0] = shown == null || shown.getView() == null ? null : shown.getView().findViewById(R.id.subtitle_item_rv);
            return list[0] != null && list[0].getAdapter().getItemCount() > 0;
        }, 30000);
        RecyclerView styles = list[0];
        // The list must hold one item for each CaptionLocal value.
        assertEquals(CaptionLocal.values().length, styles.getAdapter().getItemCount());
        TestMedia.await(() -> {
            tap(styles, 0, R.id.subtitle_select_item_iv);
            return CaptionLocal.HUAZI_1.getPackageId().equals(StreamManager.INSTANCE.getTimeline().getFirstCaption().getModularCaptionRendererId());
        }, 30000);
        click(R.id.menu_subtitle_select_apply);
        assertEquals(1, CaptionManager.INSTANCE.getMSubtitleDataList().size());
        // The applied style's package id is stored as the caption's rich word uuid.
        assertEquals(CaptionLocal.HUAZI_1.getPackageId(), CaptionManager.INSTANCE.getMSubtitleDataList().get(0).getRichWordUuid());
    }

    @Test
    public void theCaptionPanelOpenedTwiceShowsEachStyleTabOnceWithItsPage() throws Exception {
        com.google.android.material.tabs.TabLayout tabs = editor.findViewById(R.id.menu_subtitle_select_tl);
        click(R.id.menu_subtitle_rl);
        // The first opening is waited on so its tabs exist before the panel is closed and opened
        // again.
        TestMedia.await(() -> tabs.getTabCount() > 0, 30000);
        click(R.id.menu_subtitle_select_close);
        click(R.id.menu_subtitle_rl);
        java.util.Set<String> names = new java.util.HashSet<>();
        for (int i = 0; i < tabs.getTabCount(); i++) names.add(tabs.getTabAt(i).getText().toString());
        // A set of names as large as the tab count shows that no tab was added twice.
        assertEquals(tabs.getTabCount(), names.size());
        // The pager must hold one page per tab.
        assertEquals(tabs.getTabCount(), ((androidx.viewpager2.widget.ViewPager2) editor.findViewById(R.id.menu_subtitle_vp)).getAdapter().getItemCount());
    }

    @Test
    public void withTheServerDownTheFilterAndStickerMenusListTheMaterialsSyncedBefore() throws Exception {
        // the menus list the server's materials
        click(R.id.menu_filter_rl);
        RecyclerView filters = editor.findViewById(R.id.filter_item_rv);
        TestMedia.await(() -> filters.getAdapter().getItemCount() > 1, 30000);
        // Counts taken while the server is up become the baseline for the offline run.
        int filterCount = filters.getAdapter().getItemCount();
        click(R.id.menu_filter_close);
        click(R.id.menu_sticker_rl);
        int stickerCount = pagedList(R.id.menu_sticker_vp, R.id.sticker_item_rv).getAdapter().getItemCount();
        // the user leaves the editor and the album (which drops their lists); the server goes down
        closeEditor();
        // The album is built and taken straight through to destroy.
        Robolectric.buildActivity(AlbumsActivity.class).setup().pause().stop().destroy();
        // the server stand-in is the test's one Java child process
        ProcessHandle server = ProcessHandle.current().children()
                .filter(p -> p.info().command().orElse("").endsWith("/java")).findFirst().get();
        server.destroy();
        // destroy only asks the process to end; onExit().get() blocks until it has ended, so the
        // reopened editor cannot reach it.
        server.onExit().get();
        try {
            // synced is already true, so this skips the sync wait and the menus have only the
            // materials stored earlier.
            openEditor();
            click(R.id.menu_filter_rl);
            RecyclerView offline = editor.findViewById(R.id.filter_item_rv);
            // The offline filter list must reach the same count as the online one.
            TestMedia.await(() -> offline.getAdapter().getItemCount() == filterCount, 30000);
            click(R.id.menu_filter_close);
            click(R.id.menu_sticker_rl);
            assertEquals(stickerCount, pagedList(R.id.menu_sticker_vp, R.id.sticker_item_rv).getAdapter().getItemCount());
        } finally {
            // Runs in finally so the server is restarted even when an assertion fails; the later
            // tests in the class depend on it.
            System.clearProperty("ixteto.stub.server.port");
            CreativeMaterialTest.startServer();
        }
    }

    @Test
    public void pinchingInOverAndOverStopsAtTheZoomLimit() {
        NvsTimelineEditor timeline = editor.findViewById(R.id.time_line_editor);
        // The starting scale is read before zooming, so the ratio below is relative to it.
        double start = timeline.getMultiThumbnailSequenceView().getPixelPerMicrosecond();
        // each pinch step zooms 1.25x, up to five steps past the editor's starting scale
        for (int i = 0; i < 10; i++) timeline.ZoomInSequence();
        double zoom = timeline.getMultiThumbnailSequenceView().getPixelPerMicrosecond() / start;
        // 1.25^5 is about 3.05, inside 3..4; ten uncapped steps would reach 1.25^10, about 9.3.
        assertTrue("zoom " + zoom, zoom > 3 && zoom < 4);
    }

    @Test
    public void aStyleLaidAfterACancelledEditKeepsTheCaptionsText() throws Exception {
        com.google.android.material.tabs.TabLayout tabs = editor.findViewById(R.id.menu_subtitle_select_tl);
        android.widget.EditText box = editor.findViewById(R.id.menu_subtitle_select_et);
        click(R.id.menu_subtitle_rl);
        TestMedia.await(() -> tabs.getTabCount() > 0, 30000);
        box.setText("Hello");
        // The first apply stores Hello; every later step must leave it in place.
        click(R.id.menu_subtitle_select_apply);
        // text typed in an edit that is then closed is dropped, also for a style replaced later
        click(R.id.menu_subtitle_edit_ll);
        TestMedia.await(() -> tabs.getTabCount() > 0, 30000);
        box.setText("World");
        // Closing rather than applying means World must be dropped.
        click(R.id.menu_subtitle_select_close);
        NvsTimelineCaption caption = StreamManager.INSTANCE.getTimeline().getFirstCaption();
        assertEquals("Hello", caption.getText());
        // Replacing the style after the cancelled edit must still keep Hello on both the timeline
        // caption and the manager entry.
        click(R.id.menu_subtitle_replace_ll);
        RecyclerView styles = pagedList(R.id.menu_subtitle_vp, R.id.subtitle_item_rv);
        TestMedia.await(() -> {
            tap(styles, 0, R.id.subtitle_select_item_iv);
            return !StreamManager.INSTANCE.getTimeline().getFirstCaption().getModularCaptionRendererId().isEmpty();
        }, 30000);
        assertEquals("Hello", StreamManager.INSTANCE.getTimeline().getFirstCaption().getText());
        assertEquals("Hello", CaptionManager.INSTANCE.getMSubtitleDataList().get(0).getText());
    }
}

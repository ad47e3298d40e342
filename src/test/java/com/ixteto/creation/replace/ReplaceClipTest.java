/*
 * Drives CreationReplaceActivity, the screen for one template shot, which is started with extras
 * for the shot's file, its "postion", a 2 s length limit, a ratio, a type and a start trim. One
 * test goes from replace to the CreationChangeActivity picker, feeds the pick back and commits. It
 * then checks result code 1001, the picked file in a TemplateClip and the unchanged position. The
 * other scrolls the frame strip by one second's worth of pixels and checks the committed
 * "intentTrim".
 */
package com.ixteto.creation.replace;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.ixteto.creation.R;
import com.ixteto.creation.TestMedia;
import com.ixteto.creation.bean.TemplateClip;
import com.ixteto.creation.change.CreationChangeActivity;
import com.ixteto.creation.view.TailorView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** J9 and J10: a template shot is replaced by media picked in the album and handed back to the cut screen. */
@RunWith(RobolectricTestRunner.class)
public class ReplaceClipTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aPickedVideoReplacesTheShotAndIsHandedBack() throws Exception {
        Application app = TestMedia.startApp();
        File shot = TestMedia.video(tmp.getRoot(), "a.mp4", 3);
        File other = TestMedia.video(tmp.getRoot(), "c.mp4", 3);
        // "videoLimit" is the shot's length in microseconds (2 s), shorter than the 3 s source,
        // and "startTrim" starts the shot at the source's beginning.
        Intent intent = new Intent(app, CreationReplaceActivity.class).putExtra("videoPath", shot.getAbsolutePath())
                .putExtra("postion", 1).putExtra("videoLimit", 2000000L).putExtra("template.ratio", 1)
                .putExtra("videoType", 0).putExtra("startTrim", 0L);
        CreationReplaceActivity replace = Robolectric.buildActivity(CreationReplaceActivity.class, intent).setup().get();

        replace.findViewById(R.id.tv_replace).performClick();
        // Robolectric only records activity starts, so the recorded intent is used both to build
        // the picker and to route its result back.
        Intent pick = shadowOf(replace).getNextStartedActivityForResult().intent;
        assertEquals(CreationChangeActivity.class.getName(), pick.getComponent().getClassName());
        CreationChangeActivity change = Robolectric.buildActivity(CreationChangeActivity.class, pick).setup().get();
        // Stands in for an album tap by handing the picker the 3 s c.mp4 directly.
        change.getChangeInfo(TestMedia.picked(other, 2), true);
        change.findViewById(R.id.tv_next).performClick();
        ShadowActivity picked = shadowOf(change);
        // Results are not passed between activities automatically; this delivers the picker's
        // result code and intent to the replace screen's result handling.
        shadowOf(replace).receiveResult(pick, picked.getResultCode(), picked.getResultIntent());

        replace.findViewById(R.id.commit).performClick();
        // The shot position 1 from the starting intent comes back unchanged next to the picked
        // file.
        assertEquals(1001, shadowOf(replace).getResultCode());
        TemplateClip clip = shadowOf(replace).getResultIntent().getParcelableExtra("clip_data");
        assertEquals(other.getAbsolutePath(), clip.getFilePath());
        assertEquals(1, shadowOf(replace).getResultIntent().getIntExtra("postion", -1));
    }

    @Test
    public void scrollingTheStripMovesTheShotStart() throws Exception {
        Application app = TestMedia.startApp();
        File shot = TestMedia.video(tmp.getRoot(), "a.mp4", 4);
        Intent intent = new Intent(app, CreationReplaceActivity.class).putExtra("videoPath", shot.getAbsolutePath())
                .putExtra("postion", 0).putExtra("videoLimit", 2000000L).putExtra("template.ratio", 1)
                .putExtra("videoType", 0).putExtra("startTrim", 0L);
        CreationReplaceActivity replace = Robolectric.buildActivity(CreationReplaceActivity.class, intent).setup().get();
        // Running the main looper for 300 ms lets work posted during setup finish before the strip
        // is used.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        replace.findViewById(R.id.fragment_base_button).performClick();
        View strip = replace.findViewById(R.id.tailor_view_sequence);
        // Views have no real size here, so the strip is measured and laid out at 200×100 px before
        // it can be scrolled.
        strip.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 200, 100);
        double pixelPerMicrosecond = ((TailorView) replace.findViewById(R.id.activity_tailor_view)).getPixelPerMicrosecond();
        // The offset is one second in microseconds times the strip's scale, rounded; a scale of
        // 0.00005 px/µs, for example, gives 50 px.
        strip.scrollTo((int) Math.round(1000000 * pixelPerMicrosecond), 0);
        // Work posted by the scroll runs here, before commit reads the trim.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);

        replace.findViewById(R.id.commit).performClick();
        // The trim comes back from a whole-pixel scroll position, so a 20,000 µs tolerance allows
        // for rounding.
        assertEquals(1000000, shadowOf(replace).getResultIntent().getLongExtra("intentTrim", -1), 20000);
    }
}

/*
 * Puts ScrollerPickerHorView in a 500 by 120 frame and gives it seven labels with index 2 as the
 * default. After the looper idles, the item under the centre (x = 250) must show "4x", and no
 * selection may have been reported yet. A tap on the item under x = 350 must then report index 3,
 * once, after the scroll settles.
 */
package com.ixteto.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixteto.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SharedWidgetsTest {

    @Test
    public void pickerStartsOnTheDefaultAndReportsTheItemTappedOnceItSettles() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScrollerPickerHorView picker = new ScrollerPickerHorView(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(picker, new FrameLayout.LayoutParams(500, 120));
        activity.setContentView(root);
        List<Integer> picked = new ArrayList<>();
        picker.setPickerSelectListener(picked::add);
        picker.setPickerListAndDefault(Arrays.asList("1x", "2x", "4x", "8x", "16x", "32x", "64x"), 2);
        // Runs pending layout and posted work so the list's children exist where they will be
        // hit-tested.
        ShadowLooper.idleMainLooper();

        RecyclerView list = picker.findViewById(R.id.alhv_scroller);
        View middle = list.findChildViewUnder(250, 20);
        assertEquals("4x", ((TextView) middle.findViewById(R.id.tv_capacity)).getText().toString());
        assertEquals(0, picked.size());

        View right = list.findChildViewUnder(350, 20);
        right.performClick();
        // Runs queued tasks over up to two seconds of looper time, so the scroll to the tapped
        // item finishes and its selection is reported.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(Arrays.asList(3), picked);
    }
}

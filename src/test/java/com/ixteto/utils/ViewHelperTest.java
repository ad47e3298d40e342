/*
 * Checks that updateConstraintLayoutParams puts a constraint, dp margins and a size onto a view's
 * ConstraintLayout params, converting dp with toPxInt. Checks that setMargin puts start and end
 * margins on plain margin params without conversion. Checks that isFastClick is true only for a
 * second call within half a second.
 */
package com.ixteto.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewHelperTest {
    @Test
    public void constraintMarginAndSizeLandOnTheLayoutParams() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new ConstraintLayout.LayoutParams(1, 1));
        // Of the constraint arguments, only two are read back: startToStart as 0 and topToBottom
        // as 7; the others are UNSET. Margin gives start 15 and top 10, and Size gives width 0 and
        // height 45.
        ViewHelperKt.updateConstraintLayoutParams(view,
                new Constraint(0, 0, ConstraintLayout.LayoutParams.UNSET, ConstraintLayout.LayoutParams.UNSET,
                        ConstraintLayout.LayoutParams.UNSET, ConstraintLayout.LayoutParams.UNSET, 7, ConstraintLayout.LayoutParams.UNSET),
                new Margin(15, 10, 0, 0), null, new Size(0, 45), null);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        assertEquals(0, params.startToStart);
        assertEquals(7, params.topToBottom);
        assertEquals(ViewHelperKt.getToPxInt(15), params.getMarginStart());
        assertEquals(ViewHelperKt.getToPxInt(10), params.topMargin);
        // A width of 0 comes back unconverted, while the height of 45 is converted like the
        // margins.
        assertEquals(0, params.width);
        assertEquals(ViewHelperKt.getToPxInt(45), params.height);

        ViewGroup.MarginLayoutParams plain = new ViewGroup.MarginLayoutParams(1, 1);
        // The values 4 and 6 come back as given, so setMargin takes pixels.
        ViewHelperKt.setMargin(plain, 4, 0, 6, 0);
        assertEquals(4, plain.getMarginStart());
        assertEquals(6, plain.getMarginEnd());
    }

    @Test
    public void secondClickWithinHalfASecondIsFast() throws Exception {
        // Sleeping 510 ms, which is past the 500 ms window, keeps any earlier call from making the
        // first call here count as fast.
        Thread.sleep(510);
        assertFalse(ViewUtil.isFastClick());
        assertTrue(ViewUtil.isFastClick());
        Thread.sleep(510);
        assertFalse(ViewUtil.isFastClick());
    }
}

/*
 * Stores joystick mode 1, then builds the joystick-mode screen and checks the left stick view's
 * background resource, left-direction text and title.
 */
package com.ixteto.bean;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import com.ixteto.autelsky.setting.activity.JoystickModeActivity;
import com.ixteto.common.R;
import com.ixteto.drone.sdk.store.IxtetoStorageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The joystick-mode screen hands each stick view its item: the stored mode's picture, four directions and title. */
@RunWith(RobolectricTestRunner.class)
public class JoystickModeItemTest {
    @Test
    public void leftStickShowsTheStoredModesPictureDirectionsAndTitle() {
        // The mode is stored before the screen is built, since the checks expect the screen to
        // show it.
        IxtetoStorageUtil.getInstance().setIntValue("joystick_mode", 1);
        Activity screen = Robolectric.buildActivity(JoystickModeActivity.class).setup().get();

        // Ids inside the stick view come from com.ixteto.common.R, while the screen's ids, images
        // and strings come from the app's R, hence the qualified names.
        BitmapDrawable picture = (BitmapDrawable) screen.findViewById(com.ixteto.autelsky.R.id.jmv_left)
                .findViewById(R.id.img_joystick).getBackground();
        // Robolectric records the resource id a drawable was created from, so the picture is
        // compared by id rather than by pixels.
        assertEquals(com.ixteto.autelsky.R.mipmap.ic_china_left_hands, shadowOf(picture).getCreatedFromResId());
        TextView left = screen.findViewById(com.ixteto.autelsky.R.id.jmv_left).findViewById(R.id.tv_joystick_left);
        assertEquals(screen.getString(com.ixteto.autelsky.R.string.ATRockerTowardLeft), left.getText().toString());
        TextView title = screen.findViewById(com.ixteto.autelsky.R.id.jmv_left).findViewById(R.id.tv_joystick_title);
        assertEquals(screen.getString(com.ixteto.autelsky.R.string.ATRockerLeft), title.getText().toString());
    }
}

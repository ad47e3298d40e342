package com.ixteto.bean;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import com.ixteto.common.R;
import com.ixteto.view.JoystickModeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** One stick of a joystick mode as the mode screen hands it to its stick view: picture, four directions and title. */
@RunWith(RobolectricTestRunner.class)
public class JoystickModeItemTest {
    @Test
    public void stickViewShowsTheModesPictureDirectionsAndTitle() {
        Application app = RuntimeEnvironment.getApplication();
        JoystickModeView stick = new JoystickModeView(app);
        stick.updateContent(new JoystickModeItemBean(com.ixteto.autelsky.R.mipmap.ic_american_left_hands,
                "Up", "Down", "Turn left", "Turn right", app.getString(com.ixteto.autelsky.R.string.ATRockerLeft)));

        BitmapDrawable picture = (BitmapDrawable) stick.findViewById(R.id.img_joystick).getBackground();
        assertEquals(com.ixteto.autelsky.R.mipmap.ic_american_left_hands, shadowOf(picture).getCreatedFromResId());
        assertEquals("Turn left", ((TextView) stick.findViewById(R.id.tv_joystick_left)).getText().toString());
        assertEquals("Turn right", ((TextView) stick.findViewById(R.id.tv_joystick_right)).getText().toString());
        assertEquals("Left stick", ((TextView) stick.findViewById(R.id.tv_joystick_title)).getText().toString());
    }
}

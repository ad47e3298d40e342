/*
 * Checks that a short toast shows its text in the tv_content view of its custom layout, and that
 * IxtetoPlaySoundUtil plays the shutter sound only while the app's process reports foreground
 * importance. The shadowed ActivityManager is given one process entry for the app's package, and
 * that entry's importance is changed between the two plays. The shadow of the util's SoundPool
 * records which resources were played.
 */
package com.ixteto.utils;

import static org.junit.Assert.assertEquals;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.media.SoundPool;
import android.widget.TextView;

import com.ixteto.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ToastAndSoundTest {
    @Test
    public void toastShowsTheTextOrStringResource() {
        IxtetoToastUtil.INSTANCE.showShortToast("Saved");
        assertEquals(1, ShadowToast.shownToastCount());
        // The toast's view comes from a layout whose id belongs to the com.ixteto.autelsky R
        // class, not the common one imported above.
        TextView text = ShadowToast.getLatestToast().getView().findViewById(com.ixteto.autelsky.R.id.tv_content);
        assertEquals("Saved", text.getText().toString());
    }

    @Test
    public void shutterSoundPlaysOnlyWhileTheAppIsInTheForeground() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        IxtetoPlaySoundUtil sounds = IxtetoPlaySoundUtil.get();
        sounds.init(app);
        // Reflection reads the private mSoundPool so that its shadow can report what was played.
        Field poolField = IxtetoPlaySoundUtil.class.getDeclaredField("mSoundPool");
        poolField.setAccessible(true);
        ShadowSoundPool pool = Shadows.shadowOf((SoundPool) poolField.get(sounds));

        sounds.play(R.raw.camera_takephoto_single);
        assertEquals(false, pool.wasResourcePlayed(R.raw.camera_takephoto_single));
        // The importance is changed on the same entry object that was given to the shadowed
        // ActivityManager.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        sounds.play(R.raw.camera_takephoto_single);
        assertEquals(true, pool.wasResourcePlayed(R.raw.camera_takephoto_single));
        sounds.release();
    }
}

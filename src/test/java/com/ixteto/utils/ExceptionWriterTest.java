/*
 * Passes a crash that has a cause to IxtetoExceptionHandle, with external storage marked as
 * mounted. It checks that the same Throwable reaches the wrapped handler, and that exactly one
 * text file named by date and time is written to the crash folder. That file must hold the outer
 * message, the cause's message and the package name.
 */
package com.ixteto.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ExceptionWriterTest {
    @Test
    public void crashIsWrittenWithItsCausesThenHandedOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Throwable[] handedOn = new Throwable[1];
        // The lambda takes the place of the next handler in the chain, and the array cell records
        // what it receives.
        IxtetoExceptionHandle handle = new IxtetoExceptionHandle((t, e) -> handedOn[0] = e, app);
        RuntimeException crash = new RuntimeException("outer", new IllegalArgumentException("inner reason"));

        handle.uncaughtException(Thread.currentThread(), crash);

        assertSame(crash, handedOn[0]);
        File[] files = new File(IxtetoDirPathUtils.getCrashPath()).listFiles();
        assertEquals(1, files.length);
        // The name must have the form four-digit year, month, day, hour, minute and second, joined
        // as yyyy-MM-dd-HH:mm:ss, followed by .txt.
        assertTrue(files[0].getName().matches("\\d{4}-\\d{2}-\\d{2}-\\d{2}:\\d{2}:\\d{2}\\.txt"));
        String text = new String(Files.readAllBytes(files[0].toPath()), "UTF-8");
        assertTrue(text, text.contains("outer") && text.contains("inner reason") && text.contains(app.getPackageName()));
    }
}

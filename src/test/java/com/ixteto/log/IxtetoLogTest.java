/*
 * Starts the app logger against Robolectric's application, writes an info line and an error with
 * its exception, and then reads the day's log file. The test expects both lines, and the
 * exception's message, in that file.
 */
package com.ixteto.log;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ixteto.utils.IxtetoDirPathUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class IxtetoLogTest {
    @Test
    public void releaseLoggerAppendsToTheDailyXlogFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With false as the second argument, lines are expected to be appended to the dated file
        // in the log directory.
        IxtetoLog.init(app, false);
        IxtetoLog.i("Tag", "first line");
        IxtetoLog.e("Tag", "broken", new IllegalStateException("cause text"));

        // The file is named by the current day: an underscore, the date as yyyyMMdd, then ".xlog".
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        File file = new File(IxtetoDirPathUtils.getLogCatPath(), "_" + day + ".xlog");
        // The whole file is read as UTF-8 text.
        String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        // The file's text is the failure message, so a failing run shows what was written.
        assertTrue(text, text.contains("I/Tag: first line"));
        assertTrue(text, text.contains("E/Tag: broken") && text.contains("cause text"));
    }
}

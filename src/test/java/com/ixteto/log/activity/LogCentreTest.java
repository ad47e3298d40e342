/*
 * Drives the log centre's activities under Robolectric and checks what they start and what they
 * show. Screens that load on a worker are read through rowsOf, which runs the main looper until a
 * list reaches the wanted row count. Row contents are read through shownWords, which keeps only
 * visible, laid-out text. Each screen's data is put in place before it is built: a log line for
 * the app-log list and, for the local controller list, a file on disk plus its record and file
 * rows, written on a separate thread that is joined first.
 */
package com.ixteto.log.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixteto.log.IxtetoLog;
import com.ixteto.log.R;
import com.ixteto.log.data.db.LogDatabase;
import com.ixteto.log.data.db.entity.LogEntity;
import com.ixteto.log.data.db.entity.LogEntityKt;
import com.ixteto.log.data.db.entity.LogFileEntity;
import com.ixteto.utils.IxtetoDirPathUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The log centre's screens as the app opens them: the centre's routes, the app-log list and the local RC-log list with its worded controls and back. */
@RunWith(RobolectricTestRunner.class)
public class LogCentreTest {
    /**
     * Set before each test so that started intents can be read from the application's shadow.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** Polls the main looper until the list shows count rows (the screens load on a worker). */
    private static int rowsOf(RecyclerView list, int count) throws InterruptedException {
        // Runs up to 200 rounds of 20 ms, about four seconds, and each round runs what workers
        // have posted to the main looper. The loop stops early once the count matches, and the
        // count is returned either way, so a shortfall shows up in the caller's assertEquals.
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getItemCount() != count); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return list.getAdapter().getItemCount();
    }

    /**
     * Collects the text of direct children only, and buttons count because they are TextView
     * subclasses. A view counts only if it and its parents are visible and it has a non-zero
     * laid-out size, so a GONE word, or one never measured, is left out.
     */
    private static List<String> shownWords(ViewGroup group) {
        List<String> words = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof TextView && v.isShown() && v.getWidth() > 0 && v.getHeight() > 0) {
                words.add(((TextView) v).getText().toString());
            }
        }
        return words;
    }

    @Test
    public void centreOpensTheLocalControllerAndAppLogScreens() {
        SelectLogActivity centre = Robolectric.buildActivity(SelectLogActivity.class).setup().get();
        centre.findViewById(R.id.tv_location_log).performClick();
        centre.findViewById(R.id.control_log).performClick();
        // getNextStartedActivity hands back started intents oldest first. Each assertion therefore
        // reads the intent of the click just before it, as long as the earlier clicks started
        // nothing else.
        Intent remote = shadowOf(app).getNextStartedActivity();
        assertEquals(RemoteLogActivity.class.getName(), remote.getComponent().getClassName());
        // The default of 0 makes a missing logFrom extra fail, and 1 is the value this route must
        // carry.
        assertEquals(1, remote.getIntExtra("logFrom", 0));
        centre.findViewById(R.id.drone_log).performClick();
        Intent local = shadowOf(app).getNextStartedActivity();
        assertEquals(LocalLogActivity.class.getName(), local.getComponent().getClassName());
        centre.findViewById(R.id.app_log).performClick();
        assertEquals(AppLogActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void appLogScreenListsTodaysLogFile() throws Exception {
        // Writing a line gives today a log file for the list to show.
        IxtetoLog.i("LogCentreTest", "a line for today's app log");
        AppLogActivity screen = Robolectric.buildActivity(AppLogActivity.class).setup().get();
        assertEquals(1, rowsOf(screen.findViewById(R.id.app_logs), 1));
    }

    @Test
    public void localControllerLogScreenListsTheStoredLog() throws Exception {
        // The file sits under the drone log folder at RC1/rc.log, and the file row below points to
        // it through log.getPath().
        File log = new File(IxtetoDirPathUtils.getDroneLogCatPath(), "RC1/rc.log");
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), new byte[]{1, 2, 3});
        // Both rows are written on a separate thread that is joined before the screen is built, so
        // they exist when its worker loads.
        Thread store = new Thread(() -> {
            LogEntity record = new LogEntity("RC1_1700_3", "RC1", 1700L, 3, 1, 2, 4, 1800L, 1600L, LogEntityKt.LOG_TYPE_RC, 99L);
            LogDatabase.Companion.get().getLogDao().insert(record);
            // The file row carries the record's id "RC1_1700_3" and serial "RC1", which ties it to
            // the record above.
            LogDatabase.Companion.get().getLogDao().insert(new LogFileEntity(0, "RC1_1700_3", "RC1", "Camera", 3, "127.0.0.1", 80,
                    "rc.log", "/log/rc.log", log.getPath(), "", 0));
        });
        store.start();
        store.join();
        // logFrom 1 is the extra that the centre's control_log route sets, and here it selects the
        // stored list.
        Intent intent = new Intent(app, RemoteLogActivity.class).putExtra("logFrom", 1);
        RemoteLogActivity screen = Robolectric.buildActivity(RemoteLogActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.log_list);
        assertEquals(1, rowsOf(list, 1));
        // The row's delete shows its word; the QR code of a log never uploaded is hidden with its word.
        ShadowLooper.idleMainLooper();
        // The first row is read after the idle above, because its holder exists only once the list
        // has laid that row out.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // Comparing against getString keeps the check independent of locale, and the delete word
        // must be the only shown text in that group.
        assertEquals(Arrays.asList(screen.getString(R.string.log_delete)), shownWords((ViewGroup) row.findViewById(R.id.delete).getParent()));
        // The title's back closes the screen.
        screen.findViewById(com.ixteto.common.R.id.rl_icon_left).performClick();
        // isFinishing turns true as soon as finish() is called, before the activity is destroyed.
        assertTrue(screen.isFinishing());
    }
}

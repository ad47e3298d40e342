package com.ixteto.autelsky.main.shoot;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * Test shadow: SystemClock.sleep waits as it does on a device (Robolectric's paused clock only
 * moves its own time on), so a worker thread that polls between sleeps waits between its polls.
 */
@Implements(SystemClock.class)
public class RealSleepClock extends ShadowPausedSystemClock {

    @Implementation
    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}

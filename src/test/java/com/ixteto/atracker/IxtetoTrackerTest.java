/*
 * Checks that tracking calls reach the log under the tag "FA", each line ending with the user id
 * and properties set beforehand. The test records how many lines existed, opens an activity and
 * sends two clicks, one without a page. It then expects exactly three new lines: the screen view,
 * the default event naming the screen, and the click on the page.
 */
package com.ixteto.atracker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ixteto.atracker.sky.TrackNames;
import com.ixteto.remoteid.RemoteIdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** A screen the user opens and a click reach the analytics service with the user id and properties. */
@RunWith(RobolectricTestRunner.class)
public class IxtetoTrackerTest {

    private static List<String> analyticsLog() {
        List<String> lines = new ArrayList<>();
        // The messages are kept in the order ShadowLog recorded them.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FA")) lines.add(item.msg);
        return lines;
    }

    @Test
    public void anOpenedScreenAndAClickAreLoggedWithUserAndProperties() {
        IxtetoTracker.get().setUserId("pilot-7");
        IxtetoTracker.get().updateProperty("country", "JP");
        // Lines logged earlier in the process are counted here, so that slicing from this index
        // keeps only this test's lines.
        int before = analyticsLog().size();
        Activity page = Robolectric.buildActivity(RemoteIdActivity.class).setup().get();
        IxtetoTracker.get().trackClick(page, TrackNames.EVENT_FLY, "fly_map_type");
        // A click with a null page is given, and the count of three requires that it logs nothing.
        IxtetoTracker.get().trackClick(null, TrackNames.EVENT_FLY, "dropped");

        List<String> log = analyticsLog().subList(before, analyticsLog().size());
        String user = " user=pilot-7 {country=JP}";
        // The whole slice is the failure message, so a wrong count shows every line.
        assertEquals(log.toString(), 3, log.size());
        assertEquals("Logging event: screen_view {screen_class=RemoteIdActivity, screen_name=RemoteIdActivity, }" + user, log.get(0));
        assertEquals("Logging event: " + TrackNames.INSTANCE.getEVENT_DEF() + " {sky_screen=RemoteIdActivity, }" + user, log.get(1));
        assertEquals("Logging event: sky_fly_event {sky_click=fly_map_type, }" + user, log.get(2));
    }
}

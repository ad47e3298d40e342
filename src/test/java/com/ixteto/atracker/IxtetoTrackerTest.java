package com.ixteto.atracker;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ixteto.atracker.sky.TrackNames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Job 16: pages and clicks reach the analytics service with the user id and properties. */
@RunWith(RobolectricTestRunner.class)
public class IxtetoTrackerTest {

    public static class FlightPage extends Activity implements IPageTracker {
        @Override public String pageName() { return null; }
        @Override public String eventName() { return TrackNames.EVENT_FLY; }
        @Override public boolean needTracker() { return true; }
    }

    private static List<String> analyticsLog() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FA")) lines.add(item.msg);
        return lines;
    }

    @Test
    public void pageViewsAndClicksAreLoggedWithUserAndProperties() {
        Activity page = Robolectric.buildActivity(FlightPage.class).setup().get();
        IxtetoTracker.get().setUserId("pilot-7");
        IxtetoTracker.get().updateProperty("country", "JP");
        IxtetoTracker.get().trackPage(page);
        IxtetoTracker.get().trackClick(page, TrackNames.EVENT_FLY, "fly_map_type");
        IxtetoTracker.get().trackClick(null, TrackNames.EVENT_FLY, "dropped");

        List<String> log = analyticsLog();
        assertTrue(log.toString(), log.get(0).contains("screen_view {screen_class=FlightPage, screen_name=FlightPage, }"));
        assertTrue(log.toString(), log.get(1).contains("sky_fly_event {sky_screen=FlightPage, }"));
        assertTrue(log.toString(), log.get(2).contains("sky_fly_event {sky_click=fly_map_type, } user=pilot-7 {country=JP}"));
        assertTrue(log.toString(), log.size() == 3);
    }
}

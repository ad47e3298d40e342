package com.ixteto.personal.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the pages of the account flow (every PersonalBaseActivity registers on create) so that
 * the flow can close them all at once when it ends or is left.
 */
public class FinishActivityManager {
    private static final FinishActivityManager sManager = new FinishActivityManager();
    private final List<Activity> mActivities = new ArrayList<>();

    private FinishActivityManager() {
    }

    public static FinishActivityManager getManager() {
        return sManager;
    }

    public synchronized void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public synchronized void finishAllActivity() {
        for (Activity activity : mActivities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivities.clear();
    }
}

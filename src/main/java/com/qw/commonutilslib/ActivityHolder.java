/*
 * Tracks live activities, ordered by last creation or resume, and remembers which one is currently
 * resumed. getCurrentActivity prefers the resumed activity and otherwise falls back to the newest
 * one that is not finishing. The instance only learns of activities once it is registered as the
 * Application's lifecycle callbacks.
 */
package com.qw.commonutilslib;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class ActivityHolder implements Application.ActivityLifecycleCallbacks {
    private static final ActivityHolder INSTANCE = new ActivityHolder();
    private final List<Activity> activities = new ArrayList<>();
    /**
     * Set on resume and cleared on pause or destroy of that same activity, so it is null between
     * one pause and the next resume.
     */
    private Activity resumed;

    public static ActivityHolder getInstance() {
        return INSTANCE;
    }

    public Activity getCurrentActivity() {
        return resumed != null ? resumed : getTopActivity();
    }

    public Activity getTopActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                return activities.get(i);
            }
        }
        // When every tracked activity is finishing, the newest one is still returned; the result
        // is null only when the list is empty.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Removing first moves an activity that is already present to the end. The list therefore
        // holds no duplicates and stays ordered by last create or resume.
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resume reuses the create logic to move the activity to the top.
        onActivityCreated(activity, null);
        resumed = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (resumed == activity) {
            resumed = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
        // If the destroyed activity is still recorded as resumed, that reference is cleared as
        // well.
        onActivityPaused(activity);
    }
}

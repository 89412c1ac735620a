package gartevo.sketchar.application;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Finishes the activity when the delay posted in PreventMemoryLeakActivity.onCreate ends. The
 * activity is held weakly, so the pending message does not keep it alive.
 */
class DelayedActivityRunnable implements Runnable {

    private final WeakReference<Activity> activityRef;

    DelayedActivityRunnable(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void run() {
        Activity activity = activityRef.get();
        if (activity != null) {
            activity.finish();
        }
    }
}

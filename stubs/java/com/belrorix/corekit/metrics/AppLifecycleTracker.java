// Stand-in for the renamed Snap Kit core (com.belrorix.corekit), which no registry serves: follows the
// app's activities (AppLifecycleTrackerFactory, in the tree, registers it); when the last started
// activity stops, the app has gone to the background and each batching metrics client that started
// with this tracker flushes its pending events, on the executor its work runs on.
package com.belrorix.corekit.metrics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ScheduledExecutorService;

public final class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    public final Set<BatchingMetricsClient> clients = new CopyOnWriteArraySet<>();
    private final ScheduledExecutorService executor;
    private int startedActivities;

    public AppLifecycleTracker(ScheduledExecutorService executor) {
        this.executor = executor;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedActivities > 0 && --startedActivities == 0) {
            for (BatchingMetricsClient client : clients) {
                executor.execute(client::flush);
            }
        }
    }

    // Only starts and stops tell foreground from background.
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

/*
 * Builds an AppLifecycleTracker on the given executor and registers it for activity lifecycle
 * callbacks on the application context, so any passed context reaches the process-wide
 * application.
 */
package com.belrorix.corekit.metrics;

import android.app.Application;
import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Provider;

public abstract class AppLifecycleTrackerFactory implements Provider {
  public static AppLifecycleTracker provideAppLifecycleTracker(Context context,
      ScheduledExecutorService executor) {
    AppLifecycleTracker tracker = new AppLifecycleTracker(executor);
    Application app = ((Application) context.getApplicationContext());
    app.registerActivityLifecycleCallbacks(tracker);
    return tracker;
  }
}

/*
 * Builds a batching metrics client over the session event store with a batch size of ten, then
 * starts it so persisted events are loaded and scheduled for upload.
 */
package com.belrorix.corekit.metrics;

import com.belrorix.corekit.internal.SessionEventStore;

import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Provider;

public abstract class SessionMetricsClientFactory implements Provider {
  public static BatchingMetricsClient provideMetricsClient(
      SessionEventStore eventStore,
      ScheduledExecutorService executor,
      Object appLifecycleTracker) {
    BatchingMetricsClient client = new BatchingMetricsClient(eventStore,
        executor, (AppLifecycleTracker) appLifecycleTracker, 10);
    client.start();
    return client;
  }
}

/*
 * Builds a batching metrics client over the token event store with a batch size of one, so each
 * logged event is uploaded immediately instead of waiting for a delayed flush.
 */
package com.belrorix.corekit.metrics;

import com.belrorix.corekit.internal.TokenEventStore;

import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Provider;

public abstract class TokenMetricsClientFactory implements Provider {
  public static BatchingMetricsClient provideMetricsClient(
      TokenEventStore eventStore,
      ScheduledExecutorService executor,
      Object appLifecycleTracker) {
    BatchingMetricsClient client = new BatchingMetricsClient(eventStore,
        executor, (AppLifecycleTracker) appLifecycleTracker, 1);
    client.start();
    return client;
  }
}

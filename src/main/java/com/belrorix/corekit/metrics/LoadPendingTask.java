/*
 * Runs once when the client starts: persisted events, both pending and unacknowledged sent ones
 * from an earlier process, are put back into pending. A flush is scheduled one second later, and
 * nothing is scheduled for a null or empty load.
 */
package com.belrorix.corekit.metrics;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

final class LoadPendingTask implements Runnable {
  public final BatchingMetricsClient client;

  public LoadPendingTask(BatchingMetricsClient client) {
    this.client = client;
  }

  @Override
  public void run() {
    BatchingMetricsClient batchingMetricsClient = client;
    ArrayList loadedEvents = batchingMetricsClient.store.load();
    if (loadedEvents != null && !loadedEvents.isEmpty()) {
      batchingMetricsClient.pendingEvents.addAll(loadedEvents);
      batchingMetricsClient.flushFuture.set(
          batchingMetricsClient.executor.schedule(
              batchingMetricsClient.flushTask, 1000, TimeUnit.MILLISECONDS));
    }
  }
}

/*
 * Runs on the client's executor for each logged message: wraps it with a retry count of 0,
 * persists all pending and sent events, then either schedules a delayed flush or flushes at once.
 * With a batch size of 10, events one to nine share a single 30-second flush, and the tenth
 * flushes immediately.
 */
package com.belrorix.corekit.metrics;

import java.util.concurrent.TimeUnit;

final class EnqueueTask implements Runnable {
  public final Object message;
  public final BatchingMetricsClient client;

  public EnqueueTask(BatchingMetricsClient batchingMetricsClient, Object message) {
    this.client = batchingMetricsClient;
    this.message = message;
  }

  @Override
  public void run() {
    BatchingMetricsClient batchingMetricsClient = client;
    batchingMetricsClient.pendingEvents.add(new RetryableEvent(message, 0));
    BatchingMetricsClient.persistEvents(batchingMetricsClient);
    if (batchingMetricsClient.pendingEvents.size() < batchingMetricsClient.batchSize) {
      // Only one delayed flush is kept at a time; later events join the already scheduled one.
      if (batchingMetricsClient.flushFuture.get() == null) {
        batchingMetricsClient.flushFuture.set(
            batchingMetricsClient.executor.schedule(
                batchingMetricsClient.flushTask, 30000, TimeUnit.MILLISECONDS));
      }
    } else {
      batchingMetricsClient.flush();
    }
  }
}

/*
 * After a failed upload, removes the batch from sent and re-queues only events still under the
 * retry limit, bumping their counts, then persists.
 */
package com.belrorix.corekit.metrics;

import java.util.List;

final class RetryFailedTask implements Runnable {
  public final UploadCallbackImpl callback;

  public RetryFailedTask(UploadCallbackImpl callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    BatchingMetricsClient client = callback.client;
    client.sentEvents.removeAll(callback.batch);
    // An event at count 0 goes back to pending at count 1; one already at 1 is dropped.
    int maxRetries = 1;
    for (RetryableEvent event : (List<RetryableEvent>) callback.batch) {
      if (event.getRetryCount() < maxRetries) {
        event.incrementRetryCount();
        client.pendingEvents.add(event);
      }
    }
    BatchingMetricsClient.persistEvents(callback.client);
  }
}

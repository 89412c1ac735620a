/*
 * After a successful upload, drops the batch from the sent set and re-persists, so the store keeps
 * only events not yet acknowledged.
 */
package com.belrorix.corekit.metrics;

final class RemoveSentTask implements Runnable {
  public final UploadCallbackImpl callback;

  public RemoveSentTask(UploadCallbackImpl callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    BatchingMetricsClient batchingMetricsClient = callback.client;
    batchingMetricsClient.sentEvents.removeAll(callback.batch);
    BatchingMetricsClient.persistEvents(callback.client);
  }
}

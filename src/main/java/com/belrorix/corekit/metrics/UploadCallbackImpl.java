/*
 * Reports one batch's upload outcome back to its client. Each outcome posts a task to the client's
 * executor, where enqueue, load and scheduled flush tasks also run, instead of changing the
 * pending and sent sets on the caller's thread.
 */
package com.belrorix.corekit.metrics;

import java.util.List;

final class UploadCallbackImpl implements EventStore.UploadCallback {
  public final List batch;
  public final BatchingMetricsClient client;

  public UploadCallbackImpl(BatchingMetricsClient batchingMetricsClient, List batch) {
    this.client = batchingMetricsClient;
    this.batch = batch;
  }

  @Override
  public void retry() {
    client.executor.execute(new RequeueTask(this));
  }

  @Override
  public void fail() {
    client.executor.execute(new RetryFailedTask(this));
  }

  @Override public void onSuccess() {
    client.executor.execute(new RemoveSentTask(this));
  }
}

/*
 * Runnable that calls flush on its client; enqueue and load tasks schedule it as the delayed
 * flush.
 */
package com.belrorix.corekit.metrics;

final class FlushTask implements Runnable {
  public final BatchingMetricsClient client;

  public FlushTask(BatchingMetricsClient client) {
    this.client = client;
  }

  @Override
  public void run() {
    client.flush();
  }
}

package com.belrorix.corekit.metrics;

import com.squareup.wire.Message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Client for metrics containing an event persister and a batching mechanism.
 *
 * <p>
 * When [batchSize] events have been logged, they will be uploaded; if the process is then
 * terminated, they will be loaded by the [store] by a subsequently created batching client.
 * batchSize is the number of pending events that triggers an immediate upload.
 */
public final class BatchingMetricsClient implements MetricsSink {
  public final ScheduledExecutorService executor;
  public final Runnable flushTask;

  /**
   * Events waiting for upload. LinkedHashSet keeps them in logging order.
   */
  public final LinkedHashSet pendingEvents = new LinkedHashSet();
  /**
   * Events handed to the store's upload that are still waiting for a callback.
   */
  public final LinkedHashSet sentEvents = new LinkedHashSet();
  public final AtomicReference flushFuture = new AtomicReference();
  public final EventStore store;
  public final int batchSize;
  public final AppLifecycleTracker lifecycleTracker;

  public BatchingMetricsClient(
      EventStore store,
      ScheduledExecutorService executor,
      AppLifecycleTracker lifecycleTracker,
      int batchSize) {

    this.flushTask = new FlushTask(this);
    this.store = store;
    this.executor = executor;
    this.batchSize = batchSize;
    this.lifecycleTracker = lifecycleTracker;
  }

  /**
   * Saves pending and sent events together, so an in-flight batch is not lost if the process dies
   * before its callback.
   */
  public static void persistEvents(BatchingMetricsClient client) {
    BatchingMetricsClient batchingMetricsClient = client;
    ArrayList<Object> updatedEvents = new ArrayList(batchingMetricsClient.pendingEvents);
    updatedEvents.addAll(batchingMetricsClient.sentEvents);
    batchingMetricsClient.store.save(updatedEvents);
  }

  @Override
  public void log(Message message) {
    executor.execute(new EnqueueTask(this, message));
  }


  public void start() {
    executor.execute(new LoadPendingTask(this));
    lifecycleTracker.clients.add(this);
  }

  public void flush() {
    BatchingMetricsClient batchingMetricsClient = this;
    // Takes and cancels any scheduled flush so a later enqueue can schedule a new one.
    // cancel(false) does not interrupt a flush that is already running.
    Future flushFuture = (Future) batchingMetricsClient.flushFuture.getAndSet(null);
    if (flushFuture != null) {
      flushFuture.cancel(false);
    }
    // With nothing pending, upload is never called, so the store never receives an empty list.
    if (batchingMetricsClient.pendingEvents.isEmpty()) {
      return;
    } else {
      ArrayList batch = new ArrayList(batchingMetricsClient.pendingEvents);
      batchingMetricsClient.pendingEvents.clear();
      // Events move to sent before upload so persistence still covers them. The callback gets the
      // wrapped batch, while the store gets only the bare events.
      batchingMetricsClient.sentEvents.addAll(batch);
      ArrayList events = new ArrayList(batch.size());
      Iterator iterator = batch.iterator();
      while (iterator.hasNext()) {
        events.add(((RetryableEvent) iterator.next()).getEvent());
      }
      UploadCallbackImpl uploadCallbackImpl = new UploadCallbackImpl(this, batch);
      batchingMetricsClient.store.upload(events, uploadCallbackImpl);
    }
  }
}

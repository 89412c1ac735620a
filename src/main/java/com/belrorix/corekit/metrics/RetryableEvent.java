/*
 * Wraps a logged event with the number of failed uploads it has had, both exposed to Gson under
 * retry_count and event so persisted batches keep their counts.
 */
package com.belrorix.corekit.metrics;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class RetryableEvent {
  @Expose
  @SerializedName("retry_count")
  private int retryCount;

  @Expose
  @SerializedName("event")
  private Object event;

  public RetryableEvent(Object event, int retryCount) {
    this.retryCount = retryCount;
    this.event = event;
  }

  public Object getEvent() {
    return event;
  }

  public int getRetryCount() {
    return retryCount;
  }

  public void incrementRetryCount() {
    retryCount++;
  }

  /**
   * Equality compares both the count and the event, so the same event at count 0 and at count 1
   * are different entries in a set.
   */
  @Override
  public final boolean equals(Object o) {
    if (!(o instanceof RetryableEvent)) {
      return false;
    }
    RetryableEvent that = (RetryableEvent) o;
    return Integer.valueOf(retryCount).equals(that.retryCount)
        && Objects.equals(event, that.event);
  }
}

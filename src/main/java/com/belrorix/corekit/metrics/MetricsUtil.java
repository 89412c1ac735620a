/*
 * Builds metric values stamped with the current wall-clock time.
 */
package com.belrorix.corekit.metrics;

import com.belrorix.corekit.metrics.models.CounterMetric;
import com.belrorix.corekit.metrics.models.OpMetric;
import com.belrorix.corekit.metrics.models.Timestamp;

import java.util.concurrent.TimeUnit;

public class MetricsUtil {
  public static final int NANOS_PER_MILLI = (int) TimeUnit.MILLISECONDS.toNanos(1);
  public static final long MILLIS_PER_SECOND = TimeUnit.SECONDS.toMillis(1);

  /**
   * Splits epoch milliseconds into whole seconds and nanoseconds: 12345 ms gives 12 seconds and
   * 345 × 1,000,000 = 345,000,000 nanos.
   */
  public static Timestamp currentTimestamp() {
    long timeInMillis = System.currentTimeMillis();
    return new Timestamp.Builder()
        .seconds(timeInMillis / MILLIS_PER_SECOND)
        .nanos(((int) (timeInMillis % MILLIS_PER_SECOND)) * NANOS_PER_MILLI)
        .build();
  }

  /**
   * Wraps a counter named by the caller with a count of 1 and the current timestamp.
   */
  public static OpMetric counterMetric(String name) {
    return new OpMetric.Builder()
        .counter_metric(
            new CounterMetric.Builder().name(name).count(1L).timestamp(currentTimestamp()).build())
        .build();
  }
}

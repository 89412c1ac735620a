// Stand-in for the renamed Snap Kit core (com.belrorix.corekit), which no registry serves: where a
// metrics event is logged; the tree's BatchingMetricsClient is one.
package com.belrorix.corekit.metrics;

import com.squareup.wire.Message;

public interface MetricsSink {
    void log(Message message);
}

// Stand-in for the renamed Snap Kit core (com.belrorix.corekit), which no registry serves: how the
// kit was initialised.
package com.belrorix.corekit.metrics.models;

public enum SnapKitInitType {
    INIT_TYPE_UNKNOWN,
    INIT_TYPE_FEATURE,
    INIT_TYPE_APPLICATION
}

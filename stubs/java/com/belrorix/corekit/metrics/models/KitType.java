// Stand-in for the renamed Snap Kit core (com.belrorix.corekit), which no registry serves: which
// kit an event comes from.
package com.belrorix.corekit.metrics.models;

public enum KitType {
    CORE_KIT,
    LOGIN_KIT
}

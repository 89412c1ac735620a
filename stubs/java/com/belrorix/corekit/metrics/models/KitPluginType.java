// Stand-in for the renamed Snap Kit core (com.belrorix.corekit), which no registry serves: the
// plugin the kit runs under.
package com.belrorix.corekit.metrics.models;

public enum KitPluginType {
    NO_PLUGIN,
    UNITY,
    REACT_NATIVE
}

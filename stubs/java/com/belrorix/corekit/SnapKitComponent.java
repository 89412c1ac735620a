// Stand-in for the renamed Snap Kit core (com.belrorix.corekit), which no registry serves: the core
// component, holding the metrics event factory of the tree's KitEventFactory.
package com.belrorix.corekit;

import com.belrorix.corekit.metrics.business.KitEventFactory;
import com.belrorix.corekit.metrics.models.KitPluginType;
import com.belrorix.corekit.metrics.models.SnapKitInitType;

public final class SnapKitComponent {

    public final String clientId;
    public final SnapKitInitType initType;
    private final KitEventFactory kitEventFactory;

    SnapKitComponent(String clientId, SnapKitInitType initType) {
        this.clientId = clientId;
        this.initType = initType;
        this.kitEventFactory = new KitEventFactory(clientId, KitPluginType.NO_PLUGIN, false);
    }

    public KitEventFactory kitEventFactory() {
        return kitEventFactory;
    }
}

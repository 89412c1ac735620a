// Stand-in for the renamed Snap Kit core (com.belrorix.corekit), which no registry serves: builds
// the core component that SnapLoginProvider (in the tree) asks for. No Snap service is reached.
package com.belrorix.corekit;

import android.content.Context;

import com.belrorix.corekit.metrics.models.SnapKitInitType;

public final class SnapKitFactory {

    public final SnapKitComponent component;

    private SnapKitFactory(SnapKitComponent component) {
        this.component = component;
    }

    /** The client id is the application's package name; the kit is never registered with Snap. */
    public static SnapKitFactory create(Context context, SnapKitInitType initType) {
        return new SnapKitFactory(new SnapKitComponent(context.getApplicationContext().getPackageName(), initType));
    }
}

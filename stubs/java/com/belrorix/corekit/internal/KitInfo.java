// Stand-in for the renamed Snap Kit core (com.belrorix.corekit), which no registry serves: the user
// agent that metrics events carry.
package com.belrorix.corekit.internal;

import android.os.Build;

public final class KitInfo {

    public static final String userAgent = "SnapKit/2.1.0 (Android " + Build.VERSION.RELEASE + ")";

    private KitInfo() {
    }
}

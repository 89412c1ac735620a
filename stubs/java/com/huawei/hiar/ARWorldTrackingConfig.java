// Stand-in for HUAWEI AR Engine (com.huawei.hms:arenginesdk), which no registry serves.
package com.huawei.hiar;

public class ARWorldTrackingConfig extends ARConfigBase {
    private final ARSession session;

    public ARWorldTrackingConfig(ARSession session) {
        this.session = session;
    }
}

// Stand-in for HUAWEI AR Engine (com.huawei.hms:arenginesdk), which no registry serves.
package com.huawei.hiar;

public abstract class ARHitResult {
    public abstract ARTrackable getTrackable();

    public abstract ARPose getHitPose();

    public abstract ARAnchor createAnchor();
}

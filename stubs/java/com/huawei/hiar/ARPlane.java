// Stand-in for HUAWEI AR Engine (com.huawei.hms:arenginesdk), which no registry serves.
// A detected plane; only an AR Engine session detects them.
package com.huawei.hiar;

public abstract class ARPlane implements ARTrackable {
    public enum PlaneType {
        HORIZONTAL_UPWARD_FACING,
        HORIZONTAL_DOWNWARD_FACING,
        VERTICAL_FACING,
        UNKNOWN_FACING
    }

    public abstract PlaneType getType();

    public abstract boolean isPoseInPolygon(ARPose pose);
}

// Stand-in for HUAWEI AR Engine (com.huawei.hms:arenginesdk), which no registry serves.
package com.huawei.hiar;

public interface ARTrackable {
    enum TrackingState {
        TRACKING,
        PAUSED,
        STOPPED
    }

    TrackingState getTrackingState();
}

// Stand-in for HUAWEI AR Engine (com.huawei.hms:arenginesdk), which no registry serves.
// The camera of a frame; only an AR Engine session produces it.
package com.huawei.hiar;

public abstract class ARCamera {
    public abstract ARTrackable.TrackingState getTrackingState();

    public abstract ARPose getDisplayOrientedPose();

    public abstract void getProjectionMatrix(float[] dest, int offset, float near, float far);

    public abstract void getViewMatrix(float[] dest, int offset);
}

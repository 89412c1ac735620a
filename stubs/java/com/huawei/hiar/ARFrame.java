// Stand-in for HUAWEI AR Engine (com.huawei.hms:arenginesdk), which no registry serves.
// One camera frame of a session; only an AR Engine session produces them.
package com.huawei.hiar;

import android.view.MotionEvent;

import java.util.List;

public abstract class ARFrame {
    public abstract ARCamera getCamera();

    public abstract ARLightEstimate getLightEstimate();

    public abstract ARPointCloud acquirePointCloud();

    public abstract List<ARHitResult> hitTest(float x, float y);

    public abstract List<ARHitResult> hitTest(MotionEvent event);
}

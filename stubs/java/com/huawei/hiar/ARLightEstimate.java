// Stand-in for HUAWEI AR Engine (com.huawei.hms:arenginesdk), which no registry serves.
package com.huawei.hiar;

public abstract class ARLightEstimate {
    public enum State {
        NOT_VALID,
        VALID
    }

    public abstract State getState();

    public abstract float getPixelIntensity();
}

// Stand-in for HUAWEI AR Engine (com.huawei.hms:arenginesdk), which no registry serves.
package com.huawei.hiar;

public class ARConfigBase {
    public enum FocusMode {
        FIXED_FOCUS,
        AUTO_FOCUS
    }

    private FocusMode focusMode = FocusMode.FIXED_FOCUS;

    public void setFocusMode(FocusMode focusMode) {
        this.focusMode = focusMode;
    }
}

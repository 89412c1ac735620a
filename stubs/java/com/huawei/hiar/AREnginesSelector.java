// Stand-in for HUAWEI AR Engine (com.huawei.hms:arenginesdk), which no registry serves.
// There is no AR Engine here: no engine is reported available, so the callers fall back to ARCore.
package com.huawei.hiar;

import android.content.Context;

public final class AREnginesSelector {
    public enum AREnginesAvaliblity {
        NONE_SUPPORTED,
        HWAR_ENGINE_SUPPORTED,
        GOOGLE_ARCORE_SUPPORTED
    }

    public enum AREnginesType {
        HWAR_ENGINE,
        GOOGLE_ARCORE
    }

    private static AREnginesType engine = AREnginesType.HWAR_ENGINE;

    private AREnginesSelector() {
    }

    public static AREnginesAvaliblity checkAllAvailableEngines(Context context) {
        return AREnginesAvaliblity.NONE_SUPPORTED;
    }

    public static AREnginesType setAREngine(AREnginesType type) {
        engine = type;
        return engine;
    }
}

// Stand-in for HUAWEI AR Engine (com.huawei.hms:arenginesdk), which no registry serves.
// The AR Engine service apk is not installed and cannot be installed from here.
package com.huawei.hiar;

import android.app.Activity;

import com.huawei.hiar.exceptions.ARUnavailableServiceNotInstalledException;

public final class AREnginesApk {
    public enum ARInstallStatus {
        INSTALLED,
        INSTALL_REQUESTED
    }

    private AREnginesApk() {
    }

    public static ARInstallStatus requestInstall(Activity activity, boolean userRequestedInstall) {
        throw new ARUnavailableServiceNotInstalledException();
    }
}

// Stand-in for HUAWEI AR Engine (com.huawei.hms:arenginesdk), which no registry serves.
package com.huawei.hiar.exceptions;

public class ARUnavailableUserDeclinedInstallationException extends ARUnavailableException {
    public ARUnavailableUserDeclinedInstallationException() {
        super("the user declined to install the AR Engine service");
    }
}

// Stand-in for HUAWEI AR Engine (com.huawei.hms:arenginesdk), which no registry serves.
package com.huawei.hiar.exceptions;

public class ARUnavailableServiceNotInstalledException extends ARUnavailableException {
    public ARUnavailableServiceNotInstalledException() {
        super("the AR Engine service is not installed");
    }
}

// Stand-in for HUAWEI AR Engine (com.huawei.hms:arenginesdk), which no registry serves.
package com.huawei.hiar.exceptions;

public class ARUnavailableServiceApkTooOldException extends ARUnavailableException {
    public ARUnavailableServiceApkTooOldException() {
        super("the AR Engine service is too old");
    }
}

// Stand-in for HUAWEI AR Engine (com.huawei.hms:arenginesdk), which no registry serves.
package com.huawei.hiar.exceptions;

public class ARUnavailableClientSdkTooOldException extends ARUnavailableException {
    public ARUnavailableClientSdkTooOldException() {
        super("the AR Engine client SDK is too old");
    }
}

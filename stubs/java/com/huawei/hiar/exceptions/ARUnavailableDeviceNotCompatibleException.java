// Stand-in for HUAWEI AR Engine (com.huawei.hms:arenginesdk), which no registry serves.
package com.huawei.hiar.exceptions;

public class ARUnavailableDeviceNotCompatibleException extends ARUnavailableException {
    public ARUnavailableDeviceNotCompatibleException() {
        super("the device does not support AR Engine");
    }
}

// Stand-in for HUAWEI AR Engine (com.huawei.hms:arenginesdk), which no registry serves.
package com.huawei.hiar.exceptions;

public class ARUnavailableEmuiNotCompatibleException extends ARUnavailableException {
    public ARUnavailableEmuiNotCompatibleException() {
        super("the EMUI version does not support AR Engine");
    }
}

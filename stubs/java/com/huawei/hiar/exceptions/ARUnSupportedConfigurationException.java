// Stand-in for HUAWEI AR Engine (com.huawei.hms:arenginesdk), which no registry serves.
package com.huawei.hiar.exceptions;

public class ARUnSupportedConfigurationException extends RuntimeException {
    public ARUnSupportedConfigurationException(String message) {
        super(message);
    }
}

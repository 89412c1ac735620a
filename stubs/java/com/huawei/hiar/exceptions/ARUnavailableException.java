// Stand-in for HUAWEI AR Engine (com.huawei.hms:arenginesdk), which no registry serves.
// Why AR Engine cannot be used.
package com.huawei.hiar.exceptions;

public class ARUnavailableException extends RuntimeException {
    public ARUnavailableException(String message) {
        super(message);
    }
}

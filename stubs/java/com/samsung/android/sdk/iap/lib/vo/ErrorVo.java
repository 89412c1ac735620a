// Stand-in for the Samsung IAP SDK (com.samsung.android.sdk.iap.lib), which no registry serves; the
// tree holds parts of it (IapConnector, ServiceTask).
// The outcome of an IAP service call: an error code (0 when none) and its message.
package com.samsung.android.sdk.iap.lib.vo;

public class ErrorVo {
    public int errorCode;
    public String errorString = "";
    public boolean isAnimation;
}

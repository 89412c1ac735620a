// Stand-in for the Samsung IAP SDK (com.samsung.android.sdk.iap.lib), which no registry serves; the
// tree holds parts of it (IapConnector, ServiceTask).
// The SDK's dialogs; the app uses only their click-listener type.
package com.samsung.android.sdk.iap.lib.dialog;

public class BaseDialogFragment {
    public interface OnClickListener {
        void onClick();
    }
}

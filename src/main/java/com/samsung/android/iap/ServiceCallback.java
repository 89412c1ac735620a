package com.samsung.android.iap;

import android.os.IInterface;

/**
 * Callback interface received by the {@link IapConnector}; it declares no methods of its own.
 */
public interface ServiceCallback extends IInterface {
}

/*
 * Wraps a remote callback binder as a ServiceCallback; asBinder returns that same binder.
 */
package com.samsung.android.iap;

import android.os.IBinder;

class CallbackProxy implements ServiceCallback {
    public final IBinder binder;
    public CallbackProxy(final IBinder binder) {
        super();
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}

/*
 * Forwards a dialog's dismiss event to a wrapped dismiss listener, if one was given.
 */
package gartevo.sketchar.application;

import android.content.DialogInterface;

public final class DismissListenerWrapper implements DialogInterface.OnDismissListener {
    public final DialogInterface.OnDismissListener dismissListener;

    public DismissListenerWrapper(DialogInterface.OnDismissListener onDismissListener) {
        this.dismissListener = onDismissListener;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        BaseBaseActivity.Companion companion = BaseBaseActivity.Companion;
        DialogInterface.OnDismissListener onDismissListener = this.dismissListener;
        // Because of this null check, a wrapper built with null can still be installed and simply
        // does nothing on dismiss.
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}

/*
 * Adapts a dialog click listener so that it can also serve as a dialog's cancel listener.
 */
package gartevo.sketchar.application;

import android.content.DialogInterface;

public final class CancelListenerWrapper implements DialogInterface.OnCancelListener {
    public final DialogInterface.OnClickListener clickListener;

    public CancelListenerWrapper(DialogInterface.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    // A cancel is reported to the click listener as a neutral button press.
    @Override
    public final void onCancel(DialogInterface dialog) {
        BaseBaseActivity.Companion companion = BaseBaseActivity.Companion;
        DialogInterface.OnClickListener onClickListener = this.clickListener;
        // With a null listener a cancel does nothing further here.
        if (onClickListener != null) {
            onClickListener.onClick(dialog, -3);
        }
    }
}

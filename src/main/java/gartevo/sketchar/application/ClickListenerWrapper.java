/*
 * Forwards dialog button clicks to a wrapped click listener, passing the dialog and the button id
 * through unchanged.
 */
package gartevo.sketchar.application;

import android.content.DialogInterface;

public final class ClickListenerWrapper implements DialogInterface.OnClickListener {
    public final DialogInterface.OnClickListener clickListener;

    public ClickListenerWrapper(DialogInterface.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BaseBaseActivity.Companion companion = BaseBaseActivity.Companion;
        DialogInterface.OnClickListener onClickListener = this.clickListener;
        // A null wrapped listener turns every click into a no-op instead of a
        // NullPointerException.
        if (onClickListener != null) {
            onClickListener.onClick(dialog, which);
        }
    }
}

/*
 * Dismisses the dialog when any button is clicked.
 */
package gartevo.sketchar.application;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final int buttonType;

    public DismissClickListener(int type) {
        this.buttonType = type;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Both branches call dismiss, so buttonType 0 and every other value end the same way, with
        // the dialog closed.
        switch (this.buttonType) {
            case 0:
                BaseBaseActivity.Companion companion = BaseBaseActivity.Companion;
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}

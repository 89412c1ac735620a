/*
 * Forwards the context-available callback to the popup activity's inject(), whose flag limits
 * injection to a single run.
 */
package gartevo.sketchar.choose;

import android.content.Context;

class PopupActivityAttachListener implements androidx.activity.contextaware.OnContextAvailableListener {
    final Hilt_ChooseArtworkPopupActivity owner;

    public PopupActivityAttachListener(Hilt_ChooseArtworkPopupActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.owner.inject();
    }
}

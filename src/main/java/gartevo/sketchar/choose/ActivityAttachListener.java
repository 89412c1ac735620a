/*
 * Calls the owning activity's inject() when its context becomes available; the call dispatches to
 * any override, such as the popup's.
 */
package gartevo.sketchar.choose;

import android.content.Context;

class ActivityAttachListener implements androidx.activity.contextaware.OnContextAvailableListener {
    final Hilt_ChooseArtworkActivity owner;

    public ActivityAttachListener(Hilt_ChooseArtworkActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.owner.inject();
    }
}

package gartevo.sketchar.choose;

import androidx.activity.ComponentActivity;

class PopupActivityAttachListener implements androidx.activity.contextaware.b_2 {
    final Hilt_ChooseArtworkPopupActivity owner;

    public PopupActivityAttachListener(Hilt_ChooseArtworkPopupActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void a(ComponentActivity activity) {
        // Fires alongside the parent's listener; the injected flag prevents a second injection.
        this.owner.inject();
    }
}

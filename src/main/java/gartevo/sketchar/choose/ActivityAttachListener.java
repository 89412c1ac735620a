package gartevo.sketchar.choose;

import androidx.activity.ComponentActivity;

class ActivityAttachListener implements androidx.activity.contextaware.b_2 {
    final Hilt_ChooseArtworkActivity owner;

    public ActivityAttachListener(Hilt_ChooseArtworkActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void a(ComponentActivity activity) {
        // inject is virtual, so for a popup subclass its own override runs here.
        this.owner.inject();
    }
}

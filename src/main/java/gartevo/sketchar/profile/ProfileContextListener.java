package gartevo.sketchar.profile;

import androidx.activity.ComponentActivity;

class ProfileContextListener implements androidx.activity.contextaware.b_2 {
    final Hilt_ProfileActivity owner;

    public ProfileContextListener(Hilt_ProfileActivity owner) {
        this.owner = owner;
    }

    /**
     * Called once the context is available. A repeat call is ignored by injectActivity.
     */
    @Override
    public final void a(ComponentActivity activity) {
        this.owner.injectActivity();
    }
}

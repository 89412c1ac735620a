package gartevo.sketchar.profile;

import androidx.activity.ComponentActivity;

class EditProfileContextListener implements androidx.activity.contextaware.b_2 {
    final Hilt_EditProfileActivity owner;

    public EditProfileContextListener(Hilt_EditProfileActivity owner) {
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

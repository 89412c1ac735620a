/*
 * Registered by the Hilt_ProfileActivity constructor; once the activity's context is available it
 * calls injectActivity, which injects only once.
 */
package gartevo.sketchar.profile;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class ProfileContextListener implements OnContextAvailableListener {
    final Hilt_ProfileActivity owner;

    public ProfileContextListener(Hilt_ProfileActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onContextAvailable(Context activity) {
        this.owner.injectActivity();
    }
}

/*
 * Added by the Hilt_NotificationActivity constructor; when the activity's context becomes
 * available it calls injectActivity, which injects only on the first call.
 */
package gartevo.sketchar.profile.notifications;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class NotificationContextListener implements OnContextAvailableListener {
    final Hilt_NotificationActivity owner;

    public NotificationContextListener(Hilt_NotificationActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.owner.injectActivity();
    }
}

package gartevo.sketchar.profile.notifications;

import androidx.activity.ComponentActivity;

class NotificationContextListener implements androidx.activity.contextaware.b_2 {
    final Hilt_NotificationActivity owner;

    public NotificationContextListener(Hilt_NotificationActivity owner) {
        this.owner = owner;
    }

    /**
     * Called when the context becomes available. injectActivity ignores any repeat call.
     */
    @Override
    public final void a(ComponentActivity activity) {
        this.owner.injectActivity();
    }
}

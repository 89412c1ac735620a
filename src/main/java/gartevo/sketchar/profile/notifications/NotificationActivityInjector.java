/*
 * Hilt_NotificationActivity casts its generated component to this to inject NotificationActivity.
 */
package gartevo.sketchar.profile.notifications;

public interface NotificationActivityInjector {
    public abstract void injectNotificationActivity(NotificationActivity notificationActivity);
}

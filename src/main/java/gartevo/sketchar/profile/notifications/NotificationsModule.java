/*
 * Has no members; a private constructor prevents instances from outside.
 */
package gartevo.sketchar.profile.notifications;

public final class NotificationsModule {
  private NotificationsModule() {
  }
}

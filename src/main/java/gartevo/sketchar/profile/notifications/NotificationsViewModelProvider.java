package gartevo.sketchar.profile.notifications;

import javax.inject.Provider;

// Supplies the fully qualified class name of NotificationsViewModel.
public final class NotificationsViewModelProvider implements Provider {
    @Override
    public final Object get() {
        // Returns a class name string, so renaming the view model requires updating this.
        return "gartevo.sketchar.profile.notifications.NotificationsViewModel";
    }
}

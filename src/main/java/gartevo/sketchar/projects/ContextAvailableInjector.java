package gartevo.sketchar.projects;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Passes the context-available callback on to the activity. Repeat calls are harmless because
 * injectIfNeeded checks its flag.
 */
class ContextAvailableInjector implements OnContextAvailableListener {

    final Hilt_ProjectsActivity hiltActivity;

    public ContextAvailableInjector(Hilt_ProjectsActivity hiltActivity) {
        this.hiltActivity = hiltActivity;
    }

    @Override
    public final void a(ComponentActivity context) {
        hiltActivity.injectIfNeeded();
    }
}

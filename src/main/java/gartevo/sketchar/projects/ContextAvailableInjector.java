/*
 * Relays the context-available callback to injection: once a context exists, it asks the given
 * Hilt_ProjectsActivity to inject itself if not already done.
 */
package gartevo.sketchar.projects;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class ContextAvailableInjector implements OnContextAvailableListener {

    final Hilt_ProjectsActivity hiltActivity;

    public ContextAvailableInjector(Hilt_ProjectsActivity hiltActivity) {
        this.hiltActivity = hiltActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        hiltActivity.injectIfNeeded();
    }
}

/*
 * Base of ProfileActivity that performs its Hilt injection and keeps its activity component.
 * Construction registers a ProfileContextListener that calls injectActivity when a context becomes
 * available. Both injectActivity and onCreate obtain the component via getComponentManager, which
 * lazily creates one ActivityComponentManager and reuses it afterwards. The saved-state handle
 * holder fetched in onCreate is cleared again in onDestroy.
 */
package gartevo.sketchar.profile;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import gartevo.sketchar.application.BaseBaseActivity;

public abstract class Hilt_ProfileActivity extends BaseBaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so that the double-checked creation in getComponentManager publishes a completely
     * constructed manager.
     */
    private volatile ActivityComponentManager componentManager;
    private SavedStateHandleHolder savedStateHandleHolder;

    private final Object componentManagerLock = new Object();
    /**
     * Raised before injecting, so later context callbacks do not inject a second time.
     */
    private boolean injected = false;

    public Hilt_ProfileActivity() {
        addOnContextAvailableListener(new ProfileContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the inherited factory to Hilt's activity factory and returns that instead.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The holder is assigned only when the application is a component manager holder. Otherwise
        // it stays null.
        if (getApplication() instanceof GeneratedComponentManagerHolder) {
            SavedStateHandleHolder holder = getComponentManager().getSavedStateHandleHolder();
            this.savedStateHandleHolder = holder;

            // Only an invalid holder receives the activity's default view-model creation extras.
            if (holder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stays null when the application is not a component manager holder, so clearing is
        // skipped.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        return getComponentManager();
    }

    public final ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (componentManagerLock) {
                // Rechecked while holding the lock because another thread may have built the
                // manager during the wait.
                if (this.componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }



    public final void injectActivity() {
        if (!injected) {
            injected = true;
            ProfileActivityInjector activityInjector = (ProfileActivityInjector) generatedComponent();
            // The cast requires this object to be a ProfileActivity; any other subclass fails with
            // ClassCastException.
            activityInjector.injectProfileActivity((ProfileActivity) this);
        }
    }
}

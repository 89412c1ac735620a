/*
 * Base of EditProfileActivity that runs its Hilt injection and holds its activity component. The
 * constructor registers an EditProfileContextListener, so injectActivity runs once a context is
 * available. injectActivity and onCreate both reach the component through getComponentManager,
 * which builds a single ActivityComponentManager on first use. onCreate may take a saved-state
 * handle holder from that manager, and onDestroy clears it.
 */
package gartevo.sketchar.profile;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import gartevo.sketchar.application.BaseBaseActivity;

public abstract class Hilt_EditProfileActivity extends BaseBaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the double-checked creation in getComponentManager publishes a fully built
     * manager to other threads.
     */
    private volatile ActivityComponentManager componentManager;
    private SavedStateHandleHolder savedStateHandleHolder;

    private final Object componentManagerLock = new Object();
    /**
     * Set before injecting, so repeated context callbacks inject at most once.
     */
    private boolean injected = false;

    public Hilt_EditProfileActivity() {
        addOnContextAvailableListener(new EditProfileContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the inherited factory to Hilt's activity factory, which is returned in its place.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The holder is taken only when the application is a component manager holder. Otherwise it
        // stays null.
        if (getApplication() instanceof GeneratedComponentManagerHolder) {
            SavedStateHandleHolder holder = getComponentManager().getSavedStateHandleHolder();
            this.savedStateHandleHolder = holder;

            // Only an invalid holder is given the activity's default view-model creation extras.
            if (holder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Null when onCreate skipped the holder because the application is not a component manager
        // holder.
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
                // Checked again under the lock, since another thread may have created the manager
                // while this one waited.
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
            EditProfileActivityInjector activityInjector = (EditProfileActivityInjector) generatedComponent();
            // The cast requires this object to be an EditProfileActivity; any other subclass
            // throws ClassCastException here.
            activityInjector.injectEditProfileActivity((EditProfileActivity) this);
        }
    }
}

/*
 * Supplies SettingsActivity's dependency injection. A listener registered in the constructor calls
 * injectActivity once a context is available. That casts the lazily built activity component to
 * SettingsActivityInjector and fills the subclass's fields. The same component manager also
 * provides the saved state handle holder, which onCreate gives creation extras and onDestroy
 * clears.
 */
package gartevo.sketchar.settings;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import gartevo.sketchar.application.BaseBaseActivity;

public abstract class Hilt_SettingsActivity extends BaseBaseActivity implements GeneratedComponentManagerHolder {
    private volatile ActivityComponentManager componentManager;
    private SavedStateHandleHolder savedStateHandleHolder;

    private final Object componentManagerLock = new Object();
    /**
     * Raised before the injector is called, so a repeated call to injectActivity returns without
     * injecting a second time.
     */
    private boolean injected = false;

    /**
     * Injection runs when the context becomes available, before the subclass's onCreate code.
     */
    public Hilt_SettingsActivity() {
        addOnContextAvailableListener(context -> injectActivity());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the inherited factory, which Hilt's activity-level factory keeps as its delegate,
        // so view models asked from this activity go through Hilt first.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder exists only when the application holds a Hilt component.
        if (getApplication() instanceof GeneratedComponentManagerHolder) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stays null when onCreate ran under an application without a Hilt component, so there is
        // nothing to clear.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking; the volatile field makes the built manager visible to all threads.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    /** Injects once per instance. */
    public final void injectActivity() {
        if (!injected) {
            injected = true;
            ((SettingsActivityInjector) generatedComponent()).injectSettingsActivity((SettingsActivity) this);
        }
    }
}

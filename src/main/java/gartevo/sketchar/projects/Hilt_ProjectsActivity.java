/*
 * Base for the projects activity that ties it to a Hilt activity component. The constructor
 * registers a ContextAvailableInjector, so injectIfNeeded runs once a context is available and
 * casts the component from the lazily built ActivityComponentManager to ProjectsActivityInjector.
 * onCreate takes the SavedStateHandleHolder from that same manager when the application is itself
 * a component manager, and onDestroy clears it. Default ViewModel creation goes through Hilt's
 * activity factory wrapped around the inherited one.
 */
package gartevo.sketchar.projects;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import gartevo.sketchar.application.BaseBaseActivity;

public abstract class Hilt_ProjectsActivity extends BaseBaseActivity implements GeneratedComponentManager {

    /**
     * Built lazily by getComponentManager; volatile so the unlocked null check sees a fully built
     * manager another thread published.
     */
    private volatile ActivityComponentManager componentManager;
    private SavedStateHandleHolder savedStateHandleHolder;
    private final Object componentManagerLock = new Object();
    /**
     * Keeps injectIfNeeded from injecting twice if the context-available callback fires again.
     */
    private boolean injected = false;

    public Hilt_ProjectsActivity() {
        addOnContextAvailableListener(new ContextAvailableInjector(this));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder is fetched only when the application exposes a generated component; otherwise
        // the field stays null and onDestroy skips clearing.
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder savedStateHandleHolder =
                    this.getComponentManager().getSavedStateHandleHolder();
            this.savedStateHandleHolder = savedStateHandleHolder;
            // Extras are set only while the holder is invalid, so a holder that already has them
            // keeps its existing extras.
            if (savedStateHandleHolder.isInvalid()) {
                // Hand the creation extras to the holder while it has none
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    public final void injectIfNeeded() {
        if (!injected) {
            // Set before injecting so a re-entrant call during inject returns at once; if inject
            // throws, the flag still stays true and no retry happens.
            injected = true;
            ((ProjectsActivityInjector) generatedComponent()).inject((ProjectsActivity) this);
        }
    }
}

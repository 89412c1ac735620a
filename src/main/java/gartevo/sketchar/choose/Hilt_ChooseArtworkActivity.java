/*
 * Sets up Hilt injection for the choose-artwork activity. The constructor registers a listener
 * that calls inject() once a context is available, and inject() asks the lazily built activity
 * component to inject the ChooseArtworkActivity. onCreate links a SavedStateHandleHolder from the
 * component manager, and onDestroy clears it.
 */
package gartevo.sketchar.choose;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import gartevo.sketchar.application.BaseBaseActivity;

public abstract class Hilt_ChooseArtworkActivity extends BaseBaseActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Volatile, used together with componentManagerLock, for double-checked lazy creation in
     * getComponentManager.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;
    private dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;

    public Hilt_ChooseArtworkActivity() {
        addOnContextAvailableListener(new ActivityAttachListener(this));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so that view models can be created through Hilt.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder is only set up when the application is itself a generated component manager;
        // otherwise it stays null and onDestroy skips clearing it.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
            this.savedStateHandleHolder = savedStateHandleHolder;
            if (savedStateHandleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        dagger.hilt.android.internal.managers.SavedStateHandleHolder holder = this.savedStateHandleHolder;
        if (holder != null) {
            holder.clear();
        }
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    // Injects dependencies only once, on the first call.
    public void inject() {
        // The flag makes later calls do nothing.
        if (!this.injected) {
            this.injected = true;
            ((ChooseArtworkActivityInjector) generatedComponent()).inject((ChooseArtworkActivity) this);
        }
    }
}

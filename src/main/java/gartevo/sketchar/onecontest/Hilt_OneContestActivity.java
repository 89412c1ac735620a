/*
 * Gives OneContestActivity its dependency-injection plumbing. The component manager is built on
 * first use and shared by generatedComponent and inject. A listener added in the constructor calls
 * inject when the activity gains a context, and the injected flag limits it to a single pass
 * through OneContestActivityInjector. While the application acts as a component manager, onCreate
 * stores the view-model creation extras in the saved-state holder, and onDestroy releases them.
 * View models come from the Hilt activity factory, which wraps the default one.
 */
package gartevo.sketchar.onecontest;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import gartevo.sketchar.application.BaseBaseActivity;

public abstract class Hilt_OneContestActivity extends BaseBaseActivity implements GeneratedComponentManager
{
    /**
     * The volatile write ensures that a thread seeing a non-null manager also sees its constructed
     * state.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Set once, so later context-available callbacks leave the already injected fields alone.
     */
    private boolean injected = false;
    private SavedStateHandleHolder savedStateHandleHolder;

    public Hilt_OneContestActivity() {
        this.addOnContextAvailableListener(new OneContestContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the application is not a component manager, savedStateHandleHolder remains null,
        // which is why onDestroy null-checks it.
        if (this.getApplication() instanceof GeneratedComponentManager) {
            this.savedStateHandleHolder = this.getComponentManager().getSavedStateHandleHolder();
            // Creation extras are stored only when the holder is invalid (not yet given extras).
            if (this.savedStateHandleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.savedStateHandleHolder != null) {
            // Drops the reference to the extras stored in onCreate.
            this.savedStateHandleHolder.clear();
        }
    }

    /**
     * Lazy creation under the dedicated lock object. The inner recheck means only the first thread
     * to enter builds the manager, and later calls return without locking.
     */
    public final ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized(this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }

        return this.componentManager;
    }

    public final void inject() {
        if (!this.injected) {
            // The flag is raised before the call, so a failing injection is not attempted again.
            this.injected = true;
            ((OneContestActivityInjector)this.generatedComponent()).inject((OneContestActivity) this);
        }
    }
}

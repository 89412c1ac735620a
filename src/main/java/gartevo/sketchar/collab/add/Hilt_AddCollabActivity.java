/*
 * Base for AddCollabActivity that ties member injection and view model creation to the activity
 * lifecycle. The constructor registers a listener that calls inject once a context is available.
 * inject builds the component manager on demand, casts its component to AddCollabActivityInjector
 * and injects members a single time. The default view model factory wraps the superclass factory,
 * while onCreate and onDestroy set up and clear a saved-state holder taken from the same component
 * manager.
 */
package gartevo.sketchar.collab.add;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import gartevo.sketchar.application.BaseBaseActivity;

public abstract class Hilt_AddCollabActivity extends BaseBaseActivity
    implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  private dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;

  public Hilt_AddCollabActivity() {
    // Registered in the constructor so the listener is in place before the activity's first
    // context becomes available.
    addOnContextAvailableListener(new AddCollabActivityContextListener(this));
  }

  // Created lazily, guarded by double-checked locking.
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  /**
   * Dedicated lock for the second null check; the volatile field lets threads that skip the lock
   * see a fully built manager.
   */
  private final Object componentManagerLock = new Object();

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  public final void inject() {
    // The flag is set before the injection call, so a repeated or re-entrant call cannot inject
    // the activity twice.
    if (!injected) {
      injected = true;
      ((AddCollabActivityInjector) generatedComponent()).inject((AddCollabActivity) this);
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is passed in as the fallback that the returned factory wraps.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
        /* activity */ this,
        /* superFactory */ super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Setup runs only when the application object is a GeneratedComponentManager; otherwise the
    // holder stays null and onDestroy skips clearing it.
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // Extras are set only when isInvalid returns true, so a holder that already has them keeps
      // them.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  // Set once members have been injected, so injection runs only once.
  private boolean injected = false;
}

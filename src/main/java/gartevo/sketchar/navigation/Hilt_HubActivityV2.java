/*
 * Base activity that injects HubActivityV2 and scopes view-model creation to the activity
 * component. A lazily built ActivityComponentManager supplies the generated component. A listener
 * added in the constructor calls injectActivity once the context is available, and injectActivity
 * casts that component to HubActivityInjector. onCreate attaches creation extras to the
 * saved-state holder, and onDestroy clears that holder.
 */
package gartevo.sketchar.navigation;

import android.os.Bundle;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import gartevo.sketchar.application.BaseBaseActivity;

public abstract class Hilt_HubActivityV2 extends BaseBaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so a manager published by one thread is seen fully built by the unlocked null check
   * in componentManager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Stops injectActivity from injecting twice if the context listener fires again.
   */
  private boolean injected = false;

  /**
   * Stays null when the application is not a GeneratedComponentManagerHolder, which onDestroy
   * checks.
   */
  private SavedStateHandleHolder savedStateHandleHolder;

  public Hilt_HubActivityV2() {
    // Must be registered before creation, so injection runs as the context becomes available.
    addOnContextAvailableListener(new HubContextListener(this));
  }

  @Override
  public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory(
      ) {
    // Wraps the default factory so view models come from the activity component.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the outer check avoids locking after the first call, and the inner
    // check stops two threads from each building a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  public final void injectActivity() {
    if (!injected) {
      // Set before injecting. The cast below succeeds only when this object is a HubActivityV2.
      injected = true;
      ((HubActivityInjector) generatedComponent()).inject((HubActivityV2) this);
    }
  }

  @Override
  public void onCreate(Bundle savedInstance) {
    super.onCreate(savedInstance);
    if (getApplication() instanceof GeneratedComponentManagerHolder) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // Extras are set only when the holder reports it is invalid.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}

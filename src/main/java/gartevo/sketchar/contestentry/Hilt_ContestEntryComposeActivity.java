/*
 * Base for ContestEntryComposeActivity that wires member injection, the view model factory and
 * saved-state handling into the lifecycle. The constructor registers a listener that calls inject
 * once a context exists. inject fetches the component through getComponentManager, the single lazy
 * accessor behind both generatedComponent and componentManager, and injects members only once.
 * onCreate takes a saved-state holder from that manager and onDestroy clears it, provided onCreate
 * stored one.
 */
package gartevo.sketchar.contestentry;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import gartevo.sketchar.application.BaseBaseActivity;

public abstract class Hilt_ContestEntryComposeActivity extends BaseBaseActivity
    implements GeneratedComponentManagerHolder {
  private SavedStateHandleHolder savedStateHandleHolder;

  public Hilt_ContestEntryComposeActivity() {
    addOnContextAvailableListener(new ContestEntryContextListener(this));
  }

  // Created lazily, guarded by double-checked locking.
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Delegates to getComponentManager, so both accessors share one lazily built manager.
    return getComponentManager();
  }

  public final ActivityComponentManager getComponentManager() {
    // Double-checked locking: the unlocked check keeps later calls cheap, and the check under the
    // lock stops two threads from each building a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  public final void inject() {
    if (!injected) {
      // The flag is set before the injection call, so injection happens only once, even if inject
      // is re-entered.
      injected = true;
      ((ContestEntryComposeActivityInjector) generatedComponent()).inject((ContestEntryComposeActivity) this);
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        /* activity */ this,
        /* superFactory */ super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Here the application is tested against GeneratedComponentManagerHolder; when it isn't one,
    // savedStateHandleHolder stays null.
    if (getApplication() instanceof GeneratedComponentManagerHolder) {
      savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
      // setExtras runs only when isInvalid returns true, so a holder that is still valid keeps its
      // existing extras.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Null when onCreate skipped the holder setup, in which case there is nothing to clear.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  // Set once members have been injected, so injection runs only once.
  private boolean injected = false;
}

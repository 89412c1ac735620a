package gartevo.sketchar.contestentry;

import android.os.Bundle;

import androidx.lifecycle.t0;

import gartevo.sketchar.application.BaseBaseActivity;

public abstract class Hilt_ContestEntryComposeActivity extends BaseBaseActivity
    implements dagger.hilt.internal.b_2 {
  private dagger.hilt.android.internal.managers.f savedStateHandleHolder;

  /**
   * Registers a listener whose callback calls inject(), so members are injected once the context
   * becomes available.
   */
  public Hilt_ContestEntryComposeActivity() {
    addOnContextAvailableListener(new ContestEntryContextListener(this));
  }

  // Created lazily, guarded by double-checked locking.
  private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

  private final Object componentManagerLock = new Object();

  @Override
  public final Object e() {
    return getComponentManager().e();
  }

  public final dagger.hilt.android.internal.managers.a_2 getComponentManager() {
    // The unlocked check keeps later calls lock-free; the re-check under the lock stops two
    // threads from each creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new dagger.hilt.android.internal.managers.a_2(this);
        }
      }
    }
    return componentManager;
  }

  public final void inject() {
    // The flag is set before injecting, so a nested call is ignored and a failed injection is not
    // retried.
    if (!injected) {
      injected = true;
      ((ContestEntryComposeActivityInjector) e()).inject((ContestEntryComposeActivity) this);
    }
  }

  @Override
  public final t0.c getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.a(
        /* activity */ this,
        /* superFactory */ super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // When this test fails, savedStateHandleHolder stays null and onDestroy skips clearing it.
    if (getApplication() instanceof dagger.hilt.internal.b_2) {
      savedStateHandleHolder = getComponentManager().b();
      if (savedStateHandleHolder.a()) {
        savedStateHandleHolder.a = getDefaultViewModelCreationExtras();
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.a = null;
    }
  }

  // Set once members have been injected, so injection runs only once.
  private boolean injected = false;
}

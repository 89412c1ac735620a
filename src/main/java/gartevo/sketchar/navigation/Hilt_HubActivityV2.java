package gartevo.sketchar.navigation;

import android.os.Bundle;

import gartevo.sketchar.application.BaseBaseActivity;

public abstract class Hilt_HubActivityV2 extends BaseBaseActivity implements dagger.hilt.internal.b_2 {
  private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private dagger.hilt.android.internal.managers.f savedStateHandleHolder;

  public Hilt_HubActivityV2() {
    // Injection is tied to the moment the context becomes available, not to onCreate.
    addOnContextAvailableListener(new HubContextListener(this));
  }

  @Override
  public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory(
      ) {
    return dagger.hilt.android.internal.lifecycle.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object e() {
    return getComponentManager().e();
  }

  /**
   * Double-checked locking. The volatile field makes the instance built under the lock visible to
   * every thread, so only one manager is ever created.
   */
  public final dagger.hilt.android.internal.managers.a_2 getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new dagger.hilt.android.internal.managers.a_2(this);
        }
      }
    }
    return componentManager;
  }

  /**
   * The flag makes injection run at most once, even if the listener fires again.
   */
  public final void injectActivity() {
    if (!injected) {
      injected = true;
      ((HubActivityInjector) e()).inject((HubActivityV2) this);
    }
  }

  @Override
  public void onCreate(Bundle savedInstance) {
    super.onCreate(savedInstance);
    // Only runs when the application implements the same interface as this activity.
    if (getApplication() instanceof dagger.hilt.internal.b_2) {
      savedStateHandleHolder = getComponentManager().b();
      if (savedStateHandleHolder.a()) {
        savedStateHandleHolder.a = getDefaultViewModelCreationExtras();
      }
    }
  }

  @Override
  public void onDestroy() {
    // Drops the stored creation extras so the holder keeps no reference after destroy.
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.a = null;
    }
  }
}

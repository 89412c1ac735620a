package gartevo.sketchar.application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Holds the Hilt singleton component of the app. The component is built on the first request
 * (the first injected activity), after BaseApplication.onCreate has set up the app component that
 * several of its bindings read.
 */
public abstract class Hilt_SketcharApplication extends BaseApplication implements GeneratedComponentManagerHolder {
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      SingletonComponentBuilder builder = new SingletonComponentBuilder(0);
      builder.setApplicationContextModule(new ApplicationContextModule(Hilt_SketcharApplication.this));
      return builder.build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }
}

/*
 * Supplies the AppComponent by asking AppComponentHiltModule.INSTANCE for it and throwing a
 * NullPointerException if the module returns null. get() and the static provideAppComponent both
 * go to the module on every call and cache nothing. create() always returns the one factory held
 * in InstanceHolder.
 */
package gartevo.sketchar.navigation.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import gartevo.sketchar.di.AppComponent;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AppComponentHiltModule_ProvideAppComponentFactory implements Factory<AppComponent> {
  @Override
  public AppComponent get() {
    return provideAppComponent();
  }

  public static AppComponentHiltModule_ProvideAppComponentFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppComponent provideAppComponent() {
    return Preconditions.checkNotNullFromProvides(AppComponentHiltModule.INSTANCE.provideAppComponent());
  }

  // The JVM initializes this holder only when create() first reads INSTANCE, so the single factory
  // is built lazily and exactly once, with no explicit locking.
  private static final class InstanceHolder {
    private static final AppComponentHiltModule_ProvideAppComponentFactory INSTANCE = new AppComponentHiltModule_ProvideAppComponentFactory();
  }
}

/*
 * Supplies NavigationActions by calling provideNavigationActions on a NavigationModule object that
 * the caller passes in, rather than on a shared module instance. The factory stores that module
 * and uses it on every get() call.
 */
package gartevo.sketchar.navigation.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import gartevo.sketchar.navigation.NavigationActions;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class NavigationModule_ProvideNavigationActionsFactory implements Factory<NavigationActions> {
  private final NavigationModule module;

  public NavigationModule_ProvideNavigationActionsFactory(NavigationModule module) {
    this.module = module;
  }

  @Override
  public NavigationActions get() {
    return provideNavigationActions(module);
  }

  /**
   * Each call makes a new factory bound to the given module. A null module fails only later, when
   * get() calls through it.
   */
  public static NavigationModule_ProvideNavigationActionsFactory create(NavigationModule module) {
    return new NavigationModule_ProvideNavigationActionsFactory(module);
  }

  /**
   * A null result from the module throws instead of being returned.
   */
  public static NavigationActions provideNavigationActions(NavigationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideNavigationActions());
  }
}

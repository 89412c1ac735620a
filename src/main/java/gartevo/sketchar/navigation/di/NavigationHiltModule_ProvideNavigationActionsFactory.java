/*
 * Supplies NavigationActions from NavigationHiltModule.INSTANCE with no inputs, reusing one
 * factory that is held in a nested class.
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
public final class NavigationHiltModule_ProvideNavigationActionsFactory implements Factory<NavigationActions> {
  @Override
  public NavigationActions get() {
    return provideNavigationActions();
  }

  /**
   * Returns one shared factory each time, created when InstanceHolder is first loaded.
   */
  public static NavigationHiltModule_ProvideNavigationActionsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * This can be called without a factory. checkNotNullFromProvides throws if the module hands back
   * null, so callers never receive a null.
   */
  public static NavigationActions provideNavigationActions() {
    return Preconditions.checkNotNullFromProvides(NavigationHiltModule.INSTANCE.provideNavigationActions());
  }

  private static final class InstanceHolder {
    private static final NavigationHiltModule_ProvideNavigationActionsFactory INSTANCE = new NavigationHiltModule_ProvideNavigationActionsFactory();
  }
}

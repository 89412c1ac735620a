/*
 * Supplies a BannersAdaptyHelper from NavigationHiltModule.INSTANCE, takes no inputs, and shares
 * one factory object through a nested holder class.
 */
package gartevo.sketchar.navigation.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import gartevo.sketchar.main.banner.BannersAdaptyHelper;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class NavigationHiltModule_ProvideBannersAdaptyHelperFactory implements Factory<BannersAdaptyHelper> {
  @Override
  public BannersAdaptyHelper get() {
    return provideBannersAdaptyHelper();
  }

  /**
   * Every call returns the same factory. The holder class is initialised, and the instance
   * created, the first time it is accessed here.
   */
  public static NavigationHiltModule_ProvideBannersAdaptyHelperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * A null from the module throws here rather than reaching callers.
   */
  public static BannersAdaptyHelper provideBannersAdaptyHelper() {
    return Preconditions.checkNotNullFromProvides(NavigationHiltModule.INSTANCE.provideBannersAdaptyHelper());
  }

  private static final class InstanceHolder {
    private static final NavigationHiltModule_ProvideBannersAdaptyHelperFactory INSTANCE = new NavigationHiltModule_ProvideBannersAdaptyHelperFactory();
  }
}

/*
 * Supplies BannersAdaptyHelper instances by delegating to an AdaptyModule. get forwards to the
 * static provideBannersAdaptyHelper, which calls the module and rejects a null result, and create
 * is a static shortcut for the constructor.
 */
package gartevo.sketchar.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import gartevo.sketchar.main.banner.BannersAdaptyHelper;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AdaptyModule_ProvideBannersAdaptyHelperFactory implements Factory<BannersAdaptyHelper> {
  // Module whose provideBannersAdaptyHelper is called again on every get; the factory itself keeps
  // no instance.
  private final AdaptyModule module;

  public AdaptyModule_ProvideBannersAdaptyHelperFactory(AdaptyModule module) {
    this.module = module;
  }

  @Override
  public BannersAdaptyHelper get() {
    return provideBannersAdaptyHelper(module);
  }

  public static AdaptyModule_ProvideBannersAdaptyHelperFactory create(AdaptyModule module) {
    return new AdaptyModule_ProvideBannersAdaptyHelperFactory(module);
  }

  public static BannersAdaptyHelper provideBannersAdaptyHelper(AdaptyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideBannersAdaptyHelper());
  }
}

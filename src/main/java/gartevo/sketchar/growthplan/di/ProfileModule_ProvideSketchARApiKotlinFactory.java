/*
 * Supplies a SketchARApiKotlin for the profile scope by calling
 * ProfileModule.provideSketchARApiKotlin with an AppComponent. get() asks appComponentProvider for
 * a fresh AppComponent on every call and keeps no state between calls.
 */
package gartevo.sketchar.growthplan.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.di.AppComponent;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("gartevo.sketchar.growthplan.di.ProfileScope")
public final class ProfileModule_ProvideSketchARApiKotlinFactory implements Factory<SketchARApiKotlin> {
  private final ProfileModule module;

  private final Provider<AppComponent> appComponentProvider;

  public ProfileModule_ProvideSketchARApiKotlinFactory(ProfileModule module,
      Provider<AppComponent> appComponentProvider) {
    this.module = module;
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public SketchARApiKotlin get() {
    // Two calls mean two trips through the provider and the module; this class does nothing to
    // make them return the same instance.
    return provideSketchARApiKotlin(module, appComponentProvider.get());
  }

  public static ProfileModule_ProvideSketchARApiKotlinFactory create(ProfileModule module,
      Provider<AppComponent> appComponentProvider) {
    return new ProfileModule_ProvideSketchARApiKotlinFactory(module, appComponentProvider);
  }

  public static SketchARApiKotlin provideSketchARApiKotlin(ProfileModule instance,
      AppComponent appComponent) {
    // A null return from the module is turned into a NullPointerException here, so callers of
    // get() or of this static method never receive a null API.
    return Preconditions.checkNotNullFromProvides(instance.provideSketchARApiKotlin(appComponent));
  }
}

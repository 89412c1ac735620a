/*
 * Supplies a SketchARApi for the profile scope by calling ProfileModule.provideSketchARApi with
 * the AppComponent taken from its provider. The AppComponent is fetched again on every get() call.
 */
package gartevo.sketchar.growthplan.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.di.AppComponent;
import gartevo.sketchar.server.service.SketchARApi;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("gartevo.sketchar.growthplan.di.ProfileScope")
public final class ProfileModule_ProvideSketchARApiFactory implements Factory<SketchARApi> {
  private final ProfileModule module;

  private final Provider<AppComponent> appComponentProvider;

  public ProfileModule_ProvideSketchARApiFactory(ProfileModule module,
      Provider<AppComponent> appComponentProvider) {
    this.module = module;
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public SketchARApi get() {
    // Nothing is cached here, so whether repeated calls return the same API depends only on the
    // provider and the module.
    return provideSketchARApi(module, appComponentProvider.get());
  }

  public static ProfileModule_ProvideSketchARApiFactory create(ProfileModule module,
      Provider<AppComponent> appComponentProvider) {
    return new ProfileModule_ProvideSketchARApiFactory(module, appComponentProvider);
  }

  public static SketchARApi provideSketchARApi(ProfileModule instance, AppComponent appComponent) {
    // Only the module's return value is null-checked; a null result becomes a
    // NullPointerException, while a null appComponent reaches the module as it is.
    return Preconditions.checkNotNullFromProvides(instance.provideSketchARApi(appComponent));
  }
}

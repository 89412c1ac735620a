/*
 * Supplies a StarsHelper for the profile scope by passing an AppComponent from its provider to
 * ProfileModule.provideStarsHelper. Each get() call resolves the AppComponent and asks the module
 * again.
 */
package gartevo.sketchar.growthplan.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.di.AppComponent;
import gartevo.sketchar.profile.stars.StarsHelper;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("gartevo.sketchar.growthplan.di.ProfileScope")
public final class ProfileModule_ProvideStarsHelperFactory implements Factory<StarsHelper> {
  private final ProfileModule module;

  private final Provider<AppComponent> appComponentProvider;

  public ProfileModule_ProvideStarsHelperFactory(ProfileModule module,
      Provider<AppComponent> appComponentProvider) {
    this.module = module;
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public StarsHelper get() {
    // No result is stored, so any sharing of one StarsHelper across calls must come from the
    // module or the provider.
    return provideStarsHelper(module, appComponentProvider.get());
  }

  public static ProfileModule_ProvideStarsHelperFactory create(ProfileModule module,
      Provider<AppComponent> appComponentProvider) {
    return new ProfileModule_ProvideStarsHelperFactory(module, appComponentProvider);
  }

  public static StarsHelper provideStarsHelper(ProfileModule instance, AppComponent appComponent) {
    // Throws a NullPointerException if the module returns null; the appComponent argument itself
    // is not checked.
    return Preconditions.checkNotNullFromProvides(instance.provideStarsHelper(appComponent));
  }
}

/*
 * Supplies an AnalyticsHelper for ProfileScope by pulling an AppComponent from its provider and
 * passing it to ProfileModule.provideAnalytics. Nothing is cached: every get() fetches the
 * AppComponent again and reruns the module method. The resulting helper is one of the inputs that
 * the open-project factory in this package asks for.
 */
package gartevo.sketchar.growthplan.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.di.AppComponent;
import gartevo.sketchar.events.AnalyticsHelper;

@ScopeMetadata("gartevo.sketchar.growthplan.di.ProfileScope")
@QualifierMetadata
@DaggerGenerated
public final class ProfileModule_ProvideAnalyticsFactory implements Factory<AnalyticsHelper> {
  private final ProfileModule module;

  private final Provider<AppComponent> appComponentProvider;

  public ProfileModule_ProvideAnalyticsFactory(ProfileModule module,
      Provider<AppComponent> appComponentProvider) {
    this.module = module;
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public AnalyticsHelper get() {
    return provideAnalytics(module, appComponentProvider.get());
  }

  public static ProfileModule_ProvideAnalyticsFactory create(ProfileModule module,
      Provider<AppComponent> appComponentProvider) {
    return new ProfileModule_ProvideAnalyticsFactory(module, appComponentProvider);
  }

  /**
   * Static form of the build step; a null from the module method becomes a NullPointerException
   * via checkNotNullFromProvides.
   */
  public static AnalyticsHelper provideAnalytics(ProfileModule instance,
      AppComponent appComponent) {
    return Preconditions.checkNotNullFromProvides(instance.provideAnalytics(appComponent));
  }
}

/*
 * Supplies an AnalyticsHelper to the dependency graph by asking ContestVmModule to build one from
 * the AppComponent. Each get call resolves the AppComponent provider and calls the module again,
 * with no caching here. A null from the module is turned into an exception.
 */
package gartevo.sketchar.contests.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.di.AppComponent;
import gartevo.sketchar.events.AnalyticsHelper;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ContestVmModule_ProvideAnalyticsFactory implements Factory<AnalyticsHelper> {
  private final ContestVmModule module;

  // Resolved on every get, not at construction, so the AppComponent need not exist until the
  // helper is first requested.
  private final Provider<AppComponent> appComponentProvider;

  public ContestVmModule_ProvideAnalyticsFactory(ContestVmModule module,
      Provider<AppComponent> appComponentProvider) {
    this.module = module;
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public AnalyticsHelper get() {
    return provideAnalytics(module, appComponentProvider.get());
  }

  public static ContestVmModule_ProvideAnalyticsFactory create(ContestVmModule module,
      Provider<AppComponent> appComponentProvider) {
    return new ContestVmModule_ProvideAnalyticsFactory(module, appComponentProvider);
  }

  public static AnalyticsHelper provideAnalytics(ContestVmModule instance, AppComponent component) {
    return Preconditions.checkNotNullFromProvides(instance.provideAnalytics(component));
  }
}

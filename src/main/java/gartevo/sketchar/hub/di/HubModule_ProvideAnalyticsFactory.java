/*
 * Wraps HubModule.provideAnalytics so it can be used as a Provider. get pulls an AppComponent from
 * its provider and calls the static provideAnalytics, which forwards to the module and throws if
 * the module returns null. DaggerHubComponent calls the static method directly without creating a
 * factory.
 */
package gartevo.sketchar.hub.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.di.AppComponent;
import gartevo.sketchar.events.AnalyticsHelper;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class HubModule_ProvideAnalyticsFactory implements Factory<AnalyticsHelper> {
  private final HubModule module;

  private final Provider<AppComponent> appComponentProvider;

  public HubModule_ProvideAnalyticsFactory(HubModule module,
      Provider<AppComponent> appComponentProvider) {
    this.module = module;
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public AnalyticsHelper get() {
    return provideAnalytics(module, appComponentProvider.get());
  }

  public static HubModule_ProvideAnalyticsFactory create(HubModule module,
      Provider<AppComponent> appComponentProvider) {
    return new HubModule_ProvideAnalyticsFactory(module, appComponentProvider);
  }

  public static AnalyticsHelper provideAnalytics(HubModule instance, AppComponent appComponent) {
    // checkNotNullFromProvides turns a null from the module into an exception here, rather than a
    // later failure in the fragment.
    return Preconditions.checkNotNullFromProvides(instance.provideAnalytics(appComponent));
  }
}

/*
 * Supplies a StreakHelper by asking a HubModule instance to build one from the application
 * component. The factory keeps the module and a provider of that component. Each get call resolves
 * the component again and calls the module's provideStreakHelper again, so any caching happens in
 * the module or the component, not here. A null result from the module makes
 * checkNotNullFromProvides throw instead of returning null.
 */
package gartevo.sketchar.hub.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.di.AppComponent;
import gartevo.sketchar.hints.streak.StreakHelper;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HubModule_ProvideStreakHelperFactory implements Factory<StreakHelper> {
  private final HubModule module;

  private final Provider<AppComponent> appComponentProvider;

  public HubModule_ProvideStreakHelperFactory(HubModule module,
      Provider<AppComponent> appComponentProvider) {
    this.module = module;
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public StreakHelper get() {
    // The component is taken from the provider at call time, not when the factory is constructed.
    return provideStreakHelper(module, appComponentProvider.get());
  }

  public static HubModule_ProvideStreakHelperFactory create(HubModule module,
      Provider<AppComponent> appComponentProvider) {
    return new HubModule_ProvideStreakHelperFactory(module, appComponentProvider);
  }

  public static StreakHelper provideStreakHelper(HubModule instance,
      AppComponent appComponent) {
    return Preconditions.checkNotNullFromProvides(instance.provideStreakHelper(appComponent));
  }
}

/*
 * Supplies a StreakHelper by passing an AppComponent to ExploreVmModule.provideStreakHelper and
 * rejecting a null result. DaggerExploreComponent calls the static method while assembling the
 * view model factory. The instance form wraps that call behind a Provider for deferred use.
 */
package gartevo.sketchar.explorev3.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.di.AppComponent;
import gartevo.sketchar.hints.streak.StreakHelper;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class ExploreVmModule_ProvideStreakHelperFactory implements Factory<StreakHelper> {
  private final ExploreVmModule module;

  private final Provider<AppComponent> appComponentProvider;

  public ExploreVmModule_ProvideStreakHelperFactory(ExploreVmModule module,
      Provider<AppComponent> appComponentProvider) {
    this.module = module;
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public StreakHelper get() {
    // Each get() asks the provider and the module anew and keeps no value between calls.
    return provideStreakHelper(module, appComponentProvider.get());
  }

  public static ExploreVmModule_ProvideStreakHelperFactory create(ExploreVmModule module,
      Provider<AppComponent> appComponentProvider) {
    return new ExploreVmModule_ProvideStreakHelperFactory(module, appComponentProvider);
  }

  public static StreakHelper provideStreakHelper(ExploreVmModule instance,
      AppComponent appComponent) {
    // A null helper from the module raises NullPointerException here, so the view model factory
    // never receives null.
    return Preconditions.checkNotNullFromProvides(instance.provideStreakHelper(appComponent));
  }
}

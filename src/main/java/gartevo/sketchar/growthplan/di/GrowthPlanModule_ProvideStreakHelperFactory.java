/*
 * Supplies a StreakHelper by taking an AppComponent from its provider and handing it to
 * GrowthPlanModule.provideStreakHelper. No instance is cached here, so every get() fetches the
 * AppComponent again and reruns the module method; any reuse within GrowthPlanScope must come from
 * whatever wraps this factory.
 */
package gartevo.sketchar.growthplan.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.di.AppComponent;
import gartevo.sketchar.hints.streak.StreakHelper;

@ScopeMetadata("gartevo.sketchar.growthplan.di.GrowthPlanScope")
@QualifierMetadata
@DaggerGenerated
public final class GrowthPlanModule_ProvideStreakHelperFactory implements Factory<StreakHelper> {
  private final GrowthPlanModule module;

  private final Provider<AppComponent> appComponentProvider;

  public GrowthPlanModule_ProvideStreakHelperFactory(GrowthPlanModule module,
      Provider<AppComponent> appComponentProvider) {
    this.module = module;
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public StreakHelper get() {
    return provideStreakHelper(module, appComponentProvider.get());
  }

  public static GrowthPlanModule_ProvideStreakHelperFactory create(GrowthPlanModule module,
      Provider<AppComponent> appComponentProvider) {
    return new GrowthPlanModule_ProvideStreakHelperFactory(module, appComponentProvider);
  }

  /**
   * Used by get() and by code that already holds the module and an AppComponent; a null from the
   * module method raises NullPointerException here instead of being handed on.
   */
  public static StreakHelper provideStreakHelper(GrowthPlanModule instance,
      AppComponent appComponent) {
    return Preconditions.checkNotNullFromProvides(instance.provideStreakHelper(appComponent));
  }
}

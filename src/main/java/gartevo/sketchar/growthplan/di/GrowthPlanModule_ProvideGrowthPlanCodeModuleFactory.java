/*
 * Exposes GrowthPlanModule.provideGrowthPlanCodeModule, which yields a GrowthPlanCodeHelper, as a
 * Factory. get() pulls the AppComponent from its provider on each call and passes it to the
 * module; reuse of the helper depends on the caching wrapper around this factory.
 */
package gartevo.sketchar.growthplan.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.di.AppComponent;
import gartevo.sketchar.growthplan.GrowthPlanCodeHelper;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("gartevo.sketchar.growthplan.di.GrowthPlanScope")
public final class GrowthPlanModule_ProvideGrowthPlanCodeModuleFactory implements Factory<GrowthPlanCodeHelper> {
  private final GrowthPlanModule module;

  private final Provider<AppComponent> appComponentProvider;

  public GrowthPlanModule_ProvideGrowthPlanCodeModuleFactory(GrowthPlanModule module,
      Provider<AppComponent> appComponentProvider) {
    this.module = module;
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public GrowthPlanCodeHelper get() {
    return provideGrowthPlanCodeModule(module, appComponentProvider.get());
  }

  public static GrowthPlanModule_ProvideGrowthPlanCodeModuleFactory create(GrowthPlanModule module,
      Provider<AppComponent> appComponentProvider) {
    return new GrowthPlanModule_ProvideGrowthPlanCodeModuleFactory(module, appComponentProvider);
  }

  public static GrowthPlanCodeHelper provideGrowthPlanCodeModule(GrowthPlanModule instance,
      AppComponent appComponent) {
    // Throws NullPointerException if the module returns null, so the Step2 view-model factories
    // that read this helper never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideGrowthPlanCodeModule(appComponent));
  }
}

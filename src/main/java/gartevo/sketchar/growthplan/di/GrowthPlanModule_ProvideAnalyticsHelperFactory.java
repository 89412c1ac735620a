/*
 * Adapts GrowthPlanModule.provideAnalyticsHelper to Dagger's Factory interface. get() reads the
 * AppComponent from its provider and calls the module anew on every call; any reuse of the result
 * comes from the DoubleCheck wrapper that a component places around this factory.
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

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("gartevo.sketchar.growthplan.di.GrowthPlanScope")
public final class GrowthPlanModule_ProvideAnalyticsHelperFactory implements Factory<AnalyticsHelper> {
  private final GrowthPlanModule module;

  private final Provider<AppComponent> appComponentProvider;

  public GrowthPlanModule_ProvideAnalyticsHelperFactory(GrowthPlanModule module,
      Provider<AppComponent> appComponentProvider) {
    this.module = module;
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public AnalyticsHelper get() {
    return provideAnalyticsHelper(module, appComponentProvider.get());
  }

  public static GrowthPlanModule_ProvideAnalyticsHelperFactory create(GrowthPlanModule module,
      Provider<AppComponent> appComponentProvider) {
    return new GrowthPlanModule_ProvideAnalyticsHelperFactory(module, appComponentProvider);
  }

  public static AnalyticsHelper provideAnalyticsHelper(GrowthPlanModule instance,
      AppComponent appComponent) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so no
    // caller ever receives null.
    return Preconditions.checkNotNullFromProvides(instance.provideAnalyticsHelper(appComponent));
  }
}

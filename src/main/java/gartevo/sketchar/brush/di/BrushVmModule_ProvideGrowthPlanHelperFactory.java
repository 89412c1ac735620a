/*
 * Supplies a GrowthPlanCodeHelper by handing an AppComponent to
 * BrushVmModule.provideGrowthPlanHelper. get() pulls the component from its provider and routes
 * through the static provideGrowthPlanHelper, which calls the module and fails on a null result.
 */
package gartevo.sketchar.brush.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.di.AppComponent;
import gartevo.sketchar.growthplan.GrowthPlanCodeHelper;

@ScopeMetadata("gartevo.sketchar.brush.di.BrushScope")
@QualifierMetadata
@DaggerGenerated
public final class BrushVmModule_ProvideGrowthPlanHelperFactory implements Factory<GrowthPlanCodeHelper> {
  private final BrushVmModule module;

  /**
   * Provider rather than a value, so the AppComponent is obtained only when a helper is actually
   * requested.
   */
  private final Provider<AppComponent> appComponentProvider;

  public BrushVmModule_ProvideGrowthPlanHelperFactory(BrushVmModule module,
      Provider<AppComponent> appComponentProvider) {
    this.module = module;
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public GrowthPlanCodeHelper get() {
    // This class stores no instance, so repeated get() calls each invoke the module method again.
    return provideGrowthPlanHelper(module, appComponentProvider.get());
  }

  public static BrushVmModule_ProvideGrowthPlanHelperFactory create(BrushVmModule module,
      Provider<AppComponent> appComponentProvider) {
    return new BrushVmModule_ProvideGrowthPlanHelperFactory(module, appComponentProvider);
  }

  public static GrowthPlanCodeHelper provideGrowthPlanHelper(BrushVmModule instance,
      AppComponent appComponent) {
    // A null helper from the module is converted into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideGrowthPlanHelper(appComponent));
  }
}

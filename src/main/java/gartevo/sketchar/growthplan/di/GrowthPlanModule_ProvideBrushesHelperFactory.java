/*
 * Turns GrowthPlanModule.provideBrushesHelper into a Factory. Each get() asks the activity
 * provider for its activity and calls the module with it, so every call makes a new helper unless
 * a component caches the factory's output.
 */
package gartevo.sketchar.growthplan.di;

import androidx.activity.ComponentActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.brush.helper.BrushesHelper;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("gartevo.sketchar.growthplan.di.GrowthPlanScope")
public final class GrowthPlanModule_ProvideBrushesHelperFactory implements Factory<BrushesHelper> {
  private final GrowthPlanModule module;

  private final Provider<ComponentActivity> activityProvider;

  public GrowthPlanModule_ProvideBrushesHelperFactory(GrowthPlanModule module,
      Provider<ComponentActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public BrushesHelper get() {
    return provideBrushesHelper(module, activityProvider.get());
  }

  public static GrowthPlanModule_ProvideBrushesHelperFactory create(GrowthPlanModule module,
      Provider<ComponentActivity> activityProvider) {
    return new GrowthPlanModule_ProvideBrushesHelperFactory(module, activityProvider);
  }

  public static BrushesHelper provideBrushesHelper(GrowthPlanModule instance,
      ComponentActivity activity) {
    // checkNotNullFromProvides throws NullPointerException on a null module result, so
    // BrushesHelper consumers never see null.
    return Preconditions.checkNotNullFromProvides(instance.provideBrushesHelper(activity));
  }
}

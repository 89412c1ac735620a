/*
 * Lets a component obtain a GetBitmapHelper through GrowthPlanModule. get() fetches the activity
 * from its provider and then calls the module; no result is kept here, so a component wanting one
 * instance must wrap this factory in DoubleCheck.
 */
package gartevo.sketchar.growthplan.di;

import androidx.activity.ComponentActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.growthplan.layersgame.helper.GetBitmapHelper;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("gartevo.sketchar.growthplan.di.GrowthPlanScope")
public final class GrowthPlanModule_ProvideGetBitmapHelperFactory implements Factory<GetBitmapHelper> {
  private final GrowthPlanModule module;

  private final Provider<ComponentActivity> activityProvider;

  public GrowthPlanModule_ProvideGetBitmapHelperFactory(GrowthPlanModule module,
      Provider<ComponentActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public GetBitmapHelper get() {
    return provideGetBitmapHelper(module, activityProvider.get());
  }

  public static GrowthPlanModule_ProvideGetBitmapHelperFactory create(GrowthPlanModule module,
      Provider<ComponentActivity> activityProvider) {
    return new GrowthPlanModule_ProvideGetBitmapHelperFactory(module, activityProvider);
  }

  public static GetBitmapHelper provideGetBitmapHelper(GrowthPlanModule instance,
      ComponentActivity activity) {
    // A null return from the module is turned into a NullPointerException at this point instead of
    // reaching the layers-game factory.
    return Preconditions.checkNotNullFromProvides(instance.provideGetBitmapHelper(activity));
  }
}

/*
 * Builds a LayersGameViewModelFactory for the growth plan graph from an activity and from
 * analytics, layers, bitmap and streak helpers, which it takes from five providers and passes to
 * GrowthPlanModule. The constructor only stores the providers, so none of them is resolved until
 * get() runs. Each get() resolves all five in argument order and calls the module again, because
 * this class keeps no instance of its own. The LayersHelper argument has the same type that
 * GrowthPlanModule_ProvideLayersHelperFactory yields.
 */
package gartevo.sketchar.growthplan.di;

import androidx.activity.ComponentActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.brush.helper.LayersHelper;
import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.growthplan.layersgame.LayersGameViewModelFactory;
import gartevo.sketchar.growthplan.layersgame.helper.GetBitmapHelper;
import gartevo.sketchar.hints.streak.StreakHelper;

@ScopeMetadata("gartevo.sketchar.growthplan.di.GrowthPlanScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings(
    value = {
      "unchecked",
      "rawtypes",
      "KotlinInternal",
      "KotlinInternalInJava",
      "cast",
      "deprecation",
      "nullness:initialization.field.uninitialized"
    }
)
public final class GrowthPlanModule_ProvideLayersGameViewModelFactoryFactory implements Factory<LayersGameViewModelFactory> {
  // Module instance whose provideLayersGameViewModelFactory does the actual construction; every
  // get() reuses it.
  private final GrowthPlanModule module;

  private final Provider<ComponentActivity> activityProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<LayersHelper> layersHelperProvider;

  private final Provider<GetBitmapHelper> getBitmapHelperProvider;

  private final Provider<StreakHelper> streakHelperProvider;

  // Stores the module and the providers without calling them, so building this factory has no side
  // effects and does not yet need any dependency to be available.
  public GrowthPlanModule_ProvideLayersGameViewModelFactoryFactory(GrowthPlanModule module,
      Provider<ComponentActivity> activityProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<LayersHelper> layersHelperProvider,
      Provider<GetBitmapHelper> getBitmapHelperProvider,
      Provider<StreakHelper> streakHelperProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.layersHelperProvider = layersHelperProvider;
    this.getBitmapHelperProvider = getBitmapHelperProvider;
    this.streakHelperProvider = streakHelperProvider;
  }

  // Each call resolves the activity, analytics, layers, bitmap and streak providers once each,
  // left to right. If one provider throws, the later ones never run and the module is never
  // reached.
  @Override
  public LayersGameViewModelFactory get() {
    return provideLayersGameViewModelFactory(module, activityProvider.get(), analyticsHelperProvider.get(), layersHelperProvider.get(), getBitmapHelperProvider.get(), streakHelperProvider.get());
  }

  public static GrowthPlanModule_ProvideLayersGameViewModelFactoryFactory create(
      GrowthPlanModule module, Provider<ComponentActivity> activityProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<LayersHelper> layersHelperProvider,
      Provider<GetBitmapHelper> getBitmapHelperProvider,
      Provider<StreakHelper> streakHelperProvider) {
    return new GrowthPlanModule_ProvideLayersGameViewModelFactoryFactory(module, activityProvider, analyticsHelperProvider, layersHelperProvider, getBitmapHelperProvider, streakHelperProvider);
  }

  // Can be called with ready instances and no providers. checkNotNullFromProvides throws a
  // NullPointerException if the module returns null, so callers never receive null.
  public static LayersGameViewModelFactory provideLayersGameViewModelFactory(
      GrowthPlanModule instance, ComponentActivity activity, AnalyticsHelper analyticsHelper,
      LayersHelper layersHelper, GetBitmapHelper getBitmapHelper, StreakHelper streakHelper) {
    return Preconditions.checkNotNullFromProvides(instance.provideLayersGameViewModelFactory(activity, analyticsHelper, layersHelper, getBitmapHelper, streakHelper));
  }
}

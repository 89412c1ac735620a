/*
 * Assembles a Step2Task2ViewModelFactory from seven dependencies and passes them to
 * GrowthPlanModule.provideStep2Task2ViewModelFactory. The seven are the activity, the analytics,
 * brushes, surface view, touch canvas and streak helpers, and a TextureManager. The constructor
 * stores the seven providers and the module without resolving any of them. Each get() then
 * resolves the seven providers left to right and calls the module once, so every call asks each
 * dependency again and can yield a new factory.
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
import gartevo.sketchar.brush.helper.SurfaceViewHelper;
import gartevo.sketchar.brush.helper.TextureManager;
import gartevo.sketchar.brush.helper.onTouchCanvasHelper;
import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.growthplan.step2.task2.Step2Task2ViewModelFactory;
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
public final class GrowthPlanModule_ProvideStep2Task2ViewModelFactoryFactory implements Factory<Step2Task2ViewModelFactory> {
  private final GrowthPlanModule module;

  private final Provider<ComponentActivity> activityProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<BrushesHelper> brushesHelperProvider;

  private final Provider<SurfaceViewHelper> surfaceViewHelperProvider;

  private final Provider<onTouchCanvasHelper> onTouchCanvasHelperProvider;

  private final Provider<StreakHelper> streakHelperProvider;

  // Position matters because the module method takes its arguments in order: the TextureManager
  // comes last, after the StreakHelper, in every call here.
  private final Provider<TextureManager> textureManagerProvider;

  // All seven dependency types are distinct, so an argument put in the wrong place fails to
  // compile instead of silently swapping two helpers.
  public GrowthPlanModule_ProvideStep2Task2ViewModelFactoryFactory(GrowthPlanModule module,
      Provider<ComponentActivity> activityProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<BrushesHelper> brushesHelperProvider,
      Provider<SurfaceViewHelper> surfaceViewHelperProvider,
      Provider<onTouchCanvasHelper> onTouchCanvasHelperProvider,
      Provider<StreakHelper> streakHelperProvider,
      Provider<TextureManager> textureManagerProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.brushesHelperProvider = brushesHelperProvider;
    this.surfaceViewHelperProvider = surfaceViewHelperProvider;
    this.onTouchCanvasHelperProvider = onTouchCanvasHelperProvider;
    this.streakHelperProvider = streakHelperProvider;
    this.textureManagerProvider = textureManagerProvider;
  }

  // Seven provider lookups run before the module call. If, for example, surfaceViewHelperProvider
  // throws, the activity, analytics and brushes values already obtained are discarded and the last
  // three providers are never asked.
  @Override
  public Step2Task2ViewModelFactory get() {
    return provideStep2Task2ViewModelFactory(module, activityProvider.get(), analyticsHelperProvider.get(), brushesHelperProvider.get(), surfaceViewHelperProvider.get(), onTouchCanvasHelperProvider.get(), streakHelperProvider.get(), textureManagerProvider.get());
  }

  // Static alternative to the constructor, with the same eight arguments in the same order.
  public static GrowthPlanModule_ProvideStep2Task2ViewModelFactoryFactory create(
      GrowthPlanModule module, Provider<ComponentActivity> activityProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<BrushesHelper> brushesHelperProvider,
      Provider<SurfaceViewHelper> surfaceViewHelperProvider,
      Provider<onTouchCanvasHelper> onTouchCanvasHelperProvider,
      Provider<StreakHelper> streakHelperProvider,
      Provider<TextureManager> textureManagerProvider) {
    return new GrowthPlanModule_ProvideStep2Task2ViewModelFactoryFactory(module, activityProvider, analyticsHelperProvider, brushesHelperProvider, surfaceViewHelperProvider, onTouchCanvasHelperProvider, streakHelperProvider, textureManagerProvider);
  }

  // Direct entry point for ready instances. checkNotNullFromProvides turns a null factory from the
  // module into a NullPointerException.
  public static Step2Task2ViewModelFactory provideStep2Task2ViewModelFactory(GrowthPlanModule instance,
      ComponentActivity activity, AnalyticsHelper analyticsHelper, BrushesHelper brushesHelper,
      SurfaceViewHelper surfaceViewHelper, onTouchCanvasHelper onTouchCanvasHelper,
      StreakHelper streakHelper, TextureManager textureManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideStep2Task2ViewModelFactory(activity, analyticsHelper, brushesHelper, surfaceViewHelper, onTouchCanvasHelper, streakHelper, textureManager));
  }
}

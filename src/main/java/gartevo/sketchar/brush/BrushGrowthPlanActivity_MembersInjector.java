/*
 * Dagger members injector for BrushGrowthPlanActivity that sets a LessonBrushViewModel, an
 * AnalyticsTracker and a SketchARApiKotlin on it. The three providers passed to create are kept as
 * fields. Each injectMembers call draws one value from every provider and hands it to the matching
 * static inject method: view model first, then analytics, then API. Each static method is a plain
 * field assignment on the activity, so it can be used alone when only one field needs setting.
 */
package gartevo.sketchar.brush;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.events.AnalyticsTracker;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@QualifierMetadata
@DaggerGenerated
public final class BrushGrowthPlanActivity_MembersInjector implements MembersInjector<BrushGrowthPlanActivity> {
  /**
   * Supplies a LessonBrushViewModel rather than the BrushViewModel used by the compose activity,
   * matching the type of this activity's viewModel field.
   */
  private final Provider<LessonBrushViewModel> viewModelProvider;

  private final Provider<AnalyticsTracker> analyticsHelperProvider;

  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  public BrushGrowthPlanActivity_MembersInjector(
      Provider<LessonBrushViewModel> viewModelProvider,
      Provider<AnalyticsTracker> analyticsHelperProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider) {
    this.viewModelProvider = viewModelProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
  }

  public static MembersInjector<BrushGrowthPlanActivity> create(
      Provider<LessonBrushViewModel> viewModelProvider,
      Provider<AnalyticsTracker> analyticsHelperProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider) {
    return new BrushGrowthPlanActivity_MembersInjector(viewModelProvider, analyticsHelperProvider, sketchARApiKotlinProvider);
  }

  /**
   * Calls get on every provider each time, so injecting the same activity twice replaces all three
   * fields with whatever the providers return now.
   */
  @Override
  public void injectMembers(BrushGrowthPlanActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectSketchARApiKotlin(instance, sketchARApiKotlinProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.brush.BrushGrowthPlanActivity.viewModel")
  public static void injectViewModel(BrushGrowthPlanActivity instance,
      LessonBrushViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  @InjectedFieldSignature("gartevo.sketchar.brush.BrushGrowthPlanActivity.analyticsHelper")
  public static void injectAnalyticsHelper(BrushGrowthPlanActivity instance,
      AnalyticsTracker analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  @InjectedFieldSignature("gartevo.sketchar.brush.BrushGrowthPlanActivity.sketchARApiKotlin")
  public static void injectSketchARApiKotlin(BrushGrowthPlanActivity instance,
      SketchARApiKotlin sketchARApiKotlin) {
    instance.sketchARApiKotlin = sketchARApiKotlin;
  }
}

/*
 * Dagger members injector that fills the three injected fields of a BrushComposeActivity: a
 * BrushViewModel, an AnalyticsTracker and a SketchARApiKotlin. create wraps three providers in a
 * new injector. injectMembers then asks each provider for one value and writes it through the
 * matching static inject method, in the order view model, analytics, API. Each static method can
 * also be called alone to set a single field, and each assigns directly to a field of the
 * activity.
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
public final class BrushComposeActivity_MembersInjector implements MembersInjector<BrushComposeActivity> {
  /**
   * Each provider is asked for a value once per injectMembers call, so whether two activities
   * share an instance depends only on what the provider returns.
   */
  private final Provider<BrushViewModel> viewModelProvider;

  private final Provider<AnalyticsTracker> analyticsHelperProvider;

  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  public BrushComposeActivity_MembersInjector(Provider<BrushViewModel> viewModelProvider,
      Provider<AnalyticsTracker> analyticsHelperProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider) {
    this.viewModelProvider = viewModelProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
  }

  public static MembersInjector<BrushComposeActivity> create(
      Provider<BrushViewModel> viewModelProvider, Provider<AnalyticsTracker> analyticsHelperProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider) {
    return new BrushComposeActivity_MembersInjector(viewModelProvider, analyticsHelperProvider, sketchARApiKotlinProvider);
  }

  @Override
  public void injectMembers(BrushComposeActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectSketchARApiKotlin(instance, sketchARApiKotlinProvider.get());
  }

  /**
   * Writes the value as given, null included, and overwrites any earlier value.
   */
  @InjectedFieldSignature("gartevo.sketchar.brush.BrushComposeActivity.viewModel")
  public static void injectViewModel(BrushComposeActivity instance, BrushViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  @InjectedFieldSignature("gartevo.sketchar.brush.BrushComposeActivity.analyticsHelper")
  public static void injectAnalyticsHelper(BrushComposeActivity instance,
      AnalyticsTracker analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  @InjectedFieldSignature("gartevo.sketchar.brush.BrushComposeActivity.sketchARApiKotlin")
  public static void injectSketchARApiKotlin(BrushComposeActivity instance,
      SketchARApiKotlin sketchARApiKotlin) {
    instance.sketchARApiKotlin = sketchARApiKotlin;
  }
}
